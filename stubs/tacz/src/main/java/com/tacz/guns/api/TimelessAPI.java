// Stand-in for the TaCZ gun mod: its gun index, read once from the stand-in's gun-pack data file.
package com.tacz.guns.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public final class TimelessAPI {
    /**
     * The index comes from one bundled file, read when this class loads, whereas TaCZ builds its
     * gun index from the installed gun packs.
     */
    private static final Map<String, GunData> GUNS = load();

    private TimelessAPI() {
    }

    public static Optional<CommonGunIndex> getCommonGunIndex(Identifier gunId) {
        return Optional.ofNullable(GUNS.get(String.valueOf(gunId))).map(CommonGunIndex::new);
    }

    private static Map<String, GunData> load() {
        try (Reader reader = new InputStreamReader(TimelessAPI.class.getResourceAsStream("/data/tacz/gunpack.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<Map<String, GunData>>() { }.getType());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
