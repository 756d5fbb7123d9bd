/*
 * Checks PillagersGunConfig.load against the file at TestGame.CONFIG. A missing file is written
 * out with the defaults. A present object is clamped, cleaned and written back with every key.
 * Broken JSON or a non-object root leaves values() at the defaults. All tests share the one file
 * and the loaded values, so each test writes the file it needs before calling load.
 */
package com.zalretix.pillagers_gun.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalretix.pillagers_gun.TestGame;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void missingFileIsWrittenWithDefaults() throws Exception {
        // At game start the values are the defaults; a broken file puts them back for this test.
        Files.writeString(TestGame.CONFIG, "[]");
        PillagersGunConfig.load();
        // Deleting the file after the reset makes the next load take the missing-file path.
        Files.delete(TestGame.CONFIG);

        PillagersGunConfig.load();

        // Reads the written file back with Gson; the comparison with defaults() relies on Values
        // comparing by value.
        assertEquals(PillagersGunConfig.Values.defaults(), new Gson().fromJson(Files.readString(TestGame.CONFIG), PillagersGunConfig.Values.class));
    }

    @Test
    void presentFileIsRepairedAndWrittenBack() throws Exception {
        TestGame.start();
        Files.writeString(TestGame.CONFIG, """
                {"equipChance": 1.7, "accuracyMultiplier": 0.01, "pistolWeight": -2, "bazookaExplosionPower": 99,
                 "taczGunIds": [" tacz:ak47", "tacz:ak47", "", "tacz:glock_17 "], "enablePistol": false}
                """);

        PillagersGunConfig.load();

        PillagersGunConfig.Values values = PillagersGunConfig.values();
        // Out-of-range numbers are clamped: 1.7 down to 1.0, 0.01 up to 0.1, −2 up to 0.0 and 99
        // down to 16.0.
        assertEquals(1.0, values.equipChance());
        assertEquals(0.1, values.accuracyMultiplier());
        assertEquals(0.0, values.pistolWeight());
        assertEquals(16.0, values.bazookaExplosionPower());
        // The ids are trimmed and blanks are dropped. Duplicates are removed, and the order of
        // first appearance is kept.
        assertEquals(List.of("tacz:ak47", "tacz:glock_17"), values.taczGunIds());
        // Absent keys that are checked with has() fall back; the others read as Gson's zero values.
        assertEquals(0.18, values.shotgunWeight());
        assertEquals(0.35, values.taczGunSpawnChance());
        assertTrue(values.enableTaczCompatibility());
        assertTrue(values.fallbackToPillagersGun());
        assertFalse(values.enablePistol());
        assertTrue(values.enableShotgun());
        JsonObject written = JsonParser.parseString(Files.readString(TestGame.CONFIG)).getAsJsonObject();
        // The written file holds all 20 keys, not just the six given, and it holds the clamped
        // values.
        assertEquals(20, written.size());
        assertEquals(1.0, written.get("equipChance").getAsDouble());

        Files.writeString(TestGame.CONFIG, "{\"taczGunIds\": []}");
        PillagersGunConfig.load();
        // An explicit empty list stays empty and does not fall back to the default ids.
        assertEquals(List.of(), PillagersGunConfig.values().taczGunIds());
    }

    @Test
    void brokenJsonOrANonObjectRootLeavesDefaults() throws Exception {
        // One truncated object and one array root; both must leave the defaults in place.
        for (String broken : List.of("{\"equipChance\": ", "[1, 2]")) {
            // A non-default value is loaded first, so a load that kept the old values would fail
            // the check below.
            TestGame.config(json -> json.addProperty("equipChance", 0.5));
            Files.writeString(TestGame.CONFIG, broken);

            PillagersGunConfig.load();

            assertEquals(PillagersGunConfig.Values.defaults(), PillagersGunConfig.values(), broken);
        }
    }
}
