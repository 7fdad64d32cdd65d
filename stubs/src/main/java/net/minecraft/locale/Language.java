// Stand-in for Minecraft 1.20.1 (not the game): translations read from assets/*/lang/<code>.json on the classpath (gson).
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class Language {
    private static Language instance;
    private final Map<String, String> table;

    private Language(Map<String, String> table) { this.table = table; }

    public static synchronized Language m_128107_() { // getInstance
        if (instance == null) instance = load("en_us");
        return instance;
    }

    public static void m_128114_(Language language) { instance = language; } // inject

    /** en_us entries, then the given language's entries over them, as the game loads them. */
    public static Language load(String code) {
        Map<String, String> table = new HashMap<>();
        readAll("en_us", table);
        if (!"en_us".equals(code)) readAll(code, table);
        return new Language(table);
    }

    public String m_6834_(String key) { return table.getOrDefault(key, key); } // getOrDefault
    public String m_118919_(String key, String fallback) { return table.getOrDefault(key, fallback); } // getOrDefault

    private static void readAll(String code, Map<String, String> into) {
        String suffix = "/lang/" + code + ".json";
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    try (DirectoryStream<Path> dirs = Files.newDirectoryStream(Path.of(url.toURI()))) {
                        for (Path ns : dirs) {
                            Path f = Path.of(ns + suffix);
                            if (Files.isRegularFile(f)) try (InputStream in = Files.newInputStream(f)) { read(in, into); }
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        if (name.startsWith("assets/") && name.endsWith(suffix) && name.indexOf('/', 7) == name.length() - suffix.length())
                            try (InputStream in = jar.getInputStream(jar.getEntry(name))) { read(in, into); }
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("[Language] could not read " + code + " translations: " + e);
        }
    }

    private static void read(InputStream in, Map<String, String> into) throws java.io.IOException {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject obj = JsonParser.parseReader(r).getAsJsonObject();
            // Values go in as written, whereas Minecraft's loader first rewrites %d and %f
            // placeholders to %s; here such entries keep them, and a translatable text using one
            // then shows its raw pattern.
            for (Map.Entry<String, JsonElement> en : obj.entrySet()) into.put(en.getKey(), en.getValue().getAsString());
        }
    }
}
