// Stand-in for Minecraft 1.20.1 (not the game): an NBT string.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    @Override public byte m_7060_() { return TAG_STRING; }
    @Override public StringTag m_6426_() { return this; }
    @Override public String toString() { return '"' + value.replace("\"", "\\\"") + '"'; }
}
