/*
 * Keeps each player's purchased chaos rules as saved world data, obtained from the server's data
 * storage, which either loads it through load or creates it empty. Each Data record holds an owned
 * bitmask and an enabled bitmask indexed by ChaosRule.bit(), plus two counters. A rule counts as
 * active only when both masks have its bit. Every mutator marks the data dirty so it is written
 * out through m_7176_, which stores one compound per player under "players".
 */
package com.selrilin.rulebreaker;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Server-sidan av de köpta kaosreglerna. Per spelare två bitmasker
 *  (köpta, påslagna) plus räknare. */
public class RuleTracker extends SavedData {

    private static final String DATA_NAME = "selrilin_rules";

    /**
     * The fields are public and mutable; code that changes them directly must call markDirty, or
     * the change may not be saved. total and negStreak are only stored and loaded in this class.
     */
    public static final class Data {
        /** Bit set: köpta regler. */
        public int owned;
        /** Påslagna regler; nyköpta slås på direkt. */
        public int enabled;
        public int total;
        public int negStreak;
    }

    private final Map<UUID, Data> players = new HashMap<>();

    public static RuleTracker get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
            RuleTracker::load, RuleTracker::new, DATA_NAME);
    }

    public Data data(UUID id) {
        // Creating a missing record does not mark the data dirty, so a record that is only read is
        // saved only when something else dirties it.
        return players.computeIfAbsent(id, k -> new Data());
    }

    public boolean owns(UUID id, ChaosRule rule) {
        return (data(id).owned & rule.bit()) != 0;
    }

    public boolean isActive(UUID id, ChaosRule rule) {
        Data d = data(id);
        // Example: with owned=0b101, enabled=0b001 and a rule bit of 0b100, owns is true but
        // isActive is false.
        return (d.owned & d.enabled & rule.bit()) != 0;
    }

    public void grant(UUID id, ChaosRule rule) {
        Data d = data(id);
        d.owned |= rule.bit();
        d.enabled |= rule.bit();
        m_77762_();
    }

    /** Flippar av/på för en köpt regel. @return true om det faktiskt hände. */
    public boolean toggle(UUID id, ChaosRule rule) {
        Data d = data(id);
        if ((d.owned & rule.bit()) == 0) return false;
        // XOR flips only this rule's bit: enabled 0b101 with bit 0b100 becomes 0b001, and toggling
        // again restores it.
        d.enabled ^= rule.bit();
        m_77762_();
        return true;
    }

    /** Markera datan som ändrad, t.ex. när fälten ändrats utifrån. */
    public void markDirty() {
        m_77762_();
    }

    public static RuleTracker load(CompoundTag tag) {
        RuleTracker t = new RuleTracker();
        CompoundTag all = tag.m_128469_("players");
        for (String key : all.m_128431_()) {
            try {
                CompoundTag e = all.m_128469_(key);
                Data d = new Data();
                d.owned = e.m_128451_("owned");
                d.enabled = e.m_128451_("enabled");
                d.total = e.m_128451_("total");
                d.negStreak = e.m_128451_("negStreak");
                // UUID.fromString throws on a key that is not a UUID; the catch below then drops
                // only that entry.
                t.players.put(UUID.fromString(key), d);
            } catch (Exception ignored) {} // ogiltiga poster hoppas över
        }
        return t;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag all = new CompoundTag();
        for (Map.Entry<UUID, Data> en : players.entrySet()) {
            CompoundTag e = new CompoundTag();
            Data d = en.getValue();
            e.m_128405_("owned", d.owned);
            e.m_128405_("enabled", d.enabled);
            e.m_128405_("total", d.total);
            e.m_128405_("negStreak", d.negStreak);
            all.m_128365_(en.getKey().toString(), e);
        }
        tag.m_128365_("players", all);
        return tag;
    }
}
