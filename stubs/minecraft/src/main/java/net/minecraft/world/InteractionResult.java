// Stand-in for Minecraft 1.21.11 (Mojang names): what a use did.
package net.minecraft.world;

public enum InteractionResult {
    CONSUME,
    FAIL,
    PASS
}
