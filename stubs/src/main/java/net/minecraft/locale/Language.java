// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.neoforged.fml.loading.StandInHost;

/** en_us text from every assets/NAMESPACE/lang/en_us.json on the class path. */
public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    private Language() {
        try {
            for (URL url : StandInHost.findResources("assets/", "/lang/en_us.json")) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    entries.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {
                    }.getType()));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the lang files", e);
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public boolean has(String key) {
        return entries.containsKey(key);
    }

    /** A missing key shows the key itself. */
    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
