/*
 * Draws the chaos HUD above the hotbar, choosing a compact single-player panel or a wider
 * multiplayer panel, then an unread-message badge in the top-right corner. Single-player values
 * are pushed in through static setters, while multiplayer values come from ClientSharedState. The
 * multiplayer cooldown is the exception: it is a local copy that onMPSync sets. tickCooldown must
 * be called once per client tick so that both cooldowns count down between updates. Bars are
 * per-pixel gradient strips built by drawBar and lerpColor.
 */
package com.selrilin.client;

import com.selrilin.client.messenger.ClientChatCache;
import com.selrilin.config.ChaosConfig;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ChaosHudOverlay {

    /**
     * Kept within 0..1 by its setter.
     */
    private static float blockProgress = 0f;
    private static float timeProgress  = 0f;
    private static int   cooldownTicks = 0;

    /**
     * Clamps the input, so 1.3 becomes 1 and -0.2 becomes 0.
     */
    public static void setBlockProgress(float p) { blockProgress = Math.max(0,Math.min(1,p)); }
    public static void setTimeProgress(float p)  { timeProgress  = Math.max(0,Math.min(1,p)); }
    /**
     * Not clamped; a zero or negative count reads as not on cooldown.
     */
    public static void setCooldown(int ticks)    { cooldownTicks = ticks; }
    public static boolean isOnCooldown()         { return cooldownTicks > 0; }

    // Multiplayer cooldown, updated on server sync
    private static int localCdMP = 0;
    private static long lastSyncTime = 0L;

    /**
     * Both counters drop by one per call and stop at zero.
     */
    public static void tickCooldown() {
        if (cooldownTicks > 0) cooldownTicks--;
        if (localCdMP > 0)     localCdMP--;
    }

    // Called when server syncs multiplayer cd
    public static void onMPSync(int serverCd) {
        // Overwrites the local count, which then counts down on its own until the next sync.
        localCdMP    = serverCd;
        lastSyncTime = System.currentTimeMillis();
    }

    @SubscribeEvent
    public void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Draws only after the hotbar layer, so the HUD is drawn once per frame rather than once
        // per overlay.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        if (!ChaosConfig.ENABLE_HUD.get()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91066_.f_92062_) return;
        GuiGraphics gfx = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();

        if (ClientSharedState.isMultiplayerMode()) {
            renderMultiplayerHud(gfx, sw, sh, mc);
        } else {
            renderSingleplayerHud(gfx, sw, sh, mc);
        }

        // ── Messenger unread badge ───────────────────────────────────────────
        renderMessengerBadge(gfx, sw, sh, mc);
    }

    // ─── Singleplayer HUD (compact) ───────────────────────────────────────────
    private void renderSingleplayerHud(GuiGraphics gfx, int sw, int sh, Minecraft mc) {
        // An 80-pixel bar centred horizontally, 52 pixels above the bottom edge.
        int barW = 80;
        int cx   = sw/2;
        int x    = cx - barW/2;
        int y    = sh - 52;

        // Checked before the cooldown, so a pause wins over a running cooldown; the bars are drawn
        // in muted purple and have no icons.
        if (KeyBindings.isPaused()) {
            drawPanel(gfx, x-14, y-10, barW+28, 25);
            drawBar(gfx, x, y,   barW, 5, blockProgress, 0xFF553377, 0xFF332244);
            drawBar(gfx, x, y+8, barW, 5, timeProgress,  0xFF553377, 0xFF332244);
            gfx.m_280137_(mc.f_91062_, "§5⏸ PAUSED §7(V)", cx, y-9, 0xFFCC88FF);
            return;
        }
        if (cooldownTicks > 0) {
            drawPanel(gfx, x-14, y-10, barW+28, 14);
            // Rounds up to whole seconds at 20 ticks each: 21 ticks gives (21+19)/20 = 2, 20 gives
            // 1, and 1 gives 1.
            int secs = (cooldownTicks+19)/20;
            gfx.m_280137_(mc.f_91062_, "§7⏳ " + secs + "s", cx, y-2, 0xFFAAAAAA);
            return;
        }
        drawPanel(gfx, x-14, y-10, barW+28, 25);
        gfx.m_280056_(mc.f_91062_, "⛏", x-12, y,   0xFFAA8800, false);
        gfx.m_280056_(mc.f_91062_, "⏱", x-12, y+8, 0xFF4488FF, false);
        drawBar(gfx, x, y,   barW, 5, blockProgress, 0xFFFFAA00, 0xFF443300);
        drawBar(gfx, x, y+8, barW, 5, timeProgress,  0xFF44AAFF, 0xFF112244);
        gfx.m_280137_(mc.f_91062_, "§6✦ CHAOS§r", cx, y-9, 0xFFFFDD00);
    }

    // ─── Multiplayer HUD (wider, shows shared state and votes) ────────────────
    private void renderMultiplayerHud(GuiGraphics gfx, int sw, int sh, Minecraft mc) {
        boolean paused   = ClientSharedState.isGloballyPaused();
        float   bProg    = ClientSharedState.getBlockProgress();
        float   tProg    = ClientSharedState.getTimeProgress();
        // Uses the local countdown from onMPSync, not a value from shared state.
        int     cd       = localCdMP;
        int     pCount   = ClientSharedState.getPlayerCount();
        String  pausedBy = ClientSharedState.getPausedByNames();
        Map<String,Integer> votes = ClientSharedState.getVoteCounts();
        int totalVotes = ClientSharedState.getTotalVotes();

        int panelW = 170;
        int panelX = sw/2 - panelW/2;
        // Header 14, then 29 for the cooldown layout or 22 for the paused or full-bar layouts,
        // plus 14 for a vote row and 4 padding; a cooldown with votes gives 61, so the panel top
        // sits at sh-56-61.
        int panelH = 14 + (!paused && cd > 0 ? 29 : 22) + (totalVotes > 0 ? 14 : 0) + 4;
        int panelY = sh - 56 - panelH;

        // Draw outer glow + main panel
        gfx.m_280509_(panelX-2, panelY-2, panelX+panelW+2, panelY+panelH+2, 0x88000000);
        gfx.m_280509_(panelX, panelY, panelX+panelW, panelY+panelH, 0xEE080814);
        gfx.m_280509_(panelX, panelY, panelX+panelW, panelY+2, 0xFFFFAA00); // top accent
        gfx.m_280509_(panelX, panelY, panelX+2, panelY+panelH, 0xFF886600); // left accent
        gfx.m_280509_(panelX+panelW-2, panelY, panelX+panelW, panelY+panelH, 0xFF886600);

        // ry is a cursor that each section advances down the panel.
        int ry = panelY+3;
        // Header: player count
        gfx.m_280137_(mc.f_91062_,
            "§6✦ CHAOS §7— §e" + pCount + " player" + (pCount>1?"s":""), sw/2, ry, 0xFFFFDD44);
        ry += 13;
        gfx.m_280509_(panelX+4, ry, panelX+panelW-4, ry+1, 0xFF332200);
        ry += 3;

        // Pause takes priority over cooldown here, matching the panel height calculation.
        if (paused) {
            int bw = panelW-24;
            gfx.m_280056_(mc.f_91062_, "⏸", panelX+4, ry, 0xFFCC88FF, false);
            drawBar(gfx, panelX+16, ry, bw, 7, bProg, 0xFF553377, 0xFF221133);
            // An empty list of names falls back to the plain label.
            String pauseLabel = pausedBy.isEmpty() ? "PAUSED" : pausedBy;
            gfx.m_280056_(mc.f_91062_, "§5" + pauseLabel, panelX+4, ry+9, 0xFFAA66CC, false);
            ry += 20;
        } else if (cd > 0) {
            int secs = (cd+19)/20;
            gfx.m_280137_(mc.f_91062_, "§7⏳ Next event in §e" + secs + "s", sw/2, ry+2, 0xFFAAAAAA);
            ry += 11;
            // Show bars in compact mode
            int bw = panelW-24;
            gfx.m_280056_(mc.f_91062_, "⛏", panelX+4, ry, 0xFFAA8800, false);
            drawBar(gfx, panelX+16, ry, bw, 5, bProg, 0xFFFFAA00, 0xFF443300);
            ry += 8;
            gfx.m_280056_(mc.f_91062_, "⏱", panelX+4, ry, 0xFF4488FF, false);
            drawBar(gfx, panelX+16, ry, bw, 5, tProg, 0xFF44AAFF, 0xFF112244);
            ry += 8;
        } else {
            // Full bars
            int bw = panelW-24;
            gfx.m_280056_(mc.f_91062_, "⛏", panelX+4, ry, 0xFFAA8800, false);
            drawBar(gfx, panelX+16, ry, bw, 7, bProg, 0xFFFFAA00, 0xFF443300);
            // Percentage
            if (bProg > 0.05f) {
                String pct = (int)(bProg*100)+"%";
                gfx.m_280056_(mc.f_91062_, "§f"+pct, panelX+16+(int)(bw*bProg)-8, ry, 0xFFFFFFFF, true);
            }
            ry += 10;
            gfx.m_280056_(mc.f_91062_, "⏱", panelX+4, ry, 0xFF4488FF, false);
            drawBar(gfx, panelX+16, ry, bw, 7, tProg, 0xFF44AAFF, 0xFF112244);
            if (tProg > 0.05f) {
                String pct = (int)(tProg*100)+"%";
                gfx.m_280056_(mc.f_91062_, "§f"+pct, panelX+16+(int)(bw*tProg)-8, ry, 0xFFFFFFFF, true);
            }
            ry += 10;
        }

        // Vote tally
        if (totalVotes > 0) {
            gfx.m_280509_(panelX+4, ry, panelX+panelW-4, ry+1, 0xFF332200);
            ry += 3;
            StringBuilder vStr = new StringBuilder("§7Votes: ");
            for (var e : votes.entrySet()) {
                String icon = switch (e.getKey()) {
                    case "POSITIVE"  -> "§a✦";
                    case "NEUTRAL"   -> "§9~";
                    case "NEGATIVE"  -> "§c✘";
                    case "CHAOS"     -> "§5?";
                    default          -> "§7?";
                };
                vStr.append(icon).append("§7:§f").append(e.getValue()).append(" ");
            }
            // Trimming drops the space left after the last entry.
            gfx.m_280137_(mc.f_91062_, vStr.toString().trim(), sw/2, ry, 0xFFFFFFFF);
        }
    }

    // ─── Shared draw helpers ──────────────────────────────────────────────────

    private static void drawBar(GuiGraphics gfx, int x, int y, int w, int h,
                                 float progress, int fillColor, int trackColor) {
        // Draw track
        gfx.m_280509_(x, y, x+w, y+h, trackColor);
        // Thin border
        gfx.m_280509_(x, y,   x+w, y+1,   0x22FFFFFF);
        gfx.m_280509_(x, y,   x+1, y+h,   0x22FFFFFF);
        // The fill width is clamped, so w 80 at 0.25 gives 20 pixels.
        int fill = (int)(w * Math.max(0, Math.min(1, progress)));
        // A bar with no fill shows only its track and border.
        if (fill <= 0) return;
        // Gradient fill
        int darkFill = lerpColor(fillColor, 0xFF000000, 0.5f);
        for (int i = 0; i < fill; i++) {
            // Dividing by the full width w rather than by fill means a partial bar never reaches
            // full brightness: at 25% the last column has t of about 0.24.
            float t = (float)i / w;
            gfx.m_280509_(x+i, y, x+i+1, y+h, lerpColor(darkFill, fillColor, t));
        }
        // Top highlight
        gfx.m_280509_(x, y, x+fill, y+2, (fillColor & 0x00FFFFFF) | 0x66000000);
    }

    /**
     * A translucent black box with one-pixel light lines on its top and left edges.
     */
    private static void drawPanel(GuiGraphics gfx, int x, int y, int w, int h) {
        gfx.m_280509_(x, y, x+w, y+h, 0x99000000);
        gfx.m_280509_(x, y, x+w, y+1, 0x44FFFFFF);
        gfx.m_280509_(x, y, x+1, y+h, 0x44FFFFFF);
    }

    // ── Messenger unread badge ───────────────────────────────────────────────

    private void renderMessengerBadge(GuiGraphics gfx, int sw, int sh, Minecraft mc) {
        int unread = ClientChatCache.getUnread();
        // No badge is drawn when there are no unread messages.
        if (unread <= 0) return;

        // The sine is mapped into 0..1; at 0.006 per millisecond, one cycle lasts about 1047 ms.
        float pulse = (float)(Math.sin(System.currentTimeMillis() * 0.006) * 0.5 + 0.5);
        int ac = lerpColor(0xFF1188AA, 0xFF44DDFF, pulse);

        // Position: top-right corner
        String badge = "💬 " + unread;
        int bw = mc.f_91062_.m_92895_(badge) + 10;
        // Width follows the text plus 10, and the badge is right-aligned 4 pixels from the screen
        // edge.
        int bx = sw - bw - 4;
        int by = 4;
        int bh = 14;

        // Glow
        for (int i = 3; i > 0; i--) {
            gfx.m_280509_(bx-i, by-i, bx+bw+i, by+bh+i,
                (int)(pulse * 12 * (4-i)) << 24 | (ac & 0x00FFFFFF));
        }
        gfx.m_280509_(bx, by, bx+bw, by+bh, 0xCC0A1422);
        gfx.m_280509_(bx, by, bx+bw, by+1, ac);
        // The mask and OR leave ac's colour with alpha 0x88, so the left edge is a
        // half-transparent copy of the top edge.
        gfx.m_280509_(bx, by, bx+1, by+bh, (ac & 0x88FFFFFF) | 0x88000000);
        gfx.m_280056_(mc.f_91062_, "§b" + badge, bx+5, by+3, ac, false);
    }

    /**
     * Interpolates each RGB channel linearly and always returns full alpha; t is not clamped. For
     * example, 0xFFFFAA00 toward black at 0.5 gives 0xFF7F5500.
     */
    private static int lerpColor(int from, int to, float t) {
        int ar=(from>>16)&0xFF, ag=(from>>8)&0xFF, ab=from&0xFF;
        int br=(to>>16)&0xFF,   bg=(to>>8)&0xFF,   bb=to&0xFF;
        return 0xFF000000|((int)(ar+(br-ar)*t)<<16)|((int)(ag+(bg-ag)*t)<<8)|(int)(ab+(bb-ab)*t);
    }
}
