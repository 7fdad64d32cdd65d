/*
 * Draws and drives a centred four-tab control panel screen, and holds static state for crowd
 * settings, show timers and a short action log. Each click is hit-tested in m_6375_ against the
 * same geometry the render pass m_88315_ draws, then routed by the tab index to a handler. A
 * handler either sends a command, calls ClientChaosHandler, YouTuberOverlay or ChaosConfig, or
 * changes panel state, and most also log a line and play a sound. Crowd controls rewrite
 * ChaosConfig from a one-time snapshot of the earlier values, which restoreSettings writes back.
 * The Show Mode and stream timers are static fields stepped by tickShow, so they keep their values
 * across separate instances of this screen.
 */
package com.selrilin.gui;

import com.selrilin.client.ClientChaosHandler;
import com.selrilin.client.ClientLuckCache;
import com.selrilin.client.ClientStatsCache;
import com.selrilin.client.YouTuberOverlay;
import com.selrilin.config.ChaosConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import org.lwjgl.glfw.GLFW;

/**
 * YouTuber Control Panel
 * - 4 tabs: Quick, Crowd Control, Show Mode, Timer
 * - Crowd Control settings can be restored with the restore button
 * - Show Mode: title cards, countdowns, effects
 * - Opens with U key
 */
public class YouTuberScreen extends Screen {

    /**
     * Fixed window size in GUI units; every hit box and draw offset below is measured from wx/wy
     * with these bounds, so changing them moves the click and draw geometry together.
     */
    private static final int WIN_W  = 400;
    private static final int WIN_H  = 290;

    /**
     * Top-left corner of the window, recomputed from f_96543_ and f_96544_ in init, tick, click
     * and render so the window stays centred if those values change between calls.
     */
    private int wx, wy;
    /**
     * Open progress from 0 to 1, raised by 0.10 per m_86600_ call, so it reaches 1 after ten
     * calls; content is drawn from 0.5 on, but clicks and the header title wait for 1.
     */
    private float openAnim = 0f;
    /**
     * Tick counter that only feeds the sine-based pulses and the title caret blink; it grows
     * without bound, which only shifts the phase of those waves.
     */
    private float t = 0f;

    /**
     * Index into TABS that selects both the draw method in drawContent and the click handler in
     * m_6375_, so it must stay in 0..3.
     */
    private int tab = 0; // 0=quick, 1=crowd, 2=show, 3=timer

    // ── Tabs ──────────────────────────────────────────────────────────────
    private record Tab(String icon, String label, int color) {}
    /**
     * Tab order sets the index used everywhere; with four tabs each is WIN_W / 4 = 100 wide, and
     * the color of the selected tab tints the frame, header and section markers.
     */
    private static final Tab[] TABS = {
        new Tab("⚡", "Quick",    0xFFFFAA22),
        new Tab("👥", "Crowd",    0xFF44CCFF),
        new Tab("🎬", "Show",     0xFFFF44AA),
        new Tab("⏱", "Timer",   0xFF44FFFF),
    };

    // ── Quick action definitions ──────────────────────────────────────────
    static final class QuickButton {
        final String label;
        final String cmd;
        final String log;
        final int    col;

        QuickButton(String label, String cmd, String log, int col) {
            this.label = label;
            this.cmd   = cmd;
            this.log   = log;
            this.col   = col;
        }
    }
    // ── Crowd Control state ────────────────────────────────────────────────
    private static boolean chainEvents      = false;
    /**
     * Only decides which multiplier button is highlighted; the real effect is the divided trigger
     * values that applySpeed writes into ChaosConfig.
     */
    private static int     eventMultiplier  = 1;       // 1x 2x 3x 5x
    /**
     * This flag, together with noNegative and legendaryMode, is read only by applyFilters and the
     * toggle drawing; flipping a flag alone changes nothing in ChaosConfig until applyFilters
     * runs.
     */
    private static boolean onlyChaos        = false;
    private static boolean noNegative       = false;
    private static boolean legendaryMode    = false;

    // Snapshot of settings before crowd mode — restored by the restore button
    private static boolean snapTaken = false;
    /**
     * Original ChaosConfig values captured by takeSnapshot; applySpeed and applyFilters always
     * derive from these, never from the already changed config, so repeated changes never
     * compound.
     */
    private static int     sSeconds;
    private static int     sBlocks;
    private static boolean sPos, sNeu, sNeg, sChaos, sChains;
    private static double  sWC, sWU, sWR, sWE;

    // ── Show Mode state ────────────────────────────────────────────────────
    private static boolean  countdownActive  = false;
    /**
     * Preset chosen on the Show tab; it is only copied into countdownLeft when START is pressed,
     * so picking another preset does not alter a running countdown.
     */
    private static int      countdownSecs    = 60;
    /**
     * Remaining seconds as a float, lowered by 0.05 per tickShow call, so a 60-second countdown
     * takes 1200 calls.
     */
    private static float    countdownLeft    = 0f;
    private static boolean  titleCardActive  = false;
    private static String   titleCardText    = "SelriLin";
    /**
     * Seconds since the title card appeared; drawTitleCard uses it for the fade-in, the fade-out
     * and the progress bar across its 5-second life.
     */
    private static float    titleCardTimer   = 0f;
    /**
     * Elapsed stream time in seconds, advanced only while streamRunning; the Timer tab splits it
     * into hours, minutes and seconds.
     */
    private static float    streamSeconds    = 0f;
    private static boolean  streamRunning    = false;
    private static String   streamLabel      = "STREAM";

    // ── Log ───────────────────────────────────────────────────────────────
    private static final List<String> log = new ArrayList<>();

    // ── Editing title ──────────────────────────────────────────────────────
    private boolean editingTitle = false;

    /**
     * Only passes the fixed title; all panel state that must survive reopening is static, so a new
     * instance picks up the running timers and flags.
     */
    public YouTuberScreen() {
        super(Component.m_237113_("YouTuber Panel"));
    }

    /**
     * Centres the window once before the first frame; tick, click and render repeat the same
     * formula.
     */
    @Override protected void m_7856_() {
        wx = (f_96543_  - WIN_W) / 2;
        wy = (f_96544_ - WIN_H) / 2;
    }

    @Override
    public void m_86600_() {
        // Re-centres each tick, then advances the open animation (capped at 1) and the pulse
        // counter t.
        wx = (f_96543_  - WIN_W) / 2;
        wy = (f_96544_ - WIN_H) / 2;
        if (openAnim < 1f) openAnim = Math.min(1f, openAnim + 0.10f);
        t += 1f;
    }

    /** Show Mode timers; YouTuberOverlay.tick runs this once per client tick, panel open or not. */
    public static void tickShow() {
        // Countdown tick
        if (countdownActive && countdownLeft > 0) {
            // Each call counts as 0.05 s, so twenty calls drain one second.
            countdownLeft -= 0.05f;
            // Clamps to zero and ends the countdown in the same step, so the finish message and
            // sound happen once and drawCountdownHud never shows a negative value.
            if (countdownLeft <= 0) { countdownLeft = 0; countdownActive = false; addLog("§aCountdown finished!"); playSound(1.5f); }
        }

        // Title card auto-dismiss
        if (titleCardActive) {
            // After 5 s, which is 100 calls at 0.05 each, the card is hidden and its timer reset
            // so the next SHOW starts from zero.
            titleCardTimer += 0.05f;
            if (titleCardTimer > 5f) { titleCardActive = false; titleCardTimer = 0; }
        }

        // Stream timer
        if (streamRunning) streamSeconds += 0.05f;
    }

    @Override public boolean m_7043_() { return false; }

