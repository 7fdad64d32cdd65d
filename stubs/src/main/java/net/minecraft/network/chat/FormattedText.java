// Stand-in for Minecraft 1.20.1 (not the game): text that can be flattened to a string.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
