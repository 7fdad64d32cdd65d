/*
 * Checks that every translation key the mod uses has an entry in the English language file. Some
 * keys come from runtime values: event translation keys, lowercased category names and rule name
 * and description keys. The rest are literal strings that a regex finds in the mod's Java sources.
 * Missing keys are collected and reported together.
 */
package com.selrilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrilin.registry.ChaosEvent;
import com.selrilin.registry.ChaosEventRegistry;
import com.selrilin.registry.EventCategory;
import com.selrilin.rulebreaker.ChaosRule;

import org.junit.jupiter.api.Test;

class LangTest {
    // Component.translatable / translatable(key, args) with a literal key (or "a" : "b"), and new KeyMapping(name, code, category)
    private static final Pattern LITERAL_KEYS = Pattern.compile(
            "m_23711[05]_\\(\\s*(?:[\\w.]+\\s*\\?\\s*)?\"([^\"]+)\"(?:\\s*:\\s*\"([^\"]+)\")?\\s*[,)]"
            + "|new KeyMapping\\(\\s*\"([^\"]+)\"\\s*,\\s*[\\w.]+\\s*,\\s*\"([^\"]+)\"");

    @Test
    void everyKeyTheCodeNamesHasAnEnglishEntry() throws IOException {
        JsonObject lang;
        try (Reader r = new InputStreamReader(
                LangTest.class.getClassLoader().getResourceAsStream("assets/selrilin/lang/en_us.json"), StandardCharsets.UTF_8)) {
            lang = JsonParser.parseReader(r).getAsJsonObject();
        }
        Set<String> keys = new TreeSet<>();
        // The category key is the enum name in lower case with the root locale, which gives the
        // same result on any system locale.
        for (ChaosEvent e : ChaosEventRegistry.getAllEvents()) keys.add(e.getTranslationKey());
        for (EventCategory c : EventCategory.values()) keys.add("selrilin.category." + c.name().toLowerCase(Locale.ROOT));
        for (ChaosRule r : ChaosRule.values()) {
            keys.add(r.nameKey());
            keys.add(r.descKey());
        }
        for (int q = 0; q < 3; q++) keys.add("rulebreaker.shop.quote." + q); // RuleShopScreen: quote.<nextInt(3)>
        for (Path src : builtSources()) {
            Matcher m = LITERAL_KEYS.matcher(Files.readString(src));
            while (m.find()) {
                // The pattern has four groups: a translatable key and its alternative, or a key
                // mapping's name and category. Groups that did not match are null and are skipped.
                for (int g = 1; g <= m.groupCount(); g++) if (m.group(g) != null) keys.add(m.group(g));
            }
        }
        // Without this guard an empty scan, for example from a wrong basedir, would silently
        // shrink the key set and let the test pass.
        assertTrue(keys.contains("key.categories.selrilin") && keys.contains("rulebreaker.shop.switch_off"), "the scan read the sources");
        List<String> missing = new ArrayList<>();
        for (String k : keys) if (!lang.has(k)) missing.add(k);
        // Comparing against an empty list makes the failure message name every missing key, in the
        // TreeSet's sorted order.
        assertEquals(List.of(), missing);
    }

    /** The mod's sources as mod/pom.xml builds them. */
    private static List<Path> builtSources() throws IOException {
        // When the build sets basedir it points at the module folder; otherwise the path falls
        // back to mod under the working directory.
        Path mod = Path.of(System.getProperty("basedir", "mod")).toAbsolutePath();
        // try-with-resources closes the walk's stream. toList has already collected the paths by
        // then.
        try (Stream<Path> files = Files.walk(mod.resolve("src/main/java"))) {
            return files.filter(p -> p.toString().endsWith(".java")).toList();
        }
    }
}
