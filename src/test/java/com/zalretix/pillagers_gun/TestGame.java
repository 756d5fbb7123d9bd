package com.zalretix.pillagers_gun;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalretix.pillagers_gun.config.PillagersGunConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Starts the mod once per test JVM the way the loader does, and writes the config a test needs.
 */
public final class TestGame {
    public static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("pillagers_gun.json");
    private static boolean started;

    private TestGame() {
    }

    public static synchronized void start() {
        if (!started) {
            started = true;
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        }
    }

    /**
     * Writes the default config with the edits applied, then loads it.
     */
    public static void config(Consumer<JsonObject> edits) throws IOException {
        start();
        JsonObject json = new Gson().toJsonTree(PillagersGunConfig.Values.defaults()).getAsJsonObject();
        edits.accept(json);
        Files.writeString(CONFIG, json.toString());
        PillagersGunConfig.load();
    }
}
