/*
 * Draws a journal of every registered ChaosEvent inside a fixed 380x250 window and lets the player
 * narrow it by category, rarity and typed search text. rebuild() recomputes the filtered list from
 * ChaosEventRegistry.ALL_EVENTS after every filter or search change, and scrollOffset indexes the
 * first visible row of that list. Each frame draws the frame first, then the left stats panel,
 * filters, search bar, event list and tooltip. renderEventList sets hoveredEvent, which
 * renderTooltip then reads, so that order matters. Events that ClientStatsCache has not seen
 * appear locked, and the click tests in m_6375_ repeat the render geometry, so the two must change
 * together.
 */
package com.selrilin.gui;

import com.selrilin.client.AchievementManager;
import com.selrilin.client.ClientStatsCache;
import com.selrilin.registry.ChaosEvent;
import com.selrilin.registry.ChaosEventRegistry;
import com.selrilin.registry.EventCategory;
import com.selrilin.registry.EventRarity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.lwjgl.glfw.GLFW;

/**
 * Chaos Journal — all events, search, filter, discovery gating, achievement integration.
 */
public class EventJournalScreen extends Screen {
    /**
     * Fixed window size in pixels; wx and wy place its top-left corner, and all widgets are
     * positioned relative to it.
     */
    private static final int WIN_W    = 380;
    private static final int WIN_H    = 250;
    /**
     * Width of the left stats panel; the filters, search bar and list start a few pixels to its
     * right.
     */
    private static final int PANEL_L  = 104;
    /**
     * Eight 22-pixel rows give a 176-pixel list; starting at HEADER_H (68), the list ends at 244,
     * inside the 250-pixel window.
     */
    private static final int ROW_H    = 22;
    private static final int ROWS_VIS = 8;
    private static final int HEADER_H = 68;
    private static final int TITLE_H  = 16;

    /**
     * Index into filtered of the top visible row; every writer keeps it within 0..max(0,
     * filtered.size() - ROWS_VIS).
     */
    private int scrollOffset = 0;
    /**
     * Null means no category filter, which is the "All" button.
     */
    private EventCategory filterCat = null;
    private EventRarity filterRar = null;
    /**
     * Search text of at most 40 characters; it is matched case-sensitively against event ids and
     * case-insensitively against translated names.
     */
    private String search = "";
    private List<ChaosEvent> filtered = new ArrayList<>();
    /**
     * While true, typed characters go into search and key presses other than Escape are swallowed.
     */
    private boolean searchFocused = false;
    /**
     * Tick counter for the caret, which shows while (cursorBlink / 10) % 2 == 0, so it is on for
     * 10 ticks and off for 10.
     */
    private long cursorBlink = 0;

    /**
     * Opening progress from 0 to 1, raised by 0.10 each tick; content appears from 0.4 and the
     * title appears only at 1.
     */
    private float openAnim = 0f;
    private float t = 0f;
    /**
     * Event under the mouse this frame; it is cleared before the list draws and read by
     * renderTooltip.
     */
    private ChaosEvent hoveredEvent = null;
    private int wx, wy;

    public EventJournalScreen() {
        super(Component.m_237113_("Chaos Journal"));
    }

    @Override
    protected void m_7856_() {
        // Centers the window inside f_96543_ by f_96544_; for example, a value of 480 gives wx =
        // (480 - 380) / 2 = 50. AchievementManager is notified each time this runs, and rebuild()
        // refreshes the list against current stats.
        wx = (f_96543_ - WIN_W) / 2;
        wy = (f_96544_ - WIN_H) / 2;
        AchievementManager.onJournalOpened();
        rebuild();
    }

    private void rebuild() {
        // Each filter passes when its setting is empty or null. The search matches the raw id
        // substring exactly, or the lower-cased translated name against the lower-cased query.
        filtered = ChaosEventRegistry.ALL_EVENTS.stream()
            .filter(e -> filterCat == null || e.getCategory() == filterCat)
            .filter(e -> filterRar == null || e.getRarity() == filterRar)
            .filter(e -> search.isEmpty() || e.getId().contains(search)
                      || Component.m_237115_(e.getTranslationKey()).getString().toLowerCase().contains(search.toLowerCase()))
            .sorted((a, b) -> {
                // Sorts fired events before unfired ones, then by higher count, then by id. For
                // example, counts 3 and 0 put the first event ahead, counts 2 and 5 put the second
                // ahead, and equal counts fall back to alphabetical id.
                int ca = ClientStatsCache.getCount(a.getId());
                int cb = ClientStatsCache.getCount(b.getId());
                if (ca > 0 && cb == 0) return -1;
                if (ca == 0 && cb > 0) return 1;
                if (ca != cb) return Integer.compare(cb, ca);
                return a.getId().compareTo(b.getId());
            })
            .collect(Collectors.toList());
        // Clamps the offset after the list shrinks; with 20 results and an offset of 15 it becomes
        // 12, and with 5 results it becomes 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, Math.max(0, filtered.size() - ROWS_VIS)));
    }

    @Override
    public void m_86600_() {
        // Math.min caps float accumulation at exactly 1, so the comparisons against 1f elsewhere
        // can become true.
        if (openAnim < 1f) openAnim = Math.min(1f, openAnim + 0.10f);
        // Drives the pulsing corner color in drawWindowFrame.
        t += 1f;
        cursorBlink++;
    }

