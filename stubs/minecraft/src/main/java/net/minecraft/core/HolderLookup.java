// Stand-in for Minecraft 1.21.11 (Mojang names): only the Provider type is passed around.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
