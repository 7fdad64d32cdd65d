/*
 * Draws a custom cursor shape over screens, chosen by the ChaosConfig.CURSOR_STYLE setting.
 * onRenderOverlay runs after a screen has rendered, converts the mouse position to the coordinates
 * it draws in, and dispatches to one draw method per style name. The animated styles read the
 * shared counter t, which changes only when tick() is called, so their motion depends on tick()
 * being driven from elsewhere; lerpColor mixes their colours.
 */
package com.selrilin.client;

import com.selrilin.config.ChaosConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CursorRenderer {
    /**
     * Animation phase shared by all styles; each tick() adds one, and the styles scale it
     * differently, for example 2 degrees of star rotation per tick against 3 for the chaos arms.
     */
    private static float t = 0;
    public static void tick() { t++; }

    @SubscribeEvent
    public void onRenderOverlay(ScreenEvent.Render.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ == null) return;

        String style = ChaosConfig.CURSOR_STYLE.get();
        if (style.equals("default")) return;

        // The raw mouse position is scaled by the ratio of m_85445_ to m_85443_, with the matching
        // pair for y: a raw x of 800 with values 640 and 1280 gives 400. The result is then
        // truncated to whole pixels.
        double mx = mc.f_91067_.m_91589_() * mc.m_91268_().m_85445_() / mc.m_91268_().m_85443_();
        double my = mc.f_91067_.m_91594_() * mc.m_91268_().m_85446_() / mc.m_91268_().m_85444_();
        int imx = (int) mx, imy = (int) my;
        GuiGraphics gfx = event.getGuiGraphics();

        // A style string that matches no case draws nothing.
        switch (style) {
            case "crosshair" -> drawCrosshair(gfx, imx, imy);
            case "star"      -> drawStar(gfx, imx, imy);
            case "chaos"     -> drawChaos(gfx, imx, imy);
            case "sword"     -> drawSword(gfx, imx, imy);
            case "gem"       -> drawGem(gfx, imx, imy);
            case "dot"       -> drawDot(gfx, imx, imy);
        }
    }

    /** Precise crosshair — white lines with red center dot */
    private void drawCrosshair(GuiGraphics g, int x, int y) {
        int col = 0xCCFFFFFF;  // semi transparent white
        // Each line is drawn twice: a translucent black copy one pixel below it (or one pixel
        // right, for the vertical line) and then the white line on top, which gives a drop shadow.
        int shadow = 0x88000000;
        // horizontal
        g.m_280509_(x-8, y, x+9, y+1, shadow);
        g.m_280509_(x-8, y-1, x+9, y, col);
        // vertical
        g.m_280509_(x, y-8, x+1, y+9, shadow);
        g.m_280509_(x-1, y-8, x, y+9, col);
        // center dot
        g.m_280509_(x-1, y-1, x+2, y+2, 0x88000000);
        g.m_280509_(x-1, y-1, x+1, y+1, 0xFFFF4444);
    }

    /** Spinning star with glow */
    private void drawStar(GuiGraphics g, int x, int y) {
        float pulse = (float)(Math.sin(t * 0.15) * 0.5 + 0.5);
        int col = lerpColor(0xFFFFDD44, 0xFFFFFFAA, pulse);

        // 6-pointed star rays
        for (int i = 0; i < 6; i++) {
            // Six rays 60 degrees apart, turned 2 degrees per tick. Along each ray the alpha falls
            // with distance: d = 1 gives (1 - 1/9) * 200 = 177 and d = 8 gives 22, replacing the
            // colour's own alpha.
            double angle = Math.toRadians(i * 60 + t * 2);
            for (int d = 1; d <= 8; d++) {
                int px = (int)(x + Math.cos(angle) * d);
                int py = (int)(y + Math.sin(angle) * d);
                float a = 1f - d / 9f;
                int ac = (int)(a * 200) << 24 | (col & 0xFFFFFF);
                g.m_280509_(px, py, px+1, py+1, ac);
            }
        }
        // center glow
        g.m_280509_(x-2, y-2, x+3, y+3, col);
        g.m_280509_(x-1, y-1, x+2, y+2, lerpColor(col, 0xFFFFFFFF, 0.5f));
    }

    /** Swirling chaos orb — purple/pink vortex */
    private void drawChaos(GuiGraphics g, int x, int y) {
        float pulse = (float)(Math.sin(t * 0.12) * 0.5 + 0.5);
        int col = lerpColor(0xFFCC44FF, 0xFFFF88FF, pulse);

        // spiral arms
        double spin = Math.toRadians(t * 3);
        // Four blobs sit on a radius of 5, 90 degrees apart and turning 3 degrees per tick. Their
        // alpha, pulse * 200 + 55, stays within 55..255, so it fits the top byte.
        for (int i = 0; i < 4; i++) {
            double a = spin + Math.toRadians(i * 90);
            int px = (int)(x + Math.cos(a) * 5);
            int py = (int)(y + Math.sin(a) * 5);
            g.m_280509_(px-1, py-1, px+2, py+2, (int)(pulse*200+55)<<24 | (col & 0xFFFFFF));
        }
        // filled center
        g.m_280509_(x-3, y, x+3, y+1, col);
        g.m_280509_(x, y-3, x+1, y+3, col);
        g.m_280509_(x-2, y-1, x+2, y+2, lerpColor(col, 0xFFFFFFFF, 0.4f));

        // chaos symbol
        Minecraft mc = Minecraft.m_91087_();
        g.m_280056_(mc.f_91062_, "§d?", x+4, y-8, col, false);
    }

    /** Pixel sword */
    private void drawSword(GuiGraphics g, int x, int y) {
        // blade diagonal from x-8,y-8 to x,y
        int[] blade = {0,0, 1,1, 2,2, 3,3, 4,4, 5,5, 6,6, 7,7, 8,8};
        // blade holds x,y offset pairs, so the loop steps by 2 and reads i and i+1. With 18
        // entries, i runs 0..16, covering all nine points from the hotspot up-left to (x-8, y-8).
        // Offsets 0-3 are lightest, 4-6 mid grey and 7-8 darkest, and each pixel first gets a
        // translucent 3x3 backing.
        for (int i = 0; i < blade.length - 1; i += 2) {
            int px = x - blade[i], py = y - blade[i+1];
            int col = i < 8 ? 0xFFCCCCDD : i < 14 ? 0xFFAAAAAA : 0xFF888888;
            g.m_280509_(px-1, py-1, px+2, py+2, 0x44000000);
            g.m_280509_(px, py, px+1, py+1, col);
        }
        // crossguard
        g.m_280509_(x-3, y-1, x+2, y+2, 0xFF886633);
        g.m_280509_(x-3, y-1, x+2, y, lerpColor(0xFF886633, 0xFFFFFFFF, 0.4f));
        // handle
        g.m_280509_(x+1, y+1, x+3, y+5, 0xFF664422);
        g.m_280509_(x+3, y+4, x+4, y+5, 0xFFCC9955); // pommel
    }

    /** Diamond gem */
    private void drawGem(GuiGraphics g, int x, int y) {
        float pulse = (float)(Math.sin(t * 0.1) * 0.5 + 0.5);
        int col = lerpColor(0xFF44CCFF, 0xFF88EEFF, pulse);

        // Diamond shape
        // Top
        g.m_280509_(x-2, y-8, x+3, y-4, lerpColor(col, 0xFFFFFFFF, 0.5f));
        // Widest row
        g.m_280509_(x-5, y-4, x-2, y, col);
        g.m_280509_(x+3, y-4, x+6, y, lerpColor(col, 0xFFFFFFFF, 0.3f));
        // Bottom two
        g.m_280509_(x-4, y, x, y+6, lerpColor(col, 0xFF000000, 0.2f));
        g.m_280509_(x+1, y, x+5, y+6, lerpColor(col, 0xFF000000, 0.3f));
        g.m_280509_(x-1, y+5, x+2, y+8, lerpColor(col, 0xFF000000, 0.4f));
        // Inner facet
        g.m_280509_(x-1, y-6, x+2, y-2, lerpColor(col, 0xFFFFFFFF, 0.7f));
        // Sparkle
        if (pulse > 0.7f) {
            // The sparkle appears only in the top 30% of the pulse. gp rescales 0.7..1 to 0..1, so
            // a pulse of 0.85 gives gp 0.5 and alpha 110.
            float gp = (pulse-0.7f)/0.3f;
            g.m_280509_(x-1, y-7, x+1, y-6, (int)(gp*220)<<24 | 0xFFFFFF);
        }
    }

    /** Pulsing target dot */
    private void drawDot(GuiGraphics g, int x, int y) {
        float pulse = (float)(Math.sin(t * 0.2) * 0.5 + 0.5);
        int col = lerpColor(0xFFFF4455, 0xFFFFAAAA, pulse);

        // For i from 4 down to 1, a horizontal and a vertical bar of half-length i are drawn with
        // alpha (1 - i/5) * (0.3 + 0.3 * pulse). The shorter bars are more opaque and overlap the
        // longer ones, so opacity builds toward the centre; at pulse 1, i = 4 gives alpha 30 and i
        // = 1 gives 122.
        int r = 4;
        // Outer ring glow
        for (int i = r; i > 0; i--) {
            float a = (1f - (float)i/(r+1)) * (0.3f + pulse*0.3f);
            g.m_280509_(x-i, y-1, x+i+1, y+2, (int)(a*255)<<24 | (col & 0xFFFFFF));
            g.m_280509_(x-1, y-i, x+2, y+i+1, (int)(a*255)<<24 | (col & 0xFFFFFF));
        }
        // Solid center dot
        g.m_280509_(x-1, y-1, x+2, y+2, col);
    }

    /**
     * Mixes only the red, green and blue channels and always returns full alpha, so the alpha of a
     * and b is ignored; here t is the parameter, not the animation field. Mixing 0xFFFFDD44 toward
     * 0xFFFFFFAA at 0.5 gives 0xFFFFEE77.
     */
    private static int lerpColor(int a, int b, float t) {
        int ar=(a>>16)&0xFF, ag=(a>>8)&0xFF, ab=a&0xFF;
        int br=(b>>16)&0xFF, bg=(b>>8)&0xFF, bb=b&0xFF;
        return 0xFF000000 | (int)(ar+(br-ar)*t)<<16 | (int)(ag+(bg-ag)*t)<<8 | (int)(ab+(bb-ab)*t);
    }
}
