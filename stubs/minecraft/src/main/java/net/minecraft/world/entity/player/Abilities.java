// Stand-in for Minecraft 1.21.11 (Mojang names): instabuild is creative mode's "needs no items".
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
