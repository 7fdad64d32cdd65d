/*
 * A tabbed settings window that copies the ChaosConfig values into private fields and lets the
 * user edit them through toggles, sliders, cursor buttons and language rows. It writes them back
 * on Save, from m_7379_, or before opening the keybind screen. Each full m_88315_ pass clears
 * sliderBoxes and toggleBoxes and refills them while drawing the active tab. It also records grid
 * origins such as curGridX, ctrlBtnY and langRowsY. m_6375_ and m_7979_ then hit-test the pointer
 * against what that last pass recorded. The fixed 360 x 270 window is centred on the screen, and
 * presses are ignored until m_86600_ has advanced openAnim to 1.
 */
package com.selrilin.gui;

import com.selrilin.client.KeyBindings;
import com.selrilin.config.ChaosConfig;
import com.selrilin.registry.ChaosEventRegistry;
import com.selrilin.registry.EventRarity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.controls.KeyBindsScreen;
import net.minecraft.network.chat.Component;

/**
 * Settings screen with a dark UI.
 * Tabbed layout with toggles, styled sliders, and accent colors.
 */
public class SettingsScreen extends Screen {

    // ── Window ────────────────────────────────────────────────────────────────
    private static final int WIN_W   = 360;
    private static final int WIN_H   = 270;
    /**
     * The header, tab strip and footer stack vertically, so content starts HDR_H + TAB_H = 46 px
     * below the window top, and ch works out to 270 - 28 - 18 - 22 - 4 = 198.
     */
    private static final int HDR_H   = 28;
    private static final int TAB_H   = 18;
    private static final int FTR_H   = 22;
    private static final int PAD     = 8;

    private int wx, wy;       // window top-left — recalculated in init() and on click
    /**
     * Content rectangle inside the window: with WIN_W 360 and PAD 8 it is 344 px wide and starts
     * at wx + 8, wy + 46.
     */
    private int cx, cy, cw, ch; // content zone
    /**
     * Opening progress from 0 to 1. While it is below 1, only a scaled frame is drawn and presses
     * are rejected.
     */
    private float openAnim = 0f;
    private float t = 0f;

    // ── Tabs ──────────────────────────────────────────────────────────────────
    private int activeTab = 0;
    /**
     * The order fixes the activeTab indexes: 2 Categories, 4 Addons, 5 Controls and 6 Language are
     * tested by number in m_6375_ and drawContent. TAB_COL needs one entry per name.
     */
    private static final String[] TAB_NAMES = {
        "General", "Trigger", "Categories", "Rarities", "Addons", "Controls", "Language"
    };
    // Accent color per tab
    private static final int[] TAB_COL = {
        0xFF5577CC,  // General
        0xFFBB8833,  // Trigger
        0xFF33AA66,  // Categories
        0xFF9955CC,  // Rarities
        0xFF55BBCC,  // Addons
        0xFFCC6644,  // Controls
        0xFF3399AA,  // Language
    };

    // ── Config values ─────────────────────────────────────────────────────────
    private int     blocksThreshold;
    /**
     * Working copies of the ChaosConfig entries. Edits change only these fields until saveConfig
     * runs, and loadConfig overwrites them. Slider indexes are 0 blocks, 1 seconds, 2 chainChance
     * and 3 to 8 the weights. Toggle codes are 0 to 4 for General, 10 to 13 for categories and 20,
     * 21 for addons.
     */
    private int     secondsThreshold;
    private boolean enableEvents, enableGui, enableHud, enableSounds, enableChains;
    private int     chainChance;
    private boolean enablePositive, enableNeutral, enableNegative, enableChaos;
    private double  wCommon, wUncommon, wRare, wEpic, wLegendary, wMythic;
    private boolean addonCardChoice, addonItemDrop;
    private String  cursorStyle;

    // ── Interaction ───────────────────────────────────────────────────────────
    /** x, y, width, height, field-index  — for slider hit-testing. */
    private final List<int[]> sliderBoxes = new ArrayList<>();
    /** x, y, field-index (size fixed at 36x12)  — for toggle hit-testing. */
    private final List<int[]> toggleBoxes = new ArrayList<>();
    /**
     * Slider index held by the pointer, or -1 when none. It is set by a press inside a slider box
     * and cleared when button 0 is released.
     */
    private int draggingSlider = -1;
    /**
     * Index of the first visible language row, kept between 0 and LANGS.length - LANG_ROWS. That
     * upper bound is 5 for 12 languages and 7 rows.
     */
    private int langScroll = 0;

    // ── State saved during render needed for click handling ───────────────────
    private int curGridX, curGridY;
    /**
     * Origins written by renderAddons and renderControls, so the press handler tests the same
     * rectangles that were drawn. They keep their last values while other tabs show, but the
     * handler reads them only when their tab is active.
     */
    private int ctrlBtnX, ctrlBtnY;
    /**
     * Top of the first language row, written by renderLanguage and read by the press handler.
     */
    private int langRowsY;
    /**
     * Number of language rows visible at once. It also sets the scrollbar track to 7 * 18 = 126
     * px.
     */
    private static final int LANG_ROWS = 7;

