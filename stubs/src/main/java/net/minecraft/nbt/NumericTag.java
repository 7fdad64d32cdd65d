// Stand-in for Minecraft 1.20.1 (not the game): an NBT number.
package net.minecraft.nbt;

public interface NumericTag extends Tag {
    Number m_8103_(); // getAsNumber

    default int m_7047_() { return m_8103_().intValue(); }       // getAsInt
    default long m_7046_() { return m_8103_().longValue(); }     // getAsLong
    default double m_7061_() { return m_8103_().doubleValue(); } // getAsDouble
    default byte m_7063_() { return m_8103_().byteValue(); }     // getAsByte
}
