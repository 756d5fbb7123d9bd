/*
 * Draws rocket projectiles with the vanilla arrow model and one fixed texture shared by every
 * rocket. The plain arrow render state is used, so no rocket-specific data is pulled from the
 * entity for each frame.
 */
package com.zalretix.pillagers_gun.client.render;

import com.zalretix.pillagers_gun.PillagersGunMod;
import com.zalretix.pillagers_gun.entity.projectile.RocketEntity;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.ArrowRenderState;
import net.minecraft.resources.Identifier;

public final class RocketEntityRenderer extends ArrowRenderer<RocketEntity, ArrowRenderState> {
    private static final Identifier TEXTURE = PillagersGunMod.id("textures/entities/rocket.png");

    public RocketEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected Identifier getTextureLocation(ArrowRenderState arrowRenderState) {
        return TEXTURE;
    }

    @Override
    public ArrowRenderState createRenderState() {
        return new ArrowRenderState();
    }
}
