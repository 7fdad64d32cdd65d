/*
 * Keeps a static list of timed cards fed by the add methods, ages them in tick and draws the
 * newest from the hotbar overlay event. Each ActiveMsg counts its own animation ticks, and its
 * slide-in and slide-out fractions set both its horizontal offset and its opacity. A card is
 * removed once it reaches 140 ticks. globalT, advanced in tick, drives the pulsing dot that all
 * cards share.
 */
package com.selrilin.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Renders chaos event notifications as a stack of animated cards
 * in the bottom-right corner of the HUD.
 */
public class ChaosChatRenderer {

    /**
     * header, body and sub are the three text lines. accentColor's RGB tints the card, while its
     * alpha is replaced during drawing. iconType picks the glyph, and values outside 0 to 3 get a
     * default.
     */
    public record ChaosMessage(String header, String body, String sub, int accentColor, int iconType) {}

    /**
     * Ordered oldest first; new cards are appended, so the last element is the newest.
     */
    private static final List<ActiveMsg> queue = new ArrayList<>();
    /**
     * Tick counter used only for the phase of the pulse dot.
     */
    private static float globalT = 0;

    /**
     * Up to 6 cards are kept but only the newest 4 are drawn; a kept older card comes back into
     * view when a newer one expires.
     */
    private static final int MAX_VISIBLE  = 4;
    private static final int MSG_W        = 220;
    private static final int MSG_H        = 36;
    private static final int MSG_GAP      = 4;

    // Stay fully visible for ~6 seconds
    private static final int STAY_TICKS   = 120;
    // Slide in over 10 ticks (0.5s), slide out over 10 ticks
    private static final int SLIDE_TICKS  = 10;

    /**
     * A card's life runs from 0 to 140 ticks: it slides in over ticks 0 to 10, stays steady for
     * 120, and slides out over ticks 130 to 140.
     */
    private static class ActiveMsg {
        final ChaosMessage msg;
        float life;
        float animT;   // total animation time elapsed

        ActiveMsg(ChaosMessage msg) {
            this.msg   = msg;
            this.animT = 0;
        }

        /**
         * 0 at creation, 0.5 at tick 5 and 1 from tick 10 on.
         */
        float getSlideIn() {
            return Math.min(1f, animT / SLIDE_TICKS);
        }

        float getSlideOut() {
            // remaining counts down from 140, and only below 10 does it fade: at tick 135
            // remaining is 5, giving 0.5, and it reaches 0 at tick 140.
            float remaining = STAY_TICKS + SLIDE_TICKS * 2 - animT;
            return remaining < SLIDE_TICKS ? Math.max(0f, remaining / SLIDE_TICKS) : 1f;
        }

        float getAlpha() {
            return Math.min(getSlideIn(), getSlideOut());
        }

        boolean isDead() {
            return animT >= STAY_TICKS + SLIDE_TICKS * 2;
        }
    }

    // ── Public API ──────────────────────────────────────────

    public static void addMessage(ChaosMessage msg) {
        // The list is capped at 6: the oldest card is dropped before adding, whatever its age.
        if (queue.size() >= 6) queue.remove(0);
        queue.add(new ActiveMsg(msg));
    }

    public static void addEventMessage(String eventName, String category, String rarity) {
        // Unknown categories fall back to a grey-blue accent and show their raw name as the label;
        // unknown rarities likewise show their raw text.
        int color = switch (category) {
            case "POSITIVE" -> 0xFF22CC55;   // green
            case "NEUTRAL"  -> 0xFF3399FF;   // blue
            case "NEGATIVE" -> 0xFFEE3333;   // red
            case "CHAOS"    -> 0xFFCC44FF;   // purple
            default         -> 0xFF8888AA;
        };
        String catLabel = switch (category) {
            case "POSITIVE" -> "\u00a7a\u2726 Positive";
            case "NEUTRAL"  -> "\u00a79~ Neutral";
            case "NEGATIVE" -> "\u00a7c\u2718 Negative";
            case "CHAOS"    -> "\u00a75? Chaos";
            default         -> category;
        };
        String rarLabel = switch (rarity) {
            case "COMMON"    -> "\u00a77Common";
            case "UNCOMMON"  -> "\u00a7aUncommon";
            case "RARE"      -> "\u00a79Rare";
            case "EPIC"      -> "\u00a75Epic";
            case "LEGENDARY" -> "\u00a7eLegendary";
            case "MYTHIC"    -> "\u00a7cMythic";
            default          -> rarity;
        };
        // iconType 0 marks a fired event.
        addMessage(new ChaosMessage(
            "\u26A1  EVENT FIRED",
            eventName,
            catLabel + "  \u00a78|  " + rarLabel,
            color,
            0
        ));
    }

    public static void addPauseMessage(String byName, boolean paused) {
        addMessage(new ChaosMessage(
            paused ? "\u23F8  PAUSED" : "\u25B6  RESUMED",
            paused ? byName + " paused chaos events" : byName + " resumed chaos events",
            paused ? "\u00a77Press \u00a7eV \u00a77to resume" : "\u00a77Events are flowing again!",
            paused ? 0xFFAA55FF : 0xFF44CC88,
            1
        ));
    }

