/*
 * Drives the TaCZ bridge with TaCZ on the class path. A crossbow pillager gets a configured TaCZ
 * gun with a full magazine, a round in the barrel and a reserve. Unknown ids are skipped with one
 * warning, and the TaCZ goal aims, fires and reloads from the reserve. Each test rewrites the
 * config through TestGame.config before spawning, and every pillager shares one level.
 */
package com.zalretix.pillagers_gun.compat.tacz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;
import com.zalretix.pillagers_gun.TestGame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.illager.AbstractIllager.IllagerArmPose;
import net.minecraft.world.entity.monster.illager.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/**
 * Runs in its own surefire execution, with the TaCZ stand-in on the class path.
 */
class TaczPresentTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own level, shared by its
     * spawns and its player.
     */
    private final ServerLevel level = new ServerLevel();

    @Test
    void aCrossbowPillagerGetsAConfiguredTaczGunWithAmmoAndReserve() throws Exception {
        TestGame.config(json -> json.addProperty("taczGunSpawnChance", 1.0));

        Pillager pillager = spawn();

        ItemStack gun = pillager.getMainHandItem();
        assertTrue(TaczCompat.isTaczGun(gun));
        CompoundTag data = IGun.data(gun);
        // Maps each known gun id to its magazine size; any other id fails the test and shows the
        // gun's data.
        int magazine = switch (data.getStringOr(IGun.GUN_ID, "")) {
            case "tacz:glock_17" -> 17;
            case "tacz:ak47", "tacz:hk_mp5a5" -> 30;
            case "tacz:db_short" -> 2;
            case "tacz:ai_awp" -> 10;
            default -> throw new AssertionError(data);
        };
        // The magazine starts full.
        assertEquals(magazine, data.getIntOr(IGun.AMMO, 0));
        assertTrue(data.getBooleanOr(IGun.BARREL, false));
        // The reserve is 32 magazines but never below 64 rounds: glock_17 gives 17 × 32 = 544,
        // db_short gives max(64, 64) = 64, and ai_awp gives 320.
        assertEquals(Math.max(64, magazine * 32), data.getIntOr(IGun.DUMMY_AMMO, 0));
        // A main-hand drop chance of 0 keeps the gun from dropping when the pillager dies.
        assertEquals(0.0F, pillager.getEquipmentDropChance(EquipmentSlot.MAINHAND));
        assertEquals(IllagerArmPose.CROSSBOW_CHARGE, pillager.getArmPose());
    }

    @Test
    void badIdsAreSkippedWithOneWarningAndChanceZeroWithoutFallbackKeepsTheCrossbow() throws Exception {
        TestGame.config(json -> {
            json.addProperty("taczGunSpawnChance", 1.0);
            json.add("taczGunIds", ids("tacz:ai_awp", "tacz:no_such_gun"));
        });
        // System.err is swapped for a buffer so the warning text can be counted. The finally block
        // restores it even when an assertion fails.
        PrintStream stderr = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            // Two spawns show that the bad id is skipped on every pick, while its warning is
            // logged only once.
            for (Pillager pillager : List.of(spawn(), spawn())) {
                assertEquals("tacz:ai_awp", IGun.data(pillager.getMainHandItem()).getStringOr(IGun.GUN_ID, ""));
            }
        } finally {
            System.setErr(stderr);
        }
        // With limit -1, split keeps trailing empty strings, so the number of pieces minus one is
        // exactly how often no_such_gun appears.
        assertEquals(1, log.toString().split("no_such_gun", -1).length - 1, log.toString());

        TestGame.config(json -> {
            // Chance 0 never picks a TaCZ gun and the fallback is off, so no gun of either kind
            // replaces the crossbow.
            json.addProperty("taczGunSpawnChance", 0.0);
            json.addProperty("fallbackToPillagersGun", false);
        });
        assertTrue(spawn().getMainHandItem().is(Items.CROSSBOW));
    }

    @Test
    void theTaczGoalAimsShootsBoltsAndReloadsFromTheReserve() throws Exception {
        TestGame.config(json -> {
            json.addProperty("taczGunSpawnChance", 1.0);
            json.add("taczGunIds", ids("tacz:ai_awp"));
        });
        Player player = new Player(level);
        level.addFreshEntity(player);
        Pillager pillager = spawn();
        // Puts the pillager eight blocks along x, within shooting range of its target.
        pillager.setPos(8.0D, 0.0D, 0.0D);
        pillager.setTarget(player);

        // The AWP holds 10 rounds and one in the barrel, and needs a bolt between shots.
        int fewest = 10;
        // Runs until the reserve first drops below 320 (ai_awp's 10 × 32), that is, until the
        // first reload draws from it, or until 600 ticks pass.
        for (int tick = 0; tick < 600 && data(pillager).getIntOr(IGun.DUMMY_AMMO, 0) == 320; tick++) {
            // The magazine is sampled before each tick, so the lowest value reaches 0 only if the
            // magazine was emptied before the reload.
            fewest = Math.min(fewest, data(pillager).getIntOr(IGun.AMMO, 0));
            level.tickEntities();
        }

        assertEquals(0, fewest);
        // 320 − 10 = 310: one reload refilled the 10-round magazine from the reserve.
        assertEquals(310, data(pillager).getIntOr(IGun.DUMMY_AMMO, 0));
        assertEquals(10, data(pillager).getIntOr(IGun.AMMO, 0));
        // The goal is still aiming after reloading.
        assertTrue(IGunOperator.fromLivingEntity(pillager).isAiming());
    }

    private static CompoundTag data(Pillager pillager) {
        return IGun.data(pillager.getMainHandItem());
    }

    /**
     * Starts each pillager with a crossbow, the item that the arming code swaps for a gun when the
     * pillager is added.
     */
    private Pillager spawn() {
        Pillager pillager = new Pillager(EntityType.PILLAGER, level);
        pillager.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.CROSSBOW));
        level.addFreshEntity(pillager);
        return pillager;
    }

    /**
     * Builds a JSON string array for taczGunIds, keeping the order given.
     */
    private static JsonArray ids(String... ids) {
        JsonArray array = new JsonArray();
        List.of(ids).forEach(array::add);
        return array;
    }
}
