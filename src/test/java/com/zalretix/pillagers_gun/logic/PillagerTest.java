/*
 * Checks how pillagers are armed with the mod's guns and fight with them. A crossbow pillager gets
 * a gun holding 1 to a full magazine of rounds, with no drop chance, and the config decides
 * whether it gets a gun and which one. A held gun is kept, and an empty one is loaded. The gun
 * goal reloads while standing still before shooting, and guns use the crossbow arm poses. Arming
 * happens when a pillager is added, so spawn sets the hand item before addFreshEntity.
 */
package com.zalretix.pillagers_gun.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalretix.pillagers_gun.TestGame;
import com.zalretix.pillagers_gun.init.ModItems;
import com.zalretix.pillagers_gun.item.GunItem;
import com.zalretix.pillagers_gun.item.GunType;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.illager.AbstractIllager.IllagerArmPose;
import net.minecraft.world.entity.monster.illager.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class PillagerTest {
    private final ServerLevel level = new ServerLevel();

    @Test
    void aCrossbowPillagerIsArmedOnLoad() throws Exception {
        TestGame.config(json -> { });
        // Thirty spawns sample the random ammo roll; every roll must fall between 1 and the gun
        // type's magazine size.
        for (int spawn = 0; spawn < 30; spawn++) {
            ItemStack held = spawn(new ItemStack(Items.CROSSBOW)).getMainHandItem();
            int rounds = GunItem.getLoadedAmmo(held);
            assertTrue(rounds >= 1 && rounds <= GunItem.fromStack(held).gunType().magazineSize(), held.toString());
        }
        assertEquals(0.0F, spawn(new ItemStack(Items.CROSSBOW)).getEquipmentDropChance(EquipmentSlot.MAINHAND));
    }

    @Test
    void theConfigDecidesWhetherAndWhichGun() throws Exception {
        // With equipChance 0 no pillager is armed, so the crossbow stays.
        TestGame.config(json -> json.addProperty("equipChance", 0.0));
        assertTrue(spawn(new ItemStack(Items.CROSSBOW)).getMainHandItem().is(Items.CROSSBOW));

        // With the pistol and assault rifle off and the shotgun weight at 0, only the sniper rifle
        // and bazooka can be picked.
        TestGame.config(json -> {
            json.addProperty("enablePistol", false);
            json.addProperty("shotgunWeight", 0.0);
            json.addProperty("enableAssaultRifle", false);
        });
        for (int spawn = 0; spawn < 30; spawn++) {
            GunType type = GunItem.fromStack(spawn(new ItemStack(Items.CROSSBOW)).getMainHandItem()).gunType();
            assertTrue(type == GunType.SNIPER_RIFLE || type == GunType.BAZOOKA, type.id());
        }

        TestGame.config(json -> {
            json.addProperty("sniperRifleWeight", 0.0);
            json.addProperty("bazookaWeight", 0.0);
            json.addProperty("shotgunWeight", 0.0);
        });
        ItemStack gun = ModItems.SHOTGUN.get().getDefaultInstance();
        GunItem.setLoadedAmmo(gun, 3);
        // A pillager that already holds a gun keeps that same stack with its 3 rounds.
        assertSame(gun, spawn(gun).getMainHandItem());
        assertEquals(3, GunItem.getLoadedAmmo(gun));
        ItemStack empty = ModItems.PISTOL.get().getDefaultInstance();
        // The default pistol stack comes out of spawning with at least one round.
        assertTrue(GunItem.getLoadedAmmo(spawn(empty).getMainHandItem()) >= 1);
    }

    @Test
    void theGunAiReloadsStandingStillThenShootsItsTarget() throws Exception {
        TestGame.config(json -> { });
        Player player = new Player(level);
        level.addFreshEntity(player);
        Pillager pillager = new Pillager(EntityType.PILLAGER, level);
        pillager.setPos(10.0D, 0.0D, 0.0D);
        pillager.setItemSlot(EquipmentSlot.MAINHAND, ModItems.PISTOL.get().getDefaultInstance());
        level.addFreshEntity(pillager);
        // The gun is emptied after the add, so arming cannot refill it and the goal has to reload
        // first.
        GunItem.setLoadedAmmo(pillager.getMainHandItem(), 0);
        pillager.setTarget(player);

        Vec3 reloadedAt = null;
        // Stops at the first damage to the player or after 200 ticks.
        for (int tick = 0; tick < 200 && player.getHealth() == 20.0F; tick++) {
            level.tickEntities();
            // isChargingCrossbow marks reload ticks. The position from the first of them must not
            // change on any later one.
            if (pillager.isChargingCrossbow()) {
                reloadedAt = reloadedAt == null ? pillager.position() : reloadedAt;
                assertEquals(reloadedAt, pillager.position());
            }
        }

        // The pillager moved off x = 10 before it started reloading.
        assertTrue(reloadedAt != null && reloadedAt.x() < 10.0D);
        // 7 rounds remain after a reload and one shot, which means a full pistol magazine of 8.
        assertEquals(7, GunItem.getLoadedAmmo(pillager.getMainHandItem()));
        // 20 − 9 = 11: exactly one pistol hit landed.
        assertEquals(11.0F, player.getHealth());
    }

    @Test
    void gunsAreHeldLikeCrossbowsUnlessChargingOne() {
        Pillager pillager = new Pillager(EntityType.PILLAGER, level);
        // Aggressive with an empty hand gives ATTACKING. A gun in the main hand switches this to
        // CROSSBOW_HOLD, and charging switches it to CROSSBOW_CHARGE.
        pillager.setAggressive(true);
        assertEquals(IllagerArmPose.ATTACKING, pillager.getArmPose());
        pillager.setItemSlot(EquipmentSlot.MAINHAND, ModItems.SNIPER_RIFLE.get().getDefaultInstance());
        assertEquals(IllagerArmPose.CROSSBOW_HOLD, pillager.getArmPose());
        pillager.setChargingCrossbow(true);
        assertEquals(IllagerArmPose.CROSSBOW_CHARGE, pillager.getArmPose());
    }

    /**
     * The item is set before addFreshEntity because arming happens when the pillager is added.
     */
    private Pillager spawn(ItemStack held) {
        Pillager pillager = new Pillager(EntityType.PILLAGER, level);
        pillager.setItemSlot(EquipmentSlot.MAINHAND, held);
        level.addFreshEntity(pillager);
        return pillager;
    }
}
