// Stand-in for Minecraft 1.21.11 (Mojang names).
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
