// Stand-in for Minecraft 1.20.1 (not the game): an NBT long.
package net.minecraft.nbt;

public record LongTag(long value) implements NumericTag {
    @Override public byte m_7060_() { return 4; }
    @Override public LongTag m_6426_() { return this; }
    @Override public Number m_8103_() { return value; }
    @Override public String toString() { return value + "L"; }
}
