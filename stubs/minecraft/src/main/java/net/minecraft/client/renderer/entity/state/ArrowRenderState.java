// Stand-in for Minecraft 1.21.11 (Mojang names).
package net.minecraft.client.renderer.entity.state;

public class ArrowRenderState extends EntityRenderState {
}
