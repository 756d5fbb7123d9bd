/*
 * Fabric client entry point; at client start it hands off to ModClientEvents to register the
 * entity renderers.
 */
package com.zalretix.pillagers_gun.client;

import com.zalretix.pillagers_gun.event.ModClientEvents;

import net.fabricmc.api.ClientModInitializer;

public final class PillagersGunClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ModClientEvents.registerRenderers();
    }
}
