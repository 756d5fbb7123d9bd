// Stand-in for Minecraft 1.21.11 (Mojang names): a level's access to its registries.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
}
