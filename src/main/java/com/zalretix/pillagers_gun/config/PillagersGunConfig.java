/*
 * Keeps the mod's settings in one static, immutable Values record that is read from and written to
 * pillagers_gun.json in the Fabric config directory. load() creates a default file when none
 * exists. Otherwise it parses the JSON, binds it with Gson, and repairs it through
 * Values.normalized, which fills missing keys and clamps ranges. It then writes the result back,
 * so the file on disk matches what the game uses. values() returns whichever snapshot the last
 * load() produced, and the defaults before load() is called.
 */
package com.zalretix.pillagers_gun.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public final class PillagersGunConfig {
    /**
     * Pretty printing keeps the rewritten file readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("pillagers_gun.json");

    /**
     * Replaced as a whole record on each load and never modified in place, so a reference from
     * values() stays consistent.
     */
    private static Values values = Values.defaults();

    private PillagersGunConfig() {
    }

    public static void load() {
        try {
            // Creates the config directory if it is absent; an existing directory is left alone.
            Files.createDirectories(CONFIG_PATH.getParent());
            if (Files.notExists(CONFIG_PATH)) {
                // Writes the current values, which are the defaults on the first call, so a fresh
                // install gets a complete file to edit.
                save();
                return;
            }

            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                // A top-level JSON value that is not an object makes getAsJsonObject throw
                // IllegalStateException, which the catch below turns into defaults.
                JsonObject raw = JsonParser.parseReader(reader).getAsJsonObject();
                Values loaded = GSON.fromJson(raw, Values.class);
                // The raw tree is passed along so normalized can tell a key that is absent apart
                // from one that is present with a zero or false value.
                values = loaded == null ? Values.defaults() : loaded.normalized(raw);
            }
            // Rewriting after a successful load adds any missing keys to the file and replaces
            // out-of-range numbers with their clamped values. If this write fails, the catch
            // resets the values to the defaults.
            save();
        } catch (IOException | JsonParseException | IllegalStateException ignored) {
            // The file is not rewritten here, so a malformed file stays on disk unchanged, and the
            // defaults apply until the next successful load.
            values = Values.defaults();
        }
    }

    public static Values values() {
        return values;
    }

    private static void save() throws IOException {
        try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
            GSON.toJson(values, writer);
        }
    }

    public record Values(
            double equipChance,
            boolean friendlyFire,
            boolean bypassInvulnerability,
            double accuracyMultiplier,
            boolean enablePistol,
            boolean enableShotgun,
            boolean enableAssaultRifle,
            boolean enableSniperRifle,
            boolean enableBazooka,
            double pistolWeight,
            double shotgunWeight,
            double assaultRifleWeight,
            double sniperRifleWeight,
            double bazookaWeight,
            double bazookaExplosionPower,
            boolean bazookaBreakBlocks,
            boolean enableTaczCompatibility,
            double taczGunSpawnChance,
            List<String> taczGunIds,
            boolean fallbackToPillagersGun
    ) {
        /**
         * The five weapon weights add up to 1.0 (0.48 + 0.18 + 0.18 + 0.11 + 0.05).
         */
        public static Values defaults() {
            return new Values(
                    1.0,
                    false,
                    false,
                    0.85,
                    true,
                    true,
                    true,
                    true,
                    true,
                    0.48,
                    0.18,
                    0.18,
                    0.11,
                    0.05,
                    2.5,
                    false,
                    true,
                    0.35,
                    List.of("tacz:glock_17", "tacz:ak47", "tacz:db_short", "tacz:ai_awp", "tacz:hk_mp5a5"),
                    true
            );
        }

        /**
         * Each key absent from raw takes its default; keys that are present are clamped. For
         * example, equipChance 1.7 becomes 1.0, pistolWeight -0.2 becomes 0.0, and
         * bazookaExplosionPower 20 becomes 16.0. friendlyFire, bypassInvulnerability and
         * bazookaBreakBlocks are copied without a presence check; their defaults are false, so an
         * absent key gives the same result either way.
         */
        public Values normalized(JsonObject raw) {
            Values defaults = defaults();
            return new Values(
                    clamp(has(raw, "equipChance") ? equipChance : defaults.equipChance, 0.0, 1.0),
                    friendlyFire,
                    bypassInvulnerability,
                    clamp(has(raw, "accuracyMultiplier") ? accuracyMultiplier : defaults.accuracyMultiplier, 0.1, 4.0),
                    has(raw, "enablePistol") ? enablePistol : defaults.enablePistol,
                    has(raw, "enableShotgun") ? enableShotgun : defaults.enableShotgun,
                    has(raw, "enableAssaultRifle") ? enableAssaultRifle : defaults.enableAssaultRifle,
                    has(raw, "enableSniperRifle") ? enableSniperRifle : defaults.enableSniperRifle,
                    has(raw, "enableBazooka") ? enableBazooka : defaults.enableBazooka,
                    Math.max(0.0, has(raw, "pistolWeight") ? pistolWeight : defaults.pistolWeight),
                    Math.max(0.0, has(raw, "shotgunWeight") ? shotgunWeight : defaults.shotgunWeight),
                    Math.max(0.0, has(raw, "assaultRifleWeight") ? assaultRifleWeight : defaults.assaultRifleWeight),
                    Math.max(0.0, has(raw, "sniperRifleWeight") ? sniperRifleWeight : defaults.sniperRifleWeight),
                    Math.max(0.0, has(raw, "bazookaWeight") ? bazookaWeight : defaults.bazookaWeight),
                    clamp(has(raw, "bazookaExplosionPower") ? bazookaExplosionPower : defaults.bazookaExplosionPower, 0.0, 16.0),
                    bazookaBreakBlocks,
                    has(raw, "enableTaczCompatibility") ? enableTaczCompatibility : defaults.enableTaczCompatibility,
                    clamp(has(raw, "taczGunSpawnChance") ? taczGunSpawnChance : defaults.taczGunSpawnChance, 0.0, 1.0),
                    normalizeGunIds(has(raw, "taczGunIds") ? taczGunIds : defaults.taczGunIds),
                    has(raw, "fallbackToPillagersGun") ? fallbackToPillagersGun : defaults.fallbackToPillagersGun
            );
        }

        private static boolean has(JsonObject raw, String key) {
            return raw != null && raw.has(key);
        }

        /**
         * An explicit empty list in the file stays empty and is not replaced by the default ids.
         * Entries that are null or blank are dropped, and duplicates are removed after trimming,
         * so [" tacz:ak47", "tacz:ak47", ""] becomes ["tacz:ak47"].
         */
        private static List<String> normalizeGunIds(List<String> ids) {
            if (ids == null || ids.isEmpty()) {
                return List.of();
            }
            return ids.stream()
                    .filter(id -> id != null && !id.isBlank())
                    .map(String::trim)
                    .distinct()
                    .toList();
        }

        /**
         * Bounds the value from both sides: clamp(1.7, 0.0, 1.0) gives 1.0, and clamp(-3, 0.1,
         * 4.0) gives 0.1.
         */
        private static double clamp(double value, double min, double max) {
            return Math.max(min, Math.min(max, value));
        }
    }
}