    @Override
    public boolean m_5534_(char c, int mods) {
        // Typed characters are taken only while the title field is in edit mode, only at code 32
        // and above (control characters are skipped), and only up to 30 characters; anything else
        // returns false.
        if (editingTitle && c >= 32 && titleCardText.length() < 30) {
            titleCardText += c; return true;
        }
        return false;
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // Escape calls m_7379_ even while the title is being edited, before the edit branch is
        // reached.
        if (key == GLFW.GLFW_KEY_ESCAPE) { m_7379_(); return true; }
        if (editingTitle) {
            // Backspace removes one char and does nothing on an empty title; Enter or keypad Enter
            // ends editing.
            if (key == GLFW.GLFW_KEY_BACKSPACE && !titleCardText.isEmpty()) titleCardText = titleCardText.substring(0, titleCardText.length()-1);
            if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) editingTitle = false;
            // While editing, every key is consumed here so it is not also passed on to
            // super.m_7933_.
            return true;
        }
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Clicks are ignored until the open animation is complete, and only button 0 is handled.
        if (openAnim < 1f) return false;
        if (button != 0) return false;
        wx = (f_96543_  - WIN_W) / 2;
        wy = (f_96544_ - WIN_H) / 2;
        // Mouse coordinates are truncated to ints so they compare with the integer hit boxes
        // below.
        int imx = (int) mouseX, imy = (int) mouseY;

        // Tab bar
        int tabW = WIN_W / TABS.length;
        // The last tab takes whatever width is left after integer division, so the tabs always
        // cover all of WIN_W; with 400 / 4 each is exactly 100.
        for (int i = 0; i < TABS.length; i++) {
            int bx = wx + i * tabW;
            int bw = i == TABS.length-1 ? WIN_W - i*tabW : tabW;
            // Tab bar band runs from wy+20 to wy+38, the same tabY and tabH that drawTabBar uses.
            if (imx >= bx && imx < bx+bw && imy >= wy+20 && imy < wy+38) {
                tab = i; return true;
            }
        }

        // Content origin and width shared with drawContent: cx = wx+10, cy = wy+42, cw = 380.
        int cx = wx + 10, cy = wy + 42, cw = WIN_W - 20;

