/*
 * Fabric client entrypoint; at client startup it hands all setup to ModClientEvents, which is
 * defined elsewhere in the mod.
 */
package com.zalretix.pillagers_gun;

import com.zalretix.pillagers_gun.event.ModClientEvents;

import net.fabricmc.api.ClientModInitializer;

/**
 * 客户端初始化入口。
 * 负责注册渲染器。
 */
public final class PillagersGunClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ModClientEvents.registerRenderers();
    }
}
