/*
 * Listens for entities loading into a server level and acts only on Pillagers. Each one gets a
 * GunAttackGoal at priority 1 in its goal selector. A second, TACZ-based attack goal is added at
 * the same priority only when the config enables TACZ compatibility and TaczCompat.canUse() is
 * true. The pillager is then handed to PillagerGunHooks. None of this runs until register adds the
 * listener.
 */
package com.zalretix.pillagers_gun.event;

import com.zalretix.pillagers_gun.compat.tacz.TaczCompat;
import com.zalretix.pillagers_gun.config.PillagersGunConfig;
import com.zalretix.pillagers_gun.entity.goal.GunAttackGoal;
import com.zalretix.pillagers_gun.logic.PillagerGunHooks;
import com.zalretix.pillagers_gun.mixin.MobAccessor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.illager.Pillager;

public final class ModEntityEvents {

    private ModEntityEvents() {
    }

    public static void register() {
        ServerEntityEvents.ENTITY_LOAD.register(ModEntityEvents::onEntityLoad);
    }

    public static void onEntityLoad(Entity entity, ServerLevel level) {
        if (entity instanceof Pillager pillager) {
            ((MobAccessor) pillager).pillagersGun$getGoalSelector().addGoal(1, new GunAttackGoal(pillager, 1.0D, 26.0F));
            if (PillagersGunConfig.values().enableTaczCompatibility() && TaczCompat.canUse()) {
                ((MobAccessor) pillager).pillagersGun$getGoalSelector().addGoal(1, TaczCompat.createAttackGoal(pillager, 1.0D, 26.0F));
            }
            // Runs after the goals are added, whether or not the TACZ goal was added.
            PillagerGunHooks.onPillagerLoaded(pillager);
        }
    }
}
