/*
 * A plain item with no behaviour of its own; guns consume it when reloading.
 */
package com.zalretix.pillagers_gun.item;

import net.minecraft.world.item.Item;

public final class AmmoItem extends Item {
    public AmmoItem(Properties properties) {
        super(properties);
    }
}
