// Stand-in for Fabric Loader: every fabric.mod.json on the class path is a loaded mod; entrypoints are
// made from the class names it lists; the config folder is config/ under the working folder.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }

    /**
     * Only ids from fabric.mod.json files count here, whereas Fabric Loader also reports built-in
     * ids such as minecraft and java.
     */
    public boolean isModLoaded(String id) {
        return mods.stream().anyMatch(mod -> id.equals(mod.get("id").getAsString()));
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        // Each entry must be a plain class name here, whereas Fabric Loader also takes objects
        // with an adapter and a value.
        for (String className : listed(mod -> mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints").get(key) : null)) {
            try {
                entrypoints.add(type.cast(Class.forName(className).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException("Cannot create entrypoint " + className, exception);
            }
        }
        return entrypoints;
    }

    /**
     * Stand-in only: the mixin configs that the mods list, for the agent.
     */
    public List<String> mixinConfigs() {
        return listed(mod -> mod.get("mixins"));
    }

    private List<String> listed(Function<JsonObject, JsonElement> field) {
        List<String> names = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonElement list = field.apply(mod);
            if (list != null) {
                list.getAsJsonArray().forEach(name -> names.add(name.getAsString()));
            }
        }
        return names;
    }
}
