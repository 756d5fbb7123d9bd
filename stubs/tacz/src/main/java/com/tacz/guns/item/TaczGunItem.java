// Stand-in for the TaCZ gun mod: its one gun item; which gun a stack is lies in its data.
package com.tacz.guns.item;

import com.tacz.guns.api.item.IGun;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class TaczGunItem extends Item implements IGun {
    public static final TaczGunItem INSTANCE = Registry.register(BuiltInRegistries.ITEM, Identifier.fromNamespaceAndPath("tacz", "gun"), new TaczGunItem());

    private TaczGunItem() {
        super(new Properties().stacksTo(1));
    }
}
