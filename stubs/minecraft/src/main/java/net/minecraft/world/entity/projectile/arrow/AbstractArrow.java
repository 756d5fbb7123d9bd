// Stand-in for Minecraft 1.21.11 (Mojang names): an arrow flies by its motion, falls unless it has no
// gravity, and hits the first living entity (not its owner) whose box it crosses, or the ground.
package net.minecraft.world.entity.projectile.arrow;

import java.util.Comparator;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Flies by its motion and falls 0.05 per tick. Unlike the game, it has no drag, and it keeps
 * neither the base damage, the pickup stack nor the weapon. It adds none of the shooter's motion
 * when fired by rotation, does nothing on an entity hit, and lacks the ALLOWED pickup mode.
 */
public abstract class AbstractArrow extends Entity {
    public Pickup pickup = Pickup.DISALLOWED;
    private Entity owner;
    private boolean inGround;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItemStack, ItemStack firedFromWeapon) {
        this(type, level);
        this.owner = owner;
        setPos(owner.getX(), owner.getEyeY() - 0.1D, owner.getZ());
    }

    public Entity getOwner() {
        return owner;
    }

    /**
     * A plain arrow's own hit would deal it; the stand-in's onHitEntity deals nothing, so it is not kept.
     */
    public void setBaseDamage(double baseDamage) {
    }

    public boolean isInGround() {
        return inGround;
    }

    /**
     * Sets the motion along x, y, z at the given speed, spread at random by the inaccuracy.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = 0.0075D * inaccuracy;
        setDeltaMovement(new Vec3(x, y, z).normalize()
                .add(new Vec3(getRandom().nextGaussian() * spread, getRandom().nextGaussian() * spread, getRandom().nextGaussian() * spread))
                .scale(velocity));
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        shoot(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(Math.toRadians(xRot + roll)), Math.cos(yaw) * Math.cos(pitch), velocity, inaccuracy);
    }

    @Override
    public void tick() {
        super.tick();
        if (inGround) {
            return;
        }
        Vec3 from = position();
        Vec3 to = from.add(getDeltaMovement());
        BlockHitResult blockHit = level().clip(from, to);
        Vec3 end = blockHit == null ? to : blockHit.getLocation();
        EntityHitResult entityHit = level().getEntities(this, new AABB(from, end).inflate(1.0D)).stream()
                .filter(entity -> entity instanceof LivingEntity && entity.isAlive() && entity != owner)
                .flatMap(entity -> entity.getBoundingBox().inflate(0.3D).clip(from, end).map(point -> new EntityHitResult(entity, point)).stream())
                .min(Comparator.comparingDouble(hit -> hit.getLocation().distanceToSqr(from)))
                .orElse(null);
        if (entityHit != null) {
            setPos(entityHit.getLocation().x(), entityHit.getLocation().y(), entityHit.getLocation().z());
            onHitEntity(entityHit);
        } else if (blockHit != null) {
            setPos(end.x(), end.y(), end.z());
            onHitBlock(blockHit);
        } else {
            setPos(to.x(), to.y(), to.z());
        }
        if (!isNoGravity() && !inGround) {
            setDeltaMovement(getDeltaMovement().add(new Vec3(0.0D, -0.05D, 0.0D)));
        }
    }

    protected void onHitEntity(EntityHitResult hitResult) {
    }

    protected void onHitBlock(BlockHitResult hitResult) {
        inGround = true;
        setDeltaMovement(Vec3.ZERO);
        playSound(getDefaultHitGroundSoundEvent(), 1.0F, 1.0F);
    }

    protected SoundEvent getDefaultHitGroundSoundEvent() {
        return SoundEvents.ARROW_HIT;
    }

    protected abstract ItemStack getDefaultPickupItem();

    public enum Pickup {
        DISALLOWED,
        CREATIVE_ONLY
    }
}
