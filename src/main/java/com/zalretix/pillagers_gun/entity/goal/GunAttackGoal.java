/*
 * AI goal that lets a pillager fight with a gun held in its main hand, moving into range and
 * stepping through unloaded, reloading and loaded states. Each tick() first handles movement and
 * looking, then advances the state machine. A reload starts only while the pillager stands still
 * and finishes a few ticks before the gun's use duration ends. A shot fires once a randomized
 * delay runs out and the target is in sight. Spread and the next delay depend on the gun type, and
 * stop() or a missing gun resets every counter and the crossbow charging pose.
 */
package com.zalretix.pillagers_gun.entity.goal;

import com.zalretix.pillagers_gun.config.PillagersGunConfig;
import com.zalretix.pillagers_gun.item.GunItem;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.illager.Pillager;
import net.minecraft.world.item.ItemStack;

public final class GunAttackGoal extends Goal {
    private final Pillager pillager;
    private final double speedModifier;
    /**
     * Stored squared so it can be compared with distanceToSqr without a square root; a radius of
     * 15 gives 225.
     */
    private final float attackRadiusSquared;
    private State state = State.UNLOADED;
    /**
     * Counts up while the target is visible and down while it is not, with no floor, so after a
     * long time out of sight it takes as many visible ticks before the pillager stops to shoot.
     */
    private int seenTicks;
    /**
     * Ticks left before the next shot; only counted down in the LOADED state.
     */
    private int attackDelay;
    /**
     * Limits moveTo calls to one per 20 ticks while approaching.
     */
    private int pathUpdateCooldown;

    public GunAttackGoal(Pillager pillager, double speedModifier, float attackRadius) {
        this.pillager = pillager;
        this.speedModifier = speedModifier;
        this.attackRadiusSquared = attackRadius * attackRadius;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return this.isHoldingGun() && this.pillager.getTarget() != null;
    }

    @Override
    public boolean canContinueToUse() {
        return this.isHoldingGun() && this.pillager.getTarget() != null && this.pillager.getTarget().isAlive();
    }

    @Override
    public void stop() {
        this.resetState();
    }

    private void resetState() {
        this.state = State.UNLOADED;
        this.seenTicks = 0;
        this.attackDelay = 0;
        this.pathUpdateCooldown = 0;
        // Clears the charging pose and any item use in progress, so a half-done reload is dropped,
        // not finished later.
        this.pillager.setChargingCrossbow(false);
        this.pillager.stopUsingItem();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Needed because the counters below step once per tick.
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = this.pillager.getTarget();
        if (target == null) {
            return;
        }

        this.pillager.setAggressive(true);
        boolean canSee = this.pillager.getSensing().hasLineOfSight(target);
        this.seenTicks = canSee ? this.seenTicks + 1 : this.seenTicks - 1;
        double distanceSquared = this.pillager.distanceToSqr(target);
        // Keeps moving while outside the radius or until the target has been seen for 5 net ticks.
        boolean shouldMove = distanceSquared > this.attackRadiusSquared || this.seenTicks < 5;

        if (shouldMove) {
            if (--this.pathUpdateCooldown <= 0) {
                // Full speed while unloaded, 60% once reloading or loaded, so a modifier of 1.0
                // becomes 0.6.
                this.pillager.getNavigation().moveTo(target, this.state == State.UNLOADED ? this.speedModifier : this.speedModifier * 0.6D);
                this.pathUpdateCooldown = 20;
            }
        } else {
            // Reset so a new path is requested at once the next time movement is needed.
            this.pathUpdateCooldown = 0;
            this.pillager.getNavigation().stop();
        }

        this.pillager.getLookControl().setLookAt(target, 30.0F, 30.0F);

        ItemStack gunStack = this.pillager.getMainHandItem();
        GunItem gun = GunItem.fromStack(gunStack);
        if (gun == null) {
            // If the main-hand stack gives no GunItem, the goal falls back to its idle state for
            // this tick.
            this.resetState();
            return;
        }

        // A gun that already holds ammo skips reloading; the first shot then waits 10 to 24 ticks.
        if (this.state == State.UNLOADED && GunItem.getLoadedAmmo(gunStack) > 0) {
            this.state = State.LOADED;
            this.pillager.setChargingCrossbow(false);
            this.attackDelay = 10 + this.pillager.getRandom().nextInt(15);
        }

        if (this.state == State.UNLOADED) {
            // Reloading begins only while stationary and only if the gun allows it.
            if (!shouldMove && gun.canReload(this.pillager, gunStack)) {
                this.pillager.startUsingItem(InteractionHand.MAIN_HAND);
                this.pillager.setChargingCrossbow(true);
                this.state = State.RELOADING;
            }
            return;
        }

        if (this.state == State.RELOADING) {
            // If item use was interrupted, the reload is abandoned and retried from UNLOADED.
            if (!this.pillager.isUsingItem()) {
                this.pillager.setChargingCrossbow(false);
                this.state = State.UNLOADED;
                return;
            }

            // The reload completes 5 ticks before the full use duration: with a 25-tick duration
            // it completes at tick 20.
            if (this.pillager.getTicksUsingItem() >= gun.getUseDuration(gunStack, this.pillager) - 5) {
                this.pillager.stopUsingItem();
                this.pillager.setChargingCrossbow(false);
                gun.reload(this.pillager, gunStack);
                this.state = State.LOADED;
                this.attackDelay = 10 + this.pillager.getRandom().nextInt(15);
            }
            return;
        }

        if (this.state != State.LOADED) {
            return;
        }

        // The delay is decremented first, so a delay of 10 allows a shot on the tenth loaded tick.
        // After that it keeps falling while the target is hidden, so the shot goes off on the
        // first tick sight returns.
        if (--this.attackDelay > 0 || !canSee) {
            return;
        }

        this.pillager.setChargingCrossbow(false);
        float inaccuracy = switch (gun.gunType()) {
            case PISTOL -> 0.9F;
            case ASSAULT_RIFLE -> 1.25F;
            case SHOTGUN -> 2.75F;
            case SNIPER_RIFLE -> 0.35F;
            case BAZOOKA -> 1.6F;
        };
        // The base spread for each type is scaled by the configured multiplier; a shotgun's 2.75
        // with a multiplier of 2.0 becomes 5.5.
        inaccuracy *= (float) PillagersGunConfig.values().accuracyMultiplier();
        gun.shootAtTarget(this.pillager.level(), this.pillager, target, InteractionHand.MAIN_HAND, gunStack, inaccuracy);
        // An empty gun sends the goal back to UNLOADED to reload, not to schedule another shot.
        if (GunItem.getLoadedAmmo(gunStack) <= 0) {
            this.state = State.UNLOADED;
            return;
        }
        // Delays in ticks: pistol 8-19, assault rifle 6-13, shotgun 16-27, sniper 24-35, bazooka
        // 26-35.
        this.attackDelay = switch (gun.gunType()) {
            case PISTOL -> 8 + this.pillager.getRandom().nextInt(12);
            case ASSAULT_RIFLE -> 6 + this.pillager.getRandom().nextInt(8);
            case SHOTGUN -> 16 + this.pillager.getRandom().nextInt(12);
            case SNIPER_RIFLE -> 24 + this.pillager.getRandom().nextInt(12);
            case BAZOOKA -> 26 + this.pillager.getRandom().nextInt(10);
        };
    }

    private boolean isHoldingGun() {
        return GunItem.isGun(this.pillager.getMainHandItem());
    }

    private enum State {
        UNLOADED,
        RELOADING,
        LOADED
    }
}