        switch (tab) {
            case 0 -> handleQuickClicks(imx, imy, cx, cy, cw);
            case 1 -> handleCrowdClicks(imx, imy, cx, cy, cw);
            case 2 -> handleShowClicks(imx, imy, cx, cy, cw);
            case 3 -> handleTimerClicks(imx, imy, cx, cy, cw);
        }
        // Returns false even when a tab handler acted; only a tab switch returns true.
        return false;
    }

    private void handleQuickClicks(int imx, int imy, int cx, int cy, int cw) {
        // Nothing happens while there is no player, so the sentinel action is skipped too.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        QuickButton[] btns = quickButtons();
        // Same grid as drawQuickTab: btnW = (380-4)/3 = 125 with a 4-unit gap; for i = 7 the
        // column is 1 and row 2, so the button sits at cx+129, cy+64.
        int btnW = (cw - 4) / 3, btnH = 20, gap = 4;
        for (int i = 0; i < btns.length; i++) {
            int col = i % 3, row = i / 3;
            int bx = cx + col*(btnW+gap), by = cy + 16 + row*(btnH+gap);
            if (imx >= bx && imx < bx+btnW && imy >= by && imy < by+btnH) {
                // The sentinel string routes to ClientChaosHandler.triggerRandomNow instead of
                // being sent as a command.
                if (btns[i].cmd.equals("@random_event")) {
                    ClientChaosHandler.triggerRandomNow();
                } else {
                    // Every other entry passes its command text, without a leading slash, to
                    // m_246623_ on f_108617_ of the player.
                    mc.f_91074_.f_108617_.m_246623_(btns[i].cmd);
                }
                addLog(btns[i].log);
                playSound(1.1f);
                // Returns after the first hit, so one click runs one action.
                return;
            }
        }
    }

    private void handleCrowdClicks(int imx, int imy, int cx, int cy, int cw) {
        // Multiplier buttons
        int[] mults = {1, 2, 3, 5};
        // Multiplier buttons are (380-12)/4 = 92 wide and step by 96, matching drawCrowdTab.
        int bw = (cw - 12) / 4;
        int by = cy + 18;
        for (int i = 0; i < mults.length; i++) {
            int bx = cx + i*(bw+4);
            if (imx >= bx && imx < bx+bw && imy >= by && imy < by+16) {
                // applySpeed rewrites the trigger values from the snapshot before the log line is
                // added.
                applySpeed(mults[i]);
                addLog("§bEvent speed x" + mults[i]);
                playSound(1f);
                return;
            }
        }

        // Toggles
        int ty = cy + 46;
        // Toggle origins for the two columns; the right column starts at cx + cw/2 + 4 = cx+194,
        // and each hit box is cw/2 = 190 wide and 18 tall.
        int[][] toggles = {{cx, ty},{cx+cw/2+4, ty},{cx, ty+24},{cx+cw/2+4, ty+24},{cx, ty+48}};
        if (imx >= toggles[0][0] && imx < toggles[0][0]+cw/2 && imy >= toggles[0][1] && imy < toggles[0][1]+18) {
            // Each toggle flips its flag, then applyFilters rebuilds all five enable flags and
            // four weights from the snapshot, so the order of toggling does not matter.
            chainEvents = !chainEvents; applyFilters();
            addLog("§eChain Events: " + (chainEvents ? "ON" : "OFF")); playSound(1f); return;
        }
        if (imx >= toggles[1][0] && imx < toggles[1][0]+cw/2 && imy >= toggles[1][1] && imy < toggles[1][1]+18) {
            onlyChaos = !onlyChaos; applyFilters();
            addLog("§5Only Chaos: " + (onlyChaos ? "ON" : "OFF")); playSound(1f); return;
        }
        if (imx >= toggles[2][0] && imx < toggles[2][0]+cw/2 && imy >= toggles[2][1] && imy < toggles[2][1]+18) {
            noNegative = !noNegative; applyFilters();
            addLog("§aNo Negatives: " + (noNegative ? "ON" : "OFF")); playSound(1f); return;
        }
        if (imx >= toggles[3][0] && imx < toggles[3][0]+cw/2 && imy >= toggles[3][1] && imy < toggles[3][1]+18) {
            legendaryMode = !legendaryMode; applyFilters();
            addLog("§6Legendary Only: " + (legendaryMode ? "ON" : "OFF")); playSound(1.2f); return;
        }

        // Force event button
        int fbx = cx, fby = ty + 54, fbw = cw, fbh = 18;
        // Force button spans the full content width 54 units below the toggle origin, the same
        // place drawCrowdTab paints it.
        if (imx >= fbx && imx < fbx+fbw && imy >= fby && imy < fby+fbh) {
            ClientChaosHandler.triggerRandomNow();
            addLog("§c⚡ Force triggered!"); playSound(1.3f); return;
        }

        // Restore button
        int rbx = cx, rby = ty + 76, rbw = cw, rbh = 16;
        if (imx >= rbx && imx < rbx+rbw && imy >= rby && imy < rby+rbh) {
            // Restore clears all crowd flags and writes the snapshot back; this is the last test,
            // so no return is needed.
            restoreSettings();
            addLog("§7Settings restored"); playSound(0.9f);
        }
    }

    private void handleShowClicks(int imx, int imy, int cx, int cy, int cw) {
        Minecraft mc = Minecraft.m_91087_();

        // Title card field click
        int tby = cy + 18;
        // A click on the field starts editing; any other click on this tab ends editing before the
        // remaining buttons are tested.
        if (imx >= cx && imx < cx + cw - 82 && imy >= tby && imy < tby + 14) {
            editingTitle = true; return;
        } else {
            editingTitle = false;
        }
        // Title card button
        if (imx >= cx+cw-78 && imx < cx+cw && imy >= tby && imy < tby+14) {
            // The SHOW button spans cx+302 to cx+380; resetting the timer to 0 restarts the
            // fade-in even if a card is already up.
            titleCardActive = true; titleCardTimer = 0;
            addLog("§d📺 Title card shown"); playSound(1.2f); return;
        }

        // Countdown buttons
        int cdy = cy + 40;
        // Preset buttons are (380-12)/5 = 73 wide and step by 76; these values and their order
        // must match cdSecs in drawShowTab.
        int[] cdSecs = {10, 30, 60, 120, 300};
        int bw = (cw-12)/5;
        for (int i = 0; i < cdSecs.length; i++) {
            int bx = cx + i*(bw+3);
            if (imx >= bx && imx < bx+bw && imy >= cdy+10 && imy < cdy+24) {
                // Choosing a preset only stores it; no log line or sound is played.
                countdownSecs = cdSecs[i]; return;
            }
        }
        int startBx = cx, startBy = cdy + 28;
        if (imx >= startBx && imx < startBx+cw/2-4 && imy >= startBy && imy < startBy+16) {
            // START copies the preset into countdownLeft, so pressing it during a run restarts
            // from the full preset.
            countdownLeft = countdownSecs; countdownActive = true;
            addLog("§b⏱ Countdown " + countdownSecs + "s started"); playSound(1.1f); return;
        }
        if (imx >= startBx+cw/2+4 && imx < startBx+cw && imy >= startBy && imy < startBy+16) {
            // STOP clears the countdown; drawCountdownHud and the remaining-time text both stop
            // because countdownActive is false.
            countdownActive = false; countdownLeft = 0;
            addLog("§8Countdown stopped"); playSound(0.8f); return;
        }

        // Show effects buttons
        int sty = cy + 110;
        // The array is rebuilt on each click; its order must match slbls and scols in drawShowTab,
        // since the index links a drawn button to its command.
        var sbts = new ShowBtn[] {
            new ShowBtn("✦ Fireworks",  "summon firework_rocket ~ ~1 ~",         "§6✦ Fireworks!",   1.0f),
            new ShowBtn("💥 Explosion", "summon tnt ~ ~ ~",                       "§c💥 Explosion!",  1.2f),
            new ShowBtn("⚡ Lightning", "summon lightning_bolt ~ ~ ~",            "§e⚡ Lightning!",  1.3f),
            new ShowBtn("✨ Particles", "particle minecraft:end_rod ~ ~1 ~ 2 2 2 0.05 200 force", "§b✨ Particles!", 1.1f),
            new ShowBtn("🌪 Vortex",   "particle minecraft:portal ~ ~1 ~ 1 1 1 0.3 300 force", "§5🌪 Vortex!", 1.4f),
            new ShowBtn("🌈 Rainbow",  "particle minecraft:spit ~ ~1 ~ 2 2 2 0.1 500 force",  "§d🌈 Rainbow!", 0.9f),
        };
        // Effect buttons are (380-10)/3 = 123 wide, 5 apart, in two rows 22 units apart starting
        // at cy+110.
        int sbW = (cw - 10) / 3;
        for (int i = 0; i < sbts.length; i++) {
            int col = i % 3, row = i / 3;
            int bx = cx + col*(sbW+5), by = sty + row*22;
            if (imx >= bx && imx < bx+sbW && imy >= by && imy < by+18) {
                // The command is sent only when a player exists, but the log line and sound still
                // happen without one.
                if (mc.f_91074_ != null) mc.f_91074_.f_108617_.m_246623_(sbts[i].cmd);
                addLog(sbts[i].log());
                playSound(sbts[i].pitch());
                return;
            }
        }
    }

    private void handleTimerClicks(int imx, int imy, int cx, int cy, int cw) {
        // Timer buttons sit 52 units below the content origin in three columns at cx, cx + cw/3 +
        // 4 and cx + cw*2/3 + 8.
        int ty = cy + 52;
        // Start/stop stream timer
        if (imx >= cx && imx < cx+cw/3-4 && imy >= ty && imy < ty+18) {
            // Start and pause share one button; pausing keeps streamSeconds so a later start
            // resumes from it.
            streamRunning = !streamRunning;
            addLog(streamRunning ? "§aStream timer started" : "§7Stream timer paused");
            playSound(1f); return;
        }
        // Reset
        if (imx >= cx+cw/3+4 && imx < cx+cw*2/3 && imy >= ty && imy < ty+18) {
            // Reset zeroes the time and also stops the timer.
            streamSeconds = 0; streamRunning = false;
            addLog("§8Timer reset"); playSound(0.8f); return;
        }
        // HUD overlay toggle
        if (imx >= cx+cw*2/3+8 && imx < cx+cw && imy >= ty && imy < ty+18) {
            // The log reads isEnabled after the toggle, so it reports the new state.
            YouTuberOverlay.toggle();
            addLog("§dOverlay: " + (YouTuberOverlay.isEnabled() ? "ON" : "OFF"));
            playSound(1f); return;
        }
    }

    // ── Snapshot & apply speed/filters ────────────────────────────────────
    private static void takeSnapshot() {
        // Only the first crowd change since startup or since the last restore takes a snapshot;
        // later calls keep the original values so restore returns to them.
        if (snapTaken) return;
        sSeconds = ChaosConfig.SECONDS_TO_TRIGGER.get();
        sBlocks  = ChaosConfig.BLOCKS_TO_TRIGGER.get();
        sPos     = ChaosConfig.ENABLE_POSITIVE.get();
        sNeu     = ChaosConfig.ENABLE_NEUTRAL.get();
        sNeg     = ChaosConfig.ENABLE_NEGATIVE.get();
        sChaos   = ChaosConfig.ENABLE_CHAOS.get();
        sChains  = ChaosConfig.ENABLE_CHAINS.get();
        sWC = ChaosConfig.WEIGHT_COMMON.get();
        sWU = ChaosConfig.WEIGHT_UNCOMMON.get();
        sWR = ChaosConfig.WEIGHT_RARE.get();
        sWE = ChaosConfig.WEIGHT_EPIC.get();
        snapTaken = true;
    }

    private static void applySpeed(int mult) {
        takeSnapshot();
        eventMultiplier = mult;
        // Integer division of the original interval: 30 s at 5x gives 6, 3 s at 5x gives 0, which
        // Math.max lifts to 1; an original 0 stays 0 rather than becoming 1.
        ChaosConfig.SECONDS_TO_TRIGGER.set(sSeconds == 0 ? 0 : Math.max(1, sSeconds / mult));
        ChaosConfig.BLOCKS_TO_TRIGGER.set(sBlocks == 0 ? 0 : Math.max(1, sBlocks / mult));
    }

    private static void applyFilters() {
        takeSnapshot();
        // Starts from the snapshot each time, so turning a filter off brings back the original
        // flag.
        boolean pos   = sPos, neu = sNeu, neg = sNeg, chaos = sChaos;
        // Only Chaos overrides the other three categories; No Negatives is applied after it but
        // adds nothing then, since negatives are already off.
        if (onlyChaos) { pos = false; neu = false; neg = false; chaos = true; }
        if (noNegative) { neg = false; }
        ChaosConfig.ENABLE_POSITIVE.set(pos);
        ChaosConfig.ENABLE_NEUTRAL.set(neu);
        ChaosConfig.ENABLE_NEGATIVE.set(neg);
        ChaosConfig.ENABLE_CHAOS.set(chaos);
        // Chains are forced on while Chain Events is set, otherwise they go back to the snapshot
        // value.
        ChaosConfig.ENABLE_CHAINS.set(chainEvents ? true : sChains);
        // Legendary mode writes 0.0 to the four listed weights and puts the snapshot weights back
        // when it is off; no other weight is written here.
        double z = 0.0;
        ChaosConfig.WEIGHT_COMMON.set(legendaryMode ? z : sWC);
        ChaosConfig.WEIGHT_UNCOMMON.set(legendaryMode ? z : sWU);
        ChaosConfig.WEIGHT_RARE.set(legendaryMode ? z : sWR);
        ChaosConfig.WEIGHT_EPIC.set(legendaryMode ? z : sWE);
    }

    private static void restoreSettings() {
        // Flags are cleared first so the applyFilters call below writes plain snapshot values.
        chainEvents = false; onlyChaos = false; noNegative = false; legendaryMode = false;

        // Without a snapshot no crowd change has happened, so ChaosConfig still holds the earlier
        // values and only the multiplier highlight needs resetting.
        if (!snapTaken) {
            // No snapshot to restore — just reset multiplier display
            eventMultiplier = 1;
            // Nothing to restore — config was never touched
            return;
        }
        // applySpeed(1) divides by one, which restores the original intervals, and applyFilters
        // with every flag cleared restores the rest; both call takeSnapshot, which returns at once
        // because snapTaken is still true here.
        applySpeed(1); applyFilters();
        snapTaken = false; // the next crowd change snapshots the settings as they are then
    }

    private static void addLog(String msg) {
        // Newest entry goes first and the list is cut to five; drawLog only shows the first three.
        log.add(0, msg);
        if (log.size() > 5) log.remove(log.size()-1);
    }

    private static void playSound(float pitch) {
        Minecraft mc = Minecraft.m_91087_();
        // Without a player no sound is played; the sound is played at the player's position at
        // volume 0.3 with the given pitch.
        if (mc.f_91074_ != null)
            mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                SoundEvents.f_12490_.get(), SoundSource.MASTER, 0.3f, pitch, false);
    }

    // ── Render ────────────────────────────────────────────────────────────

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        wx = (f_96543_  - WIN_W) / 2;
        wy = (f_96544_ - WIN_H) / 2;

        // Translucent dimming fill over the whole screen area behind the window.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0x99000000);

        // The frame grows from its centre along the easeOut curve; at openAnim 0.5 the eased value
        // is 0.875, giving a 350 by 253 frame.
        float anim = easeOut(openAnim);
        int w = (int)(WIN_W * anim), h = (int)(WIN_H * anim);
        int fx = wx + (WIN_W-w)/2, fy = wy + (WIN_H-h)/2;

        drawFrame(g, fx, fy, w, h);
        // Until half open only the growing frame is drawn; the tab bar, content and log stay
        // hidden.
        if (openAnim < 0.5f) return;

        drawTabBar(g, mx, my);
        drawContent(g, mx, my);
        drawLog(g);

        // Title card overlay
        if (titleCardActive) drawTitleCard(g);

        // Countdown HUD
        if (countdownActive) drawCountdownHud(g);
    }

    private void drawFrame(GuiGraphics g, int fx, int fy, int w, int h) {
        int ac = TABS[tab].color();
        // Pulse runs between 0 and 1 with t; the border blends from a 0x88-alpha copy of the
        // accent to the full accent.
        float pulse = (float)(Math.sin(t * 0.09) * 0.5 + 0.5);
        int bc = lerpColor(ac & 0x88FFFFFF | 0x88000000, ac, pulse);

        // Eight outer rings drawn from the outside in, alpha 5*(9-i): the outermost is 5 and the
        // innermost 40, giving a soft glow.
        for (int i = 8; i > 0; i--)
            g.m_280509_(fx-i, fy-i, fx+w+i, fy+h+i, (5*(9-i)<<24) | (ac & 0x00FFFFFF));
        g.m_280509_(fx+4, fy+5, fx+w+4, fy+h+5, 0x55000000);
        g.m_280509_(fx, fy, fx+w, fy+h, 0xFF09090F);

        // Header tint fades over 22 rows from alpha 0x1A of the accent to fully transparent.
        for (int row = 0; row < 22; row++) {
            float     ft = (float) row / 22;
            int hdrBg = lerpColor(ac & 0x00FFFFFF | 0x1A000000, 0x00000000, ft);
            g.m_280509_(fx, fy + row, fx + w, fy + row + 1, hdrBg);
        }
        // Faint 0x03-alpha lines on every second row give a scanline texture over the whole frame.
        for (int row = 0; row < h; row += 2)
            g.m_280509_(fx, fy+row, fx+w, fy+row+1, 0x03FFFFFF);

        g.m_280509_(fx, fy, fx+w, fy+2, bc);
        g.m_280509_(fx, fy+h-2, fx+w, fy+h, (ac & 0x44FFFFFF | 0x44000000));
        g.m_280509_(fx, fy, fx+2, fy+h, (ac & 0xAAFFFFFF | 0xAA000000));
        g.m_280509_(fx+w-2, fy, fx+w, fy+h, (ac & 0x88FFFFFF | 0x88000000));
        g.m_280509_(fx+2, fy+2, fx+w-2, fy+3, 0x18FFFFFF);

        int cs = 14;
        // Corner brackets use the same pulse as the top border, starting from a 0x55-alpha copy of
        // the accent.
        int pc = lerpColor(ac & 0x55FFFFFF | 0x55000000, ac, pulse);
        br(g, fx+2, fy+2, cs, pc, false, false);
        br(g, fx+w-2, fy+2, cs, pc, true, false);
        br(g, fx+2, fy+h-2, cs, pc, false, true);
        br(g, fx+w-2, fy+h-2, cs, pc, true, true);

        // The title and LIVE badge are drawn at the fixed window position only after the window is
        // fully open, so they do not float over a shrunken frame.
        if (openAnim < 1f) return;

        // Title in header
        g.m_280137_(f_96547_, "§l🎬  YOUTUBER  PANEL  🎬", wx + WIN_W/2, wy + 6, ac);

        // Live badge
        float lp = (float)(Math.sin(t * 0.2) * 0.5 + 0.5);
        // Badge alpha swings between 55 and 255 with its own faster pulse.
        int la = (int)(lp * 200 + 55);
        g.m_280509_(wx+WIN_W-38, wy+4, wx+WIN_W-4, wy+14, 0xBB000000);
        g.m_280509_(wx+WIN_W-38, wy+4, wx+WIN_W-4, wy+5, (la<<24) | 0xFF0000);
        g.m_280056_(f_96547_, "●§c LIVE", wx+WIN_W-35, wy+5, (la<<24)|0xFF4444, false);
    }

    /**
     * Draws an L-shaped bracket from (x, y): one arm s long and 2 thick along each axis, mirrored
     * by the flags to point left or up, plus a 4 by 4 corner square blended halfway to white.
     */
    private void br(GuiGraphics g, int x, int y, int s, int c, boolean fx, boolean fy) {
        int dx = fx ? -1 : 1, dy = fy ? -1 : 1;
        g.m_280509_(x, y, x+dx*s, y+dy*2, c);
        g.m_280509_(x, y, x+dx*2, y+dy*s, c);
        g.m_280509_(x, y, x+dx*4, y+dy*4, lerpColor(c, 0xFFFFFFFF, 0.5f));
    }

    private void drawTabBar(GuiGraphics g, int mx, int my) {
        // Same tab widths and band as the hit test in m_6375_; the last tab also absorbs any width
        // left by the division.
        int tabW = WIN_W / TABS.length;
        int tabY = wy + 20, tabH = 18;
        g.m_280509_(wx, tabY, wx+WIN_W, tabY+tabH, 0xFF060610);
        for (int i = 0; i < TABS.length; i++) {
            Tab tb = TABS[i]; int ac = tb.color();
            int bx = wx + i*tabW, bw = i==TABS.length-1 ? WIN_W-i*tabW : tabW;
            boolean sel = i == tab;
            boolean hov = mx >= bx && mx < bx+bw && my >= tabY && my < tabY+tabH;
            if (sel) {
                // The selected tab gets a fading 0x22-alpha accent gradient; a hovered tab gets
                // only a faint flat fill.
                for (int row = 0; row < tabH; row++) {
                    float ft = (float)row/tabH;
                    g.m_280509_(bx, tabY+row, bx+bw, tabY+row+1,
                        lerpColor(ac & 0x22FFFFFF | 0x22000000, 0x00000000, ft));
                }
            } else if (hov) { g.m_280509_(bx, tabY, bx+bw, tabY+tabH, 0x0AFFFFFF); }
            // The top strip is 3 high and in full accent when selected, and 1 high otherwise.
            g.m_280509_(bx, tabY, bx+bw, tabY+(sel?3:1),
                sel ? ac : hov ? (ac&0x66FFFFFF|0x66000000) : 0xFF111122);
            if (i < TABS.length-1) g.m_280509_(bx+bw-1, tabY+2, bx+bw, tabY+tabH-1, 0xFF111122);
            g.m_280056_(f_96547_, tb.icon(), bx+5, tabY+5, sel ? ac : 0xFF555566, false);
            g.m_280056_(f_96547_, sel ? "§f"+tb.label() : "§8"+tb.label(),
                bx+17, tabY+5, sel ? 0xFFFFFFFF : hov ? ac : 0xFF666677, false);
        }
    }

    private void drawContent(GuiGraphics g, int mx, int my) {
        int cx = wx + 10, cy = wy + 42, cw = WIN_W - 20;
        // The content panel ends at wy+WIN_H-52 so the log strip below, from wy+WIN_H-48, stays
        // separate.
        g.m_280509_(cx, cy, cx+cw, wy+WIN_H-52, 0xFF07070C);
        g.m_280509_(cx, cy, cx+cw, cy+1, TABS[tab].color() & 0x33FFFFFF | 0x33000000);
        switch (tab) {
            case 0 -> drawQuickTab(g, mx, my, cx, cy, cw);
            case 1 -> drawCrowdTab(g, mx, my, cx, cy, cw);
            case 2 -> drawShowTab(g, mx, my, cx, cy, cw);
            case 3 -> drawTimerTab(g, mx, my, cx, cy, cw);
        }
    }

    // ── Quick tab ─────────────────────────────────────────────────────────
    private QuickButton[] quickButtons() {
        // Builds a fresh array on each call; both the grid and the click handler read it in this
        // order, so an entry's index fixes its cell.
        return new QuickButton[]{
            new QuickButton("⚡ Force Event",    "@random_event",                                                 "§c⚡ Event forced!",      0xFFFF4422),
            new QuickButton("💀 Kill Me",        "kill @s",                                                       "§cInstant death lol",     0xFF882222),
            new QuickButton("✨ Sharpness V",    "enchant @s sharpness 5",                                        "§eSharpness V (held item)",0xFFFFDD44),
            new QuickButton("🍎 Full Heal",      "effect give @s minecraft:regeneration 5 10",                    "§aFull heal!",            0xFF44CC44),
            new QuickButton("⚡ Smite Me",       "summon lightning_bolt ~ ~ ~",                                    "§e⚡ SMITE!",              0xFFFF6622),
            new QuickButton("🌊 Flood",          "fill ~-5 ~ ~-5 ~5 ~ ~5 water replace air",                     "§9🌊 FLOOD!",             0xFF4488FF),
            new QuickButton("⚡ Max Speed",      "effect give @s minecraft:speed 60 9",                           "§bSonic mode!",           0xFF44FFFF),
            new QuickButton("🦅 Creative",       "gamemode creative",                                             "§aCreative mode!",        0xFF88CCFF),
            new QuickButton("⛏ Pickaxe",        "give @s diamond_pickaxe 1",                                     "§bDiamond pickaxe!",      0xFF44EEFF),
            new QuickButton("🍖 Feed Me",        "effect give @s minecraft:saturation 5 10",                      "§6Full stomach!",         0xFFAA44FF),
            new QuickButton("🌈 Party Mode",     "particle minecraft:firework ~ ~1 ~ 1 1 1 0.1 100 force",       "§dPARTY TIME!",           0xFFFF88FF),
            new QuickButton("💣 TNT Rain",       "summon tnt ~ ~5 ~",                                             "§cTNT RAIN!",             0xFFFF4444),
        };
    }

    private void drawQuickTab(GuiGraphics g, int mx, int my, int cx, int cy, int cw) {
        section(g, cx, cy+2, cw, "⚡  QUICK ACTIONS", TABS[0].color());
        QuickButton[] btns = quickButtons();
        // Must stay equal to the sizes in handleQuickClicks or the drawn buttons and hit boxes
        // drift apart.
        int btnW = (cw - 4) / 3, btnH = 20, gap = 4;
        for (int i = 0; i < btns.length; i++) {
            int col = i % 3, row = i / 3;
            int bx = cx + col*(btnW+gap), by = cy + 16 + row*(btnH+gap);
            boolean hov = mx >= bx && mx < bx+btnW && my >= by && my < by+btnH;
            drawBtn(g, bx, by, btnW, btnH, btns[i].label, btns[i].col, hov);
        }
    }

    // ── Crowd tab ─────────────────────────────────────────────────────────
    private void drawCrowdTab(GuiGraphics g, int mx, int my, int cx, int cy, int cw) {
        int ac = TABS[1].color();

        // Multiplier
        section(g, cx, cy+2, cw, "⚡  EVENT SPEED MULTIPLIER", ac);
        // Values and their order must match the mults array in handleCrowdClicks.
        int[] mults  = {1, 2, 3, 5};
        String[] mlbls = {"1x  Normal", "2x  Fast", "3x  Insane", "5x  ULTRA"};
        int bw = (cw-12)/4;
        for (int i = 0; i < mults.length; i++) {
            int bx = cx+i*(bw+4), by = cy+18;
            // Highlighting follows eventMultiplier, so after restore the 1x button lights up
            // again.
            boolean sel = eventMultiplier == mults[i];
            boolean hov = mx >= bx && mx < bx+bw && my >= by && my < by+16;
            int mc2 = sel ? 0xFFFFAA22 : hov ? 0xFF886611 : 0xFF221100;
            g.m_280509_(bx, by, bx+bw, by+16, lerpColor(sel?0xFF1E1400:0xFF0A0800, mc2, sel?0.2f:0f));
            g.m_280509_(bx, by, bx+bw, by+1, sel ? 0xFFFFAA22 : hov ? 0xFF664411 : 0xFF221100);
            g.m_280137_(f_96547_, sel ? "§e§l"+mlbls[i] : "§8"+mlbls[i], bx+bw/2, by+4, sel?0xFFFFDD44:0xFF666655);
        }

        // Filters
        int ty = cy + 46;
        section(g, cx, ty-6, cw, "🎛  FILTERS", ac);
        // Flags are copied into boxed values each frame, so the list always reflects the current
        // static state.
        Object[][] toggleData = {
            {chainEvents, "§aChain Events"},
            {onlyChaos,    "§5Only CHAOS"},
            {noNegative,   "§aNo Negatives"},
            {legendaryMode,"§6Legendary Only"}
        };
        int[] toggleCols = {0xFF22CC66, 0xFFAA44FF, 0xFF22AA55, 0xFFFFAA00};
        int tw = cw/2-4;
        for (int i = 0; i < 4; i++) {
            // Toggles are drawn cw/2 - 4 = 186 wide, with the second column at cx+194, the same x
            // the click test uses.
            int bx = cx + (i%2)*(tw+8), by = ty + (i/2)*24;
            boolean val = (boolean) toggleData[i][0];
            String lbl  = (String) toggleData[i][1];
            boolean hov = mx >= bx && mx < bx+tw && my >= by && my < by+18;
            g.m_280509_(bx, by, bx+tw, by+18, val ? lerpColor(0xFF0A1A0A, toggleCols[i], 0.15f) : 0xFF0A0A0F);
            g.m_280509_(bx, by, bx+tw, by+1, val ? toggleCols[i] : 0xFF222233);
            g.m_280509_(bx, by, bx+3, by+18, val ? toggleCols[i] : 0xFF222233);
            g.m_280056_(f_96547_, lbl, bx+8, by+5, val ? 0xFFFFFFFF : 0xFF888899, false);
            // Toggle pill
            int tx = bx+tw-22, ty2 = by+3;
            // The pill knob shifts to the right half and turns white when the flag is on.
            g.m_280509_(tx, ty2, tx+18, ty2+11, val ? toggleCols[i]&0x55FFFFFF|0x55000000 : 0xFF111122);
            g.m_280509_(val ? tx+7 : tx, ty2, val ? tx+18 : tx+11, ty2+11, val ? 0xFFFFFFFF : 0xFF666677);
            g.m_280056_(f_96547_, val ? "§aON" : "§8OFF", tx+1, ty2+2, 0xFFFFFFFF, false);
        }

        // Force event button
        int fbx = cx, fby = ty+54, fbh = 18;
        // Force button hover uses the same box as the click test: full width, 54 below the toggle
        // origin, 18 tall.
        boolean fbHov = mx >= fbx && mx < fbx+cw && my >= fby && my < fby+fbh;
        g.m_280509_(fbx, fby, fbx+cw, fby+fbh, fbHov ? 0xFF2A0A00 : 0xFF150500);
        g.m_280509_(fbx, fby, fbx+cw, fby+1, fbHov ? 0xFFFF4422 : 0xFF882211);
        float fp = (float)(Math.sin(t*0.15)*0.5+0.5);
        int fc = lerpColor(0xFFCC3311, 0xFFFF6644, fp);
        g.m_280137_(f_96547_, "§l⚡ FORCE NEXT EVENT NOW", fbx+cw/2, fby+5, fbHov?0xFFFF8866:fc);

        // Restore button
        int rby = ty+76, rbh = 16;
        // Restore button band sits 76 below the toggle origin and is 16 tall, matching
        // handleCrowdClicks.
        boolean rbHov = mx >= cx && mx < cx+cw && my >= rby && my < rby+rbh;
        g.m_280509_(cx, rby, cx+cw, rby+rbh, rbHov ? 0xFF101820 : 0xFF0A0F16);
        g.m_280509_(cx, rby, cx+cw, rby+1, rbHov ? 0xFF4488AA : 0xFF223344);
        g.m_280137_(f_96547_, rbHov ? "§f↺ Restore my settings" : "§8↺ Restore my settings", cx+cw/2, rby+4, 0xFF88AACC);
    }

    // ── Show tab ──────────────────────────────────────────────────────────
    private void drawShowTab(GuiGraphics g, int mx, int my, int cx, int cy, int cw) {
        int ac = TABS[2].color();

        // Title card
        section(g, cx, cy+2, cw, "📺  TITLE CARD", ac);
        // Title field is cw - 82 = 298 wide; the SHOW button fills the rest from cx+302, the same
        // split the click handler uses.
        int tby = cy+18;
        int fieldW = cw - 82;
        g.m_280509_(cx, tby, cx+fieldW, tby+14, 0xFF080D14);
        g.m_280509_(cx, tby, cx+fieldW, tby+1, editingTitle ? ac : 0xFF222233);
        // The caret is added only while editing and flips every 10 ticks of t.
        String displayTitle = titleCardText + (editingTitle && (int)(t/10)%2==0 ? "|" : "");
        g.m_280056_(f_96547_, "§f"+displayTitle, cx+3, tby+3, 0xFFCCDDEE, false);
        // Show button
        int sbx2 = cx+fieldW+4;
        int sbw2 = cw-fieldW-4;
        boolean shov = mx >= sbx2 && mx < sbx2+sbw2 && my >= tby && my < tby+14;
        g.m_280509_(sbx2, tby, sbx2+sbw2, tby+14, shov ? 0xFF2A0A2A : 0xFF110511);
        g.m_280509_(sbx2, tby, sbx2+sbw2, tby+1, shov ? ac : 0xFF441144);
        g.m_280137_(f_96547_, shov ? "§d▶ SHOW" : "§8▶ Show", sbx2+sbw2/2, tby+3, shov?0xFFFF88FF:0xFF884488);

        // Countdown
        int cdy = cy+40;
        section(g, cx, cdy-4, cw, "⏱  COUNTDOWN", ac);
        // Values and order must match cdSecs in handleShowClicks; the labels are index-aligned
        // with them.
        int[] cdSecs = {10, 30, 60, 120, 300};
        String[] cdLabels = {"10s","30s","1m","2m","5m"};
        int bw = (cw-12)/5;
        for (int i = 0; i < cdSecs.length; i++) {
            int bx = cx+i*(bw+3), by = cdy+10;
            boolean sel = countdownSecs == cdSecs[i];
            boolean hov = mx >= bx && mx < bx+bw && my >= by && my < by+14;
            g.m_280509_(bx, by, bx+bw, by+14, sel ? 0xFF0A1E1E : hov ? 0xFF071414 : 0xFF060A0A);
            g.m_280509_(bx, by, bx+bw, by+1, sel ? 0xFF44CCCC : hov ? 0xFF224444 : 0xFF112222);
            g.m_280137_(f_96547_, sel ? "§b"+cdLabels[i] : "§8"+cdLabels[i], bx+bw/2, by+3, sel?0xFF44FFFF:0xFF446666);
        }
        // Start/Stop
        int startY = cdy+28;
        // START and STOP each take half the width less 4, with the same boxes that
        // handleShowClicks tests.
        boolean startHov = mx >= cx && mx < cx+cw/2-4 && my >= startY && my < startY+16;
        boolean stopHov  = mx >= cx+cw/2+4 && mx < cx+cw && my >= startY && my < startY+16;
        drawBigBtn(g, cx, startY, cw/2-4, 16, "▶ START", 0xFF0A1E1E, 0xFF44CCCC, startHov);
        drawBigBtn(g, cx+cw/2+4, startY, cw/2-4, 16, "■ STOP", 0xFF1E0A0A, 0xFFCC4444, stopHov);
        // Countdown display
        if (countdownActive && countdownLeft > 0) {
            // Splits the remaining seconds: 125.3 gives 2 and 5, shown as "2m 05s"; under a minute
            // only the padded seconds appear.
            int mins = (int)(countdownLeft / 60);
            int secs = (int)(countdownLeft % 60);
            String cStr = mins > 0 ? mins+"m "+String.format("%02d",secs)+"s" : String.format("%02d",secs)+"s";
            float pulse = (float)(Math.sin(t*0.2)*0.5+0.5);
            int col2 = lerpColor(0xFF44AACC, 0xFF44FFFF, pulse);
            g.m_280137_(f_96547_, "§b§l"+cStr+" remaining", cx+cw/2, startY+20, col2);
        }

        // Show effects
        section(g, cx, cy+96, cw, "🎆  SHOW EFFECTS", ac);
        // Labels and colors are index-aligned with the ShowBtn entries built in handleShowClicks.
        String[] slbls = {"✦ Fireworks","💥 Explosion","⚡ Lightning","✨ Particles","🌪 Vortex","🌈 Rainbow"};
        int[] scols = {0xFFFFDD44, 0xFFFF4422, 0xFFFFFF44, 0xFF44FFFF, 0xFFAA44FF, 0xFFFF88FF};
        int sbW = (cw-10)/3;
        for (int i = 0; i < slbls.length; i++) {
            int col=i%3, row2=i/3, bx=cx+col*(sbW+5), by=cy+110+row2*22;
            boolean hov=mx>=bx&&mx<bx+sbW&&my>=by&&my<by+18;
            drawBtn(g,bx,by,sbW,18,slbls[i],scols[i],hov);
        }
    }

    /**
     * One show effect: its label, the command sent, the log line, and the pitch of the click
     * sound.
     */
    private record ShowBtn(String label, String cmd, String log, float pitch) {}

    // ── Timer tab ─────────────────────────────────────────────────────────
    private record Stat(String label, String val, int col) {}
    /**
     * Renders the stream clock, its three buttons, session stats and fixed tip lines, all laid out
     * from the content origin.
     */
    private void drawTimerTab(GuiGraphics g, int mx, int my, int cx, int cy, int cw) {
        int ac = TABS[3].color();

        // Big stream timer
        section(g, cx, cy+2, cw, "⏱  STREAM TIMER", ac);
        // hh:mm:ss from the float seconds: 3725.4 gives 01:02:05.
        int hrs  = (int)(streamSeconds / 3600);
        int mins = (int)((streamSeconds % 3600) / 60);
        int secs = (int)(streamSeconds % 60);
        String timeStr = String.format("%02d:%02d:%02d", hrs, mins, secs);

        // Big centered timer display
        int cbx = cx + cw/2 - 60, cby = cy + 18;
        // Timer box is 120 by 28, centred in the content; its gradient starts green while running
        // and grey-blue while paused.
        for (int row = 0; row < 28; row++) {
            float ft = (float)row/28;
            g.m_280509_(cbx, cby+row, cbx+120, cby+row+1,
                lerpColor(streamRunning?0xFF001E0A:0xFF0A0A1A, 0xFF000000, ft));
        }
        g.m_280509_(cbx, cby, cbx+120, cby+1, streamRunning ? ac : 0xFF222233);
        g.m_280509_(cbx, cby, cbx+1, cby+28, streamRunning ? ac : 0xFF222233);
        g.m_280509_(cbx+119, cby, cbx+120, cby+28, streamRunning ? ac : 0xFF222233);

        float pulse = (float)(Math.sin(t*0.2)*0.5+0.5);
        int tc = streamRunning ? lerpColor(0xFF44CC88, 0xFF88FFCC, pulse) : 0xFF666677;
        g.m_280137_(f_96547_, "§l"+timeStr, cbx+60, cby+10, tc);

        // Buttons
        int ty = cy + 52;
        // Hover boxes reuse the x ranges that handleTimerClicks tests, so highlight and click
        // agree.
        boolean startHov = mx >= cx && mx < cx+cw/3-4 && my >= ty && my < ty+18;
        boolean resetHov = mx >= cx+cw/3+4 && mx < cx+cw*2/3 && my >= ty && my < ty+18;
        boolean statHov  = mx >= cx+cw*2/3+8 && mx < cx+cw && my >= ty && my < ty+18;
        drawBigBtn(g, cx, ty, cw/3-4, 18,
            streamRunning ? "⏸ PAUSE" : "▶ START",
            streamRunning ? 0xFF1E0A00 : 0xFF001E0A,
            streamRunning ? 0xFFFF8844 : ac, startHov);
        drawBigBtn(g, cx+cw/3+4, ty, cw/3-8, 18, "↺ RESET", 0xFF0A0A1A, 0xFF4466CC, resetHov);
        drawBigBtn(g, cx+cw*2/3+8, ty, cw/3-8, 18, "📊 Overlay", 0xFF0A0A1A, 0xFF8844CC, statHov);

        // Stats
        section(g, cx, ty+26, cw, "📊  SESSION STATS", ac);
        int statsY = ty+40;
        // Both counts are read from the client caches on every frame.
        int evCount = ClientStatsCache.getTotalEvents();
        int luck    = ClientLuckCache.getTotalLuck();
        Stat[] stats = {
            new Stat("Events fired",  String.valueOf(evCount),     0xFFFF8844),
            new Stat("Luck points",   String.valueOf(luck),        0xFFFFDD44),
            new Stat("Session time",  String.format("%02d:%02d", mins+hrs*60, secs), ac),
        };
        for (int i = 0; i < stats.length; i++) {
            // Three stat cards, each cw/3 - 2 wide, laid out at a step of cw/3 + 1.
            int bx = cx+i*(cw/3+1), by = statsY;
            g.m_280509_(bx, by, bx+cw/3-2, by+32, 0xFF070710);
            g.m_280509_(bx, by, bx+cw/3-2, by+1, stats[i].col()&0x66FFFFFF|0x66000000);
            g.m_280137_(f_96547_, "§8"+stats[i].label(), bx+cw/6-1, by+5, 0xFF445566);
            g.m_280137_(f_96547_, "§l"+stats[i].val(), bx+cw/6-1, by+16, stats[i].col());
        }

        // Tips
        section(g, cx, statsY+40, cw, "💡  TIPS", ac);
        String[] tips = {
            "§7Use §eU §7to open this panel anytime",
            "§7Use §eI §7for instant event trigger",
            "§7Use §eO §7to toggle overlay info",
        };
        for (int i = 0; i < tips.length; i++) {
            g.m_280056_(f_96547_, tips[i], cx+4, statsY+52+i*11, 0xFF445566, false);
        }
    }

    // ── Log ──────────────────────────────────────────────────────────────
    private void drawLog(GuiGraphics g) {
        // With an empty log the strip is not drawn at all.
        if (log.isEmpty()) return;
        int lx = wx+10, ly = wy+WIN_H-48, lw = WIN_W-20;
        g.m_280509_(lx, ly, lx+lw, wy+WIN_H-4, 0xFF050510);
        g.m_280509_(lx, ly, lx+lw, ly+1, 0xFF222233);
        g.m_280056_(f_96547_, "§8LOG", lx+2, ly+2, 0xFF333355, false);
        // Shows at most the three newest of the up to five kept entries.
        for (int i = 0; i < Math.min(log.size(),3); i++)
            g.m_280056_(f_96547_, log.get(i), lx+4, ly+11+i*11, 0xFF556677, false);
    }

    // ── Title card overlay ────────────────────────────────────────────────
    private void drawTitleCard(GuiGraphics g) {
        // Fades in over the first 0.3 s and out over the last 0.5 s: at 4.75 s the raw value is
        // 0.5, easeOut gives 0.875, and alpha becomes 192.
        float anim = titleCardTimer < 0.3f ? titleCardTimer/0.3f :
                     titleCardTimer > 4.5f ? (5f-titleCardTimer)/0.5f : 1f;
        anim = easeOut(anim);
        int alpha = (int)(anim * 220);

        // Full screen fade
        g.m_280509_(0, 0, f_96543_, f_96544_, (int)(anim*136)<<24 | 0x000000);

        // Card box
        float pulse = (float)(Math.sin(t*0.12)*0.5+0.5);
        int bc = lerpColor(0xFFCC44FF, 0xFFFFAAFF, pulse);
        int cw2 = 300, ch2 = 80;
        // Centred on f_96543_ and f_96544_ rather than on the panel window.
        int cx2 = f_96543_/2-cw2/2, cy2 = f_96544_/2-ch2/2;

        // Glow rings fade with the card; the innermost ring reaches alpha 64 when fully shown.
        for (int i = 8; i > 0; i--)
            g.m_280509_(cx2-i, cy2-i, cx2+cw2+i, cy2+ch2+i, (int)(anim*8*(9-i))<<24|(bc&0x00FFFFFF));
        for (int row = 0; row < ch2; row++) {
            float ft = (float)row/ch2;
            g.m_280509_(cx2, cy2+row, cx2+cw2, cy2+row+1,
                (alpha<<24)|(lerpColor(0xFF1A0030,0xFF0A001A,ft)&0x00FFFFFF));
        }
        g.m_280509_(cx2, cy2, cx2+cw2, cy2+2, (alpha<<24)|(bc&0x00FFFFFF));
        // The dimmer bottom edge is painted first; the progress bar below is drawn over it from
        // the left.
        g.m_280509_(cx2, cy2+ch2-2, cx2+cw2, cy2+ch2, ((int)(anim*85)<<24)|(bc&0x00FFFFFF));
        g.m_280509_(cx2, cy2, cx2+2, cy2+ch2, (alpha<<24)|(bc&0x00FFFFFF));
        g.m_280509_(cx2+cw2-2, cy2, cx2+cw2, cy2+ch2, (alpha<<24)|(bc&0x00FFFFFF));

        // Text
        g.m_280137_(f_96547_, "§8🎬  WELCOME TO", cx2+cw2/2, cy2+12, (alpha<<24)|0x888899);
        g.m_280137_(f_96547_, "§l" + titleCardText, cx2+cw2/2, cy2+28, (alpha<<24)|(bc&0x00FFFFFF));
        g.m_280137_(f_96547_, "§8— SelriLin —", cx2+cw2/2, cy2+46, (alpha<<24)|0x666677);

        // Progress bar
        float prog = Math.min(1f, titleCardTimer/5f);
        // The bar fills left to right over the 5-second life, 60 units per second on the 300-wide
        // card.
        g.m_280509_(cx2, cy2+ch2-2, cx2+(int)(cw2*prog), cy2+ch2, (alpha<<24)|(bc&0x00FFFFFF));
    }

    // ── Countdown HUD ────────────────────────────────────────────────────
    private void drawCountdownHud(GuiGraphics g) {
        // Same minute and second split as the Show tab text, drawn in a box 80 units above the
        // bottom edge.
        int mins = (int)(countdownLeft / 60);
        int secs = (int)(countdownLeft % 60);
        String ct = mins > 0 ? mins+"m "+String.format("%02d",secs)+"s" : String.format("%02d",secs)+"s";
        float pulse = (float)(Math.sin(t*0.3)*0.5+0.5);
        // Under 10 seconds left the text pulses red; otherwise it stays cyan.
        int col = countdownLeft < 10 ? lerpColor(0xFFCC2222, 0xFFFF4444, pulse) : 0xFF44CCFF;
        // Box width follows the measured text width plus 20, so it stays centred for any length.
        int tw = f_96547_.m_92895_(ct)+20, tx = f_96543_/2-tw/2, ty2 = f_96544_-80;
        g.m_280509_(tx, ty2, tx+tw, ty2+18, 0xBB000000);
        g.m_280509_(tx, ty2, tx+tw, ty2+1, col);
        g.m_280137_(f_96547_, "§l"+ct, tx+tw/2, ty2+5, col);
    }

    // ── Shared helpers ────────────────────────────────────────────────────
    private void section(GuiGraphics g, int x, int y, int w, String title, int col) {
        // The first fill is fully transparent; the visible parts are the 3-wide accent marker and
        // the title.
        g.m_280509_(x, y, x+w, y+11, 0x00000000);
        g.m_280509_(x, y+4, x+3, y+11, col);
        g.m_280056_(f_96547_, "§8"+title.toUpperCase(), x+7, y+3, col&0xBBFFFFFF|0xBB000000, false);
        // The divider line starts 3 units after the measured title width and runs to the right
        // edge.
        g.m_280509_(x+7+f_96547_.m_92895_(title.toUpperCase())+3, y+7, x+w, y+8, 0xFF111122);
    }

    private void drawBtn(GuiGraphics g, int bx, int by, int bw, int bh, String label, int col, boolean hov) {
        // Vertical gradient from the top color to near-black; a hovered button starts 15 percent
        // of the way toward its color.
        for (int row = 0; row < bh; row++) {
            float ft = (float)row/bh;
            g.m_280509_(bx, by+row, bx+bw, by+row+1,
                lerpColor(hov ? lerpColor(0xFF0A0A10,col,0.15f) : 0xFF0A0A10, 0xFF060608, ft));
        }
        g.m_280509_(bx, by, bx+bw, by+1, hov ? col : col&0x55FFFFFF|0x55000000);
        g.m_280509_(bx, by, bx+1, by+bh, col&0x33FFFFFF|0x33000000);
        g.m_280509_(bx+1, by+1, bx+bw-1, by+2, 0x10FFFFFF);
        // Labels longer than 12 chars are cut to 11 plus "..": "⚡ Force Event" is 13 chars and
        // becomes "⚡ Force Eve..".
        String lbl = label.length() > 12 ? label.substring(0,11)+".." : label;
        g.m_280137_(f_96547_, hov?"§f"+lbl:"§8"+lbl, bx+bw/2, by+bh/2-4, hov?col:col&0xAAFFFFFF|0xAA000000);
    }

    private void drawBigBtn(GuiGraphics g, int bx, int by, int bw, int bh, String label, int dark, int col, boolean hov) {
        // Like drawBtn but with a caller-given dark base and a bottom shadow line, and without
        // shortening the label.
        for (int row = 0; row < bh; row++) {
            float ft = (float)row/bh;
            g.m_280509_(bx, by+row, bx+bw, by+row+1,
                lerpColor(hov?lerpColor(dark,col,0.2f):dark, lerpColor(dark,0xFF000000,0.3f), ft));
        }
        g.m_280509_(bx, by, bx+bw, by+1, hov ? col : col&0x66FFFFFF|0x66000000);
        g.m_280509_(bx, by+bh-1, bx+bw, by+bh, 0x22000000);
        g.m_280509_(bx+1, by+1, bx+bw-1, by+2, 0x14FFFFFF);
        g.m_280137_(f_96547_, hov?"§f"+label:"§7"+label, bx+bw/2, by+bh/2-4, hov?0xFFFFFFFF:col|0xFF000000);
    }

    // ── Public state accessors ────────────────────────────────────────────
    public static boolean isTitleCardActive() { return titleCardActive; }
    /**
     * Read-only access to Show Mode state for callers outside the panel; none of these change any
     * value.
     */
    public static String getTitleCardText()   { return titleCardText; }
    public static float getTitleCardTimer()   { return titleCardTimer; }
    public static boolean isCountdownActive() { return countdownActive; }
    public static float getCountdownLeft()    { return countdownLeft; }

    /**
     * Cubic ease-out: 0.5 maps to 0.875 and 1 maps to 1; the parameter t hides the tick counter
     * field of the same name.
     */
    private static float easeOut(float t) { return 1f-(float)Math.pow(1f-t,3); }
    /**
     * Interpolates each ARGB channel separately, with >>> for alpha so 0xFF does not sign-extend;
     * blending 0xFF000000 and 0xFFFFFFFF at 0.5 gives 0xFF7F7F7F.
     */
    private static int lerpColor(int a, int b, float t) {
        int aa=a>>>24, ar=(a>>16)&0xFF, ag=(a>>8)&0xFF, ab=a&0xFF;
        int ba=b>>>24, br=(b>>16)&0xFF, bg=(b>>8)&0xFF, bb=b&0xFF;
        return ((int)(aa+(ba-aa)*t)<<24)|((int)(ar+(br-ar)*t)<<16)|((int)(ag+(bg-ag)*t)<<8)|(int)(ab+(bb-ab)*t);
    }
}