    // ── Languages ─────────────────────────────────────────────────────────────
    private static final String[][] LANGS = {
        {"en_us", "English",     "English (US)",       "\u2713"},
        {"ru_ru", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439",     "Russian",            "\u2713"},
        {"de_de", "Deutsch",     "German",             ""},
        {"fr_fr", "Fran\u00e7ais",    "French",             ""},
        {"es_es", "Espa\u00f1ol",     "Spanish",            ""},
        {"pt_br", "Portugu\u00eas",   "Portuguese (BR)",    ""},
        {"zh_cn", "\u4e2d\u6587 (\u7b80\u4f53)",    "Chinese Simplified", ""},
        {"ja_jp", "\u65e5\u672c\u8a9e",   "Japanese",           ""},
        {"ko_kr", "\ud55c\uad6d\uc5b4",     "Korean",             ""},
        {"pl_pl", "Polski",      "Polish",             ""},
        {"uk_ua", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430",   "Ukrainian",          ""},
        {"tr_tr", "T\u00fcrk\u00e7e",     "Turkish",            ""},
    };

    // ─────────────────────────────────────────────────────────────────────────
    public SettingsScreen() {
        // The title Component goes to the superclass first. loadConfig then fills the working
        // fields, so the first draw shows the stored values.
        super(Component.m_237113_("Chaos Settings"));
        loadConfig();
    }

    /**
     * Reads every ChaosConfig entry into its field. The Reset button calls this, which discards
     * edits not yet saved.
     */
    private void loadConfig() {
        blocksThreshold  = ChaosConfig.BLOCKS_TO_TRIGGER.get();
        secondsThreshold = ChaosConfig.SECONDS_TO_TRIGGER.get();
        enableEvents     = ChaosConfig.ENABLE_EVENTS.get();
        enableGui        = ChaosConfig.ENABLE_GUI.get();
        enableHud        = ChaosConfig.ENABLE_HUD.get();
        enableSounds     = ChaosConfig.ENABLE_SOUNDS.get();
        enableChains     = ChaosConfig.ENABLE_CHAINS.get();
        chainChance      = ChaosConfig.CHAIN_CHANCE_PERCENT.get();
        enablePositive   = ChaosConfig.ENABLE_POSITIVE.get();
        enableNeutral    = ChaosConfig.ENABLE_NEUTRAL.get();
        enableNegative   = ChaosConfig.ENABLE_NEGATIVE.get();
        enableChaos      = ChaosConfig.ENABLE_CHAOS.get();
        wCommon    = ChaosConfig.WEIGHT_COMMON.get();
        wUncommon  = ChaosConfig.WEIGHT_UNCOMMON.get();
        wRare      = ChaosConfig.WEIGHT_RARE.get();
        wEpic      = ChaosConfig.WEIGHT_EPIC.get();
        wLegendary = ChaosConfig.WEIGHT_LEGENDARY.get();
        wMythic    = ChaosConfig.WEIGHT_MYTHIC.get();
        addonCardChoice = ChaosConfig.ADDON_CARD_CHOICE.get();
        addonItemDrop   = ChaosConfig.ADDON_ITEM_DROP.get();
        cursorStyle = ChaosConfig.CURSOR_STYLE.get();
    }

    /**
     * Writes every field back with set. Save, m_7379_ and the keybind button call this, so an edit
     * reaches ChaosConfig only through one of them.
     */
    private void saveConfig() {
        ChaosConfig.BLOCKS_TO_TRIGGER.set(blocksThreshold);
        ChaosConfig.SECONDS_TO_TRIGGER.set(secondsThreshold);
        ChaosConfig.ENABLE_EVENTS.set(enableEvents);
        ChaosConfig.ENABLE_GUI.set(enableGui);
        ChaosConfig.ENABLE_HUD.set(enableHud);
        ChaosConfig.ENABLE_SOUNDS.set(enableSounds);
        ChaosConfig.ENABLE_CHAINS.set(enableChains);
        ChaosConfig.CHAIN_CHANCE_PERCENT.set(chainChance);
        ChaosConfig.ENABLE_POSITIVE.set(enablePositive);
        ChaosConfig.ENABLE_NEUTRAL.set(enableNeutral);
        ChaosConfig.ENABLE_NEGATIVE.set(enableNegative);
        ChaosConfig.ENABLE_CHAOS.set(enableChaos);
        ChaosConfig.WEIGHT_COMMON.set(wCommon);
        ChaosConfig.WEIGHT_UNCOMMON.set(wUncommon);
        ChaosConfig.WEIGHT_RARE.set(wRare);
        ChaosConfig.WEIGHT_EPIC.set(wEpic);
        ChaosConfig.WEIGHT_LEGENDARY.set(wLegendary);
        ChaosConfig.WEIGHT_MYTHIC.set(wMythic);
        ChaosConfig.ADDON_CARD_CHOICE.set(addonCardChoice);
        ChaosConfig.ADDON_ITEM_DROP.set(addonItemDrop);
        ChaosConfig.CURSOR_STYLE.set(cursorStyle);
    }

    /**
     * Centres the window and keeps at least a 2 px margin. A screen 854 wide gives wx = (854 -
     * 360) / 2 = 247, while one 300 wide gives max(2, -30) = 2. m_6375_ repeats these formulas, so
     * both places must change together.
     */
    @Override
    protected void m_7856_() {
        wx = Math.max(2, (this.f_96543_  - WIN_W) / 2);
        wy = Math.max(2, (this.f_96544_ - WIN_H) / 2);
        cx = wx + PAD;
        cy = wy + HDR_H + TAB_H;
        cw = WIN_W - PAD * 2;
        ch = WIN_H - HDR_H - TAB_H - FTR_H - 4;
    }

    /**
     * Each call adds 0.10 to openAnim until it clamps at 1, so ten calls finish the opening
     * animation. t grows by one on every call.
     */
    @Override
    public void m_86600_() {
        if (openAnim < 1f) openAnim = Math.min(1f, openAnim + 0.10f);
        t++;
    }

    /**
     * Saves before delegating to the superclass, so leaving through m_7379_ keeps edits just as
     * the Save button does.
     */
    @Override public void m_7379_() { saveConfig(); super.m_7379_(); }
    @Override public boolean m_7043_() { return false; }

    // ── Mouse input ───────────────────────────────────────────────────────────

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Presses are ignored while openAnim is below 1, that is, while only the scaled outline is
        // drawn.
        if (openAnim < 1f) return false;
        // Recompute layout in case the screen size changed
        wx = Math.max(2, (this.f_96543_  - WIN_W) / 2);
        wy = Math.max(2, (this.f_96544_ - WIN_H) / 2);
        cx = wx + PAD;
        cy = wy + HDR_H + TAB_H;
        cw = WIN_W - PAD * 2;
        ch = WIN_H - HDR_H - TAB_H - FTR_H - 4;
        // Only button 0 is handled. Other buttons return false after the layout refresh.
        if (btn != 0) return false;
        int imx = (int) mx, imy = (int) my;

        // ── Tab switching ────────────────────────────────────────────────────
        int tabY = wy + HDR_H;
        // Integer division gives 51 px tabs for 7 names. The last tab takes the remainder, 360 - 6
        // * 51 = 54, so the clickable strip spans the full width, matching drawTabStrip.
        int tabW = WIN_W / TAB_NAMES.length;
        for (int i = 0; i < TAB_NAMES.length; i++) {
            int bx = wx + i * tabW, bw = i == TAB_NAMES.length - 1 ? WIN_W - i * tabW : tabW;
            if (imx >= bx && imx < bx + bw && imy >= tabY && imy < tabY + TAB_H) {
                activeTab = i;
                // Drops the previous tab's boxes, so a press before the next draw cannot hit a
                // control of the tab just left.
                sliderBoxes.clear();
                toggleBoxes.clear();
                return true;
            }
        }

        // ── Footer buttons ───────────────────────────────────────────────────
        int fY = wy + WIN_H - FTR_H + 2;
        int bW = 80, bH = 18, saveX = wx + WIN_W - bW - PAD, rstX = saveX - bW - 6;
        if (imx >= saveX && imx < saveX + bW && imy >= fY && imy < fY + bH) {
            // saveConfig runs here, and m_7379_ saves once more before delegating.
            saveConfig(); m_7379_(); return true;
        }
        if (imx >= rstX && imx < rstX + bW && imy >= fY && imy < fY + bH) {
            // Reset reloads from ChaosConfig, not from defaults, so it undoes only the edits made
            // since the last save.
            loadConfig(); return true;
        }

        // ── Toggles ──────────────────────────────────────────────────────────
        for (int[] tb : toggleBoxes) {
            // The 36 x 12 size matches the track in drawToggle, so the whole drawn toggle is
            // clickable.
            if (imx >= tb[0] && imx < tb[0] + 36 && imy >= tb[1] && imy < tb[1] + 12) {
                flipToggle(tb[2]); return true;
            }
        }

        // ── Categories tab cards ──────────────────────────────────────────────
        if (activeTab == 2) {
            // A press anywhere inside a card flips its category, not only on its toggle. Card i
            // starts at cy + 8 + 38 * i, the same 34 px cards with 4 px gaps that renderCategories
            // draws. Codes 10 to 13 are the category cases in flipToggle.
            int[] fields = {10, 11, 12, 13};
            int cardH = 34, cardY = cy + PAD;
            for (int i = 0; i < 4; i++) {
                int bY = cardY + i * (cardH + 4);
                if (imx >= cx && imx < cx + cw && imy >= bY && imy < bY + cardH) {
                    flipToggle(fields[i]); return true;
                }
            }
        }

        // ── Cursor style ─────────────────────────────────────────────────────
        if (activeTab == 4) {
            // This list and the four-per-row grid must match renderAddons, because the test
            // rebuilds each rectangle from curGridX and curGridY. Index 5 lands in column 1, row
            // 1, at curGridX + 62, curGridY + 18.
            String[] cursors = {"default", "crosshair", "star", "chaos", "sword", "gem", "dot"};
            int curX = curGridX, curY = curGridY;
            int curBtnW = 58, curBtnH = 14;
            for (int i = 0; i < cursors.length; i++) {
                int bx = curX + (i % 4) * (curBtnW + 4);
                int by = curY + (i / 4) * (curBtnH + 4);
                if (imx >= bx && imx < bx + curBtnW && imy >= by && imy < by + curBtnH) {
                    cursorStyle = cursors[i]; return true;
                }
            }
        }

        // ── Sliders ──────────────────────────────────────────────────────────
        for (int[] sb : sliderBoxes) {
            if (imx >= sb[0] && imx < sb[0] + sb[2] && imy >= sb[1] && imy < sb[1] + sb[3]) {
                // Recording the index lets m_7979_ and each render pass keep updating this slider
                // while the pointer moves. Applying it at once makes a plain press jump the value
                // to the pointer.
                draggingSlider = sb[4];
                applySlider(imx, sb[0], sb[2], sb[4]);
                return true;
            }
        }

        // ── Language rows ─────────────────────────────────────────────────────
        if (activeTab == 6) {
            // Row i selects LANGS[i + langScroll], so with langScroll 3 the top visible row picks
            // the fourth entry. Rows past the list end stop the loop.
            int rowH = 18, lY = langRowsY;
            for (int i = 0; i < LANG_ROWS; i++) {
                int idx = i + langScroll;
                if (idx >= LANGS.length) break;
                int rY = lY + i * rowH;
                if (imx >= cx && imx < cx + cw && imy >= rY && imy < rY + rowH) {
                    applyLanguage(LANGS[idx][0]);
                    return true;
                }
            }
        }

        // ── Keybind button ───────────────────────────────────────────────────
        if (activeTab == 5) {
            // ctrlBtnX and ctrlBtnY were stored by renderControls, and the 160 x 14 size repeats
            // its button size.
            int bY = ctrlBtnY, bX = ctrlBtnX;
            if (imx >= bX && imx < bX + 160 && imy >= bY && imy < bY + 14) {
                // Edits are saved before switching screens, and this screen is passed to
                // KeyBindsScreen as its first argument together with f_91066_.
                saveConfig();
                Minecraft.m_91087_().m_91152_(
                    new KeyBindsScreen(
                        this, Minecraft.m_91087_().f_91066_));
                return true;
            }
        }

        // No control matched the press.
        return false;
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // Scrolling works only on the Language tab, and only when there are more languages than
        // visible rows. signum turns any positive delta into one row up and any negative delta
        // into one row down. The result is clamped to 0..5, so scrolling up at 0 stays at 0.
        if (activeTab == 6 && LANGS.length > LANG_ROWS) {
            langScroll = Math.max(0, Math.min(LANGS.length - LANG_ROWS, langScroll - (int) Math.signum(delta)));
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7979_(double mx, double my, int btn, double dx, double dy) {
        // Updates happen only while a slider is held. The box with the same index from the last
        // draw supplies the track x and width. If no box carries that index, the method still
        // returns true but changes nothing.
        if (btn == 0 && draggingSlider >= 0) {
            for (int[] sb : sliderBoxes) {
                if (sb[4] == draggingSlider) {
                    applySlider((int) mx, sb[0], sb[2], sb[4]);
                    break;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mx, double my, int btn) {
        // Releasing button 0 ends the drag, so later render passes stop reapplying the pointer
        // position.
        if (btn == 0) draggingSlider = -1;
        return super.m_6348_(mx, my, btn);
    }

    /**
     * Maps a toggle code to its field. Codes with no case, such as 5, change nothing.
     */
    private void flipToggle(int f) {
        switch (f) {
            case 0  -> enableEvents   = !enableEvents;
            case 1  -> enableGui      = !enableGui;
            case 2  -> enableHud      = !enableHud;
            case 3  -> enableSounds   = !enableSounds;
            case 4  -> enableChains   = !enableChains;
            case 10 -> enablePositive = !enablePositive;
            case 11 -> enableNeutral  = !enableNeutral;
            case 12 -> enableNegative = !enableNegative;
            case 13 -> enableChaos    = !enableChaos;
            case 20 -> addonCardChoice = !addonCardChoice;
            case 21 -> addonItemDrop   = !addonItemDrop;
        }
    }

    /**
     * Turns the pointer x into a fraction of the track, clamped to 0..1, then scales it to the
     * field's range. On a 328 px track, a pointer 164 px in gives 0.5, which means chainChance 50,
     * blocksThreshold 100, secondsThreshold 150 or a weight of 5.0. Integer fields truncate, so a
     * press on the last pixel gives 327 / 328 * 200 = 199.39, stored as 199; reaching 200 needs a
     * drag past the right end.
     */
    private void applySlider(int mx, int sx, int sw, int idx) {
        float pct = Math.max(0, Math.min(1, (float)(mx - sx) / sw));
        switch (idx) {
            case 0 -> blocksThreshold  = (int)(0   + pct * 200);
            case 1 -> secondsThreshold = (int)(0   + pct * 300);
            case 2 -> chainChance      = (int)(0   + pct * 100);
            case 3 -> wCommon    = 0.0 + pct * 10.0;
            case 4 -> wUncommon  = 0.0 + pct * 10.0;
            case 5 -> wRare      = 0.0 + pct * 10.0;
            case 6 -> wEpic      = 0.0 + pct * 10.0;
            case 7 -> wLegendary = 0.0 + pct * 10.0;
            case 8 -> wMythic    = 0.0 + pct * 10.0;
        }
    }

    /**
     * The code goes to the f_91066_ field first, then to the object that m_91102_ returns. m_6213_
     * is called on that object with m_91098_(). m_92169_ on f_91066_ runs last, after both have
     * the new code.
     */
    private void applyLanguage(String code) {
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91066_.f_92075_ = code;
        mc.m_91102_().m_264110_(code);
        mc.m_91102_().m_6213_(mc.m_91098_());
        mc.f_91066_.m_92169_();
    }

    // ══════════════════════════════════════════════════════════════════════════
    // RENDERING
    // ══════════════════════════════════════════════════════════════════════════

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        // Backdrop
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x88000000);

        // easeOut makes the frame grow fast, then slow down: openAnim 0.5 gives 0.875, a 315 x 236
        // frame offset by (360 - 315) / 2 = 22 px so it stays centred on the final window.
        float anim = easeOut(openAnim);
        int w = (int)(WIN_W * anim), h = (int)(WIN_H * anim);
        int fx = wx + (WIN_W - w) / 2, fy = wy + (WIN_H - h) / 2;

        // During the animation this returns before the box lists are touched, so that pass records
        // no hit boxes.
        if (openAnim < 1f) { drawFrameOnly(g, fx, fy, w, h); return; }

        drawFrame(g, mx, my);
        // The lists are cleared after the frame and refilled while drawContent runs. Presses use
        // these entries until the next full pass.
        sliderBoxes.clear();
        toggleBoxes.clear();
        drawHeader(g);
        drawTabStrip(g, mx, my);
        drawContent(g, mx, my);
        drawFooter(g, mx, my);
    }

    // ── Frame ─────────────────────────────────────────────────────────────────

    private void drawFrameOnly(GuiGraphics g, int fx, int fy, int w, int h) {
        // Fills the scaled rectangle and draws 1 px edges in fixed colours, whatever tab is
        // active.
        g.m_280509_(fx,     fy,     fx + w, fy + h, 0xFF0E0E1A);
        g.m_280509_(fx,     fy,     fx + w, fy + 1, 0xFF444466);
        g.m_280509_(fx,     fy,     fx + 1, fy + h, 0xFF333355);
        g.m_280509_(fx+w-1, fy,     fx + w, fy + h, 0xFF333355);
        g.m_280509_(fx,     fy+h-1, fx + w, fy + h, 0xFF222244);
    }

    private void drawFrame(GuiGraphics g, int mx, int my) {
        // Accent colour of the active tab, combined below with several alpha bytes. In (ac &
        // 0x00FFFFFF) | 0xBB << 24 the shift binds tighter than |, so 0xBB becomes the alpha byte.
        int ac = TAB_COL[activeTab];

        // Shadow
        g.m_280509_(wx + 3, wy + 4, wx + WIN_W + 3, wy + WIN_H + 4, 0x44000000);

        // Background — subtle vertical gradient
        g.m_280509_(wx, wy, wx + WIN_W, wy + WIN_H, 0xFF0E0E1A);
        // A white overlay whose alpha falls from 8 on the top row to 0. Row 135 gets (int)(8 *
        // 0.5) = 4, and from row 237 on, 8 * (1 - ft) is below 1 and truncates to 0.
        for (int row = 0; row < WIN_H; row++) {
            float ft = (float)row / WIN_H;
            int alpha = (int)(8 * (1 - ft));
            g.m_280509_(wx, wy + row, wx + WIN_W, wy + row + 1, (alpha << 24) | 0x00FFFFFF);
        }

        // Colored top/bottom accent lines
        g.m_280509_(wx, wy,             wx + WIN_W, wy + 1,            (ac & 0x00FFFFFF) | 0xBB << 24);
        g.m_280509_(wx, wy + WIN_H - 1, wx + WIN_W, wy + WIN_H,        (ac & 0x00FFFFFF) | 0x55 << 24);

        // 1px side borders
        g.m_280509_(wx,             wy, wx + 1,         wy + WIN_H, (ac & 0x00FFFFFF) | 0x88 << 24);
        g.m_280509_(wx + WIN_W - 1, wy, wx + WIN_W,     wy + WIN_H, (ac & 0x00FFFFFF) | 0x88 << 24);

        // Corner accents
        int cd = (ac & 0x00FFFFFF) | 0x99 << 24;
        // A 3 x 3 square in each corner, drawn over the border lines.
        g.m_280509_(wx,              wy,              wx + 3, wy + 3, cd);
        g.m_280509_(wx + WIN_W - 3, wy,              wx + WIN_W, wy + 3, cd);
        g.m_280509_(wx,              wy + WIN_H - 3, wx + 3, wy + WIN_H, cd);
        g.m_280509_(wx + WIN_W - 3, wy + WIN_H - 3, wx + WIN_W, wy + WIN_H, cd);
    }

    // ── Header ────────────────────────────────────────────────────────────────

    private void drawHeader(GuiGraphics g) {
        int ac = TAB_COL[activeTab];
        g.m_280509_(wx, wy, wx + WIN_W, wy + HDR_H, 0xFF0A0A16);
        g.m_280509_(wx, wy + HDR_H - 1, wx + WIN_W, wy + HDR_H, 0xFF1A1A2A);

        // Header title — "Chaos Settings" + active tab name
        String title = "CHAOS  SETTINGS  \u2014  " + TAB_NAMES[activeTab].toUpperCase();
        g.m_280137_(f_96547_, "\u00a77" + title, wx + WIN_W / 2, wy + (HDR_H - 8) / 2, 0xFFAAAAAA);
    }

    // ── Tab Strip ─────────────────────────────────────────────────────────────

    private void drawTabStrip(GuiGraphics g, int mx, int my) {
        // Uses the same tabW and last-tab remainder as m_6375_, so painted tabs and clickable tabs
        // coincide.
        int tabY = wy + HDR_H, tabW = WIN_W / TAB_NAMES.length;
        g.m_280509_(wx, tabY, wx + WIN_W, tabY + TAB_H, 0xFF090912);

        for (int i = 0; i < TAB_NAMES.length; i++) {
            int ac   = TAB_COL[i];
            int bx   = wx + i * tabW;
            int bw   = (i == TAB_NAMES.length - 1) ? WIN_W - i * tabW : tabW;
            boolean sel = i == activeTab;
            boolean hov = mx >= bx && mx < bx + bw && my >= tabY && my < tabY + TAB_H;
            // Selected wins over hovered. The selected tab also gets a 2 px opaque accent bar,
            // while a hovered tab gets only a 1 px translucent one.
            int baseCol = sel ? 0xFF131320 : hov ? 0xFF0F0F1C : 0xFF090912;
            g.m_280509_(bx, tabY, bx + bw, tabY + TAB_H, baseCol);

            // Top accent line
            if (sel) {
                g.m_280509_(bx, tabY, bx + bw, tabY + 2, ac);
            } else if (hov) {
                g.m_280509_(bx, tabY, bx + bw, tabY + 1, (ac & 0x00FFFFFF) | 0x55 << 24);
            }

            // Separator
            if (i < TAB_NAMES.length - 1) {
                g.m_280509_(bx + bw - 1, tabY + 2, bx + bw, tabY + TAB_H - 1, 0xFF1A1A2A);
            }

            // The selected label uses its tab colour forced to full alpha. Hovered and idle labels
            // use fixed greys.
            int textCol = sel ? ((ac & 0x00FFFFFF) | 0xFF000000) : (hov ? 0xFFAAAAAA : 0xFF666677);
            g.m_280137_(f_96547_, TAB_NAMES[i], bx + bw / 2, tabY + (TAB_H - 8) / 2, textCol);
        }

        // Bottom separator line of tab strip
        g.m_280509_(wx, tabY + TAB_H - 1, wx + WIN_W, tabY + TAB_H, 0xFF1A1A2A);
    }

    // ── Content ───────────────────────────────────────────────────────────────

    private void drawContent(GuiGraphics g, int mx, int my) {
        // Content area background
        g.m_280509_(cx, cy, cx + cw, cy + ch, 0xFF0B0B17);

        // Dispatches in TAB_NAMES order. Each render method adds its own sliders and toggles to
        // the box lists as it draws.
        switch (activeTab) {
            case 0 -> renderGeneral(g, mx, my);
            case 1 -> renderTrigger(g, mx, my);
            case 2 -> renderCategories(g, mx, my);
            case 3 -> renderRarities(g, mx, my);
            case 4 -> renderAddons(g, mx, my);
            case 5 -> renderControls(g, mx, my);
            case 6 -> renderLanguage(g, mx, my);
        }
    }

    // ── Footer ────────────────────────────────────────────────────────────────

    private void drawFooter(GuiGraphics g, int mx, int my) {
        // fY + 2 = wy + 250 and the 80 x 18 buttons repeat the geometry the press handler tests,
        // so the hover and click areas match.
        int fY = wy + WIN_H - FTR_H, bH = 18, bW = 80;
        int saveX = wx + WIN_W - PAD - bW, rstX = saveX - bW - 6;

        // Footer background
        g.m_280509_(wx, fY, wx + WIN_W, fY + 1, 0xFF1A1A2A);
        g.m_280509_(wx, fY, wx + WIN_W, wy + WIN_H, 0xFF090912);

        // Save button — accent green
        boolean saveHov = mx >= saveX && mx < saveX + bW && my >= fY + 2 && my < fY + 2 + bH;
        drawBtn(g, saveX, fY + 2, bW, bH, "Save", 0xFF2A6633, 0xFF44AA55, saveHov);

        // Reset button — muted red
        boolean rstHov = mx >= rstX && mx < rstX + bW && my >= fY + 2 && my < fY + 2 + bH;
        drawBtn(g, rstX, fY + 2, bW, bH, "Reset", 0xFF332222, 0xFF775544, rstHov);
    }

    // ── Tab: General ──────────────────────────────────────────────────────────

    private void renderGeneral(GuiGraphics g, int mx, int my) {
        // Rows stack downward: each helper returns the y below what it drew, and the fixed
        // increments add spacing. Toggle codes 0 to 4 and slider index 2 must match flipToggle and
        // applySlider.
        int x = cx + PAD, y = cy + PAD, w = cw - PAD * 2, ac = TAB_COL[0];

        y = rowSection(g, x, y, w, "Core", ac);
        y += 4;

        y = rowToggle(g, x, y, w, "Enable Events", enableEvents, 0, mx, my, ac);
        y += 2;
        y = rowToggle(g, x, y, w, "Wheel GUI", enableGui, 1, mx, my, ac);
        y += 2;
        y = rowToggle(g, x, y, w, "HUD Bars", enableHud, 2, mx, my, ac);
        y += 2;
        y = rowToggle(g, x, y, w, "Sounds", enableSounds, 3, mx, my, ac);

        y += 8;
        y = rowSection(g, x, y, w, "Chains", ac);
        y += 4;
        y = rowToggle(g, x, y, w, "Enable Chains", enableChains, 4, mx, my, ac);
        y += 2;

        // The Chain Chance slider and its hit box exist only while chains are on. Turning chains
        // off removes both at the next draw.
        if (enableChains) {
            y = rowSlider(g, x, y, w, mx, "Chain Chance",
                chainChance + "%", chainChance, 0, 100, 2, ac);
        }
    }

    // ── Tab: Trigger ──────────────────────────────────────────────────────────

    private void renderTrigger(GuiGraphics g, int mx, int my) {
        // Sliders 0 and 1 show 0..200 blocks and 0..300 seconds, the same scales applySlider uses.
        // A value of 0 is labelled OFF instead of a count.
        int x = cx + PAD, y = cy + PAD, w = cw - PAD * 2, ac = TAB_COL[1];

        y = rowSection(g, x, y, w, "Block Trigger", ac);
        y += 4;
        rowDesc(g, x, y, "Break blocks to fill the counter and fire an event.");
        y += 12;
        y = rowSlider(g, x, y, w, mx, "Blocks needed", blocksThreshold == 0 ? "OFF" : blocksThreshold + " blocks", blocksThreshold, 0, 200, 0, ac);

        y += 8;
        y = rowSection(g, x, y, w, "Time Trigger", ac);
        y += 4;
        rowDesc(g, x, y, "Events also fire after a set number of seconds.");
        y += 12;
        y = rowSlider(g, x, y, w, mx, "Seconds needed", secondsThreshold == 0 ? "OFF" : secondsThreshold + "s", secondsThreshold, 0, 300, 1, ac);

        y += 8;
        noteBox(g, x, y, w, "Whichever counter fills first fires the next event. Set to 0 to disable a trigger.", ac);
    }

    // ── Tab: Categories ───────────────────────────────────────────────────────

    private void renderCategories(GuiGraphics g, int mx, int my) {
        // The press handler repeats this card geometry and flips a category on any press inside
        // its card. No toggle boxes are added here, so these four toggles respond only through
        // that card test.
        int cardH = 34, gap = 4;
        int y = cy + PAD;

        int[]      cols   = {0xFF33AA66, 0xFF3399FF, 0xFFCC4444, 0xFF9955CC};
        String[]   names  = {"Positive", "Neutral", "Negative", "Chaos"};
        String[]   descs  = {"Items, buffs, XP", "Time, weather, mobs", "Debuffs, explosions", "Absolute madness"};
        String[]   icons  = {"\u2726", "~", "\u2718", "?"};
        // Snapshot of the four category flags. The pool count below reads it by ordinal.
        boolean[]  vals   = {enablePositive, enableNeutral, enableNegative, enableChaos};
        int[]      fields = {10, 11, 12, 13};

        for (int i = 0; i < 4; i++) {
            int bY  = y + i * (cardH + gap);
            boolean sel = vals[i];
            boolean hov = mx >= cx && mx < cx + cw && my >= bY && my < bY + cardH;

            // Card background
            g.m_280509_(cx, bY, cx + cw, bY + cardH, sel ? 0xFF0F1A10 : 0xFF0C0C18);
            if (hov) g.m_280509_(cx, bY, cx + cw, bY + cardH, 0x0AFFFFFF);

            // Left accent bar
            g.m_280509_(cx, bY, cx + 3, bY + cardH, cols[i]);

            // Top border
            g.m_280509_(cx, bY, cx + cw, bY + 1, sel ? (cols[i] & 0x00FFFFFF) | 0x55 << 24 : 0xFF131320);

            // Icon
            g.m_280056_(f_96547_, "\u00a7f" + icons[i], cx + 10, bY + 7, cols[i], false);
            // Name
            g.m_280056_(f_96547_, "\u00a7f" + names[i], cx + 22, bY + 6, sel ? 0xFFEEEEEE : 0xFF888899, false);
            // Description
            g.m_280056_(f_96547_, "\u00a78" + descs[i], cx + 22, bY + 17, 0xFF555566, false);

            // Toggle
            drawToggle(g, cx + cw - 46, bY + cardH / 2 - 6, sel, cols[i]);
        }

        // Counts events whose category is enabled by indexing vals with the category's ordinal.
        // The category enum's constants must therefore follow the Positive, Neutral, Negative,
        // Chaos order of these arrays. The count line sits below the fourth card, at cy + 8 + 4 *
        // 38 + 4 = cy + 164.
        long pool = ChaosEventRegistry.ALL_EVENTS.stream()
            .filter(e -> vals[e.getCategory().ordinal()]).count();
        g.m_280056_(f_96547_, "\u00a78Events in pool: \u00a7f" + pool + "\u00a78/\u00a7f" + ChaosEventRegistry.ALL_EVENTS.size(),
            cx + PAD, y + 4 * (cardH + gap) + 4, 0xFF555566, false);
    }

    // ── Tab: Rarities ─────────────────────────────────────────────────────────

    private void renderRarities(GuiGraphics g, int mx, int my) {
        // The rows below start under a 16 px note and a header, taking y 22 + 12 + 5 = 39 px down.
        int x = cx + PAD, w = cw - PAD * 2, ac = TAB_COL[3];
        int y = cy + PAD;
        noteBox(g, x, y, w, "Higher weight = fires more often. Values are relative.", ac);
        y += 22;

        // Header row
        g.m_280056_(f_96547_, "\u00a78Rarity", x, y, 0xFF555566, false);
        g.m_280056_(f_96547_, "\u00a78Weight", x + w - 88, y, 0xFF555566, false);
        g.m_280056_(f_96547_, "\u00a78Chance", x + w - 36, y, 0xFF555566, false);
        y += 12;
        g.m_280509_(x, y, x + w, y + 1, 0xFF1A1A2A);
        y += 5;

        // Each row ties a name and colour to its weight field, to the applySlider index (3 to 8)
        // that edits it, and to the EventRarity whose base weight scales it.
        record R(String name, int col, double val, int idx, EventRarity rarity) {}
        R[] rows = {
            new R("Common",    0xFF888888, wCommon,    3, EventRarity.COMMON),
            new R("Uncommon",  0xFF44BB44, wUncommon,  4, EventRarity.UNCOMMON),
            new R("Rare",      0xFF4488EE, wRare,      5, EventRarity.RARE),
            new R("Epic",      0xFFAA44EE, wEpic,      6, EventRarity.EPIC),
            new R("Legendary", 0xFFEEAA22, wLegendary, 7, EventRarity.LEGENDARY),
            new R("Mythic",    0xFFEE4444, wMythic,    8, EventRarity.MYTHIC),
        };

        // The pick weighs each event by its rarity's base weight x multiplier
        double total = 0;
        // A row's chance is baseWeight * multiplier divided by the sum over all six rows. For
        // example, products of 10 and 1 with all others 0 show 90.9% and 9.1%.
        for (R r : rows) total += r.rarity().getBaseWeight() * r.val();
        // If every product is 0, total becomes 1.0, so each row shows 0.0% instead of dividing by
        // zero.
        if (total <= 0) total = 1.0;

        // Sliders are 100 px narrower than the row, 228 px at w 328, which leaves room for the
        // Weight and Chance columns at w - 88 and w - 36.
        int slW = w - 100;
        for (R r : rows) {
            // Color swatch
            g.m_280509_(x, y + 3, x + 7, y + 10, r.col());

            // Name
            g.m_280056_(f_96547_, r.name(), x + 11, y + 2, 0xFFCCCCCC, false);

            // Weight value
            String wStr = "%.1f".formatted(r.val());
            g.m_280056_(f_96547_, wStr, x + w - 88, y + 2, 0xFF9999AA, false);

            // % chance
            String pStr = "%.1f%%".formatted(r.rarity().getBaseWeight() * r.val() / total * 100.0);
            g.m_280056_(f_96547_, pStr, x + w - 36, y + 2, r.col(), false);

            y += 11;
            // A null label skips the text above the track. Each row takes 11 + 8 + 4 = 23 px.
            y = rowSlider(g, x, y, slW, mx, null, null, r.val(), 0.0, 10.0, r.idx, r.col());
            y += 4;
        }
    }

    // ── Tab: Addons ───────────────────────────────────────────────────────────

    private void renderAddons(GuiGraphics g, int mx, int my) {
        // Both addon toggles are registered by hand at x + w - 40, y + 9 with codes 20 and 21,
        // matching flipToggle.
        int x = cx + PAD, y = cy + PAD, w = cw - PAD * 2, ac = TAB_COL[4];
        y = rowSection(g, x, y, w, "Addon Modules", ac);
        y += 4;

        // Card Choice
        int cardH = 30;
        g.m_280509_(x, y, x + w, y + cardH, addonCardChoice ? 0xFF0A1A18 : 0xFF0A0E14);
        g.m_280509_(x, y, x + w, y + 1, addonCardChoice ? ac : 0xFF0D2233);
        g.m_280509_(x, y, x + 3, y + cardH, addonCardChoice ? ac : 0xFF112233);
        g.m_280056_(f_96547_, "\u00a7fCard Choice", x + 8, y + 5, addonCardChoice ? 0xFFFFFFFF : 0xFF888899, false);
        g.m_280056_(f_96547_, "\u00a78After wheel: pick 1 of 2 buff/debuff cards", x + 8, y + 16, 0xFF446655, false);
        drawToggle(g, x + w - 40, y + 9, addonCardChoice, ac);
        toggleBoxes.add(new int[]{x + w - 40, y + 9, 20});
        y += cardH + 4;

        // Item Drop
        int gold = 0xFFFFAA33;
        g.m_280509_(x, y, x + w, y + cardH, addonItemDrop ? 0xFF1A160A : 0xFF0A0E14);
        g.m_280509_(x, y, x + w, y + 1, addonItemDrop ? gold : 0xFF0D2233);
        g.m_280509_(x, y, x + 3, y + cardH, addonItemDrop ? gold : 0xFF112233);
        g.m_280056_(f_96547_, "\u00a7fItem Drop", x + 8, y + 5, addonItemDrop ? 0xFFFFFFFF : 0xFF888899, false);
        g.m_280056_(f_96547_, "\u00a78After wheel: CS2-style case opening for a tool", x + 8, y + 16, 0xFF665533, false);
        drawToggle(g, x + w - 40, y + 9, addonItemDrop, gold);
        toggleBoxes.add(new int[]{x + w - 40, y + 9, 21});
        y += cardH + 12;

        noteBox(g, x, y, w, "Both addons can be active at the same time.", ac);

        // Cursor style
        y += 22;
        y = rowSection(g, x, y, w, "Cursor Style", ac);
        y += 4;
        String[] cursors = {"default", "crosshair", "star", "chaos", "sword", "gem", "dot"};
        String[] cursorLabels = {"Default", "Crosshair", "\u2b50 Star", "? Chaos", "\u2694 Sword", "\ud83d\udc8e Gem", "\u2022 Dot"};
        int btnW = 58, btnH = 14;
        // Grid origin stored for the press handler, which rebuilds the button rectangles from it.
        // The 58 x 14 buttons run four per row with 4 px gaps, so the seven styles take two rows.
        this.curGridX = x;
        this.curGridY = y;
        for (int i = 0; i < cursors.length; i++) {
            int bx = x + (i % 4) * (btnW + 4);
            int by = y + (i / 4) * (btnH + 4);
            // A cursorStyle value not in this list leaves every button unselected.
            boolean sel = cursors[i].equals(cursorStyle);
            boolean hov = mx >= bx && mx < bx + btnW && my >= by && my < by + btnH;

            // Button background
            g.m_280509_(bx, by, bx + btnW, by + btnH,
                sel ? lerpColor(0xFF0A1820, ac, 0.20f) : hov ? 0xFF0C1218 : 0xFF080E12);
            // Accent lines
            g.m_280509_(bx, by, bx + btnW, by + 1, sel ? ac : (ac & 0x00FFFFFF) | 0x44 << 24);
            g.m_280509_(bx, by, bx + 1, by + btnH, sel ? (ac & 0x00FFFFFF) | 0x88 << 24 : 0xFF0D1A22);
            // Right border
            if (sel) g.m_280509_(bx + btnW - 1, by, bx + btnW, by + btnH, (ac & 0x00FFFFFF) | 0x44 << 24);

            g.m_280137_(f_96547_,
                sel ? "\u00a7b" + cursorLabels[i] : "\u00a78" + cursorLabels[i],
                bx + btnW / 2, by + 3,
                sel ? ac : 0xFF446677);
        }
    }

    // ── Tab: Controls ─────────────────────────────────────────────────────────

    private void renderControls(GuiGraphics g, int mx, int my) {
        // Layout: a section header, a note, a two-column key grid, then one button whose position
        // the press handler reuses.
        int x = cx + PAD, y = cy + PAD, w = cw - PAD * 2, ac = TAB_COL[5];
        y = rowSection(g, x, y, w, "Keybindings", ac);
        y += 4;
        noteBox(g, x, y, w, "Rebind: Options \u2192 Controls \u2192 SelriLin", ac);
        y += 22;

        // Pairs a label with a KeyMapping from KeyBindings. The key text and its colour are read
        // from the mapping on every draw.
        record K(String label, KeyMapping key) {}
        K[] keys = {
            new K("Journal",           KeyBindings.OPEN_JOURNAL),
            new K("Settings",          KeyBindings.OPEN_SETTINGS),
            new K("Arcade",            KeyBindings.OPEN_MINIGAMES),
            new K("Event Map",         KeyBindings.OPEN_MAP),
            new K("Messenger",         KeyBindings.OPEN_MESSENGER),
            new K("Welcome Journal",   KeyBindings.OPEN_WELCOME),
            new K("Pause",             KeyBindings.TOGGLE_PAUSE),
            new K("Vote (MP)",         KeyBindings.OPEN_VOTE),
            new K("YT Panel",          KeyBindings.OPEN_YOUTUBER),
            new K("YT Instant Event",  KeyBindings.YT_INSTANT_EVENT),
            new K("YT Overlay",        KeyBindings.YT_TOGGLE_OVERLAY),
            new K("Koganei (Rules)",   KeyBindings.SUMMON_RULEBREAKER),
        };

        // With w 328 there are two 160 px columns, 8 px apart. Entry i goes to column i % 2 and
        // row i / 2, so 12 entries fill 6 rows.
        int colW = (w - 8) / 2, rowH = 14;
        for (int i = 0; i < keys.length; i++) {
            K k = keys[i];
            int kx = x + (i % 2) * (colW + 8);
            int ky = y + (i / 2) * rowH;
            boolean hov = mx >= kx && mx < kx + colW && my >= ky && my < ky + rowH;

            g.m_280509_(kx, ky, kx + colW, ky + rowH - 1, hov ? 0xFF14142A : 0xFF0E0E1E);
            g.m_280056_(f_96547_, "\u00a77" + k.label(), kx + 4, ky + 3, 0xFFCCCCCC, false);

            String keyName = k.key().m_90863_().getString();
            // The key box switches between blue and red tones on the boolean m_90864_ returns. Its
            // width is the key text width plus 8, right-aligned in the column.
            boolean isDefault = k.key().m_90864_();
            int kW = f_96547_.m_92895_(keyName) + 8, kX = kx + colW - kW - 2;
            g.m_280509_(kX, ky + 1, kX + kW, ky + rowH - 2, isDefault ? 0xFF111133 : 0xFF331111);
            g.m_280509_(kX, ky + 1, kX + kW, ky + 2, isDefault ? 0xFF3344AA : 0xFFAA3322);
            g.m_280056_(f_96547_, keyName, kX + 4, ky + 3, isDefault ? 0xFF8888FF : 0xFFFF8877, false);
        }

        // (length + 1) / 2 rounds up for an odd count. Here it moves y 6 * 14 + 8 = 92 px. The
        // button is 160 px wide and centred, and its origin is saved for the press handler.
        y += ((keys.length + 1) / 2) * rowH + 8;
        int bW = 160, bH = 14;
        this.ctrlBtnX = x + w / 2 - bW / 2; this.ctrlBtnY = y;
        boolean bHov = mx >= ctrlBtnX && mx < ctrlBtnX + bW && my >= y && my < y + bH;
        drawBtn(g, ctrlBtnX, y, bW, bH, "Open Minecraft Controls", 0xFF0A1020, ac, bHov);
    }

    // ── Tab: Language ─────────────────────────────────────────────────────────

    private void renderLanguage(GuiGraphics g, int mx, int my) {
        // Rows start 22 px below the note, and the scrollbar is placed from the same cy + PAD +
        // 22.
        int x = cx + PAD, y = cy + PAD, w = cw - PAD * 2, ac = TAB_COL[6];
        noteBox(g, x, y, w, "\u2713 Full = complete mod translations. Others fall back to English.", ac);
        y += 22;

        // Compared with each row's code to mark the selected row.
        String cur = Minecraft.m_91087_().m_91102_().m_264236_();
        int rowH = 18;
        // Row origin saved for the press handler, which uses the same 18 px rows and the same
        // langScroll.
        this.langRowsY = y;

        for (int i = 0; i < LANG_ROWS; i++) {
            int idx = i + langScroll;
            if (idx >= LANGS.length) break;
            String[] lang = LANGS[idx];
            // A non-empty fourth column marks the language as full and adds the badge.
            boolean sel = lang[0].equals(cur), full = !lang[3].isEmpty();
            boolean hov = mx >= cx && mx < cx + cw && my >= y && my < y + rowH;

            // Row background
            g.m_280509_(cx, y, cx + cw, y + rowH, sel ? 0xFF0D1D0D : 0xFF0B0B17);
            if (hov && !sel) g.m_280509_(cx, y, cx + cw, y + rowH, 0x09FFFFFF);

            // Selected left accent
            g.m_280509_(cx, y, cx + 2, y + rowH, sel ? ac : 0xFF1A1A2A);

            // Language code badge
            int tagW = f_96547_.m_92895_(lang[0]) + 6;
            g.m_280509_(cx + 6, y + 3, cx + 6 + tagW, y + rowH - 3, 0xFF0D0D1E);
            g.m_280509_(cx + 6, y + 3, cx + 6 + tagW, y + 4, sel ? ac : 0xFF222233);
            g.m_280056_(f_96547_, lang[0], cx + 9, y + 4, sel ? 0xFFAAAAFF : 0xFF555566, false);

            // Language name
            g.m_280056_(f_96547_, lang[1], cx + 6 + tagW + 6, y + 4, sel ? 0xFFEEEEEE : 0xFFAAAAAA, false);

            // Full badge
            if (full) {
                String badge = "Full";
                int bW = f_96547_.m_92895_(badge) + 8;
                int bX = cx + cw - bW - 4;
                g.m_280509_(bX, y + 3, bX + bW, y + rowH - 3, 0xFF0D1E0D);
                g.m_280509_(bX, y + 3, bX + bW, y + 4, 0xFF335533);
                g.m_280056_(f_96547_, badge, bX + 4, y + 4, 0xFF55AA55, false);
            }

            // Selected dot indicator
            if (sel) g.m_280509_(cx + cw - 6, y + rowH / 2 - 2, cx + cw - 3, y + rowH / 2 + 2, ac);

            // Bottom separator
            g.m_280509_(cx, y + rowH - 1, cx + cw, y + rowH, 0x08FFFFFF);

            y += rowH;
        }

        // Scrollbar
        if (LANGS.length > LANG_ROWS) {
            // The track is 126 px, drawn 2 px right of the content area. The thumb is 126 * 7 / 12
            // = 73 px, or 12 at least. Its top moves langScroll * (126 - 73) / 5, so langScroll 5
            // puts it 53 px down, at the track's end. Math.max keeps the divisor at least 1.
            int sbH = LANG_ROWS * rowH, sbX = cx + cw + 2, sbY = cy + PAD + 22;
            g.m_280509_(sbX, sbY, sbX + 3, sbY + sbH, 0xFF0D0D1A);
            int barH = Math.max(12, sbH * LANG_ROWS / LANGS.length);
            int barY = sbY + langScroll * (sbH - barH) / Math.max(1, LANGS.length - LANG_ROWS);
            g.m_280509_(sbX, barY, sbX + 3, barY + barH, (ac & 0x00FFFFFF) | 0x99 << 24);
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // PRIMITIVES
    // ══════════════════════════════════════════════════════════════════════════

    /** Section header with accent dot and line. Returns y after the header. */
    private int rowSection(GuiGraphics g, int x, int y, int w, String label, int col) {
        // Accent dot
        g.m_280509_(x, y, x + w, y + 12, 0x00000000); // no-op, just spacing
        // A 3 px accent bar precedes the label, and the rule line starts 4 px after the measured
        // label width. Returns y + 14, the height of a section header.
        g.m_280509_(x, y + 4, x + 3, y + 12, col);
        // Label
        g.m_280056_(f_96547_, "\u00a78" + label.toUpperCase(), x + 7, y + 4, (col & 0x00FFFFFF) | 0xBB << 24, false);
        int lW = f_96547_.m_92895_(label.toUpperCase());
        // Fill to right
        g.m_280509_(x + 7 + lW + 4, y + 8, x + w, y + 9, 0xFF1A1A2A);
        return y + 14;
    }

    /** Small description line. */
    private void rowDesc(GuiGraphics g, int x, int y, String text) {
        // Indented 2 px and does not advance y; callers add 12 themselves.
        g.m_280056_(f_96547_, "\u00a78" + text, x + 2, y, 0xFF555566, false);
    }

    /** Individual toggle row. Returns y after. */
    private int rowToggle(GuiGraphics g, int x, int y, int w, String label, boolean val,
                            int field, int mx, int my, int ac) {
        // Draws an 18 px row and registers the toggle rectangle with its field code, so a press
        // reaches flipToggle. The whole row highlights on hover, but only the toggle is clickable.
        int rowH = 18;
        boolean hov = mx >= x && mx < x + w && my >= y && my < y + rowH;
        if (hov) g.m_280509_(x, y, x + w, y + rowH, 0x08FFFFFF);
        g.m_280056_(f_96547_, "\u00a77" + label, x + 4, y + 4, val ? 0xFFCCCCCC : 0xFF888899, false);
        drawToggle(g, x + w - 40, y + 3, val, ac);
        toggleBoxes.add(new int[]{x + w - 40, y + 3, field});
        // Bottom separator
        g.m_280509_(x, y + rowH - 1, x + w, y + rowH, 0x07FFFFFF);
        return y + rowH;
    }

    /**
     * Slider with gradient fill, thumb, and optional label+value above.
     * Returns y after the slider.
     */
    private int rowSlider(GuiGraphics g, int x, int y, int w, int mx,
                            String label, String valLabel, double val, double min, double max,
                            int sliderIdx, int col) {
        // The track is 8 px high and spans the full width given, so slW is also the width
        // applySlider divides by.
        int slH = 8, slW = w;

        if (label != null) {
            g.m_280056_(f_96547_, "\u00a78" + label, x, y, 0xFF666677, false);
            if (valLabel != null) {
                int vW = f_96547_.m_92895_(valLabel);
                g.m_280056_(f_96547_, "\u00a77" + valLabel, x + w - vW, y, col, false);
            }
            y += 11;
        }

        // Track background
        g.m_280509_(x, y, x + slW, y + slH, 0xFF0A0A18);
        // Track border
        g.m_280509_(x, y, x + slW, y + 1, 0xFF1A1A2A);

        // Filled portion with gradient (col semi-transparent -> col opaque)
        float pct = (float)((val - min) / (max - min));
        // Fill width is the value's fraction of min..max: chainChance 50 on 0..100 with slW 328
        // fills 164 px.
        int fillW = (int)(slW * pct);
        if (fillW > 0) {
            // Draw gradient pixel by pixel for smooth look
            for (int i = 0; i < fillW; i++) {
                // The gradient fraction uses the whole track width, so the fill reaches full alpha
                // only when the value is at max. At half fill, the right end's alpha is 136 + 119
                // * 0.5 = 195.
                float t = (float) i / slW;
                int c = lerpColor((col & 0x00FFFFFF) | 0x88 << 24, (col & 0x00FFFFFF) | 0xFF << 24, t);
                g.m_280509_(x + i, y, x + i + 1, y + slH, c);
            }
            // Top highlight
            g.m_280509_(x, y, x + fillW, y + 1, lerpColor(col, 0xFFFFFFFF, 0.3f));
        }

        // Thumb
        int tx = x + fillW - 2;
        // The 4 px thumb is centred on the fill end and clamped inside the track: at min it sits
        // at x, at max at x + slW - 4.
        if (tx < x) tx = x;
        if (tx + 4 > x + slW) tx = x + slW - 4;
        g.m_280509_(tx, y - 1, tx + 4, y + slH + 1, 0xFFFFFFFF);
        g.m_280509_(tx, y - 1, tx + 4, y, lerpColor(col, 0xFFFFFFFF, 0.5f));

        // Live drag update
        if (draggingSlider == sliderIdx) applySlider(mx, x, slW, sliderIdx);

        // The hit box extends 2 px above and below the track, 12 px in all. While this slider is
        // held, the line above reapplies the pointer x on every draw, so the value follows the
        // pointer even between drag events.
        sliderBoxes.add(new int[]{x, y - 2, slW, slH + 4, sliderIdx});
        return y + slH;
    }

    // ── Toggle ─────────────────────────────────────────────────────────────────

    private void drawToggle(GuiGraphics g, int tx, int ty, boolean val, int col) {
        // A 36 x 12 track, the size the press handler tests. The 12 px thumb sits on the right
        // when on and on the left when off, with the state text on the free side.
        int tw = 36, th = 12;
        // Track
        g.m_280509_(tx, ty, tx + tw, ty + th, val ? (col & 0x00FFFFFF) | 0x44 << 24 : 0xFF111122);
        // Outer border (top+sides bright when on)
        g.m_280509_(tx, ty, tx + tw, ty + 1, val ? (col & 0x00FFFFFF) | 0x66 << 24 : 0xFF1A1A2A);
        g.m_280509_(tx, ty + th - 1, tx + tw, ty + th, 0xFF080810);
        g.m_280509_(tx, ty, tx + 1, ty + th, val ? (col & 0x00FFFFFF) | 0x44 << 24 : 0xFF1A1A2A);
        g.m_280509_(tx + tw - 1, ty, tx + tw, ty + th, 0xFF080810);

        // Thumb
        int thumbX = val ? tx + tw - th : tx;
        g.m_280509_(thumbX, ty, thumbX + th, ty + th, val ? 0xFFFFFFFF : 0xFF666677);
        // Thumb highlight
        g.m_280509_(thumbX, ty, thumbX + th, ty + 1, lerpColor(val ? 0xFFFFFFFF : 0xFF666677, 0xFFFFFFFF, 0.4f));

        // State text
        g.m_280056_(f_96547_, val ? "\u00a7aON" : "\u00a78OFF",
                     val ? tx + 4 : tx + th + 4, ty + 2, 0xFFFFFFFF, false);
    }

    // ── Button ─────────────────────────────────────────────────────────────────

    private void drawBtn(GuiGraphics g, int bx, int by, int bw, int bh, String label,
                          int dark, int col, boolean hov) {
        // Hover blends the fill 25% from dark toward col and makes the top accent opaque. The
        // label is centred horizontally with its top at bh / 2 - 4.
        g.m_280509_(bx, by, bx + bw, by + bh, hov ? lerpColor(dark, col, 0.25f) : dark);
        // Top accent
        g.m_280509_(bx, by, bx + bw, by + 1, hov ? col : (col & 0x00FFFFFF) | 0x77 << 24);
        // Bottom shadow
        g.m_280509_(bx, by + bh - 1, bx + bw, by + bh, 0xFF050508);
        // Left/right
        g.m_280509_(bx, by, bx + 1, by + bh, hov ? (col & 0x00FFFFFF) | 0x77 << 24 : 0xFF0F0F1A);
        g.m_280509_(bx + bw - 1, by, bx + bw, by + bh, 0xFF050508);
        g.m_280137_(f_96547_, hov ? "\u00a7f" + label : "\u00a77" + label,
                             bx + bw / 2, by + bh / 2 - 4, 0xFFFFFFFF);
    }

    /** Info note box with colored left accent. */
    private void noteBox(GuiGraphics g, int x, int y, int w, String text, int col) {
        // A fixed 16 px box holding a single line of text. Callers advance y by 22 after it.
        g.m_280509_(x, y, x + w, y + 16, 0xFF090912);
        g.m_280509_(x, y, x + 2, y + 16, (col & 0x00FFFFFF) | 0x66 << 24);
        g.m_280509_(x, y, x + w, y + 1, 0xFF1A1A2A);
        g.m_280056_(f_96547_, "\u00a78" + text, x + 6, y + 4, 0xFF666677, false);
    }

    // ── Math helpers ───────────────────────────────────────────────────────────

    private static float easeOut(float v) { return 1f - (float)Math.pow(1f - v, 3); }

    /**
     * Interpolates each 8-bit channel separately, with no clamping of t. Alpha is read with >>> so
     * an opaque colour yields 255, not a negative value. Example: 0xFF000000 to 0xFFFFFFFF at t
     * 0.5 gives 127 per colour channel, 0xFF7F7F7F.
     */
    private static int lerpColor(int a, int b, float t) {
        int aa = a >>> 24, ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
        int ba = b >>> 24, br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
        return ((int)(aa + (ba - aa) * t) << 24) | ((int)(ar + (br - ar) * t) << 16)
                          | ((int)(ag + (bg - ag) * t) << 8)
                          | (int)(ab + (bb - ab) * t);
    }
}
