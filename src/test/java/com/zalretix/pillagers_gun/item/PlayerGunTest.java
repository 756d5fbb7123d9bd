/*
 * Uses the gun items as a player would: a use with rounds loaded fires at once, while a use on an
 * empty gun starts a hold that reloads when released late enough. Each check reads the loaded
 * rounds on the stack, the inventory, cooldowns, stats and the sounds the level recorded. setUp
 * starts the mod and makes a fresh level and player, and the fire test calls it again for each
 * gun.
 */
package com.zalretix.pillagers_gun.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalretix.pillagers_gun.TestGame;
import com.zalretix.pillagers_gun.entity.projectile.BulletEntity;
import com.zalretix.pillagers_gun.entity.projectile.RocketEntity;
import com.zalretix.pillagers_gun.init.ModItems;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerGunTest {
    private ServerLevel level;
    private Player player;

    @BeforeEach
    void setUp() {
        TestGame.start();
        level = new ServerLevel();
        player = new Player(level);
    }

    @Test
    void eachLoadedGunFiresOneRound() {
        // One shot should spawn 3 projectiles for the assault rifle and 1 for each other gun.
        Map<GunItem, Integer> projectiles = Map.of(ModItems.PISTOL.get(), 1, ModItems.SHOTGUN.get(), 1,
                ModItems.ASSAULT_RIFLE.get(), 3, ModItems.SNIPER_RIFLE.get(), 1, ModItems.BAZOOKA.get(), 1);
        projectiles.forEach((gun, count) -> {
            // A fresh level and player for each gun, so entities, sounds, stats and cooldowns from
            // the previous gun don't count.
            setUp();
            // Two rounds loaded, so one shot leaves 1 and the use fires instead of starting a
            // reload.
            ItemStack stack = hold(gun, 2);

            assertEquals(InteractionResult.CONSUME, gun.use(level, player, InteractionHand.MAIN_HAND));

            // The bazooka must spawn rockets and every other gun bullets.
            Class<?> kind = gun.gunType() == GunType.BAZOOKA ? RocketEntity.class : BulletEntity.class;
            // Counts projectiles in a 9-block box around the origin, leaving out the player.
            assertEquals((long) count, level.getEntities(player, new AABB(-9, -9, -9, 9, 9, 9)).stream().filter(kind::isInstance).count(), gun.toString());
            assertEquals(1, GunItem.getLoadedAmmo(stack));
            assertTrue(player.getCooldowns().isOnCooldown(stack));
            assertEquals(1, player.getStats().getValue(Stats.ITEM_USED.get(gun)));
            // The fire sound must be the first sound the level recorded.
            assertEquals(gun.gunType().fireSound(), level.sounds.get(0));
        });
    }

    @Test
    void holdingUseReloadsAnEmptyGunFromOneAmmoItem() {
        ItemStack stack = hold(ModItems.PISTOL.get(), 0);
        player.getInventory().setItem(5, new ItemStack(ModItems.PISTOL_AMMO.get(), 3));

        assertEquals(InteractionResult.CONSUME, ModItems.PISTOL.get().use(level, player, InteractionHand.MAIN_HAND));
        // 40 ticks of holding is enough for a pistol reload; holdFor then releases the use.
        holdFor(40);

        // One ammo item fills the empty pistol to 8 rounds and takes the stack of 3 down to 2.
        assertEquals(8, GunItem.getLoadedAmmo(stack));
        assertEquals(2, player.getInventory().getItem(5).getCount());
        assertEquals(GunType.PISTOL.reloadSound(), level.sounds.get(0));
    }

    @Test
    void reloadIsNothingWhenReleasedEarlyFailsWithoutAmmoAndNeedsNoneInCreative() {
        ItemStack stack = hold(ModItems.SHOTGUN.get(), 0);
        player.getInventory().setItem(0, new ItemStack(ModItems.SHOTGUN_AMMO.get(), 1));
        ModItems.SHOTGUN.get().use(level, player, InteractionHand.MAIN_HAND);
        // 109 ticks is one short of the 110 that completes a shotgun reload below, so nothing is
        // loaded and the shell is kept.
        holdFor(109);
        assertEquals(0, GunItem.getLoadedAmmo(stack));
        assertEquals(1, player.getInventory().getItem(0).getCount());

        player.getInventory().setItem(0, ItemStack.EMPTY);
        // With no shells in the inventory, the use fails and no hold starts.
        assertEquals(InteractionResult.FAIL, ModItems.SHOTGUN.get().use(level, player, InteractionHand.MAIN_HAND));
        assertFalse(player.isUsingItem());

        // instabuild marks a creative player. The reload then completes after 110 ticks without
        // any shell and loads 7.
        player.getAbilities().instabuild = true;
        assertEquals(InteractionResult.CONSUME, ModItems.SHOTGUN.get().use(level, player, InteractionHand.MAIN_HAND));
        holdFor(110);
        assertEquals(7, GunItem.getLoadedAmmo(stack));
    }

    /**
     * Sets the rounds on a default stack and puts it in the main hand. The same stack is returned,
     * so the test reads what the gun changed.
     */
    private ItemStack hold(GunItem gun, int rounds) {
        ItemStack stack = gun.getDefaultInstance();
        GunItem.setLoadedAmmo(stack, rounds);
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        return stack;
    }

    /**
     * Each player tick advances the held use. The release afterwards is when the reload either
     * completes or is dropped.
     */
    private void holdFor(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            player.tick();
        }
        player.releaseUsingItem();
    }
}