    public static void addLuckMessage(String playerName, int earned, int total) {
        addMessage(new ChaosMessage(
            "\u2726  LUCK EARNED",
            "+" + earned + " Luck Points",
            "\u00a77" + playerName + "  \u00a78|  Total: \u00a7d" + total + " \u2726",
            0xFFFFDD44,
            3
        ));
    }

    public static void addBoostMessage(String playerName) {
        addMessage(new ChaosMessage(
            "\u2726  LUCKY BOOST",
            "Next event is guaranteed Rare+!",
            "\u00a77Activated by \u00a7e" + playerName,
            0xFFFF88FF,
            3
        ));
    }

    public static void addMPEventMessage(String eventName, int playerCount) {
        addMessage(new ChaosMessage(
            "\uD83C\uDF0D  MULTIPLAYER EVENT",
            eventName,
            "\u00a77Firing for \u00a7e" + playerCount + " \u00a77players simultaneously!",
            0xFF44AAFF,
            2
        ));
    }

    public static void addSystemMessage(String header, String body, String sub) {
        // iconType 4 has no case of its own, so system cards get the default glyph.
        addMessage(new ChaosMessage(header, body, sub, 0xFF7777AA, 4));
    }

    /**
     * Every card ages by one tick before expired ones are removed, so the highest animT ever drawn
     * is 139, when slide-out is 0.1.
     */
    public static void tick() {
        globalT += 1f;
        queue.forEach(m -> m.animT += 1f);
        queue.removeIf(ActiveMsg::isDead);
    }

    // ── Render ───────────────────────────────────────────────

    @SubscribeEvent
    public void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;

        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn while f_91074_ is null or f_92062_ is set. Ageing happens in tick,
        // separately from drawing, so cards keep ageing while hidden.
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
        if (queue.isEmpty()) return;

        GuiGraphics gfx = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();

        // Bottom-right, above the hotbar
        int baseX = sw - MSG_W - 6;
        // Anchored 48 above the bottom and 6 in from the right edge.
        int baseY = sh - 48 - MSG_H;

