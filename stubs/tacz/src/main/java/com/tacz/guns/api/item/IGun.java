// Stand-in for the TaCZ gun mod: a gun item. A gun stack keeps its state in its custom data.
package com.tacz.guns.api.item;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * Gun state lives in the stack's custom data; edit copies that tag, applies the change, then
 * stores it back.
 */
public interface IGun {
    String GUN_ID = "GunId";
    String AMMO = "GunCurrentAmmoCount";
    String BARREL = "HasBulletInBarrel";
    String DUMMY_AMMO = "DummyAmmo";

    default void setDummyAmmoAmount(ItemStack gun, int amount) {
        edit(gun, data -> data.putInt(DUMMY_AMMO, amount));
    }

    default void setMaxDummyAmmoAmount(ItemStack gun, int amount) {
        edit(gun, data -> data.putInt("MaxDummyAmmo", amount));
    }

    static CompoundTag data(ItemStack gun) {
        return gun.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    static void edit(ItemStack gun, Consumer<CompoundTag> change) {
        CompoundTag data = data(gun);
        change.accept(data);
        gun.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
    }
}
