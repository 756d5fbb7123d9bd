/*
 * Decides what a pillager holds when it is loaded. A gun from this mod is kept, and is initialized
 * only if it has no loaded ammo. A Tacz gun is passed to the compat layer. A crossbow may be
 * swapped, by a config chance, for a Tacz gun or a weighted random gun from this mod.
 * onPillagerLoaded drives this flow: shouldTryTacz rolls the Tacz chance, and chooseWeapon and
 * addChoice build parallel lists of enabled guns and weights for the draw. Each gun it finds or
 * places in the main hand gets a drop chance of zero.
 */
package com.zalretix.pillagers_gun.logic;

import com.zalretix.pillagers_gun.compat.tacz.TaczCompat;
import com.zalretix.pillagers_gun.config.PillagersGunConfig;
import com.zalretix.pillagers_gun.init.ModItems;
import com.zalretix.pillagers_gun.item.GunItem;
import com.zalretix.pillagers_gun.item.GunType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.illager.Pillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class PillagerGunHooks {
    private PillagerGunHooks() {
    }

    /**
     * The checks run in this order: this mod's guns, then an empty hand, then Tacz guns, so only a
     * plain crossbow reaches the random replacement. Any other held item is left as it is.
     */
    public static void onPillagerLoaded(Pillager pillager) {
        ItemStack mainHand = pillager.getMainHandItem();
        GunItem gunItem = GunItem.fromStack(mainHand);
        if (gunItem != null) {
            pillager.setDropChance(EquipmentSlot.MAINHAND, 0.0f);
            // Initialization runs only when loaded ammo is zero or below, so a gun that still has
            // ammo keeps its count each time the pillager is loaded.
            if (GunItem.getLoadedAmmo(mainHand) <= 0) {
                gunItem.initializeForPillager(mainHand, pillager.getRandom());
            }
            return;
        }

        if (mainHand == null || mainHand.isEmpty()) {
            return;
        }

        if (TaczCompat.isTaczGun(mainHand)) {
            pillager.setDropChance(EquipmentSlot.MAINHAND, 0.0f);
            TaczCompat.onPillagerEquipped(pillager);
            return;
        }

        if (!mainHand.is(Items.CROSSBOW)) {
            return;
        }

        PillagersGunConfig.Values config = PillagersGunConfig.values();
        // The swap goes ahead when the roll is at most equipChance. For example, with 0.3 a roll
        // of 0.25 equips a gun, while 0.31 leaves the crossbow.
        if (pillager.getRandom().nextDouble() > config.equipChance()) {
            return;
        }

        // With compat enabled, each branch that fails to produce a Tacz gun returns unless
        // fallbackToPillagersGun is set, in which case control falls through to this mod's guns.
        // With compat disabled, the fallback flag is never read.
        if (config.enableTaczCompatibility()) {
            if (TaczCompat.canUse()) {
                if (shouldTryTacz(config, pillager.getRandom())) {
                    // An empty Optional becomes ItemStack.EMPTY, so one isEmpty check covers the
                    // case where no gun was created.
                    ItemStack taczGun = TaczCompat.createConfiguredGun(pillager, config.taczGunIds()).orElse(ItemStack.EMPTY);
                    if (!taczGun.isEmpty()) {
                        pillager.setItemSlot(EquipmentSlot.MAINHAND, taczGun);
                        pillager.setDropChance(EquipmentSlot.MAINHAND, 0.0f);
                        TaczCompat.onPillagerEquipped(pillager);
                        return;
                    }
                    if (!config.fallbackToPillagersGun()) {
                        return;
                    }
                } else if (!config.fallbackToPillagersGun()) {
                    return;
                }
            } else if (!config.fallbackToPillagersGun()) {
                return;
            }
        }

        // Null means no gun type is enabled with a positive weight, so the crossbow stays.
        GunItem replacement = chooseWeapon(pillager.getRandom(), config);
        if (replacement == null) {
            return;
        }

        ItemStack gunStack = replacement.getDefaultInstance();
        replacement.initializeForPillager(gunStack, pillager.getRandom());
        pillager.setItemSlot(EquipmentSlot.MAINHAND, gunStack);
        pillager.setDropChance(EquipmentSlot.MAINHAND, 0.0f);
    }

    private static boolean shouldTryTacz(PillagersGunConfig.Values config, RandomSource random) {
        return random.nextDouble() <= config.taczGunSpawnChance();
    }

    /**
     * Weighted draw: a roll in the range from zero up to the total weight is reduced by each
     * weight in order until it reaches zero or below. With weights 2, 1, 1 and a roll of 2.5,
     * subtracting 2 leaves 0.5 and subtracting 1 gives -0.5, so the second choice wins.
     */
    private static GunItem chooseWeapon(RandomSource random, PillagersGunConfig.Values config) {
        List<GunItem> choices = new ArrayList<>();
        List<Double> weights = new ArrayList<>();
        addChoice(choices, weights, ModItems.PISTOL.get(), GunType.PISTOL.weight(config), GunType.PISTOL.isEnabled(config));
        addChoice(choices, weights, ModItems.SHOTGUN.get(), GunType.SHOTGUN.weight(config), GunType.SHOTGUN.isEnabled(config));
        addChoice(choices, weights, ModItems.ASSAULT_RIFLE.get(), GunType.ASSAULT_RIFLE.weight(config), GunType.ASSAULT_RIFLE.isEnabled(config));
        addChoice(choices, weights, ModItems.SNIPER_RIFLE.get(), GunType.SNIPER_RIFLE.weight(config), GunType.SNIPER_RIFLE.isEnabled(config));
        addChoice(choices, weights, ModItems.BAZOOKA.get(), GunType.BAZOOKA.weight(config), GunType.BAZOOKA.isEnabled(config));
        if (choices.isEmpty()) {
            return null;
        }

        double totalWeight = 0.0;
        for (double weight : weights) {
            totalWeight += weight;
        }
        double roll = random.nextDouble() * totalWeight;
        for (int index = 0; index < choices.size(); index++) {
            roll -= weights.get(index);
            if (roll <= 0.0) {
                return choices.get(index);
            }
        }
        // This covers floating-point rounding leaving the roll just above zero after the last
        // weight.
        return choices.get(choices.size() - 1);
    }

    private static void addChoice(List<GunItem> choices, List<Double> weights, GunItem item, double weight, boolean enabled) {
        // Disabled types and non-positive weights are skipped together, which keeps both lists
        // aligned by index and the total weight positive.
        if (!enabled || weight <= 0.0) {
            return;
        }
        choices.add(item);
        weights.add(weight);
    }
}