        // Render from bottom to top
        int visible = Math.min(queue.size(), MAX_VISIBLE);
        for (int i = 0; i < visible; i++) {
            // i = 0 is the newest card, drawn at baseY; each older card sits 40 higher (36 tall
            // plus a 4 gap).
            ActiveMsg am = queue.get(queue.size() - 1 - i);
            int y = baseY - i * (MSG_H + MSG_GAP);
            // The slide-in is eased for both position and opacity, while the slide-out stays
            // linear.
            float slideIn  = easeOut(am.getSlideIn());
            float slideOut = am.getSlideOut();
            float alpha    = Math.min(slideIn, slideOut);
            // Slide in from right
            int slideX = (int)((1f - slideIn) * (MSG_W + 20));
            // The offset shrinks from 240 to 0. At tick 5 the eased slide-in is 0.875, so the card
            // sits 30 right of its resting spot. At tick 0 it starts past the right edge, since
            // baseX is only 226 from it.
            renderMessage(gfx, mc, baseX + slideX, y, am.msg, alpha);
        }
    }

    private void renderMessage(GuiGraphics gfx, Minecraft mc,
                               int x, int y, ChaosMessage msg, float alpha) {
        // An alpha of 0.5 gives 127; at 0 the card is skipped entirely.
        int alphaByte = (int)(alpha * 255);
        if (alphaByte <= 0) return;

        int accent      = msg.accentColor();
        // The byte goes into the top eight bits and the accent keeps only its RGB. 255 << 24 is a
        // negative int, but it is still the intended ARGB bit pattern.
        int accentAlpha = (alphaByte << 24) | (accent & 0x00FFFFFF);

        // Outer glow
        for (int i = 5; i > 0; i--) {
            // i runs from 5 down to 1, so the widest ring is the faintest: at full alpha the
            // values are 8, 16, 24, 32 and 40.
            int glowAlpha = (int)(alpha * 8 * (6 - i));
            gfx.m_280509_(x - i, y - i, x + MSG_W + i, y + MSG_H + i,
                (glowAlpha << 24) | (accent & 0x00FFFFFF));
        }

        // Drop shadow
        gfx.m_280509_(x + 3, y + 3, x + MSG_W + 3, y + MSG_H + 3, (int)(alpha * 100) << 24);

        // Background gradient (dark glass)
        for (int row = 0; row < MSG_H; row++) {
            float ft  = row / (float) MSG_H;
            // Each row blends between two dark tones by its fraction of the height. lerpColor
            // returns opaque colours, so the card's alpha is put back on the next line.
            int   bg  = lerpColor(0xFF0D0D20, 0xFF080810, ft);
            int   bgA = (alphaByte << 24) | (bg & 0x00FFFFFF);
            gfx.m_280509_(x, y + row, x + MSG_W, y + row + 1, bgA);
        }

        // Left colored bar
        gfx.m_280509_(x, y, x + 4, y + MSG_H, accentAlpha);
        // Gradient fade on left bar
        for (int i = 3; i > 0; i--) {
            // Layers i = 3, 2 and 1 give 24, 48 and 72 at full alpha, so the narrowest strip,
            // nearest the bar, has the highest value.
            int gi = (int)(alpha * 24 * (4 - i));
            gfx.m_280509_(x + 4, y, x + 4 + i, y + MSG_H, (gi << 24) | (accent & 0x00FFFFFF));
        }

        // Border lines
        gfx.m_280509_(x, y,                  x + MSG_W, y + 1, accentAlpha);
        gfx.m_280509_(x, y + 1,              x + MSG_W, y + 2, (int)(alpha * 68)  << 24 | (accent & 0x00FFFFFF));
        gfx.m_280509_(x, y + MSG_H - 1,      x + MSG_W, y + MSG_H, (int)(alpha * 102) << 24 | (accent & 0x00FFFFFF));
        gfx.m_280509_(x + MSG_W - 1, y,      x + MSG_W, y + MSG_H, (int)(alpha * 68)  << 24 | (accent & 0x00FFFFFF));

        // Top inner highlight
        gfx.m_280509_(x + 4, y, x + MSG_W, y + 12, (int)(alpha * 16) << 24 | 0xFFFFFF);

        // Icon area
        String iconChar = switch (msg.iconType()) {
            // Types 0 to 3 are the ones the add methods pass (event, pause, multiplayer, luck and
            // boost); anything else uses the default.
            case 0 -> "\u26A1"; // ⚡
            case 1 -> "\u23F8"; // ⏸
            case 2 -> "\uD83C\uDF0D"; // 🌍
            case 3 -> "\u2726"; // ✦
            default -> "\u25CF";
        };
        // The text origin sits 8 right of the card edge, clear of the 4-pixel bar and its fade.
        int hx = x + 8;
        int hy = y + 3;

        // Icon glow bg
        gfx.m_280509_(x + 4, y, x + MSG_W, y + 13, (int)(alpha * 34) << 24 | (accent & 0x00FFFFFF));

        // Icon
        gfx.m_280056_(mc.f_91062_, iconChar, hx, hy, accentAlpha, false);

        // Header text
        gfx.m_280056_(mc.f_91062_, "\u00a7l" + msg.header(),
            hx + mc.f_91062_.m_92895_(iconChar) + 2, hy,
            (alphaByte << 24) | 0xFFFFFF, false);

        // Divider line
        gfx.m_280509_(x + 4, y + 12, x + MSG_W - 2, y + 13, (int)(alpha * 51) << 24 | 0xFFFFFF);

        // Body
        // Truncate body if needed
        String body = msg.body();
        // A body whose m_92895_ exceeds 206 is cut with m_92834_ to 202, and .. is appended.
        if (mc.f_91062_.m_92895_(body) > MSG_W - 14) {
            body = mc.f_91062_.m_92834_(body, MSG_W - 18) + "..";
        }
        gfx.m_280056_(mc.f_91062_, body, hx, y + 15, accentAlpha, false);

        // Sub-line (dim)
        gfx.m_280056_(mc.f_91062_, msg.sub(), hx, y + 25,
            (int)(alpha * 170) << 24 | 0xCCCCCC, false);

        // Animated pulse dot (top right)
        float pulse = (float)(Math.sin(globalT * 0.15) * 0.5 + 0.5);
        // pulse maps sin(globalT * 0.15) into 0..1, one cycle roughly every 42 ticks. dotA then
        // swings between half and all of the card alpha, 127 to 255 when the card is fully shown.
        int dotA = (int)(alpha * (0.5f + pulse * 0.5f) * 255);
        // A 4x4 span and a 2x6 span overlap around the same centre.
        gfx.m_280509_(x + MSG_W - 8, y + 4, x + MSG_W - 4, y + 8, (dotA << 24) | (accent & 0x00FFFFFF));
        gfx.m_280509_(x + MSG_W - 7, y + 3, x + MSG_W - 5, y + 9, (dotA << 24) | (accent & 0x00FFFFFF));
    }

    // ── Helpers ──────────────────────────────────────────────

    private static float easeOut(float t) {
        // Cubic ease-out: 0.5 maps to 0.875, so a card moves fast at first and settles slowly.
        return 1f - (float) Math.pow(1f - t, 3.0);
    }

    /**
     * Blends the RGB channels only, truncating each, and always returns an opaque colour.
     */
    private static int lerpColor(int from, int to, float t) {
        int ar = (from >> 16) & 0xFF, ag = (from >> 8) & 0xFF, ab = from & 0xFF;
        int br = (to   >> 16) & 0xFF, bg = (to   >> 8) & 0xFF, bb = to   & 0xFF;
        return 0xFF000000
            | ((int)(ar + (br - ar) * t) << 16)
            | ((int)(ag + (bg - ag) * t) << 8)
            |  (int)(ab + (bb - ab) * t);
    }
}
