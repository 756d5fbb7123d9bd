/*
 * Draws bullet projectiles with the vanilla arrow renderer and arrow render state, returning the
 * mod's own bullet texture for every bullet whatever the render state holds.
 */
package com.zalretix.pillagers_gun.client.render;

import com.zalretix.pillagers_gun.PillagersGunMod;
import com.zalretix.pillagers_gun.entity.projectile.BulletEntity;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.ArrowRenderState;
import net.minecraft.resources.Identifier;

public final class BulletEntityRenderer extends ArrowRenderer<BulletEntity, ArrowRenderState> {

    /**
     * Resolves to pillagers_gun:textures/entities/bullet.png, so the image must sit at that path
     * in the mod's assets.
     */
    private static final Identifier TEXTURE = PillagersGunMod.id("textures/entities/bullet.png");

    public BulletEntityRenderer(final EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected Identifier getTextureLocation(final ArrowRenderState state) {
        return TEXTURE;
    }

    @Override
    public ArrowRenderState createRenderState() {
        return new ArrowRenderState();
    }
}
