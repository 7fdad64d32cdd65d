// Stand-in for Minecraft 1.20.1 (not the game): an NBT double.
package net.minecraft.nbt;

public record DoubleTag(double value) implements NumericTag {
    @Override public byte m_7060_() { return 6; }
    @Override public DoubleTag m_6426_() { return this; }
    @Override public Number m_8103_() { return value; }
    @Override public String toString() { return value + "d"; }
}
