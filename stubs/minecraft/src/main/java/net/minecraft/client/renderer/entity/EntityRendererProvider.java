// Stand-in for Minecraft 1.21.11 (Mojang names): makes a renderer once the client has its context.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    /**
     * The stand-in client has no models or textures to hand over, so the context is empty.
     */
    class Context {
    }
}
