// Stand-in for Minecraft 1.20.1 (not the game): the options kept in options.txt in the game folder (language, key bindings).
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the game, which saves each key binding as a key name such as key.keyboard.w along with
 * many other settings, this stub writes and reads only the language and the raw integer key code
 * of each binding.
 */
public class Options {
    public boolean f_92062_;            // hideGui
    public String f_92075_ = "en_us";   // languageCode
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final File file;
    private final Map<String, String> saved = new LinkedHashMap<>();

    public Options(Minecraft minecraft, File gameDir) {
        this.file = new File(gameDir, "options.txt");
        load();
    }

    private void load() {
        if (!file.exists()) return;
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                int i = line.indexOf(':');
                if (i > 0) saved.put(line.substring(0, i), line.substring(i + 1));
            }
        } catch (IOException e) {
            System.err.println("Failed to load options: " + e);
        }
        f_92075_ = saved.getOrDefault("lang", f_92075_);
    }

    // host-facing (Forge adds registered key mappings to the options): takes the key saved for it, if any
    public void addKeyMapping(KeyMapping key) {
        keyMappings.add(key);
        String code = saved.get("key_" + key.getName());
        if (code != null) {
            try {
                key.setKeyCode(Integer.parseInt(code));
                KeyMapping.resetMapping();
            } catch (NumberFormatException ignored) {
            }
        }
    }

    // save: writes options.txt
    public void m_92169_() {
        saved.put("lang", f_92075_);
        for (KeyMapping k : keyMappings) saved.put("key_" + k.getName(), String.valueOf(k.getKeyCode()));
        StringBuilder sb = new StringBuilder();
        saved.forEach((k, v) -> sb.append(k).append(':').append(v).append('\n'));
        try {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), sb.toString(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("Failed to save options: " + e);
        }
    }
}
