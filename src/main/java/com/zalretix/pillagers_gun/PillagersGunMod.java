/*
 * Runs once when the mod initializes, loading the config and then registering items, entities,
 * sounds and entity event hooks in that order; also supplies the shared logger and id helper.
 */
package com.zalretix.pillagers_gun;

import com.mojang.logging.LogUtils;
import com.zalretix.pillagers_gun.config.PillagersGunConfig;
import com.zalretix.pillagers_gun.event.ModEntityEvents;
import com.zalretix.pillagers_gun.init.ModEntities;
import com.zalretix.pillagers_gun.init.ModItems;
import com.zalretix.pillagers_gun.init.ModSounds;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;

public final class PillagersGunMod implements ModInitializer {

    public static final String MOD_ID = "pillagers_gun";
    public static final Logger LOGGER = LogUtils.getLogger();

    @Override
    public void onInitialize() {
        PillagersGunConfig.load();
        ModItems.register();
        ModEntities.register();
        ModSounds.register();
        ModEntityEvents.register();
    }

    /**
     * Builds an id in this mod's namespace, e.g. id("textures/entities/bullet.png") gives
     * pillagers_gun:textures/entities/bullet.png.
     */
    public static Identifier id(final String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
