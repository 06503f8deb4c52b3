// Stand-in for the game's dimension transition: where a portal sends an entity (the level, the
// position and the facing it arrives with).
package net.minecraft.world.level.portal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public record DimensionTransition(ServerLevel newLevel, Vec3 pos, float yRot, float xRot) {}
