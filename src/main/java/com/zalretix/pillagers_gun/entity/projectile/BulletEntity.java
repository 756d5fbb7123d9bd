/*
 * Silent, gravity-free gun projectile whose damage comes from its GunType, not from arrow damage.
 * tick() removes it once it lands, touches water or lives past 200 ticks. Hitting a block plays an
 * impact sound and discards it. Hitting an entity first runs configurable invulnerability and
 * raider friendly-fire checks, then rolls damage. Bullets are never saved with the world.
 */
package com.zalretix.pillagers_gun.entity.projectile;

import com.zalretix.pillagers_gun.config.PillagersGunConfig;
import com.zalretix.pillagers_gun.init.ModEntities;
import com.zalretix.pillagers_gun.init.ModSounds;
import com.zalretix.pillagers_gun.item.GunType;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public final class BulletEntity extends AbstractArrow {
    /**
     * Stays PISTOL for bullets built by the constructor that takes only the entity type.
     */
    private GunType gunType = GunType.PISTOL;
    /**
     * Ticks lived, checked against the 200-tick cap in tick().
     */
    private int life;

    public BulletEntity(EntityType<? extends BulletEntity> entityType, Level level) {
        super(entityType, level);
        this.setSilent(true);
        this.setNoGravity(true);
        // Base arrow damage is zero because onHitEntity applies its own damage.
        this.setBaseDamage(0.0D);
    }

    public BulletEntity(Level level, LivingEntity owner, ItemStack weaponStack, GunType gunType) {
        super(ModEntities.BULLET.get(), owner, level, ItemStack.EMPTY, weaponStack);
        this.gunType = gunType;
        // No pickup item is given, and CREATIVE_ONLY means survival players cannot collect
        // bullets.
        this.pickup = Pickup.CREATIVE_ONLY;
        this.setSilent(true);
        this.setNoGravity(true);
        this.setBaseDamage(0.0D);
    }

    @Override
    public void tick() {
        super.tick();
        // The pre-increment discards the bullet on its 201st tick.
        if (this.isInGround() || this.isInWater() || ++this.life > 200) {
            this.discard();
        }
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return ItemStack.EMPTY;
    }

    @Override
    protected SoundEvent getDefaultHitGroundSoundEvent() {
        return ModSounds.BULLET_HIT_GROUND.get();
    }

    @Override
    protected void onHitEntity(EntityHitResult hitResult) {
        Entity target = hitResult.getEntity();
        Entity owner = this.getOwner();
        PillagersGunConfig.Values config = PillagersGunConfig.values();
        // With bypass off, a target still in its hurt cooldown absorbs the bullet with no damage
        // or sound.
        if (!config.bypassInvulnerability() && target.invulnerableTime > 0) {
            this.discard();
            return;
        }
        // The friendly-fire check needs an owner, so bullets without one skip it.
        if (owner != null && !config.friendlyFire() && this.isFriendlyFire(owner, target)) {
            this.discard();
            return;
        }

        // Zeroing the hurt cooldown keeps this hit from being ignored or reduced because of a
        // recent one.
        target.invulnerableTime = 0;

        // Damage is credited to the owner when there is one, otherwise to the bullet itself.
        target.hurt(this.damageSources().arrow(this, owner == null ? this : owner), this.gunType.rolledDamage(this.level().getRandom()));
        this.level().playSound(null, target.blockPosition(), ModSounds.BULLET_HIT_BODY.get(), SoundSource.HOSTILE, 0.9F, 1.0F);
        this.discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult hitResult) {
        super.onHitBlock(hitResult);
        this.level().playSound(null, hitResult.getBlockPos(), ModSounds.BULLET_HIT_GROUND.get(), SoundSource.HOSTILE, 0.4F, 1.0F);
        this.discard();
    }

    private boolean isFriendlyFire(Entity owner, Entity target) {
        // Only bullets from raider owners can count as friendly fire; these spare other raiders
        // and vexes.
        if (owner.getType().builtInRegistryHolder().is(EntityTypeTags.RAIDERS)) {
            return target.getType().builtInRegistryHolder().is(EntityTypeTags.RAIDERS) || target instanceof Vex;
        }
        return false;
    }

    @Override
    public boolean shouldBeSaved() {
        return false;
    }
}
