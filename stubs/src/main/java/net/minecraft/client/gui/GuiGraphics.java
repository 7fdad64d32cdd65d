// Stand-in for Minecraft 1.20.1 (not the game): draws the GUI into a BufferedImage with Java2D; items, textures and heads are placeholder squares.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final BufferedImage image;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    public GuiGraphics(Minecraft minecraft, BufferedImage image) {
        this.minecraft = minecraft;
        this.image = image;
        this.g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setComposite(AlphaComposite.SrcOver);
    }

    // pose
    public PoseStack m_280168_() { return pose; }

    public int guiWidth() { return image.getWidth(); }

    public int guiHeight() { return image.getHeight(); }

    // the current pose as a 2D transform (x/y part of the 4x4 matrix)
    private void applyPose() {
        Matrix4f m = pose.m_85850_().m_252922_();
        g.setTransform(new AffineTransform(m.get(0, 0), m.get(0, 1), m.get(1, 0), m.get(1, 1), m.get(3, 0), m.get(3, 1)));
    }

    private static Color argb(int c) {
        return new Color(c >> 16 & 0xFF, c >> 8 & 0xFF, c & 0xFF, c >>> 24);
    }

    // fill
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        if (x1 > x2) { int t = x1; x1 = x2; x2 = t; }
        if (y1 > y2) { int t = y1; y1 = y2; y2 = t; }
        applyPose();
        g.setColor(argb(color));
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    // enableScissor: clip to the rectangle, in GUI coordinates
    public void m_280588_(int x1, int y1, int x2, int y2) {
        Rectangle r = new Rectangle(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
        if (!scissors.isEmpty()) r = r.intersection(scissors.peek());
        scissors.push(r);
        g.setTransform(new AffineTransform());
        g.setClip(r);
    }

    // disableScissor
    public void m_280618_() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
        g.setTransform(new AffineTransform());
        g.setClip(scissors.isEmpty() ? null : scissors.peek());
    }

    // drawString with a drop shadow
    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    // drawString; returns the x where the text ends
    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        if ((color & 0xFC000000) == 0) color |= 0xFF000000; // as the game: no alpha given means opaque
        applyPose();
        if (dropShadow) draw(font, text, x + 1, y + 1, color, true);
        int end = draw(font, text, x, y, color, false);
        return dropShadow ? end + 1 : end;
    }

    // drawString of a FormattedCharSequence
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return m_280056_(font, Font.text(text), x, y, color, dropShadow);
    }

    // drawCenteredString
    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280488_(font, text, x - font.m_92895_(text) / 2, y, color);
    }

    private int draw(Font font, String text, int x, int y, int color, boolean shadow) {
        int alpha = color >>> 24;
        for (Font.Run r : Font.runs(text)) {
            int rgb = r.rgb() < 0 ? color & 0xFFFFFF : r.rgb();
            if (shadow) rgb = (rgb & 0xFCFCFC) >> 2; // the game's shadow: a quarter as bright
            g.setColor(argb(alpha << 24 | rgb));
            g.setFont(font.awt(r.style()));
            g.drawString(r.text(), x, y + font.ascent);
            int w = font.runWidth(r);
            if (r.underline()) g.fillRect(x, y + font.ascent + 1, w, 1);
            if (r.strike()) g.fillRect(x, y + font.ascent / 2, w, 1);
            x += w;
        }
        return x;
    }

    // a placeholder square whose colour comes from the name of what it stands for
    private void placeholder(String what, int x, int y, int w, int h) {
        applyPose();
        int c = 0xFF000000 | (what.hashCode() & 0xFFFFFF) | 0x404040;
        g.setColor(argb(c));
        g.fillRect(x, y, w, h);
        g.setColor(argb(0xFF000000 | (c & 0xFFFFFF) >> 1 & 0x7F7F7F));
        g.setStroke(new BasicStroke(1));
        g.drawRect(x, y, w - 1, h - 1);
    }

    // blit: a region of a texture, drawn as a placeholder square
    public void m_280411_(ResourceLocation texture, int x, int y, int w, int h, float u, float v, int uW, int vH, int texW, int texH) {
        placeholder(texture + "@" + u + "," + v, x, y, w, h);
    }

    // renderItem: a 16x16 placeholder square for the item
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack == null || stack.m_41619_()) return;
        placeholder(String.valueOf(stack.m_41720_()), x, y, 16, 16);
    }

    // renderTooltip: a dark box with one line per component, beside the mouse
    public void m_280677_(Font font, List<Component> lines, Optional<TooltipComponent> image, int mx, int my) {
        if (lines.isEmpty()) return;
        int w = 0;
        for (Component c : lines) w = Math.max(w, font.m_92895_(c.getString()));
        int h = lines.size() == 1 ? 8 : 10 * lines.size();
        int x = mx + 12, y = my - 12;
        if (x + w + 4 > guiWidth()) x = Math.max(4, mx - 16 - w);
        if (y + h + 4 > guiHeight()) y = guiHeight() - h - 4;
        m_280509_(x - 3, y - 4, x + w + 3, y + h + 4, 0xF0100010);
        m_280509_(x - 3, y - 3, x + w + 3, y + h + 3, 0xF0100010);
        m_280509_(x - 2, y - 3, x + w + 2, y - 2, 0x505000FF);
        for (int i = 0; i < lines.size(); i++) m_280056_(font, lines.get(i).getString(), x, y + (i == 0 ? 0 : 2) + i * 10, 0xFFFFFFFF, true);
    }
}
