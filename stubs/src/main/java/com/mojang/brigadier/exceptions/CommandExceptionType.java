// Stand-in for Brigadier's interface of the same name: marks the kinds of command syntax errors.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
