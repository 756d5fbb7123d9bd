// Stand-in for Minecraft 1.21.11 (Mojang names): the game's items that the mod names.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item CROSSBOW = Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace("crossbow"), new CrossbowItem(new Item.Properties()));

    private Items() {
    }
}
