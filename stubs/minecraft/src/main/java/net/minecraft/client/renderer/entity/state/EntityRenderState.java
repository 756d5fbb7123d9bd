// Stand-in for Minecraft 1.21.11 (Mojang names): what a renderer draws an entity from.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
}
