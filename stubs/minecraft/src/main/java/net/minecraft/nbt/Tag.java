// Stand-in for Minecraft 1.21.11 (Mojang names): a value in a compound tag.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
