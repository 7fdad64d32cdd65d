// Stand-in for Minecraft 1.20.1 (not the game): an NBT byte.
package net.minecraft.nbt;

public record ByteTag(byte value) implements NumericTag {
    @Override public byte m_7060_() { return 1; }
    @Override public ByteTag m_6426_() { return this; }
    @Override public Number m_8103_() { return value; }
    @Override public String toString() { return value + "b"; }
}
