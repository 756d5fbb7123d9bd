// Stand-in for Minecraft 1.21.11 (Mojang names): the hands (armour is not needed here).
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND,
    OFFHAND
}
