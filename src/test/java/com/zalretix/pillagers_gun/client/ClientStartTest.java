/*
 * Runs the client entrypoints after the main start. It checks that the bullet and rocket renderers
 * point at textures shipped in the mod's assets, and that each mod sound event names an .ogg file
 * on the class path. The client start relies on TestGame.start having registered the entity types
 * and sounds first.
 */
package com.zalretix.pillagers_gun.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalretix.pillagers_gun.PillagersGunMod;
import com.zalretix.pillagers_gun.TestGame;
import com.zalretix.pillagers_gun.init.ModEntities;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;

class ClientStartTest {
    @Test
    void clientStartRegistersRenderersWhoseTexturesAndSoundsShipWithTheMod() {
        TestGame.start();
        // Unlike TestGame.start, nothing guards this call, so every run registers the providers
        // again. The registry map is keyed by entity type, so it still holds one provider per
        // type.
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        for (EntityType<?> type : List.of(ModEntities.BULLET.get(), ModEntities.ROCKET.get())) {
            // The cast assumes both renderers are ArrowRenderer instances; an empty Context is
            // enough to build them.
            Identifier texture = ((ArrowRenderer<?, ?>) EntityRendererRegistry.providers().get(type).create(new EntityRendererProvider.Context())).texture();
            // The expected texture comes from the type's registry path: a type whose path is x
            // must use textures/entities/x.png in the mod's namespace.
            assertEquals(PillagersGunMod.id("textures/entities/" + BuiltInRegistries.ENTITY_TYPE.getKey(type).path() + ".png"), texture);
            assertNotNull(resource(texture.path()), texture.toString());
        }
        JsonObject sounds = JsonParser.parseReader(new InputStreamReader(
                ClassLoader.getSystemResourceAsStream("assets/pillagers_gun/sounds.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        BuiltInRegistries.SOUND_EVENT.keySet().stream().filter(id -> id.namespace().equals(PillagersGunMod.MOD_ID)).forEach(id -> {
            // Only the first entry of each event's sounds array is checked. An event missing from
            // sounds.json makes getAsJsonObject return null, and the test fails with an exception.
            String sound = sounds.getAsJsonObject(id.path()).getAsJsonArray("sounds").get(0).getAsString();
            // A sound name such as ns:a/b maps to sounds/a/b.ogg. The namespace is dropped, so the
            // file is always looked up under the mod's own assets.
            assertNotNull(resource("sounds/" + Identifier.tryParse(sound).path() + ".ogg"), id.toString());
        });
    }

    /**
     * Builds the path under assets/<mod id>/ and asks the system class loader for it; null means
     * the file is not shipped.
     */
    private static Object resource(String path) {
        return ClassLoader.getSystemResource("assets/" + PillagersGunMod.MOD_ID + "/" + path);
    }
}
