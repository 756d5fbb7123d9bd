// Stand-in for Minecraft 1.21.11 (Mojang names): the blocks the stand-in level is made of.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block(false);
    public static final Block STONE = new Block(true);
    public static final Block WATER = new Block(false);

    private Blocks() {
    }
}
