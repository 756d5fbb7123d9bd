// Stand-in for Minecraft 1.21.11 (Mojang names): a block as it stands in the level.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public final class BlockState {
    private final Block block;
    private final boolean solid;

    public BlockState(Block block, boolean solid) {
        this.block = block;
        this.solid = solid;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean blocksMotion() {
        return solid;
    }
}
