// Stand-in for Minecraft 1.20.1 (not the game): a GUI screen; the mod's screens draw and take input themselves.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import org.lwjgl.glfw.GLFW;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component f_96539_; // title
    protected Minecraft f_96541_;       // minecraft
    public int f_96543_;                // width
    public int f_96544_;                // height
    protected Font f_96547_;            // font

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    // init(Minecraft, width, height): sets the screen up afresh
    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_7856_();
    }

    // init
    protected void m_7856_() {}

    // render
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}

    // tick
    public void m_86600_() {}

    // keyPressed: Escape closes the screen
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && m_6913_()) {
            m_7379_();
            return true;
        }
        return false;
    }

    // shouldCloseOnEsc
    public boolean m_6913_() { return true; }

    // onClose
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    // removed
    public void m_7861_() {}

    // isPauseScreen
    public boolean m_7043_() { return true; }
}
