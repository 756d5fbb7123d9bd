/*
 * Bazooka projectile that flies without gravity and explodes when it hits an entity or block,
 * lands, enters water, or passes 120 ticks. Clients trail smoke every tick. Only the server
 * creates the explosion, with power and block breaking taken from config, and either side then
 * discards the rocket. Rockets are not saved with the world.
 */
package com.zalretix.pillagers_gun.entity.projectile;

import com.zalretix.pillagers_gun.config.PillagersGunConfig;
import com.zalretix.pillagers_gun.init.ModEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public final class RocketEntity extends AbstractArrow {
    private int life;

    public RocketEntity(EntityType<? extends RocketEntity> entityType, Level level) {
        super(entityType, level);
        this.setSilent(true);
        this.setNoGravity(true);
        this.setBaseDamage(0.0D);
    }

    public RocketEntity(Level level, LivingEntity owner, ItemStack weaponStack) {
        super(ModEntities.ROCKET.get(), owner, level, ItemStack.EMPTY, weaponStack);
        this.pickup = Pickup.CREATIVE_ONLY;
        this.setSilent(true);
        this.setNoGravity(true);
        this.setBaseDamage(0.0D);
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide()) {
            this.level().addParticle(ParticleTypes.SMOKE, this.getX(), this.getY(), this.getZ(), 0.0D, 0.0D, 0.0D);
        }
        // The pre-increment explodes the rocket on its 121st tick at the latest.
        if (this.isInGround() || this.isInWater() || ++this.life > 120) {
            this.explode();
        }
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return ItemStack.EMPTY;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        this.explode();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        this.explode();
    }

    @Override
    public boolean shouldBeSaved() {
        return false;
    }

    private void explode() {
        // Stops a second explosion when several triggers fire in one tick, since discard() leaves
        // the rocket no longer alive.
        if (!this.isAlive()) {
            return;
        }
        if (!this.level().isClientSide()) {
            PillagersGunConfig.Values config = PillagersGunConfig.values();
            // MOB lets the explosion break blocks subject to the mob-griefing rule; NONE leaves
            // blocks intact.
            Level.ExplosionInteraction interaction = config.bazookaBreakBlocks() ? Level.ExplosionInteraction.MOB : Level.ExplosionInteraction.NONE;
            // Passing the owner credits the explosion to the shooter.
            this.level().explode(this.getOwner(), this.getX(), this.getY(), this.getZ(), (float) config.bazookaExplosionPower(), interaction);
        }
        this.discard();
    }
}
