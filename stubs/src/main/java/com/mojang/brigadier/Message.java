// Stand-in for Brigadier's interface of the same name: a message that can be turned into text.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
