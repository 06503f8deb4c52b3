/*
 * Has only a private constructor, so it can't be instantiated and provides no behavior.
 */
package com.zalletec.rangesmining;

final class CapeMenu {
    private CapeMenu() {
    }
}
