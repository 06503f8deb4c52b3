// Stand-in for the game's heightmap kinds.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    private Heightmap() {}

    public enum Types {
        WORLD_SURFACE_WG(state -> !state.isAir()),
        WORLD_SURFACE(state -> !state.isAir()),
        OCEAN_FLOOR_WG(BlockState::isSolid),
        OCEAN_FLOOR(BlockState::isSolid),
        MOTION_BLOCKING(state -> state.isSolid() || state.liquid()),
        /**
         * Same test as MOTION_BLOCKING here; the game also excludes leaves blocks.
         */
        MOTION_BLOCKING_NO_LEAVES(state -> state.isSolid() || state.liquid());

        private final Predicate<BlockState> opaque;

        Types(Predicate<BlockState> opaque) {
            this.opaque = opaque;
        }

        public Predicate<BlockState> isOpaque() { return opaque; }
    }
}
