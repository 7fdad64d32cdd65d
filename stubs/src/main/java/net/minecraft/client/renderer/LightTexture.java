// Stand-in for Minecraft 1.20.1 (not the game): packing of block and sky light into one int, as the game does.
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int FULL_BRIGHT = 0xF000F0;

    // pack
    public static int m_109885_(int block, int sky) {
        return block << 4 | sky << 20;
    }

    // block
    public static int m_109883_(int packed) {
        return (packed & 0xFFFF) >> 4;
    }

    // sky
    public static int m_109894_(int packed) {
        return packed >> 20 & 0xFFFF;
    }
}
