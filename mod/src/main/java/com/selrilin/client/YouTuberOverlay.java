/*
 * Draws an optional stream panel in the top-left corner and, when YouTuberScreen reports one, a
 * fading title card near the bottom centre. The static enabled flag, flipped by toggle(), gates
 * all drawing. tick() advances the animation counter t and also calls YouTuberScreen.tickShow().
 * onRenderOverlay filters the render events and hands off to drawOverlay, which reads
 * ClientStatsCache, ClientLuckCache and YouTuberScreen on every call.
 */
package com.selrilin.client;

import com.selrilin.gui.YouTuberScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Small stream overlay always active when enabled.
 * Shows in top-left corner: LIVE badge, stats, countdown.
 */
public class YouTuberOverlay {

    private static boolean enabled = false;
    private static float   t       = 0;

    public static void toggle()   { enabled = !enabled; }
    public static boolean isEnabled() { return enabled; }
    public static void tick()     { t++; YouTuberScreen.tickShow(); }

    @SubscribeEvent
    public void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Post fires after each GUI overlay layer, so acting only after the hotbar draws the panel
        // once per frame.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        if (!enabled) return;
        Minecraft mc = Minecraft.m_91087_();
        // The panel shows the player name taken from mc.f_91074_, so nothing is drawn while it is
        // null.
        if (mc.f_91074_ == null) return;
        GuiGraphics g = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();
        drawOverlay(g, mc, sw, sh);
    }

    private void drawOverlay(GuiGraphics g, Minecraft mc, int sw, int sh) {
        float pulse = (float)(Math.sin(t * 0.12) * 0.5 + 0.5);

        // ── Compact panel top-left ────────────────────────────────────
        // Slim vertical panel
        int px = 4, py = 4, pw = 140, ph = 64;

        // Dark background
        for (int row = 0; row < ph; row++) {
            // Each row mixes from 0xCC0A0A18 to 0xAA060610, and this lerpColor includes alpha, so
            // both the colour and the opacity fade toward the bottom.
            float ft = (float) row / ph;
            g.m_280509_(px, py + row, px + pw, py + row + 1, lerpColor(0xCC0A0A18, 0xAA060610, ft));
        }
        // Top accent line
        g.m_280509_(px, py, px + pw, py + 2, lerpColor(0xFFAA44FF, 0xFFFF88FF, pulse));
        // Left accent bar
        g.m_280509_(px, py, px + 2, py + ph, 0xFF882299);

        // ── LIVE badge ────────────────────────────────────────────────
        int la = (int)(pulse * 200 + 55);
        // Badge background
        g.m_280509_(px + 4, py + 3, px + 42, py + 13, 0xBB220000);
        // Red top border on badge
        g.m_280509_(px + 4, py + 3, px + 42, py + 4,  (la << 24) | 0xFF2222);
        g.m_280056_(mc.f_91062_, "●§c LIVE", px + 6, py + 4, (la << 24) | 0xFF4444, false);

        // ── Player name ───────────────────────────────────────────────
        String name = mc.f_91074_.m_7755_().getString();
        g.m_280056_(mc.f_91062_, "§d" + name, px + 4, py + 15, 0xFFCC88FF, false);

        // ── Stats ─────────────────────────────────────────────────────
        int evs = ClientStatsCache.getTotalEvents();
        g.m_280056_(mc.f_91062_, "§8Events: §e" + evs,           px + 4, py + 26, 0xFFFFAA44, false);

        int luck = ClientLuckCache.getTotalLuck();
        g.m_280056_(mc.f_91062_, "§8Luck: §d✦ " + luck,          px + 4, py + 37, 0xFFCC88FF, false);

        // ── Countdown ─────────────────────────────────────────────────
        if (YouTuberScreen.isCountdownActive()) {
            float left = YouTuberScreen.getCountdownLeft();
            // left is in seconds: 75.4 gives mins 1 and secs 15, shown as 1m 15s, while below a
            // minute only the seconds show, as in 09s. Under 10 seconds the colour pulses between
            // two reds instead of staying a fixed blue.
            int   mins = (int)(left / 60);
            int   secs = (int)(left % 60);
            String ct  = mins > 0 ? mins + "m " + String.format("%02d", secs) + "s" : String.format("%02d", secs) + "s";
            int    cc  = left < 10 ? lerpColor(0xFFCC2222, 0xFFFF5555, pulse) : 0xFF44CCFF;

            // Countdown bar
            g.m_280509_(px + 4, py + 48, px + pw - 4, py + 58, 0x88000000);
            g.m_280509_(px + 4, py + 48, px + pw - 4, py + 49, cc);
            g.m_280137_(mc.f_91062_, "§l" + ct, px + pw / 2, py + 50, cc);
        } else {
            // Hint
            g.m_280056_(mc.f_91062_, "§8[O] toggle overlay", px + 4, py + 50, 0xFF333355, false);
        }

        // ── Bottom center title card ──────────────────────────────────
        if (YouTuberScreen.isTitleCardActive()) {
            float timer = YouTuberScreen.getTitleCardTimer();
            // fa ramps from 0 to 1 over the first 0.3 s, holds at 1, and falls back to 0 between
            // 4.5 and 5 s; the next line eases it with 1 - (1 - fa)^3. For example, timer 0.15
            // gives fa 0.5, eased to 0.875, so alpha is 192.
            float fa    = timer < 0.3f ? timer / 0.3f : (timer > 4.5f ? (5f - timer) / 0.5f : 1f);
            fa = 1f - (float) Math.pow(1 - Math.min(1, fa), 3);
            int alpha = (int)(fa * 220);

            int cw = 300, ch = 60;
            int cx = sw / 2 - cw / 2;
            int cy = sh - 120;

            // Six nested frames, largest first. Their alpha, fa * 8 * (7 - i), grows from 8*fa for
            // the outermost to 48*fa for the innermost, building a glow.
            for (int i = 6; i > 0; i--)
                g.m_280509_(cx - i, cy - i, cx + cw + i, cy + ch + i,
                        (int)(fa * 8 * (7 - i)) << 24 | 0xAA44FF);

            // Each row's own alpha from lerpColor is masked off and replaced with the card's
            // alpha, so the whole card fades together.
            for (int row = 0; row < ch; row++) {
                float ft = (float) row / ch;
                g.m_280509_(cx, cy + row, cx + cw, cy + row + 1,
                        (alpha << 24) | (lerpColor(0xFF1A0030, 0xFF08001A, ft) & 0x00FFFFFF));
            }

            g.m_280509_(cx,          cy,          cx + cw,     cy + 2,  (alpha << 24) | 0xCC88FF);
            g.m_280509_(cx,          cy,          cx + 2,      cy + ch, (alpha << 24) | 0xAA44FF);
            g.m_280509_(cx + cw - 2, cy,          cx + cw,     cy + ch, (alpha << 24) | 0xAA44FF);

            g.m_280137_(mc.f_91062_, "§l" + YouTuberScreen.getTitleCardText(),
                    cx + cw / 2, cy + 10,
                    (alpha << 24) | (lerpColor(0xFFCC88FF, 0xFFFFAAFF, pulse) & 0x00FFFFFF));
            g.m_280137_(mc.f_91062_, "§8— SelriLin —",
                    cx + cw / 2, cy + 26, (alpha << 24) | 0x666677);

            // Title card countdown bar (5s visible time)
            float prog = Math.min(1f, timer / 5f);
            // The bar grows with the timer and is capped at full width: at 2.5 s it spans 150 of
            // the 300 pixels.
            g.m_280509_(cx, cy + ch - 2, cx + (int)(cw * prog), cy + ch,
                    (alpha << 24) | (lerpColor(0xFFAA44FF, 0xFFFF88FF, pulse) & 0x00FFFFFF));
        }
    }

    /**
     * Unlike the version in CursorRenderer, this one mixes alpha too, and >>> stops the top byte
     * from sign-extending. Mixing alpha 0xCC toward 0xAA at 0.5 gives 0xBB.
     */
    private static int lerpColor(int a, int b, float t) {
        int aa=a>>>24,ar=(a>>16)&0xFF,ag=(a>>8)&0xFF,ab=a&0xFF;
        int ba=b>>>24,br=(b>>16)&0xFF,bg=(b>>8)&0xFF,bb=b&0xFF;
        return (int)(aa+(ba-aa)*t)<<24|(int)(ar+(br-ar)*t)<<16|(int)(ag+(bg-ag)*t)<<8|(int)(ab+(bb-ab)*t);
    }
}
