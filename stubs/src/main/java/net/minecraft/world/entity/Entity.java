// Stand-in for the game's entity: a position, a box, rotation and attachments, and its travel
// between levels; no physics.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;

public abstract class Entity extends AttachmentHolder {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private boolean removed;
    private boolean invisible;
    public int tickCount;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public String getStringUUID() { return uuid.toString(); }
    /**
     * Comes from the UUID's hash, so ids can collide and change after setUUID; the game hands out
     * ids from a counter.
     */
    public int getId() { return uuid.hashCode(); }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public ChunkPos chunkPosition() { return new ChunkPos(blockPosition()); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = Mth.clamp(xRot, -90.0F, 90.0F); }

    public float getBbWidth() { return type.width(); }
    public float getBbHeight() { return type.height(); }
    public float getEyeHeight() { return type.height() * 0.85F; }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public Vec3 getEyePosition() { return new Vec3(x, y + getEyeHeight(), z); }

    /**
     * Ignores partialTick, while the game interpolates the rotation by it.
     */
    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        double horizontal = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    public Vec3 getLookAngle() { return getViewVector(1.0F); }

    /** The horizontal direction the entity faces, from its yaw. */
    public Direction getDirection() {
        int quarter = Mth.floor(yRot / 90.0 + 0.5) & 3;
        return switch (quarter) { case 0 -> Direction.SOUTH; case 1 -> Direction.WEST; case 2 -> Direction.NORTH; default -> Direction.EAST; };
    }

    /** Steps along the view ray and returns the first block with a shape that it enters. */
    public HitResult pick(double distance, float partialTick, boolean fluids) {
        Vec3 start = getEyePosition();
        Vec3 view = getViewVector(partialTick);
        BlockPos previous = BlockPos.containing(start.x, start.y, start.z);
        // Samples the ray every 0.05 blocks and treats any non-air block as a full cube, while the
        // game clips against block shapes, so hits can differ.
        for (double travelled = 0.0; travelled <= distance; travelled += 0.05) {
            Vec3 point = start.add(view.x * travelled, view.y * travelled, view.z * travelled);
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            if (pos.equals(previous) && travelled > 0.0) continue;
            BlockState state = level.getBlockState(pos);
            if (!state.isAir() && (fluids || !state.liquid())) {
                return new BlockHitResult(point, faceEntered(previous, pos), pos, false);
            }
            previous = pos;
        }
        Vec3 end = start.add(view.x * distance, view.y * distance, view.z * distance);
        return BlockHitResult.miss(end, getDirection(), BlockPos.containing(end.x, end.y, end.z));
    }

    private static Direction faceEntered(BlockPos from, BlockPos to) {
        if (from.getY() > to.getY()) return Direction.UP;
        if (from.getY() < to.getY()) return Direction.DOWN;
        if (from.getX() > to.getX()) return Direction.EAST;
        if (from.getX() < to.getX()) return Direction.WEST;
        return from.getZ() > to.getZ() ? Direction.SOUTH : Direction.NORTH;
    }

    public double distanceToSqr(double tx, double ty, double tz) {
        double dx = x - tx, dy = y - ty, dz = z - tz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.x, other.y, other.z); }

    public double distanceToSqr(Vec3 point) { return distanceToSqr(point.x, point.y, point.z); }

    public boolean isAlive() { return !removed; }

    public boolean isInvisible() { return invisible; }

    public void setInvisible(boolean invisible) { this.invisible = invisible; }

    public boolean isRemoved() { return removed; }

    /**
     * Only sets the flag and leaves the entity in its level's list, while the game also removes it
     * from the level.
     */
    public void discard() { removed = true; }

    public void sendSystemMessage(Component message) {}

    /**
     * Travel to another level, as through a portal: the travel event is posted first, and when it
     * is cancelled the entity stays where it was and null is returned.
     */
    public Entity changeDimension(DimensionTransition transition) {
        if (level.isClientSide || removed || NeoForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, transition.newLevel().dimension())).isCanceled()) return null;
        // Moves this same object, while the game's Entity makes a new entity in the target level
        // and returns that one.
        level.getAllEntities().remove(this);
        moveTo(transition.pos().x, transition.pos().y, transition.pos().z, transition.yRot(), transition.xRot());
        transition.newLevel().addFreshEntity(this);
        return this;
    }

    public void tick() { tickCount++; }

    /** Saves the position, the id and the attachments. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Writes X, Y and Z doubles and no rotation, while the game stores a Pos list along with
        // rotation, motion and more.
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putUUID("UUID", uuid);
        CompoundTag attachments = serializeAttachments(level == null ? null : level.registryAccess());
        if (attachments != null) tag.put(ATTACHMENTS_NBT_KEY, attachments);
        return tag;
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        if (tag.contains(ATTACHMENTS_NBT_KEY)) deserializeAttachments(level == null ? null : level.registryAccess(), tag.getCompound(ATTACHMENTS_NBT_KEY));
    }
}
