// Stand-in for Minecraft 1.21.11 (Mojang names): the crossbow; the stand-in's pillagers never fire it.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(Properties properties) {
        super(properties);
    }
}
