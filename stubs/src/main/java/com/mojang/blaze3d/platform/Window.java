// Stand-in for Minecraft 1.20.1 (not the game): the game window, 640x360 pixels at GUI scale 1.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width;
    private final int height;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // getScreenWidth
    public int m_85443_() { return width; }

    // getScreenHeight
    public int m_85444_() { return height; }

    // getGuiScaledWidth (GUI scale 1)
    public int m_85445_() { return width; }

    // getGuiScaledHeight (GUI scale 1)
    public int m_85446_() { return height; }
}
