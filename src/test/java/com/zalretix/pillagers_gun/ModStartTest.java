/*
 * Checks that starting the mod through its main entrypoints leaves a config file at
 * TestGame.CONFIG and registers items, entity types and sounds under the mod's namespace. It also
 * checks that a pillager added to a level gets a GunAttackGoal. TestGame.start runs the
 * entrypoints at most once per JVM, so these counts hold whichever test started the mod first.
 */
package com.zalretix.pillagers_gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalretix.pillagers_gun.entity.goal.GunAttackGoal;
import com.zalretix.pillagers_gun.item.AmmoItem;
import com.zalretix.pillagers_gun.item.GunItem;
import com.zalretix.pillagers_gun.mixin.MobAccessor;

import java.nio.file.Files;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.illager.Pillager;

import org.junit.jupiter.api.Test;

class ModStartTest {
    @Test
    void startLoadsConfigRegistersEverythingAndArmsLoadedPillagers() {
        TestGame.start();

        assertTrue(Files.exists(TestGame.CONFIG));
        // These two counts go by item class, not namespace. When every AmmoItem and GunItem is the
        // mod's, the two fives make up the ten items counted just below.
        assertEquals(5, BuiltInRegistries.ITEM.keySet().stream().map(BuiltInRegistries.ITEM::getValue).filter(AmmoItem.class::isInstance).count());
        assertEquals(5, BuiltInRegistries.ITEM.keySet().stream().map(BuiltInRegistries.ITEM::getValue).filter(GunItem.class::isInstance).count());
        assertEquals(10, ours(BuiltInRegistries.ITEM));
        assertEquals(2, ours(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(13, ours(BuiltInRegistries.SOUND_EVENT));

        ServerLevel level = new ServerLevel();
        Pillager pillager = new Pillager(EntityType.PILLAGER, level);
        level.addFreshEntity(pillager);
        // The mixin accessor exposes the goal selector. The gun goal must already be there right
        // after addFreshEntity, before any tick runs.
        assertTrue(((MobAccessor) pillager).pillagersGun$getGoalSelector().getAvailableGoals().stream()
                .anyMatch(goal -> goal.getGoal() instanceof GunAttackGoal));
    }

    /**
     * Counts only registry keys whose namespace equals the mod id, so vanilla entries are left
     * out.
     */
    private static long ours(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.namespace().equals(PillagersGunMod.MOD_ID)).count();
    }
}
