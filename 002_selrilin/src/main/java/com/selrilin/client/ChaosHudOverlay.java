/*
 * Draws the chaos status panel after the hotbar overlay, using a compact single-player layout or a
 * wider multiplayer panel depending on ClientSharedState. Single-player bar fills and cooldown
 * live in static fields here, set through the clamping setters. The multiplayer layout reads
 * progress, pause, player count and votes from ClientSharedState and keeps only its cooldown here,
 * in localCdMP. tickCooldown runs both cooldowns down and onMPSync re-seeds the multiplayer one.
 * drawBar, drawPanel and lerpColor are shared by both layouts.
 */
package com.selrilin.client;

import com.selrilin.config.ChaosConfig;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ChaosHudOverlay {

    /**
     * Single-player bar fills in the range 0 to 1, plus the cooldown in ticks; all are static, so
     * every instance and caller shares them.
     */
    private static float blockProgress = 0f;
    private static float timeProgress  = 0f;
    private static int   cooldownTicks = 0;

    /**
     * Clamped to 0..1 so a bar never runs past its track: 1.3 becomes 1 and -0.2 becomes 0.
     */
    public static void setBlockProgress(float p) { blockProgress = Math.max(0f, Math.min(1f, p)); }
    public static void setTimeProgress(float p)  { timeProgress  = Math.max(0f, Math.min(1f, p)); }
    /**
     * Not clamped; a negative value still reads as no cooldown, because only counts above 0 are
     * tested.
     */
    public static void setCooldown(int ticks)    { cooldownTicks = ticks; }
    public static boolean isOnCooldown()         { return cooldownTicks > 0; }

    /**
     * Each call lowers both cooldowns by one and stops at 0; the seconds shown assume 20 calls per
     * second.
     */
    public static void tickCooldown() { if (cooldownTicks > 0) cooldownTicks--; if (localCdMP > 0) localCdMP--; }

    // ── Multiplayer sync ──────────────────────────────────────
    // In MP we run cooldown locally and re-anchor it whenever the server syncs
    private static int  localCdMP   = 0;
    private static long lastSyncTime = 0L;

    /**
     * The server value replaces the local count outright rather than adding to it, and the local
     * countdown then runs on from it until the next sync.
     */
    public static void onMPSync(int serverCd) {
        localCdMP = serverCd;
        lastSyncTime = System.currentTimeMillis();
    }

    // ── Render ────────────────────────────────────────────────
    @SubscribeEvent
    public void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Filtering to the hotbar's post event means the panel is drawn once per pass, after the
        // hotbar, rather than after every overlay.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        if (!ChaosConfig.ENABLE_HUD.get()) return;

        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn while f_91074_ or f_91073_ is null or while f_92062_ is set.
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91066_.f_92062_) return;

        GuiGraphics gfx = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();

        if (ClientSharedState.isMultiplayerMode()) {
            renderMultiplayerHud(gfx, sw, sh, mc);
        } else {
            renderSingleplayerHud(gfx, sw, sh, mc);
        }
    }

    // ── Single-player HUD ────────────────────────────────────
    private void renderSingleplayerHud(GuiGraphics gfx, int sw, int sh, Minecraft mc) {
        // The 80-wide bars are centred on the screen; the panel drawn around them spans from y -
        // 10 to y + 15.
        int barW = 80;
        int cx   = sw / 2;
        int x    = cx - barW / 2;
        int y    = sh - 52;

        // Paused banner
        if (KeyBindings.isPaused()) {
            // Pause takes priority over cooldown and normal display: the bars keep their current
            // fill in muted colours, and the method returns before the cooldown check.
            drawPanel(gfx, x - 14, y - 10, barW + 28, 25);
            drawBar(gfx, x, y,     barW, 5, blockProgress, 0xFF553377, 0xFF332244);
            drawBar(gfx, x, y + 8, barW, 5, timeProgress,  0xFF553377, 0xFF332244);
            gfx.m_280137_(mc.f_91062_, "\u00a75\u23F8 PAUSED \u00a77(V)", cx, y - 9, 0xFFCC88FF);
            return;
        }

        // Cooldown
        if (cooldownTicks > 0) {
            // A shorter, 14-high panel holds only the countdown text.
            drawPanel(gfx, x - 14, y - 10, barW + 28, 14);
            // Rounds up to whole seconds at 20 ticks each: 21 ticks shows 2s, 20 shows 1s, and 1
            // tick still shows 1s, so 0s never appears.
            int secs = (cooldownTicks + 19) / 20;
            gfx.m_280137_(mc.f_91062_, "\u00a77\u23F3 " + secs + "s", cx, y - 2, 0xFFAAAAAA);
            return;
        }

        // Normal
        drawPanel(gfx, x - 14, y - 10, barW + 28, 25);
        // Icons sit 12 left of the bars, inside the panel's 14-pixel left margin.
        gfx.m_280056_(mc.f_91062_, "\u26CF", x - 12, y,     0xFFAA8800, false);
        gfx.m_280056_(mc.f_91062_, "\u23F1", x - 12, y + 8, 0xFF4488FF, false);
        drawBar(gfx, x, y,     barW, 5, blockProgress, 0xFFFFAA00, 0xFF443300);
        drawBar(gfx, x, y + 8, barW, 5, timeProgress,  0xFF44AAFF, 0xFF112244);
        gfx.m_280137_(mc.f_91062_, "\u00a76\u2726 CHAOS\u00a7r", cx, y - 9, 0xFFFFDD00);
    }

    // ── Multiplayer HUD ───────────────────────────────────────
    private void renderMultiplayerHud(GuiGraphics gfx, int sw, int sh, Minecraft mc) {
        // Each value is read once here, so the height computed below and the rows drawn later
        // agree with each other.
        boolean paused   = ClientSharedState.isGloballyPaused();
        float   bProg    = ClientSharedState.getBlockProgress();
        float   tProg    = ClientSharedState.getTimeProgress();
        // The cooldown comes from the locally ticked localCdMP, not from ClientSharedState.
        int     cd       = localCdMP;
        int     pCount   = ClientSharedState.getPlayerCount();
        String  pausedBy = ClientSharedState.getPausedByNames();
        Map<String,Integer> votes    = ClientSharedState.getVoteCounts();
        int totalVotes   = ClientSharedState.getTotalVotes();

        int panelW = 170;
        int panelX = sw / 2 - panelW / 2;
        // Height must match the rows drawn below: 14 for the header, 29 for the cooldown block or
        // 22 for pause or bars, 14 for the vote line, and 4 of padding. Cooldown with votes gives
        // 14+29+14+4 = 61, and plain bars give 40. Pause is tested first here, in the same order
        // as the branches below.
        int panelH = 14 + (!paused && cd > 0 ? 29 : 22) + (totalVotes > 0 ? 14 : 0) + 4;
        // The bottom edge stays fixed 56 above the screen bottom, so extra rows push the top of
        // the panel higher.
        int panelY = sh - 56 - panelH;

        // Panel background
        gfx.m_280509_(panelX - 2, panelY - 2,
                 panelX + panelW + 2, panelY + panelH + 2, 0x88000000);
        gfx.m_280509_(panelX, panelY,
                 panelX + panelW, panelY + panelH, 0xEE080814);
        // Top accent line
        gfx.m_280509_(panelX, panelY, panelX + panelW, panelY + 2, 0xFFFFAA00);
        // Side borders
        gfx.m_280509_(panelX, panelY, panelX + 2, panelY + panelH, 0xFF886600);
        gfx.m_280509_(panelX + panelW - 2, panelY, panelX + panelW, panelY + panelH, 0xFF886600);

        // ry is the running row position; each section advances it by the height it used.
        int ry = panelY + 3;

        // Header — player count badge
        String badge = "\u00a76\u2726 CHAOS \u00a77\u2014 \u00a7e" + pCount + " player" + (pCount > 1 ? "s" : "");
        // Plural only above one player, so a count of 0 or 1 reads as player.
        gfx.m_280137_(mc.f_91062_, badge, sw / 2, ry, 0xFFFFDD44);
        ry += 13;

        // Divider
        gfx.m_280509_(panelX + 4, ry, panelX + panelW - 4, ry + 1, 0xFF332200);
        ry += 3;

        if (paused) {
            // Global pause bar
            int bw = panelW - 24;
            gfx.m_280056_(mc.f_91062_, "\u23F8", panelX + 4, ry, 0xFFCC88FF, false);
            drawBar(gfx, panelX + 16, ry, bw, 7, bProg, 0xFF553377, 0xFF221133);
            // Falls back to the plain label when no names were sent.
            String pauseLabel = pausedBy.isEmpty() ? "PAUSED" : pausedBy;
            gfx.m_280056_(mc.f_91062_, "\u00a75" + pauseLabel, panelX + 4, ry + 9, 0xFFAA66CC, false);
            ry += 20;

        } else if (cd > 0) {
            // Cooldown between events
            int secs = (cd + 19) / 20;
            // Uses the same round-up to seconds as single-player; the bars below are 5 high
            // instead of 7 so they fit the 29-pixel block.
            gfx.m_280137_(mc.f_91062_, "\u00a77\u23F3 Next event in \u00a7e" + secs + "s", sw / 2, ry + 2, 0xFFAAAAAA);
            ry += 11;
            int bw = panelW - 24;
            gfx.m_280056_(mc.f_91062_, "\u26CF", panelX + 4, ry, 0xFFAA8800, false);
            drawBar(gfx, panelX + 16, ry, bw, 5, bProg, 0xFFFFAA00, 0xFF443300);
            ry += 8;
            gfx.m_280056_(mc.f_91062_, "\u23F1", panelX + 4, ry, 0xFF4488FF, false);
            drawBar(gfx, panelX + 16, ry, bw, 5, tProg, 0xFF44AAFF, 0xFF112244);
            ry += 8;
        } else {
            // Normal progress bars — taller and more visible
            int bw = panelW - 24;
            gfx.m_280056_(mc.f_91062_, "\u26CF", panelX + 4, ry, 0xFFAA8800, false);
            drawBar(gfx, panelX + 16, ry, bw, 7, bProg, 0xFFFFAA00, 0xFF443300);
            // Show percentage
            if (bProg > 0.05f) {
                // The label appears only above 5% and is placed 8 left of the end of the fill:
                // with bw = 146 and 50%, x is panelX + 16 + 73 - 8.
                String pct = (int)(bProg * 100) + "%";
                gfx.m_280056_(mc.f_91062_, "\u00a7f" + pct, panelX + 16 + (int)(bw * bProg) - 8, ry, 0xFFFFFFFF, true);
            }
            ry += 10;
            gfx.m_280056_(mc.f_91062_, "\u23F1", panelX + 4, ry, 0xFF4488FF, false);
            drawBar(gfx, panelX + 16, ry, bw, 7, tProg, 0xFF44AAFF, 0xFF112244);
            if (tProg > 0.05f) {
                String pct = (int)(tProg * 100) + "%";
                gfx.m_280056_(mc.f_91062_, "\u00a7f" + pct, panelX + 16 + (int)(bw * tProg) - 8, ry, 0xFFFFFFFF, true);
            }
            ry += 10;
        }

        // Vote tally (if anyone has voted)
        if (totalVotes > 0) {
            gfx.m_280509_(panelX + 4, ry, panelX + panelW - 4, ry + 1, 0xFF332200);
            ry += 3;
            StringBuilder vStr = new StringBuilder("\u00a77Votes: ");
            // Entries follow the map's own iteration order, and unknown keys get the default icon;
            // trim drops the space after the last count.
            for (Map.Entry<String, Integer> e : votes.entrySet()) {
                String icon = switch (e.getKey()) {
                    case "POSITIVE" -> "\u00a7a\u2726";
                    case "NEUTRAL"  -> "\u00a79~";
                    case "NEGATIVE" -> "\u00a7c\u2718";
                    case "CHAOS"    -> "\u00a75?";
                    default         -> "\u00a77?";
                };
                vStr.append(icon).append("\u00a77:\u00a7f").append(e.getValue()).append(" ");
            }
            gfx.m_280137_(mc.f_91062_, vStr.toString().trim(), sw / 2, ry, 0xFFFFFFFF);
        }
    }

    // ── Helpers ───────────────────────────────────────────────
    private static void drawBar(GuiGraphics gfx, int x, int y, int w, int h,
                                float progress, int fillColor, int trackColor) {
        // Track
        gfx.m_280509_(x, y, x + w, y + h, trackColor);
        // Border
        gfx.m_280509_(x,         y,     x + w, y + 1, 0x22FFFFFF);
        gfx.m_280509_(x,         y,     x + 1, y + h, 0x22FFFFFF);
        // Fill
        int fill = (int)(w * Math.max(0, Math.min(1, progress)));
        // Progress is clamped again here, so fill is 0..w columns: at w = 80 and 0.5 it is 40. At
        // zero, only the track and border are drawn.
        if (fill <= 0) return;
        // Halving each channel and truncating turns 0xFFFFAA00 into 0xFF7F5500. The shine after
        // the loop reuses fillColor's RGB at alpha 0x66 and covers only the filled part.
        int darkFill = lerpColor(fillColor, 0xFF000000, 0.5f);
        for (int i = 0; i < fill; i++) {
            // t is measured over the full width, not the filled part, so a half bar ends halfway
            // between the dark and full colour and only a full bar reaches fillColor.
            float t = (float) i / w;
            gfx.m_280509_(x + i, y, x + i + 1, y + h, lerpColor(darkFill, fillColor, t));
        }
        // Shine on top edge
        gfx.m_280509_(x, y, x + fill, y + 2, (fillColor & 0x00FFFFFF) | 0x66000000);
    }

    private static void drawPanel(GuiGraphics gfx, int x, int y, int w, int h) {
        gfx.m_280509_(x, y, x + w, y + h, 0x99000000);
        gfx.m_280509_(x,     y,     x + w, y + 1, 0x44FFFFFF);
        gfx.m_280509_(x,     y,     x + 1, y + h, 0x44FFFFFF);
    }

    /**
     * Blends the RGB channels only, truncating each; the result's alpha is always 0xFF, whatever
     * alpha the inputs carry. t = 0 gives from's RGB and t = 1 gives to's.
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
