// Stand-in for NeoForge's level tick events.
package net.neoforged.neoforge.event.tick;

import java.util.function.BooleanSupplier;

import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public abstract class LevelTickEvent extends Event {
    private final BooleanSupplier haveTime;
    private final Level level;

    protected LevelTickEvent(BooleanSupplier haveTime, Level level) {
        this.haveTime = haveTime;
        this.level = level;
    }

    public Level getLevel() { return level; }

    /** True while the tick has time to spare. */
    public boolean hasTime() { return haveTime.getAsBoolean(); }

    /**
     * Pre and Post fix hasTime to true; NeoForge reports real tick time.
     */
    public static class Pre extends LevelTickEvent {
        public Pre(Level level) { super(() -> true, level); }
    }

    public static class Post extends LevelTickEvent {
        public Post(Level level) { super(() -> true, level); }
    }
}
