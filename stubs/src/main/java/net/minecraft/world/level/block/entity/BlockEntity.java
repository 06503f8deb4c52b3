// Stand-in for the game's block entity; no block here has one.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
