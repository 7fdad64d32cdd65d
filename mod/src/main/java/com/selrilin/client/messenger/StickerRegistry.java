/*
 * Builds a fixed table of 24 stickers, six in each of four named groups, in the static initializer
 * and then gathers every id into a set. isValid checks that set. get scans the groups in insertion
 * order, and getDisplayName wraps the found name in brackets.
 */
package com.selrilin.client.messenger;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Built-in sticker registry with 4 categories.
 * Stickers are referenced by ID in chat messages.
 */
public class StickerRegistry {

    public record Sticker(String id, String name, String category, int color) {}

    /**
     * Insertion order is kept, so getCategories yields Chaos, Emotions, Minecraft and Reactions in
     * that order.
     */
    private static final LinkedHashMap<String, Sticker[]> CATEGORIES = new LinkedHashMap<>();
    private static final Set<String> VALID_IDS;

    static {
        CATEGORIES.put("Chaos", new Sticker[]{
            new Sticker("chaos_fire", "On Fire!", "Chaos", 0xFFFF6622),
            new Sticker("chaos_skull", "Uh Oh...", "Chaos", 0xFFCCCCCC),
            new Sticker("chaos_boom", "BOOM!", "Chaos", 0xFFFF4444),
            new Sticker("chaos_star", "Lucky!", "Chaos", 0xFFFFDD44),
            new Sticker("chaos_spiral", "Spinning...", "Chaos", 0xFFAA55FF),
            new Sticker("chaos_eyes", "Watching", "Chaos", 0xFF55AAFF)
        });

        CATEGORIES.put("Emotions", new Sticker[]{
            new Sticker("emo_happy", "Happy", "Emotions", 0xFFFFDD44),
            new Sticker("emo_cry", "Crying", "Emotions", 0xFF55AAFF),
            new Sticker("emo_angry", "Angry", "Emotions", 0xFFFF4444),
            new Sticker("emo_love", "Love", "Emotions", 0xFFFF7799),
            new Sticker("emo_cool", "Cool", "Emotions", 0xFF55FFDD),
            new Sticker("emo_shocked", "Shocked!", "Emotions", 0xFFFFAA22)
        });

        CATEGORIES.put("Minecraft", new Sticker[]{
            new Sticker("mc_creeper", "Creeper!", "Minecraft", 0xFF44CC44),
            new Sticker("mc_diamond", "Diamond!", "Minecraft", 0xFF55EEFF),
            new Sticker("mc_sword", "Fight!", "Minecraft", 0xFFCCCCFF),
            new Sticker("mc_chest", "Loot!", "Minecraft", 0xFFCC8833),
            new Sticker("mc_bed", "Zzz...", "Minecraft", 0xFFFF5577),
            new Sticker("mc_pickaxe", "Mining", "Minecraft", 0xFFCCCCCC)
        });

        CATEGORIES.put("Reactions", new Sticker[]{
            new Sticker("re_gg", "GG!", "Reactions", 0xFF44FF88),
            new Sticker("re_noob", "Noob...", "Reactions", 0xFFFF8844),
            new Sticker("re_rip", "RIP", "Reactions", 0xFF888888),
            new Sticker("re_ez", "Ez", "Reactions", 0xFF44FF66),
            new Sticker("re_poggers", "Poggers!", "Reactions", 0xFF8844FF),
            new Sticker("re_bruh", "Bruh", "Reactions", 0xFFFFCC44)
        });

        // Filled after all groups are put; a duplicated id would collapse to one set entry, while
        // get returns its first occurrence.
        VALID_IDS = new HashSet<>();
        for (Sticker[] stickers : CATEGORIES.values()) {
            for (Sticker s : stickers) {
                VALID_IDS.add(s.id());
            }
        }
    }

    /**
     * A null or unknown id returns false, since only the 24 declared ids are in the set.
     */
    public static boolean isValid(String id) {
        return VALID_IDS.contains(id);
    }

    public static Map<String, Sticker[]> getCategories() {
        // Returns the live map, not a copy; VALID_IDS is filled once, so stickers added through
        // this reference are not seen by isValid.
        return CATEGORIES;
    }

    /**
     * Linear scan of every group; a null id matches nothing and yields null rather than throwing.
     */
    public static Sticker get(String id) {
        for (Sticker[] arr : CATEGORIES.values()) {
            for (Sticker s : arr) {
                if (s.id().equals(id)) return s;
            }
        }
        return null;
    }

    public static String getDisplayName(String id) {
        Sticker s = get(id);
        // For example, chaos_boom gives "[BOOM!]" and an unknown id gives "[?]".
        return s != null ? "[" + s.name() + "]" : "[?]";
    }
}
