/*
 * Registers the client renderers for the bullet and rocket entity types. Reading ModEntities
 * fields here triggers that class's static registration if it has not already run.
 */
package com.zalretix.pillagers_gun.event;

import com.zalretix.pillagers_gun.client.render.BulletEntityRenderer;
import com.zalretix.pillagers_gun.client.render.RocketEntityRenderer;
import com.zalretix.pillagers_gun.init.ModEntities;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public final class ModClientEvents {
    private ModClientEvents() {
    }

    public static void registerRenderers() {
        EntityRendererRegistry.register(ModEntities.BULLET.get(), BulletEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.ROCKET.get(), RocketEntityRenderer::new);
    }
}