    @Override
    public boolean m_5534_(char c, int mods) {
        // Returning false when unfocused lets the character go elsewhere.
        if (!searchFocused) return false;
        // Codes below 32 are control characters and are ignored, and the 40-character cap bounds
        // the query. Any accepted change jumps back to the top of the rebuilt list.
        if (c >= 32 && search.length() < 40) {
            search += c; scrollOffset = 0; rebuild();
        }
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // The first Escape only leaves the search box; a second Escape, or one without focus,
        // calls m_7379_.
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            if (searchFocused) { searchFocused = false; return true; }
            m_7379_(); return true;
        }
        // While focused, Backspace removes the last character and Delete clears the query. Every
        // other key returns true, so it never reaches the paging keys or super.
        if (searchFocused) {
            if (key == GLFW.GLFW_KEY_BACKSPACE && !search.isEmpty()) {
                search = search.substring(0, search.length()-1); scrollOffset = 0; rebuild(); return true;
            }
            if (key == GLFW.GLFW_KEY_DELETE) { search = ""; scrollOffset = 0; rebuild(); return true; }
            return true;
        }
        if (key == GLFW.GLFW_KEY_PAGE_UP)   { scrollOffset = Math.max(0, scrollOffset - ROWS_VIS); return true; }
        // Pages by eight rows; for example, with 30 results and an offset of 20, it moves to
        // min(22, 28) = 22.
        if (key == GLFW.GLFW_KEY_PAGE_DOWN) { scrollOffset = Math.min(Math.max(0, filtered.size() - ROWS_VIS), scrollOffset + ROWS_VIS); return true; }
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // A positive delta moves toward the top. The result is truncated to int, so offset 5 with
        // delta 0.5 gives 4.5, which becomes 4.
        int max = Math.max(0, filtered.size() - ROWS_VIS);
        scrollOffset = (int) Math.max(0, Math.min(max, scrollOffset - delta));
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partial) {
        // Dims everything behind the window with a 0x99-alpha black overlay.
        gfx.m_280509_(0, 0, f_96543_, f_96544_, 0x99000000);
        drawWindowFrame(gfx);
        // During the first part of the opening animation, only the growing frame is drawn.
        if (openAnim < 0.4f) return;
        // Clearing hoveredEvent here means the tooltip shows only when renderEventList finds a
        // hovered row this same frame.
        hoveredEvent = null;
        renderLeftPanel(gfx, mouseX, mouseY);
        renderFilterBar(gfx, mouseX, mouseY);
        renderSearchBar(gfx, mouseX, mouseY);
        renderEventList(gfx, mouseX, mouseY);
        renderTooltip(gfx, mouseX, mouseY);
    }

    // ── Window Frame ──────────────────────────────────────────────────────────

    private void drawWindowFrame(GuiGraphics gfx) {
        // easeOut gives 1 - (1 - t)^3. At openAnim 0.5 that is 0.875, so the frame is 332x218 and
        // offset by 24 and 16 to stay centered on the final window.
        float anim = easeOut(openAnim);
        int w = (int)(WIN_W * anim), h = (int)(WIN_H * anim);
        int x = wx + (WIN_W - w) / 2, y = wy + (WIN_H - h) / 2;
        // Seven outer glow rings grow more opaque inward: i = 7 has alpha 7 and i = 1 has alpha
        // 49.
        for (int i = 7; i > 0; i--) {
            int a = 7 * (8 - i);
            gfx.m_280509_(x-i, y-i, x+w+i, y+h+i, (a << 24) | 0x4455CC);
        }
        gfx.m_280509_(x + 4, y + 5, x + w + 4, y + h + 5, 0x55000000);
        gfx.m_280509_(x, y, x + w, y + h, 0xF00A0A18);
        // Vertical gradient over the top 46 rows (TITLE_H + 30), which lerpColor draws fully
        // opaque over the base fill.
        for (int row = 0; row < TITLE_H + 30; row++) {
            float ft = (float) row / (TITLE_H + 30);
            gfx.m_280509_(x, y + row, x + w, y + row + 1, lerpColor(0xFF16163A, 0xFF0A0A18, ft));
        }
        // A faint line on every second row of the same band.
        for (int row = 0; row < TITLE_H + 30; row += 2)
            gfx.m_280509_(x, y + row, x + w, y + row + 1, 0x07FFFFFF);
        gfx.m_280509_(x, y, x + w, y + 2, 0xFF7777EE);
        gfx.m_280509_(x, y + h - 2, x + w, y + h, 0xFF333377);
        gfx.m_280509_(x, y, x + 2, y + h, 0xFF5555BB);
        gfx.m_280509_(x + w - 2, y, x + w, y + h, 0xFF5555BB);
        gfx.m_280509_(x + 2, y + 2, x + w - 2, y + 3, 0x22FFFFFF);
        gfx.m_280509_(x + 2, y + 2, x + 3, y + h - 2, 0x18FFFFFF);
        // Maps a sine of t into 0..1, so the corner brackets cycle between two blues about every
        // 90 ticks.
        float pulse = (float)(Math.sin(t * 0.07) * 0.5 + 0.5);
        int pc = lerpColor(0xFF4444AA, 0xFFAAAAFF, pulse);
        // Length in pixels of each L-shaped corner bracket arm.
        int cs = 12;
        gfx.m_280509_(x+2, y+2, x+2+cs, y+4, pc); gfx.m_280509_(x+2, y+2, x+4, y+2+cs, pc);
        gfx.m_280509_(x+w-2-cs, y+2, x+w-2, y+4, pc); gfx.m_280509_(x+w-4, y+2, x+w-2, y+2+cs, pc);
        gfx.m_280509_(x+2, y+h-4, x+2+cs, y+h-2, pc); gfx.m_280509_(x+2, y+h-2-cs, x+4, y+h-2, pc);
        gfx.m_280509_(x+w-2-cs, y+h-4, x+w-2, y+h-2, pc); gfx.m_280509_(x+w-4, y+h-2-cs, x+w-2, y+h-2, pc);
        // The title and dividers use the final wx and wy rather than the animated x and y, so they
        // wait until the frame is full size.
        if (openAnim < 1f) return;
        gfx.m_280137_(f_96547_, "§b✦ §lCHAOS JOURNAL§r §b✦", wx + WIN_W/2, wy + 4, 0xFFBBCCFF);
        gfx.m_280509_(wx + PANEL_L + 4, wy + TITLE_H - 1, wx + WIN_W - 4, wy + TITLE_H, 0xFF252545);
        // Three translucent columns just left of the panel divider, alpha 8, 16 and 24, form a
        // soft edge.
        for (int i = 3; i > 0; i--)
            gfx.m_280509_(wx+PANEL_L-i, wy+2, wx+PANEL_L-i+1, wy+WIN_H-2, (8*(4-i)<<24)|0x5555BB);
        gfx.m_280509_(wx+PANEL_L, wy+2, wx+PANEL_L+1, wy+WIN_H-2, 0xFF252545);
    }

    // ── Search Bar ────────────────────────────────────────────────────────────

    private void renderSearchBar(GuiGraphics gfx, int mx, int my) {
        // The bar is 380 - 104 - 32 = 244 wide and 14 tall; the spare width to its right holds the
        // clear button.
        int sbx = wx + PANEL_L + 4, sby = wy + TITLE_H + 1, sbw = WIN_W - PANEL_L - 32, sbh = 14;
        boolean hov = mx >= sbx && mx < sbx + sbw && my >= sby && my < sby + sbh;
        gfx.m_280509_(sbx, sby, sbx+sbw, sby+sbh, 0xFF0D0D22);
        int borderCol = searchFocused ? 0xFF6666EE : (hov ? 0xFF444466 : 0xFF222244);
        gfx.m_280509_(sbx, sby, sbx+sbw, sby+1, borderCol);
        gfx.m_280509_(sbx, sby+sbh-1, sbx+sbw, sby+sbh, borderCol);
        gfx.m_280509_(sbx, sby, sbx+1, sby+sbh, borderCol);
        gfx.m_280509_(sbx+sbw-1, sby, sbx+sbw, sby+sbh, borderCol);
        gfx.m_280056_(f_96547_, "§8🔍", sbx+3, sby+3, 0xFF555577, false);
        // The placeholder shows only when the query is empty and the box is unfocused; otherwise
        // the query shows, even if empty.
        String display = search.isEmpty() && !searchFocused ? "§8Search events..." : "§7" + search;
        if (searchFocused && (cursorBlink/10)%2 == 0) display += "§f|";
        gfx.m_280056_(f_96547_, display, sbx+14, sby+3, 0xFFCCCCFF, false);
        if (!search.isEmpty()) {
            // The clear button is 380 - 104 - 10 - 244 = 22 wide, starting 2 px after the bar, so
            // its right edge sits at wx + 376.
            int cx = sbx+sbw+2, cy = sby, cw = WIN_W-PANEL_L-10-sbw;
            boolean cHov = mx >= cx && mx < cx+cw && my >= cy && my < cy+sbh;
            gfx.m_280509_(cx, cy, cx+cw, cy+sbh, cHov ? 0xFF332233 : 0xFF1A1A2A);
            gfx.m_280509_(cx, cy, cx+cw, cy+1, cHov ? 0xFFAA44AA : 0xFF442244);
            gfx.m_280137_(f_96547_, cHov ? "§d✕" : "§8✕", cx+cw/2, cy+3, 0xFFFFFFFF);
        }
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Only button 0 is handled; other buttons return false at once.
        if (btn != 0) return false;
        int imx = (int)mx, imy = (int)my;
        int sbx = wx+PANEL_L+4, sby = wy+TITLE_H+1, sbw = WIN_W-PANEL_L-32;
        if (!search.isEmpty()) {
            int cx = sbx+sbw+2, cw = WIN_W-PANEL_L-10-sbw;
            // This hit box matches the clear button drawn in renderSearchBar; clearing also drops
            // focus and resets the list.
            if (imx >= cx && imx < cx+cw && imy >= sby && imy < sby+14) { search = ""; searchFocused = false; scrollOffset = 0; rebuild(); return true; }
        }
        // Focus is recomputed on every left click, so clicking a filter or the achievement button
        // also leaves the search box.
        searchFocused = imx >= sbx && imx < sbx+sbw && imy >= sby && imy < sby+14;
        int cbW = catBtnW();
        int[] catX = catFilterAreas();
        for (int i=0; i<5; i++) {
            // Even slots of catX hold button x positions. The 12-pixel band from TITLE_H + 17
            // matches the row drawn in renderFilterBar.
            if (imx >= catX[i*2] && imx < catX[i*2]+cbW && imy >= wy+TITLE_H+17 && imy < wy+TITLE_H+29) {
                // This order must match catVals and catLabels in renderFilterBar, with index 0
                // meaning no filter.
                EventCategory[] cats = {null, EventCategory.POSITIVE, EventCategory.NEUTRAL, EventCategory.NEGATIVE, EventCategory.CHAOS};
                filterCat = cats[i]; scrollOffset = 0; rebuild(); return true;
            }
        }
        int[] rarX = rarFilterAreas();
        int rBW = rarBtnW();
        for (int i=0; i<7; i++) {
            if (imx >= rarX[i] && imx < rarX[i]+rBW && imy >= wy+TITLE_H+31 && imy < wy+TITLE_H+43) {
                EventRarity[] rars = EventRarity.values();
                // Index 0 is "All"; others map to EventRarity.values()[i - 1], following the label
                // order C, U, R, E, L, M.
                filterRar = i == 0 ? null : rars[i-1]; scrollOffset = 0; rebuild(); return true;
            }
        }
        // Achievement button
        int abx = wx+4, aby = wy+WIN_H-18;
        // Hit box 96x14 anchored at the window bottom, at the same place where renderLeftPanel
        // draws the achievement button.
        if (imx >= abx && imx < abx+PANEL_L-8 && imy >= aby && imy < aby+14) {
            // Passes this screen to AchievementScreen through f_96541_.m_91152_.
            f_96541_.m_91152_(new AchievementScreen(this)); return true;
        }
        return false;
    }

    /**
     * Five category buttons at 53 px span 265 px, starting at wx + 108.
     */
    private int catBtnW() { return 53; }
    
    /**
     * Returns x and y pairs at slots 2i and 2i + 1; for example, i = 2 gives x = wx + 108 + 106 =
     * wx + 214. Callers read only the x slots and compute y themselves.
     */
    private int[] catFilterAreas() {
        int bW = catBtnW();
        int[] xs = new int[10];
        for (int i=0; i<5; i++) {
            xs[i*2] = wx+PANEL_L+4 + i*(bW);
            xs[i*2+1] = wy+TITLE_H+17;
        }
        return xs;
    }
    /**
     * Seven rarity buttons at 38 px span 266 px on the row below the category buttons.
     */
    private int rarBtnW() { return 38; }
    
    private int[] rarFilterAreas() {
        int bW = rarBtnW();
        int[] xs = new int[7];
        for (int i=0; i<7; i++) xs[i] = wx+PANEL_L+4 + i*(bW);
        return xs;
    }

    private void renderFilterBar(GuiGraphics gfx, int mx, int my) {
        // Parallel arrays indexed by button; index 0 is "All" with gray tones.
        String[] catLabels = {"All", "✦ POS", "~ NEU", "✘ NEG", "? CHS"};
        EventCategory[] catVals = {null, EventCategory.POSITIVE, EventCategory.NEUTRAL, EventCategory.NEGATIVE, EventCategory.CHAOS};
        int[] catPrimary = {0xFF888899, 0xFF22CC55, 0xFF3399FF, 0xFFDD3333, 0xFFAA33CC};
        int[] catDark    = {0xFF333344, 0xFF0A4420, 0xFF0A2244, 0xFF440A0A, 0xFF2A0A44};
        int cbW = catBtnW();
        int[] catX = catFilterAreas();
        for (int i=0; i<5; i++) {
            int bx = catX[i*2], by = wy+TITLE_H+17, bh=12;
            // "All" is selected exactly when its filter is null.
            boolean isSel = i == 0 ? filterCat == null : catVals[i] == filterCat;
            boolean hov = mx >= bx && mx < bx+cbW && my >= by && my < by+bh;
            // Drawing at cbW - 1 leaves a 1-pixel gap, while the hit box in m_6375_ uses the full
            // cbW.
            drawFilterBtn(gfx, bx, by, cbW-1, bh, catLabels[i], catPrimary[i], catDark[i], isSel, hov);
        }
        String[] rarLabels = {"All", "C", "U", "R", "E", "L", "M"};
        EventRarity[] rars = EventRarity.values();
        // Takes colors from getRarityColor so the buttons match the list stripes and panel rows.
        int[] rarPrimary = {0xFF777788, getRarityColor(EventRarity.COMMON), getRarityColor(EventRarity.UNCOMMON), getRarityColor(EventRarity.RARE), getRarityColor(EventRarity.EPIC), getRarityColor(EventRarity.LEGENDARY), getRarityColor(EventRarity.MYTHIC)};
        int[] rarDark = {0xFF222233, 0xFF222222, 0xFF0A2A0A, 0xFF0A1A44, 0xFF2A0A44, 0xFF442A00, 0xFF440000};
        int[] rarX = rarFilterAreas();
        int rBW = rarBtnW();
        for (int i=0; i<7; i++) {
            boolean isSel = i == 0 ? filterRar == null : rars[i-1] == filterRar;
            boolean hov = mx >= rarX[i] && mx < rarX[i]+rBW && my >= wy+TITLE_H+31 && my < wy+TITLE_H+43;
            drawFilterBtn(gfx, rarX[i], wy+TITLE_H+31, rBW-1, 12, rarLabels[i], rarPrimary[i], rarDark[i], isSel, hov);
        }
        // Separator just above HEADER_H, where the event list begins.
        gfx.m_280509_(wx + PANEL_L + 2, wy + HEADER_H - 2, wx + WIN_W - 4, wy + HEADER_H - 1, 0xFF252545);
    }

    private void drawFilterBtn(GuiGraphics gfx, int bx, int by, int bw, int bh, String label, int primary, int dark, boolean sel, boolean hov) {
        // A selected button is lifted 1 px and gets a two-ring glow at alpha 18 and 36 in its
        // primary color.
        int ly = sel ? by-1 : by;
        if (sel) for (int i=2; i>0; i--) gfx.m_280509_(bx-i,ly-i,bx+bw+i,ly+bh+i,(18*(3-i)<<24)|(primary&0xFFFFFF));
        for (int row=0; row<bh; row++) {
            float ft=(float)row/bh;
            // Selected buttons fade from primary to dark; others use a dark gray gradient that is
            // slightly lighter when hovered.
            int col = sel ? lerpColor(primary,dark,ft) : lerpColor(hov?0xFF1A1A33:0xFF111120, 0xFF0A0A14, ft);
            gfx.m_280509_(bx,ly+row,bx+bw,ly+row+1,col);
        }
        // For an opaque primary, masking with 0x88FFFFFF and ORing 0x88000000 give alpha 0x88. The
        // next line then redraws the top pixel row in the border color.
        gfx.m_280509_(bx,ly,bx+bw,ly+(sel?2:1),sel?primary:(hov?(primary&0x88FFFFFF)|0x88000000:0xFF222244));
        // Hovered borders use the primary color with alpha forced to 0xAA by the mask.
        int bc=sel?primary:(hov?(primary&0xAAFFFFFF):0xFF2A2A44);
        gfx.m_280509_(bx,ly,bx+bw,ly+1,bc); gfx.m_280509_(bx,ly+bh-1,bx+bw,ly+bh,bc);
        gfx.m_280509_(bx,ly,bx+1,ly+bh,bc); gfx.m_280509_(bx+bw-1,ly,bx+bw,ly+bh,bc);
        int textCol = sel ? 0xFFFFFFFF : hov ? primary|0xFF000000 : 0xFF888899;
        gfx.m_280137_(f_96547_, (sel?"§l":"")+label, bx+bw/2, ly+2, textCol);
    }

    // ── Left Panel ────────────────────────────────────────────────────────────

    private void renderLeftPanel(GuiGraphics gfx, int mx, int my) {
        Minecraft mc = Minecraft.m_91087_();
        int px = wx+2, py = wy+2, pw = PANEL_L-2;

        // Per-row gradient over the panel's 246-pixel height.
        for (int row=0; row<WIN_H-4; row++) {
            float ft=(float)row/(WIN_H-4);
            gfx.m_280509_(px,py+row,px+pw,py+row+1,lerpColor(0xFF0E0E28,0xFF080814,ft));
        }

        // Skin card
        int cardX=px+4, cardY=py+4, cardW=pw-8, cardH=56;
        gfx.m_280509_(cardX,cardY,cardX+cardW,cardY+cardH,0xFF111130);
        gfx.m_280509_(cardX,cardY,cardX+cardW,cardY+2,0xFF5555BB);
        gfx.m_280509_(cardX,cardY,cardX+1,cardY+cardH,0xFF333366);
        gfx.m_280509_(cardX+cardW-1,cardY,cardX+cardW,cardY+cardH,0xFF333366);
        // The skin is drawn only when mc.f_91074_ is non-null; the name below falls back to
        // "Player" in the other case.
        if (mc.f_91074_ != null) {
            ResourceLocation skin = mc.m_91109_().m_240306_(mc.f_91074_.m_36316_());
            int hx=cardX+cardW/2-16, hy=cardY+5;
            // Both draws scale an 8x8 source region of a 64x64 texture to 32x32 at the same spot,
            // from u = 8 and then u = 40, so the second lands on top of the first.
            gfx.m_280411_(skin,hx,hy,32,32,8,8,8,8,64,64);
            gfx.m_280411_(skin,hx,hy,32,32,40,8,8,8,64,64);
        }
        String name = mc.f_91074_!=null ? mc.f_91074_.m_7755_().getString() : "Player";
        gfx.m_280137_(f_96547_,"§e§l"+name, px+pw/2, cardY+42, 0xFFFFDD88);

        int sy = py+cardH+10;
        int total = ClientStatsCache.getTotalEvents();
        int unique = ClientStatsCache.getUniqueEvents();
        int all   = ChaosEventRegistry.ALL_EVENTS.size();

        drawStatPair(gfx,px,sy,pw,"Total fires",String.valueOf(total),0xFFFFFFFF); sy+=12;
        drawStatPair(gfx,px,sy,pw,"Unique",unique+"/"+all,0xFF55FF55); sy+=12;

        // The zero-registry guard avoids dividing by zero. With 12 of 48 seen, pct is 0.25, and
        // the 94-pixel bar fills (int) 23.5 = 23 px and reads "25%".
        float pct = all > 0 ? (float)unique/all : 0f;
        int bw = pw-8;
        gfx.m_280509_(px+4,sy,px+4+bw,sy+6,0xFF111122);
        // Each filled pixel's color depends on its position in the full bar width, so a
        // part-filled bar shows only the left part of the gradient.
        for (int bx=0; bx<(int)(bw*pct); bx++) {
            float bt=(float)bx/bw;
            gfx.m_280509_(px+4+bx,sy,px+5+bx,sy+6,lerpColor(0xFF2244AA,0xFF66AAFF,bt));
        }
        gfx.m_280509_(px+4,sy,px+4+bw,sy+1,0x22FFFFFF);
        String pctStr=(int)(pct*100)+"%";
        gfx.m_280137_(f_96547_,"§7"+pctStr,px+pw/2,sy+8,0xFF888899); sy+=18;

        sy = drawDivider(gfx,px,sy,pw);
        for (EventCategory cat : EventCategory.values()) {
            // Each category streams the whole registry twice every frame, once for seen events and
            // once for the total.
            long seen = ChaosEventRegistry.ALL_EVENTS.stream().filter(e->e.getCategory()==cat && ClientStatsCache.hasSeen(e.getId())).count();
            long tot2 = ChaosEventRegistry.ALL_EVENTS.stream().filter(e->e.getCategory()==cat).count();
            drawCatRow(gfx,px,sy,pw,cat,(int)seen,(int)tot2); sy+=9;
        }
        sy=drawDivider(gfx,px,sy,pw);
        for (EventRarity rar : EventRarity.values()) {
            long seen = ChaosEventRegistry.ALL_EVENTS.stream().filter(e->e.getRarity()==rar && ClientStatsCache.hasSeen(e.getId())).count();
            long tot2 = ChaosEventRegistry.ALL_EVENTS.stream().filter(e->e.getRarity()==rar).count();
            drawRarRow(gfx,px,sy,pw,rar,(int)seen,(int)tot2); sy+=9;
        }

        // Achievement progress
        drawDivider(gfx,px,sy,pw); sy+=4;
        int unlocked = AchievementManager.getUnlockedCount();
        int achTotal = AchievementManager.ALL.size();
        drawStatPair(gfx,px,sy,pw,"Achieve.",unlocked+"/"+achTotal,0xFFFFDD44); sy+=12;
        // Same zero guard and fill rule as the discovery bar, in gold.
        float achPct = achTotal > 0 ? (float)unlocked/achTotal : 0f;
        gfx.m_280509_(px+4,sy,px+4+bw,sy+4,0xFF111122);
        for (int bx=0; bx<(int)(bw*achPct); bx++) {
            float bt=(float)bx/bw;
            gfx.m_280509_(px+4+bx,sy,px+5+bx,sy+4,lerpColor(0xFF884400,0xFFFFDD00,bt));
        }
        sy+=10;

        // Achievements button
        int abx=px+2, aby=wy+WIN_H-18, abW=pw-4, abH=14;
        boolean abHov=mx>=abx&&mx<abx+abW&&my>=aby&&my<aby+abH;
        // The hover glow uses three rings with alpha 10, 20 and 30.
        if (abHov) for (int i=3; i>0; i--) gfx.m_280509_(abx-i,aby-i,abx+abW+i,aby+abH+i,(10*(4-i)<<24)|0xFFDD44);
        for (int row=0; row<abH; row++) {
            float ft=(float)row/abH;
            gfx.m_280509_(abx,aby+row,abx+abW,aby+row+1,abHov?lerpColor(0xFF2A1E00,0xFF1A1200,ft):lerpColor(0xFF1A1400,0xFF0E0A00,ft));
        }
        gfx.m_280509_(abx,aby,abx+abW,aby+1,abHov?0xFFFFDD44:0xFF886600);
        gfx.m_280509_(abx,aby+abH-1,abx+abW,aby+abH,0xFF442200);
        gfx.m_280509_(abx,aby,abx+1,aby+abH,abHov?0xFFCC9900:0xFF553300);
        gfx.m_280509_(abx+abW-1,aby,abx+abW,aby+abH,0xFF442200);
        String achLabel="✦ "+unlocked+"/"+achTotal;
        gfx.m_280137_(f_96547_,abHov?"§e§l"+achLabel:"§6"+achLabel,px+pw/2,aby+3,0xFFFFFFFF);
    }

    private void drawStatPair(GuiGraphics gfx, int px, int y, int pw, String lbl, String val, int vc) {
        gfx.m_280056_(f_96547_,"§8"+lbl,px+4,y,0xFF666688,false);
        // Right-aligns the value by subtracting f_96547_.m_92895_(val) from the panel's inner
        // right edge.
        gfx.m_280056_(f_96547_,val,px+pw-4-f_96547_.m_92895_(val),y,vc,false);
    }

    private void drawCatRow(GuiGraphics gfx, int px, int y, int pw, EventCategory cat, int seen, int tot) {
        int col = getCatColor(cat);
        // Small 3x5 color swatch to the left of the category name.
        gfx.m_280509_(px+4,y+2,px+7,y+7,col);
        gfx.m_280056_(f_96547_,getCatName(cat),px+10,y,col,false);
        String val=seen+"/"+tot;
        gfx.m_280056_(f_96547_,val,px+pw-4-f_96547_.m_92895_(val),y,0xFF888899,false);
    }

    private void drawRarRow(GuiGraphics gfx, int px, int y, int pw, EventRarity rar, int seen, int tot) {
        int col=getRarityColor(rar);
        gfx.m_280056_(f_96547_,"◆",px+4,y,col,false);
        // Capitalizes only the first letter of the enum name, so LEGENDARY becomes "Legendary".
        gfx.m_280056_(f_96547_,"§8"+rar.name().charAt(0)+rar.name().substring(1).toLowerCase(),px+14,y,col,false);
        String val=seen+"/"+tot;
        gfx.m_280056_(f_96547_,val,px+pw-4-f_96547_.m_92895_(val),y,0xFF888899,false);
    }

    /**
     * Returns the y 5 px below the line, where the next row can start.
     */
    private int drawDivider(GuiGraphics gfx, int px, int y, int pw) {
        gfx.m_280509_(px+4,y,px+pw-4,y+1,0xFF252545);
        gfx.m_280509_(px+4,y+1,px+pw-4,y+2,0x0AFFFFFF);
        return y+5;
    }

    // ── Event List ────────────────────────────────────────────────────────────

    private void renderEventList(GuiGraphics gfx, int mouseX, int mouseY) {
        // The list starts at wx + 107 and is 380 - 104 - 8 = 268 wide; the scrollbar sits just
        // past its right edge.
        int lx = wx+PANEL_L+3, listY = wy+HEADER_H, listW = WIN_W-PANEL_L-8;

        gfx.m_280509_(lx,listY-10,lx+listW,listY-9,0xFF252545);
        gfx.m_280056_(f_96547_,"§8Event",lx+22,listY-8,0xFF444466,false);
        gfx.m_280056_(f_96547_,"§8Cat",lx+listW-50,listY-8,0xFF444466,false);
        gfx.m_280056_(f_96547_,"§8×",lx+listW-16,listY-8,0xFF444466,false);

        // All eight rows get zebra striping even when fewer events exist; empty slots are skipped
        // after the stripe.
        for (int i=0; i<ROWS_VIS; i++) {
            int rowY = listY+i*ROW_H;
            gfx.m_280509_(lx,rowY,lx+listW,rowY+ROW_H,i%2==0?0x08FFFFFF:0x00000000);
            int idx = i+scrollOffset;
            if (idx >= filtered.size()) continue;
            ChaosEvent ev = filtered.get(idx);
            boolean seen = ClientStatsCache.hasSeen(ev.getId());
            boolean hov = mouseX>=lx && mouseX<lx+listW && mouseY>=rowY && mouseY<rowY+ROW_H;
            // Recording the hovered row here is what lets renderTooltip, called next, show details
            // for it.
            if (hov) { gfx.m_280509_(lx,rowY,lx+listW,rowY+ROW_H,0x22AAAAFF); hoveredEvent=ev; }
            int rarCol = getRarityColor(ev.getRarity());
            // The rarity stripe is drawn at alpha 0x88, and a second draw on hover gives it full
            // color.
            gfx.m_280509_(lx,rowY+1,lx+3,rowY+ROW_H-1,rarCol&0x88FFFFFF|0x88000000);
            if (hov) gfx.m_280509_(lx,rowY+1,lx+3,rowY+ROW_H-1,rarCol);

            if (seen) {
                gfx.m_280168_().m_85836_();
                float scale=0.75f;
                gfx.m_280168_().m_252880_(lx+4,rowY+3,0);
                // The item icon is placed at (lx + 4, rowY + 3) and scaled by 0.75 between
                // m_85836_ and m_85849_ on m_280168_().
                gfx.m_280168_().m_85841_(scale,scale,1f);
                gfx.m_280480_(new ItemStack(ev.getIcon()),0,0);
                gfx.m_280168_().m_85849_();

                String name = Component.m_237115_(ev.getTranslationKey()).getString();
                int maxW = listW-65;
                // Names wider than 268 - 65 = 203 px are cut to 197 px and given "..".
                if (f_96547_.m_92895_(name)>maxW) name=f_96547_.m_92834_(name,maxW-6)+"..";
                // Unhovered names are blended 40% toward white; hovered names use the pure rarity
                // color.
                gfx.m_280056_(f_96547_,name,lx+20,rowY+7,hov?rarCol:lerpColor(rarCol,0xFFFFFFFF,0.4f),false);

                String catIcon=getCatIcon(ev.getCategory());
                gfx.m_280056_(f_96547_,catIcon,lx+listW-52,rowY+7,getCatColor(ev.getCategory()),false);

                int count = ClientStatsCache.getCount(ev.getId());
                // The count column stays empty for seen events with a zero count.
                if (count > 0) {
                    String cs = "×"+count;
                    gfx.m_280056_(f_96547_,"§a"+cs,lx+listW-4-f_96547_.m_92895_(cs),rowY+7,0xFF55FF55,false);
                }
            } else {
                // Unseen events hide name, icon and category, showing only a lock and a dimmed
                // rarity word.
                gfx.m_280056_(f_96547_,"§8🔒 ???",lx+20,rowY+7,0xFF333344,false);
                String rar="§8"+ev.getRarity().name().charAt(0)+ev.getRarity().name().substring(1).toLowerCase();
                gfx.m_280056_(f_96547_,rar,lx+listW-60,rowY+7,getRarityColor(ev.getRarity())&0x88FFFFFF|0x88000000,false);
            }
            gfx.m_280509_(lx,rowY+ROW_H-1,lx+listW,rowY+ROW_H,0x10FFFFFF);
        }

        // The scrollbar appears only when results exceed the eight visible rows.
        if (filtered.size() > ROWS_VIS) {
            int sbX=lx+listW+1, listH=ROWS_VIS*ROW_H;
            gfx.m_280509_(sbX,listY,sbX+3,listY+listH,0xFF111122);
            // The thumb height is proportional to the visible fraction, with a minimum of 12. For
            // 22 results it is 176 * 8 / 22 = 64 px, and offset 14 (the maximum) puts it at listY
            // + 112, flush with the bottom.
            int barH=Math.max(12,listH*ROWS_VIS/filtered.size());
            int barY=listY+scrollOffset*(listH-barH)/Math.max(1,filtered.size()-ROWS_VIS);
            gfx.m_280509_(sbX,barY,sbX+3,barY+barH,0xFF4444BB);
            gfx.m_280509_(sbX,barY,sbX+1,barY+barH,0xFF9999EE);
        }

        int fy = wy+WIN_H-14;
        gfx.m_280509_(lx,fy-1,lx+listW,fy,0xFF1A1A3A);
        String statusL = "§8"+filtered.size()+" / "+ChaosEventRegistry.ALL_EVENTS.size()+" events";
        gfx.m_280056_(f_96547_,statusL,lx+2,fy+2,0xFF444466,false);
        // The marker shows whenever any of the three narrowing settings is active.
        if (filterCat!=null||filterRar!=null||!search.isEmpty())
            gfx.m_280056_(f_96547_,"§5[filtered]",lx+listW-f_96547_.m_92895_("[filtered]")-4,fy+2,0xFF8844AA,false);
    }

    private void renderTooltip(GuiGraphics gfx, int mx, int my) {
        // This relies on renderEventList having run earlier in the same frame.
        if (hoveredEvent == null) return;
        ChaosEvent ev = hoveredEvent;
        boolean seen = ClientStatsCache.hasSeen(ev.getId());
        List<Component> lines = new ArrayList<>();
        // Seen events list name, category and rarity, fire count and raw id; unseen ones give only
        // the rarity as a hint.
        if (seen) {
            lines.add(Component.m_237113_("§f§l"+Component.m_237115_(ev.getTranslationKey()).getString()));
            lines.add(Component.m_237113_(getCatIcon(ev.getCategory())+" "+ev.getCategory().name()+"  §8|  §r"+ev.getRarity().name()));
            int cnt = ClientStatsCache.getCount(ev.getId());
            // Plural "times" is used for every count except 1, including 0.
            lines.add(Component.m_237113_("§7Fired: §a"+cnt+" time"+(cnt!=1?"s":"")));
            lines.add(Component.m_237113_("§8"+ev.getId()));
        } else {
            lines.add(Component.m_237113_("§8??? Unknown Event"));
            lines.add(Component.m_237113_("§7Rarity hint: §r"+ev.getRarity().name()));
            lines.add(Component.m_237113_("§8Trigger this event to discover it"));
        }
        gfx.m_280677_(f_96547_,lines,Optional.empty(),mx,my);
    }

    @Override
    public boolean m_7043_() { return false; }

    // ── Helpers ───────────────────────────────────────────────────────────────
    private static float easeOut(float t) { return 1f - (float)Math.pow(1-t,3); }
    /**
     * Interpolates the RGB channels linearly and ignores both input alphas, so the result is
     * always opaque. lerpColor(0xFF000000, 0xFFFFFFFF, 0.5f) truncates 127.5 to give 0xFF7F7F7F.
     */
    private static int lerpColor(int a, int b, float t) {
        int ar=(a>>16)&0xFF,ag=(a>>8)&0xFF,ab=a&0xFF;
        int br=(b>>16)&0xFF,bg=(b>>8)&0xFF,bb=b&0xFF;
        return 0xFF000000|((int)(ar+(br-ar)*t)<<16)|((int)(ag+(bg-ag)*t)<<8)|(int)(ab+(bb-ab)*t);
    }
    /**
     * These switch expressions have no default and compile only if they cover every enum constant,
     * so EventCategory holds exactly these four values.
     */
    private static int getCatColor(EventCategory cat) { return switch(cat){ case POSITIVE->0xFF22CC55; case NEUTRAL->0xFF3399FF; case NEGATIVE->0xFFDD3333; case CHAOS->0xFFAA33CC;}; }
    private static String getCatIcon(EventCategory cat) { return switch(cat){ case POSITIVE->"§a✦"; case NEUTRAL->"§9~"; case NEGATIVE->"§c✘"; case CHAOS->"§5?";}; }
    private static String getCatName(EventCategory cat) { return switch(cat){ case POSITIVE->"§aPos"; case NEUTRAL->"§9Neu"; case NEGATIVE->"§cNeg"; case CHAOS->"§5Cha";}; }
    /**
     * By the same exhaustiveness rule, EventRarity holds exactly these six values, which is what
     * the seven rarity filter buttons (All plus six) rely on.
     */
    private static int getRarityColor(EventRarity r) { return switch(r){ case COMMON->0xFFAAAAAA; case UNCOMMON->0xFF55FF55; case RARE->0xFF4499FF; case EPIC->0xFFCC55FF; case LEGENDARY->0xFFFFAA00; case MYTHIC->0xFFFF4455;}; }
}
