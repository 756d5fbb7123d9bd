/*
 * Checks that without TaCZ the compatibility layer reports itself unusable. Even a TaCZ spawn
 * chance of 1.0 then arms a pillager with a built-in gun and a single goal. With
 * fallbackToPillagersGun off, the spawned pillager keeps its crossbow.
 */
package com.zalretix.pillagers_gun.compat.tacz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalretix.pillagers_gun.TestGame;
import com.zalretix.pillagers_gun.item.GunItem;
import com.zalretix.pillagers_gun.mixin.MobAccessor;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.illager.Pillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/**
 * Runs without the TaCZ stand-in on the class path.
 */
class TaczAbsentTest {
    @Test
    void withoutTaczBuiltInGunsAreTheFallbackAndNothingOfTheBridgeRuns() throws Exception {
        // A chance of 1.0 sends every spawn down the TaCZ path, so a built-in gun can only come
        // from the fallback.
        TestGame.config(json -> json.addProperty("taczGunSpawnChance", 1.0));
        assertFalse(TaczCompat.canUse());

        Pillager pillager = spawn();
        assertTrue(GunItem.isGun(pillager.getMainHandItem()));
        assertFalse(TaczCompat.isTaczGun(pillager.getMainHandItem()));
        // One goal in the selector shows that no second, TaCZ-side goal was added next to the gun
        // goal.
        assertEquals(1, ((MobAccessor) pillager).pillagersGun$getGoalSelector().getAvailableGoals().size());

        TestGame.config(json -> {
            json.addProperty("taczGunSpawnChance", 1.0);
            json.addProperty("fallbackToPillagersGun", false);
        });
        // With TaCZ unusable and fallback off, nothing replaces the crossbow that spawn put in the
        // hand.
        assertTrue(spawn().getMainHandItem().is(Items.CROSSBOW));
    }

    /**
     * Each call uses a new level. The crossbow in the main hand is what the arming code replaces
     * when the pillager is added.
     */
    private static Pillager spawn() {
        ServerLevel level = new ServerLevel();
        Pillager pillager = new Pillager(EntityType.PILLAGER, level);
        pillager.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.CROSSBOW));
        level.addFreshEntity(pillager);
        return pillager;
    }
}
