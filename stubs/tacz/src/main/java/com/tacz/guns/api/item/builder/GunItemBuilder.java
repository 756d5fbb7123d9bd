// Stand-in for the TaCZ gun mod: builds a gun stack from an id and its starting state.
package com.tacz.guns.api.item.builder;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.item.TaczGunItem;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Setters collect the id and starting state; build writes them into a new TaczGunItem stack's
 * custom data, ignores provider, and needs id and fireMode set.
 */
public final class GunItemBuilder {
    private Identifier id;
    private int ammoCount;
    private boolean ammoInBarrel;
    private FireMode fireMode;
    private boolean heatData;

    public static GunItemBuilder create() {
        return new GunItemBuilder();
    }

    public GunItemBuilder setId(Identifier id) {
        this.id = id;
        return this;
    }

    public GunItemBuilder setAmmoCount(int ammoCount) {
        this.ammoCount = ammoCount;
        return this;
    }

    public GunItemBuilder setAmmoInBarrel(boolean ammoInBarrel) {
        this.ammoInBarrel = ammoInBarrel;
        return this;
    }

    public GunItemBuilder setFireMode(FireMode fireMode) {
        this.fireMode = fireMode;
        return this;
    }

    public GunItemBuilder setHeatData(boolean heatData) {
        this.heatData = heatData;
        return this;
    }

    public ItemStack build(HolderLookup.Provider provider) {
        ItemStack stack = new ItemStack(TaczGunItem.INSTANCE);
        IGun.edit(stack, data -> {
            data.putString(IGun.GUN_ID, id.toString());
            data.putInt(IGun.AMMO, ammoCount);
            data.putBoolean(IGun.BARREL, ammoInBarrel);
            data.putString("GunFireMode", fireMode.name());
            data.putBoolean("HeatData", heatData);
        });
        return stack;
    }
}
