// Stand-in for Minecraft 1.21.11 (Mojang names).
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    MISC
}
