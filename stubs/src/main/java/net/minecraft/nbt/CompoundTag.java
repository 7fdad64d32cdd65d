// Stand-in for Minecraft 1.20.1 (not the game): an NBT compound (a real map of named tags).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    /**
     * A linked map keeps insertion order for getAllKeys and toString; Minecraft's compound uses a
     * plain hash map, whose iteration order it does not keep.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); } // put
    public void m_128344_(String key, byte v) { tags.put(key, new ByteTag(v)); }         // putByte
    public void m_128405_(String key, int v) { tags.put(key, new IntTag(v)); }           // putInt
    public void m_128356_(String key, long v) { tags.put(key, new LongTag(v)); }         // putLong
    public void m_128347_(String key, double v) { tags.put(key, new DoubleTag(v)); }     // putDouble
    public void m_128359_(String key, String v) { tags.put(key, new StringTag(v)); }     // putString
    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); } // putBoolean

    public Tag m_128423_(String key) { return tags.get(key); }              // get
    public Set<String> m_128431_() { return tags.keySet(); }               // getAllKeys

    private NumericTag num(String key) { return tags.get(key) instanceof NumericTag n ? n : null; }
    public byte m_128445_(String key) { NumericTag n = num(key); return n == null ? 0 : n.m_7063_(); }     // getByte
    public int m_128451_(String key) { NumericTag n = num(key); return n == null ? 0 : n.m_7047_(); }      // getInt
    public long m_128454_(String key) { NumericTag n = num(key); return n == null ? 0L : n.m_7046_(); }   // getLong
    public double m_128459_(String key) { NumericTag n = num(key); return n == null ? 0.0 : n.m_7061_(); } // getDouble
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }                                   // getBoolean
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }  // getString

    public CompoundTag m_128469_(String key) { // getCompound
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** The list under key if its elements have the given type id (an empty list counts), else a new empty list. */
    public ListTag m_128437_(String key, int type) { // getList
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_129373_() == type)) return l;
        return new ListTag();
    }

    @Override public byte m_7060_() { return TAG_COMPOUND; }
    @Override public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.m_6426_()));
        return c;
    }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Keys are written bare even when they hold spaces, colons or quotes; Minecraft's text form
     * quotes such keys, so this output can differ from the game's for them.
     */
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}
