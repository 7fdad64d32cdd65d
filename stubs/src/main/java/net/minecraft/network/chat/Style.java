// Stand-in for Minecraft 1.20.1 (not the game): text style; the stand-in keeps no formatting beyond the text's own § codes.
package net.minecraft.network.chat;

public class Style {
    public static final Style f_131099_ = new Style(); // EMPTY

    private Style() {}
}
