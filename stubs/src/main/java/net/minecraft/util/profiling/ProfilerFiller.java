// Stand-in for the game's profiler; the host measures nothing.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {};

    default void push(String name) {}

    default void pop() {}
}
