// Stand-in for Minecraft 1.20.1 (not the game): a rectangle on a screen with a message, taking left clicks inside it.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    protected int f_93618_;      // width
    protected int f_93619_;      // height
    private int x, y;
    private Component message;
    public boolean f_93623_ = true; // active
    public boolean f_93624_ = true; // visible

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public Component getMessage() { return message; }

    public void setMessage(Component message) { this.message = message; }

    // isMouseOver
    @Override
    public boolean m_5953_(double mx, double my) {
        return f_93623_ && f_93624_ && mx >= x && my >= y && mx < x + f_93618_ && my < y + f_93619_;
    }

    // mouseClicked: a left click inside an active, visible widget
    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (button != 0 || !m_5953_(mx, my)) return false;
        onClick(mx, my);
        return true;
    }

    public void onClick(double mx, double my) {}

    // render: a box with the message centred
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        boolean hover = m_5953_(mouseX, mouseY);
        g.m_280509_(x, y, x + f_93618_, y + f_93619_, hover ? 0xFFFFFFFF : 0xFF000000);
        g.m_280509_(x + 1, y + 1, x + f_93618_ - 1, y + f_93619_ - 1, f_93623_ ? 0xFF6F6F6F : 0xFF3A3A3A);
        var font = Minecraft.m_91087_().f_91062_;
        g.m_280137_(font, message.getString(), x + f_93618_ / 2, y + (f_93619_ - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }
}
