// Stand-in for Minecraft 1.21.11 (Mojang names): draws arrows with the arrow model and a texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.ArrowRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;

public abstract class ArrowRenderer<T extends AbstractArrow, S extends ArrowRenderState> extends EntityRenderer<T, S> {
    protected ArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    protected abstract Identifier getTextureLocation(S state);

    /**
     * Stand-in only: the texture a fresh render state would be drawn with.
     */
    public Identifier texture() {
        return getTextureLocation(createRenderState());
    }
}
