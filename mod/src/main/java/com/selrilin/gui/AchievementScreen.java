/*
 * Shows a centred window that lists achievements from AchievementManager.ALL as two-column cards,
 * with tier filter chips, a scroll position, an overall progress bar and a detail panel for the
 * selected card. m_7856_ places the window and builds the filtered, sorted list through rebuild.
 * Each m_86600_ call advances the tick counter t and the open and detail animations that m_88315_
 * reads. m_88315_ draws the frame, header, chips, cards, footer and detail panel in that order.
 * m_6375_ and m_6050_ repeat the layout arithmetic of the draw methods to hit-test clicks, and
 * they change filterTier, scroll and selectedAch.
 */
package com.selrilin.gui;

import com.selrilin.client.AchievementManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

public class AchievementScreen extends Screen {

    /**
     * Layout constants in pixels: visibleRows, getCardAt, drawCards and the detail panel all
     * derive their geometry from these, so changing one moves both the drawing and the click areas
     * together.
     */
    private static final int WIN_W  = 380;
    private static final int WIN_H  = 280;
    private static final int CARD_W = 174;
    private static final int CARD_H = 52;
    private static final int CARD_GAP = 6;
    private static final int COLS   = 2;
    private static final int DETAIL_W = 220, DETAIL_H = 100;

    /**
     * Top-left corner of the window. It is recomputed in m_7856_, m_86600_, m_6375_ and m_88315_,
     * so the layout follows size changes before the next tick.
     */
    private int  wx, wy;
    /**
     * Runs from 0 to 1 in steps of 0.09 per tick: the frame grows through easeOut, and the
     * contents appear once this reaches 0.5 (after 6 ticks, at 0.54).
     */
    private float openAnim = 0f;
    /**
     * Tick counter that feeds every sine pulse (frame, title, trophy, stars); it only grows.
     */
    private float t        = 0f;
    /**
     * First visible card row, kept between 0 and the row count minus visibleRows().
     */
    private int   scroll   = 0;
    /**
     * -1 shows every tier; 0 to 3 keeps only achievements whose tier() equals it, which is the
     * chip index minus 1.
     */
    private int   filterTier = -1;

    private final Screen parent;
    /**
     * Cards in display order; rebuild replaces it whenever the filter changes.
     */
    private List<AchievementManager.Achievement> filtered = new ArrayList<>();
    private AchievementManager.Achievement selectedAch = null;
    /**
     * Fade of the detail panel from 0 to 1, reset to 0 each time a different card is selected.
     */
    private float detailAnim = 0f;

    /**
     * Colour set for one tier: color is the main ARGB colour, dark the background and glow the
     * accent used for hover and dim text.
     */
    private record Tier(String name, String icon, int color, int dark, int glow) {}
    /**
     * Index 0 is the "All" chip, and achievement tier n uses TIERS[n + 1], so tiers must lie in
     * 0..3.
     */
    private static final Tier[] TIERS = {
            new Tier("All",     "◉", 0xFF888899, 0xFF111120, 0xFF444455),
            new Tier("Bronze",  "✦", 0xFFCD7F32, 0xFF1E0F00, 0xFF8B4513),
            new Tier("Silver",  "✦", 0xFFCCCCCC, 0xFF1A1A1A, 0xFF777777),
            new Tier("Gold",    "✦", 0xFFFFD700, 0xFF1E1600, 0xFF997700),
            new Tier("Diamond", "✦", 0xFF44DDFF, 0xFF001E22, 0xFF008899),
    };

    /**
     * Cleared at the start of each frame and set by drawCards to the card under the cursor.
     */
    private AchievementManager.Achievement hoveredCard = null;

    public AchievementScreen(Screen parent) {
        super(Component.m_237113_("Achievements"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Centres the window but keeps it at least 2 px from the top-left when the window is
        // larger than the space available.
        wx = Math.max(2, (f_96543_  - WIN_W) / 2);
        wy = Math.max(2, (f_96544_ - WIN_H) / 2);
        rebuild();
    }

    /**
     * Filters ALL by filterTier, sorts the result, then clamps scroll so that shrinking the list
     * cannot leave the view past its end.
     */
    private void rebuild() {
        filtered = AchievementManager.ALL.stream()
                .filter(a -> filterTier < 0 || a.tier() == filterTier)
                .sorted((a, b) -> {
                    // Unlocked first, then by tier (highest first), then alphabetically
                    boolean ua = AchievementManager.isUnlocked(a.id());
                    boolean ub = AchievementManager.isUnlocked(b.id());
                    if (ua != ub) return ua ? -1 : 1;
                    if (a.tier() != b.tier()) return Integer.compare(b.tier(), a.tier());
                    return a.title().compareTo(b.title());
                })
                .collect(Collectors.toList());
        // Example: 9 cards make ceil(9/2) = 5 rows; with 3 visible rows the largest scroll is 2,
        // and with 6 cards or fewer it is 0.
        int maxScroll = Math.max(0, (int) Math.ceil(filtered.size() / (float) COLS) - visibleRows());
        scroll = Math.max(0, Math.min(scroll, maxScroll));
    }

    /**
     * With the current constants, (280 - 96) / (52 + 6) = 184 / 58 gives 3 rows.
     */
    private int visibleRows() {
        int areaH = WIN_H - 96; // approximate content area
        return areaH / (CARD_H + CARD_GAP);
    }

    @Override
    public void m_86600_() {
        wx = Math.max(2, (f_96543_  - WIN_W) / 2);
        wy = Math.max(2, (f_96544_ - WIN_H) / 2);
        // Clamped to 1 so that easeOut always gets values in 0..1.
        if (openAnim < 1f) openAnim = Math.min(1f, openAnim + 0.09f);
        t += 1f;
        // The panel fades in while a card is selected and fades back to 0 once the selection is
        // cleared.
        if (selectedAch != null && detailAnim < 1f)
            detailAnim = Math.min(1f, detailAnim + 0.10f);
        if (selectedAch == null && detailAnim > 0f)
            detailAnim = Math.max(0f, detailAnim - 0.10f);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        int maxScroll = Math.max(0, (int) Math.ceil(filtered.size() / (float) COLS) - visibleRows());
        // A positive delta moves toward the top. The double result is truncated after clamping, so
        // from scroll 2 a delta of 0.5 gives 1.5, which becomes 1.
        scroll = (int) Math.max(0, Math.min(maxScroll, scroll - delta));
        // The event is always consumed, even when scroll is already at a limit.
        return true;
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Only button 0 is handled; every other button returns false so the event can reach other
        // handlers.
        if (btn != 0) return false;
        // The window position is refreshed first so the hit tests below use the same origin as the
        // last drawing.
        wx = Math.max(2, (f_96543_  - WIN_W) / 2);
        wy = Math.max(2, (f_96544_ - WIN_H) / 2);
        int imx = (int) mx, imy = (int) my;

        // Back button
        int backX = wx + 6, backY = wy + WIN_H - 21, backW = 52, backH = 14;
        // Same rectangle as the one drawHeader draws for the Back button; keep the two in sync.
        if (imx >= backX && imx < backX + backW && imy >= backY && imy < backY + backH) {
            playClick(0.9f);
            f_96541_.m_91152_(parent);
            return true;
        }

        // Filter tab chips
        int[] chipResult = getTierChipAt(imx, imy);
        if (chipResult != null) {
            // Changing the filter jumps back to the top and drops the selection, because the
            // selected card may no longer be listed.
            filterTier = chipResult[0] - 1; // -1 = All
            scroll = 0;
            selectedAch = null;
            rebuild();
            playClick(1.0f);
            return true;
        }

        // Click on the detail panel or its close hint closes it
        if (selectedAch != null && AchievementManager.isUnlocked(selectedAch.id())) {
            int px = wx + WIN_W/2 - DETAIL_W/2, py = wy + WIN_H/2 - DETAIL_H/2;
            // The extra 14 px below the panel cover the "click to close" hint, which is drawn at
            // py + ph + 4.
            if (imx >= px && imx < px + DETAIL_W && imy >= py && imy < py + DETAIL_H + 14) {
                selectedAch = null;
                return true;
            }
        }

        // Card click — select for detail
        AchievementManager.Achievement card = getCardAt(imx, imy);
        if (card != null) {
            // Clicking the selected card again deselects it. A locked card can still be selected,
            // which highlights it, but no panel appears.
            if (selectedAch == card) selectedAch = null;
            else {
                selectedAch = card;
                // Restarting the fade makes the panel animate in again when the selection moves to
                // another card.
                detailAnim = 0f;
            }
            playClick(1.1f);
            return true;
        }

        // Click outside card closes detail
        if (selectedAch != null) {
            selectedAch = null;
            return true;
        }

        return false;
    }

    /**
     * Repeats the chip layout of drawTierChips: each chip is its name width plus 14, with 4 px
     * gaps, and the row is centred on wx + 190 (half of WIN_W). Returns the chip index wrapped in
     * an array, or null when no chip is hit.
     */
    private int[] getTierChipAt(int mx, int my) {
        int chipY = wy + 20;
        int totalW = 0;
        for (Tier t : TIERS) totalW += f_96547_.m_92895_(t.name()) + 14;
        totalW += (TIERS.length - 1) * 4;
        int x = wx + 190 - totalW / 2;
        for (int i = 0; i < TIERS.length; i++) {
            int cw = f_96547_.m_92895_(TIERS[i].name()) + 14;
            if (mx >= x && mx < x + cw && my >= chipY && my < chipY + 14)
                return new int[]{ i };
            x += cw + 4;
        }
        return null;
    }

    /**
     * Uses the same grid arithmetic as drawCards: index i sits in row i / COLS - scroll and column
     * i % COLS. Cards above the scroll position are skipped, and the loop stops at the first card
     * below the visible rows.
     */
    private AchievementManager.Achievement getCardAt(int mx, int my) {
        int totalCardsW = COLS * (CARD_W + CARD_GAP) - CARD_GAP;
        // With the current constants the grid is 2 * 180 - 6 = 354 px wide, so areaX = wx + 13.
        int areaX = wx + (WIN_W - totalCardsW) / 2;
        int areaY = wy + 38;

        for (int i = 0; i < filtered.size(); i++) {
            int row = i / COLS - scroll;
            int col = i % COLS;
            if (row < 0) continue;
            if (row >= visibleRows()) break;
            int cx2 = areaX + col * (CARD_W + CARD_GAP);
            int cy  = areaY + row * (CARD_H + CARD_GAP);
            if (mx >= cx2 && mx < cx2 + CARD_W && my >= cy && my < cy + CARD_H)
                return filtered.get(i);
        }
        return null;
    }

    /**
     * Plays SoundEvents.f_12490_ at volume 0.30 with the given pitch, at the coordinates of
     * f_96541_.f_91074_, and does nothing while that field is null.
     */
    private void playClick(float pitch) {
        if (f_96541_.f_91074_ != null)
            f_96541_.f_91073_.m_7785_(
                    f_96541_.f_91074_.m_20185_(), f_96541_.f_91074_.m_20186_(), f_96541_.f_91074_.m_20189_(),
                    SoundEvents.f_12490_.get(), SoundSource.MASTER, 0.30f, pitch, false);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        wx = Math.max(2, (f_96543_  - WIN_W) / 2);
        wy = Math.max(2, (f_96544_ - WIN_H) / 2);

        // Darkens everything behind the window with 0x99 alpha.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0x99000000);

        float anim = easeOut(openAnim);
        // The frame grows from its centre: at openAnim 0.5, easeOut gives 0.875, so the frame is
        // 332 by 245 px.
        int   w    = (int)(WIN_W * anim);
        int   h    = (int)(WIN_H * anim);
        int   fx   = wx + (WIN_W - w) / 2;
        int   fy   = wy + (WIN_H - h) / 2;

        drawFrame(g, fx, fy, w, h);
        // During the first half of the opening only the frame is drawn.
        if (openAnim < 0.5f) return;

        // Reset before drawCards, so a card stays hovered only while the cursor is over it in this
        // frame.
        hoveredCard = null;
        drawHeader(g, mx, my);
        drawTierChips(g, mx, my);
        drawCards(g, mx, my);
        drawFooter(g);

        // The panel is skipped while its fade is nearly 0; drawDetailPanel also returns early for
        // locked achievements.
        if (selectedAch != null && detailAnim > 0.05f)
            drawDetailPanel(g, selectedAch, mx, my);
    }

    // ── Frame ─────────────────────────────────────────────────────────────────

    private void drawFrame(GuiGraphics g, int fx, int fy, int w, int h) {
        // Maps sin into 0..1; at 0.08 radians per tick one pulse takes about 79 ticks.
        float pulse = (float)(Math.sin(t * 0.08) * 0.5 + 0.5);
        int ac = lerpColor(0xFFAA8800, 0xFFFFDD44, pulse);

        // Glow
        for (int i = 8; i > 0; i--) {
            // Outer glow: the ring 8 px out gets alpha 6 and the ring 1 px out gets 48. The rings
            // are drawn outside-in, so the overlaps add up toward the edge.
            int a = 6 * (9 - i);
            g.m_280509_(fx - i, fy - i, fx + w + i, fy + h + i, (a << 24) | 0xFFDD44);
        }
        g.m_280509_(fx + 4, fy + 5, fx + w + 4, fy + h + 5, 0x55000000);

        g.m_280509_(fx, fy, fx + w, fy + h, 0xFF09090F);

        // Fades the top 36 rows from a warm brown to the base colour; the next loop adds a faint
        // light stripe on every other row.
        for (int row = 0; row < 36; row++) {
            float ft = row / 36f;
            int blend = lerpColor(0xFF1E1400, 0xFF09090F, ft);
            g.m_280509_(fx, fy + row, fx + w, fy + row + 1, blend);
        }
        for (int row = 0; row < 36; row += 2)
            g.m_280509_(fx, fy + row, fx + w, fy + row + 1, 0x04FFFFFF);

        g.m_280509_(fx,     fy,       fx + w, fy+2,        ac);
        g.m_280509_(fx,     fy+h-2,   fx + w, fy+h,        0xFF554400);
        g.m_280509_(fx,     fy,       fx+2,   fy + h,      0xFFAA8800);
        g.m_280509_(fx+w-2, fy,       fx+w,   fy + h,      0xFFAA8800);
        g.m_280509_(fx + 2, fy + 2,   fx+w-2, fy + 3,      0x18FFFFFF);

        int cs = 16;
        // Corner brackets use a colour blended toward the pulsing accent, so they pulse along with
        // the top edge.
        int pc = lerpColor(0xFF665500, ac, pulse);
        br(g, fx+2, fy+2, cs, pc, false, false);
        br(g, fx+w-2, fy+2, cs, pc, true, false);
        br(g, fx+2, fy+h-2, cs, pc, false, true);
        br(g, fx+w-2, fy+h-2, cs, pc, true, true);
    }

    /**
     * Draws an L-shaped corner bracket from (x, y). fx and fy flip it left and up, so one method
     * serves all four corners; s is the arm length, the arms are 2 px thick, and a 5 px square at
     * the corner is blended halfway to white.
     */
    private void br(GuiGraphics g, int x, int y, int s, int c, boolean fx, boolean fy) {
        int dx = fx ? -1 : 1;
        int dy = fy ? -1 : 1;
        g.m_280509_(x, y, x+dx*s, y+dy*2, c);
        g.m_280509_(x, y, x+dx*2, y+dy*s, c);
        g.m_280509_(x, y, x+dx*5, y+dy*5, lerpColor(c, 0xFFFFFFFF, 0.5f));
    }

    // ── Header ────────────────────────────────────────────────────────────────

    private void drawHeader(GuiGraphics g, int mx, int my) {
        // Pulsing title colour
        float pulse = (float)(Math.sin(t * 0.10) * 0.5 + 0.5);
        int tc = lerpColor(0xFFAA8800, 0xFFFFEE44, pulse);

        // Trophy icon drawn as pixels
        drawTrophy(g, wx + 8, wy + 6, 12);

        g.m_280137_(f_96547_, "§l✦  A C H I E V E M E N T S  ✦", wx + WIN_W/2, wy + 7, tc);

        // The unlocked count is right-aligned 4 px from the window edge; its width is measured on
        // the text without the "§8" prefix.
        int unlocked = AchievementManager.getUnlockedCount();
        int total    = AchievementManager.ALL.size();
        g.m_280056_(f_96547_, "§8" + unlocked + "/" + total,
                wx + WIN_W - 4 - f_96547_.m_92895_(unlocked + "/" + total), wy + 7, 0xFF776622, false);

        // Must match the Back rectangle tested in m_6375_.
        int backX = wx + 6, backY = wy + WIN_H - 21, backW = 52, backH = 14;
        boolean backHov = mx >= backX && mx < backX+backW && my >= backY && my < backY+backH;
        g.m_280509_(backX, backY, backX+backW, backY+backH, backHov ? 0xFF1A1400 : 0xFF0E0C00);
        g.m_280509_(backX, backY, backX+backW, backY+1, backHov ? 0xFFFFDD44 : 0xFF554400);
        g.m_280509_(backX, backY, backX+1, backY+backH, 0xFF554400);
        g.m_280137_(f_96547_, backHov ? "§e◀ §fBack" : "§8◀ Back",
                backX+backW/2, backY+3, 0xFFFFFFFF);
    }

    /**
     * With s = 12: the cup spans rows y to y+4, a 2 px stem runs to y+8, and the base spans x+3 to
     * x+9 down to y+12, with a lighter 1 px rim on top.
     */
    private void drawTrophy(GuiGraphics g, int x, int y, int s) {
        // Simple trophy shape: a cup, a stem and a base
        float p = (float)(Math.sin(t * 0.12) * 0.5 + 0.5);
        int c = lerpColor(0xFFAA7700, 0xFFFFDD44, p);
        // Cup body
        g.m_280509_(x+1, y,   x+s-1, y+s/3,   c);
        g.m_280509_(x,   y+1, x+s,   y+s/3-1, c);
        // Stem
        g.m_280509_(x+s/2-1, y+s/3, x+s/2+1, y+s*2/3, c);
        // Base
        g.m_280509_(x+s/4, y+s*2/3, x+s*3/4, y+s, c);
        g.m_280509_(x+1, y, x+s-1, y+1, lerpColor(c, 0xFFFFFFFF, 0.5f));
    }

    // ── Tier filter chips ─────────────────────────────────────────────────────

    private void drawTierChips(GuiGraphics g, int mx, int my) {
        int chipY = wy + 20;
        int chipH = 14;
        int totalW = 0;
        for (Tier t : TIERS) totalW += f_96547_.m_92895_(t.name()) + 14;
        totalW += (TIERS.length - 1) * 4;
        int x = wx + 190 - totalW / 2;

        for (int i = 0; i < TIERS.length; i++) {
            Tier tier = TIERS[i];
            int tw = f_96547_.m_92895_(tier.name()) + 14;
            // Chip 0 ("All") is selected when filterTier is negative; chip i is selected when
            // filterTier is i - 1.
            boolean sel = (i == 0 ? (filterTier < 0) : (filterTier == i - 1));
            boolean hov = mx >= x && mx < x+tw && my >= chipY && my < chipY+chipH;

            // Glow under selected
            if (sel) {
                for (int gi = 3; gi > 0; gi--) {
                    // Three glow rings with alpha 10, 20 and 30, growing stronger toward the chip.
                    int ga = 10 * (4-gi);
                    g.m_280509_(x-gi, chipY-gi, x+tw+gi, chipY+chipH+gi, (ga<<24)|(tier.color()&0xFFFFFF));
                }
            }

            for (int row = 0; row < chipH; row++) {
                float ft = (float)row / chipH;
                int bg = sel ? lerpColor(tier.dark(), lerpColor(tier.dark(), 0xFF000000, 0.4f), ft)
                        : hov ? lerpColor(0xFF0E0C00, 0xFF080600, ft)
                        : 0xFF06050A;
                g.m_280509_(x, chipY+row, x+tw, chipY+row+1, bg);
            }

            g.m_280509_(x, chipY, x+tw, chipY+1,
                    sel ? tier.color() : hov ? tier.glow() : 0xFF221100);
            g.m_280509_(x, chipY+chipH-1, x+tw, chipY+chipH,
                    sel ? (tier.color()&0x44FFFFFF)|0x44000000 : 0x00000000);
            if (sel) {
                g.m_280509_(x, chipY, x+1, chipY+chipH, (tier.color()&0x88FFFFFF)|0x88000000);
                g.m_280509_(x+tw-1, chipY, x+tw, chipY+chipH, (tier.color()&0x66FFFFFF)|0x66000000);
            }

            int labelCol = sel ? tier.color() : hov ? tier.glow() : 0xFF554433;
            g.m_280056_(f_96547_, tier.icon(), x+3, chipY+3, labelCol, false);
            // The label starts after the icon width plus 2 px; bold is used only for the selected
            // chip.
            g.m_280056_(f_96547_, (sel ? "§l" : "") + tier.name(),
                    x + 3 + f_96547_.m_92895_(tier.icon()) + 2, chipY+3, labelCol, false);

            x += tw + 4;
        }
        g.m_280509_(wx+6, chipY+chipH+3, wx+WIN_W-6, chipY+chipH+4, 0xFF221100);
    }

    // ── Cards ─────────────────────────────────────────────────────────────────

    private void drawCards(GuiGraphics g, int mx, int my) {
        int totalCardsW = COLS * (CARD_W + CARD_GAP) - CARD_GAP;
        int areaX = wx + (WIN_W - totalCardsW) / 2;
        int areaY = wy + 38;
        // Uses the same 96 px allowance as visibleRows(), so the background covers exactly the
        // area the rows are fitted into.
        int areaH = WIN_H - 96;

        // Subtle background for card area
        g.m_280509_(areaX, areaY, areaX + totalCardsW, areaY + areaH, 0xFF07070C);

        int rows = visibleRows();
        for (int i = 0; i < filtered.size(); i++) {
            int row = i / COLS - scroll;
            int col = i % COLS;
            if (row < 0) continue;
            if (row >= rows) break;

            AchievementManager.Achievement ach = filtered.get(i);
            int cx2 = areaX + col * (CARD_W + CARD_GAP);
            int cy  = areaY + row * (CARD_H + CARD_GAP);

            boolean hov = mx >= cx2 && mx < cx2+CARD_W && my >= cy && my < cy+CARD_H;
            boolean sel = ach == selectedAch;
            // If cards overlapped, the last hovered one drawn would win.
            if (hov) hoveredCard = ach;

            drawCard(g, cx2, cy, ach, hov, sel);
        }

        // Scrollbar
        int totalRows = (int) Math.ceil(filtered.size() / (float) COLS);
        if (totalRows > rows) {
            // Places the bar 4 px to the right of the grid's right edge (areaX + 354).
            int sbX = areaX + COLS * (CARD_W + CARD_GAP) - 6 + 4;
            int sbH = rows * (CARD_H + CARD_GAP) - CARD_GAP;
            g.m_280509_(sbX, areaY, sbX + 3, areaY + sbH, 0xFF110E00);
            // With 3 visible rows the track is 3 * 58 - 6 = 168 px. For 5 rows the thumb is 168 *
            // 3 / 5 = 100 px, and at scroll 1 of 2 it sits (168 - 100) / 2 = 34 px down the track.
            int barH = Math.max(12, sbH * rows / totalRows);
            int maxS = Math.max(1, totalRows - rows);
            int barY = areaY + scroll * (sbH - barH) / maxS;
            g.m_280509_(sbX, barY, sbX + 3, barY + barH, 0xFF886600);
            g.m_280509_(sbX, barY, sbX + 1, barY + barH, lerpColor(0xFF886600, 0xFFFFDD44, 0.4f));
        }
    }

    private void drawCard(GuiGraphics g, int cx2, int cy,
                          AchievementManager.Achievement ach, boolean hov, boolean sel) {
        boolean unlocked = AchievementManager.isUnlocked(ach.id());
        // An achievement tier outside 0..3 would index past TIERS here.
        Tier tier = TIERS[ach.tier() + 1]; // +1 because index 0 is "All"

        int tc  = unlocked ? tier.color() : 0xFF444444;
        int td  = unlocked ? tier.dark()  : 0xFF0A0A0A;

        // Selected card lifts up slightly
        int lift = sel ? -3 : hov ? -2 : 0;
        int oy   = cy + lift;

        // Shadow
        g.m_280509_(cx2+2, oy+CARD_H, cx2+CARD_W+2, oy+CARD_H+4, 0x33000000);

        // Hover / selected glow
        if (hov || sel) {
            for (int i = 4; i > 0; i--) {
                // Selected cards get glow alphas of 16 to 64; hovered cards get half of that.
                int a = sel ? 16*(5-i) : 8*(5-i);
                g.m_280509_(cx2-i, oy-i, cx2+CARD_W+i, oy+CARD_H+i, (a<<24)|(tc&0xFFFFFF));
            }
        }

        // Card background
        for (int row = 0; row < CARD_H; row++) {
            float ft = row / (float) CARD_H;
            int bg = unlocked
                    ? lerpColor(hov ? lerpColor(td, tc, 0.15f) : td,
                    lerpColor(td, 0xFF000000, 0.3f), ft)
                    : lerpColor(0xFF0C0A08, 0xFF060504, ft);
            g.m_280509_(cx2, oy+row, cx2+CARD_W, oy+row+1, bg);
        }

        // Left accent bar
        g.m_280509_(cx2, oy, cx2+3, oy+CARD_H, (tc&0xBBFFFFFF)|0xBB000000);
        if (unlocked) {
            for (int gi = 3; gi > 0; gi--)
                g.m_280509_(cx2+3, oy, cx2+3+gi, oy+CARD_H, (10*(4-gi))<<24|(tc&0xFFFFFF));
        }

        // Borders
        g.m_280509_(cx2,        oy,           cx2+CARD_W,    oy+1,           sel?tc:hov?(tc&0x88FFFFFF)|0x88000000:(tc&0x33FFFFFF)|0x33000000);
        g.m_280509_(cx2,        oy+CARD_H-1,  cx2+CARD_W,    oy+CARD_H,      (tc&0x22FFFFFF)|0x22000000);
        g.m_280509_(cx2+CARD_W-1, oy,         cx2+CARD_W,    oy+CARD_H,      (tc&0x22FFFFFF)|0x22000000);
        g.m_280509_(cx2+1,      oy+1,         cx2+CARD_W-1,  oy+2,           0x10FFFFFF);

        int textX = cx2 + 20; // offset for icon
        int textY = oy;

        if (unlocked) {
            // Draw achievement icon item
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(cx2 + 4, oy + CARD_H/2 - 8, 100);
            g.m_280168_().m_85841_(0.9f, 0.9f, 1f);
            g.m_280480_(new ItemStack(ach.icon()), 0, 0);
            g.m_280168_().m_85849_();

            // Title
            g.m_280056_(f_96547_, "§f" + ach.title(), textX, textY+8, 0xFFEEEEDD, false);
            // Description
            String desc = ach.description();
            // The room for text is CARD_W - 20 - 6 = 148 px. Longer descriptions are cut to 144 px
            // and given "..".
            if (f_96547_.m_92895_(desc) > CARD_W - textX + cx2 - 6)
                desc = f_96547_.m_92834_(desc, CARD_W - textX + cx2 - 10) + "..";
            g.m_280056_(f_96547_, "§8" + desc, textX, textY+20, 0xFF665533, false);

            // Stars at top right (pip count based on tier)
            int starsX = cx2 + CARD_W - 4;
            // Tier n gets n + 1 stars, placed right to left from the card's right edge. The s *
            // 0.8 phase makes each star pulse out of step with its neighbours.
            for (int s = ach.tier(); s >= 0; s--) {
                float pulse = (float)(Math.sin(t*0.10 + s*0.8)*0.5+0.5);
                int sc2 = lerpColor(tier.glow(), tier.color(), pulse);
                starsX -= f_96547_.m_92895_("★") + 1;
                g.m_280056_(f_96547_, "§l★", starsX, textY+4, sc2, false);
            }

            // Tier label
            g.m_280056_(f_96547_, "§8" + tier.name(),
                    cx2 + CARD_W - 4 - f_96547_.m_92895_(tier.name()), oy+CARD_H-9,
                    (tc&0xAAFFFFFF)|0xAA000000, false);

            // Selected indicator
            if (sel) {
                g.m_280509_(cx2+CARD_W-22, oy+1, cx2+CARD_W-1, oy+9, (tc&0x55FFFFFF)|0x55000000);
                g.m_280056_(f_96547_, "§8SEL", cx2+CARD_W-20, oy+2, tc, false);
            }

        } else {
            // Locked card
            drawLock(g, cx2 + 5, oy+CARD_H/2 - 7, tc);
            // Locked cards hide the title, description and icon and show only the tier.
            g.m_280056_(f_96547_, "§8??? Unknown Achievement", textX, textY+8, 0xFF444433, false);

            // Dimmed tier indicator only
            g.m_280056_(f_96547_, "§8Tier: " + tier.name(), textX, textY+20,
                    (tier.glow()&0x66FFFFFF)|0x66000000, false);

            // Hidden stars
            int starsX = cx2 + CARD_W - 4;
            for (int s = ach.tier(); s >= 0; s--) {
                starsX -= f_96547_.m_92895_("★") + 1;
                g.m_280056_(f_96547_, "★", starsX, textY+4, (tc&0x44FFFFFF)|0x44000000, false);
            }

            // Locked overlay
            g.m_280509_(cx2+4, oy+CARD_H-8, cx2+CARD_W-4, oy+CARD_H-4, 0xFF0A0800);
        }
    }

    private void drawLock(GuiGraphics g, int x, int y, int col) {
        // Simple lock icon in pixels
        g.m_280509_(x+1, y+5, x+11, y+13, (col&0x44FFFFFF)|0x44000000); // body
        g.m_280509_(x+1, y+5, x+11, y+6,  (col&0x55FFFFFF)|0x55000000); // body top edge
        g.m_280509_(x+3, y+2, x+9,  y+6,  0x00000000); // shackle gap
        g.m_280509_(x+3, y+2, x+4,  y+6,  (col&0x55FFFFFF)|0x55000000); // left shackle
        g.m_280509_(x+8, y+2, x+9,  y+6,  (col&0x55FFFFFF)|0x55000000); // right shackle
        g.m_280509_(x+3, y+2, x+9,  y+3,  (col&0x55FFFFFF)|0x55000000); // shackle top
        g.m_280509_(x+5, y+7, x+7,  y+11, (col&0x77FFFFFF)|0x77000000); // keyhole
    }

    // ── Footer / progress bar ─────────────────────────────────────────────────

    private void drawFooter(GuiGraphics g) {
        // The footer starts 28 px above the window bottom; the progress bar sits 5 px below its
        // divider line.
        int fY = wy + WIN_H - 28;
        g.m_280509_(wx+6, fY, wx+WIN_W-6, fY+1, 0xFF221100);

        int unlocked = AchievementManager.getUnlockedCount();
        int total    = AchievementManager.ALL.size();
        // An empty achievement list gives 0% rather than a division by zero.
        float pct    = total > 0 ? (float)unlocked / total : 0f;

        // Progress bar
        int pbX = wx + 66, pbW = 270, pbH = 6;
        g.m_280509_(pbX, fY+5, pbX+pbW, fY+5+pbH, 0xFF0A0800);
        g.m_280509_(pbX, fY+5, pbX+pbW, fY+6, 0xFF221100);

        // Gradient fill
        int fillW = (int)(pbW * pct);
        for (int i = 0; i < fillW; i++) {
            // The colour depends on a column's position across the full bar width, not on the fill
            // length, so each column keeps its colour as the bar grows.
            float bt = (float)i / pbW;
            int col = lerpColor(0xFF664400, lerpColor(0xFFFFAA00, 0xFFFFDD44, bt), bt);
            g.m_280509_(pbX+i, fY+5, pbX+i+1, fY+5+pbH, col);
        }
        if (fillW > 0) {
            // Top highlight
            g.m_280509_(pbX, fY+5, pbX+fillW, fY+7, lerpColor(0xFFFFAA00, 0xFFFFFFFF, 0.3f));
        }

        // Percentage
        String pctStr = (int)(pct*100) + "%";
        g.m_280056_(f_96547_, "§8" + pctStr, wx+WIN_W-8-f_96547_.m_92895_(pctStr), fY+4, 0xFF886622, false);

        // Tier breakdown
        int[] tierCounts   = new int[4];
        int[] tierUnlocked = new int[4];
        // Counts use the unfiltered ALL list, and a tier outside 0..3 would overflow these
        // four-slot arrays.
        for (AchievementManager.Achievement a : AchievementManager.ALL) {
            tierCounts[a.tier()]++;
            if (AchievementManager.isUnlocked(a.id())) tierUnlocked[a.tier()]++;
        }
        // The bar is split into four 67 px slots, one per tier from bronze to diamond, each
        // showing unlocked/total.
        int slotW = pbW / 4;
        for (int i = 0; i < 4; i++) {
            Tier tier = TIERS[i + 1];
            String lbl = tierUnlocked[i] + "/" + tierCounts[i];
            int bx = pbX + i * slotW;
            g.m_280509_(bx, fY+16, bx+5, fY+22, (tier.color()&0x88FFFFFF)|0x88000000);
            g.m_280056_(f_96547_, "§8" + lbl, bx+8, fY+15, (tier.glow()&0x88FFFFFF)|0x88000000, false);
        }
    }

    // ── Detail panel (click card to expand) ───────────────────────────────────

    private void drawDetailPanel(GuiGraphics g, AchievementManager.Achievement ach, int mx, int my) {
        // Locked achievements never show details, which matches the hit test in m_6375_.
        if (!AchievementManager.isUnlocked(ach.id())) return;

        float a = easeOut(detailAnim);
        // The fade alpha is ORed into each colour's RGB because lerpColor always returns full
        // alpha.
        int   alpha = (int)(a * 255);
        Tier  tier = TIERS[ach.tier() + 1];
        int   tc   = tier.color();

        // Center panel
        int pw = DETAIL_W, ph = DETAIL_H;
        // The panel is centred in the window: px = wx + 80 and py = wy + 90 with the current
        // constants.
        int px = wx + WIN_W/2 - pw/2;
        int py = wy + WIN_H/2 - ph/2;

        // Dim backdrop
        g.m_280509_(wx, wy, wx+WIN_W, wy+WIN_H, (int)(a*0x77)<<24|0x000000);

        // Panel glow
        for (int i = 6; i > 0; i--) {
            int ga = (int)(a * 10 * (7-i));
            g.m_280509_(px-i, py-i, px+pw+i, py+ph+i, (ga<<24)|(tc&0xFFFFFF));
        }

        // Background
        for (int row = 0; row < ph; row++) {
            float ft = (float)row / ph;
            int bg   = lerpColor(tier.dark(), lerpColor(tier.dark(), 0xFF000000, 0.4f), ft);
            g.m_280509_(px, py+row, px+pw, py+row+1, (alpha<<24)|(bg&0xFFFFFF));
        }

        // Border
        g.m_280509_(px,     py,    px+pw, py+1,   (alpha<<24)|(tc&0xFFFFFF));
        g.m_280509_(px,     py+ph-1, px+pw, py+ph, (int)(a*0x44)<<24|(tc&0xFFFFFF));
        g.m_280509_(px,     py,    px+2,  py+ph,  (alpha<<24)|(tc&0xFFFFFF));
        g.m_280509_(px+pw-2, py,   px+pw, py+ph,  (int)(a*0x88)<<24|(tc&0xFFFFFF));
        g.m_280509_(px+2,   py+1,  px+pw-2, py+2, (int)(a*0x18)<<24|0xFFFFFF);

        // Big icon
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(px + 12, py + 24, 200);
        g.m_280168_().m_85841_(2f, 2f, 1f);
        g.m_280480_(new ItemStack(ach.icon()), 0, 0);
        g.m_280168_().m_85849_();

        // Title
        g.m_280137_(f_96547_, "§l" + ach.title(), px + pw/2, py + 8,
                (alpha<<24)|(tc&0xFFFFFF));

        // Separator
        g.m_280509_(px+4, py+20, px+pw-4, py+21, (int)(a*0x44)<<24|(tc&0xFFFFFF));

        // Description (word-wrapped)
        int textX = px + 52;
        int textY = py + 26;
        int textW = pw - 60;
        String desc = ach.description();
        // Each pass draws the longest prefix that fits in textW, as returned by m_92834_, then
        // drops that prefix and any leading whitespace. Lines start at py+26 and stop before
        // py+84, so at most 6 lines are drawn. The loop ends even if no text is consumed, because
        // textY grows every pass.
        while (!desc.isEmpty() && textY < py + ph - 16) {
            String line = f_96547_.m_92834_(desc, textW);
            g.m_280056_(f_96547_, "§f" + line, textX, textY, (alpha<<24)|0xDDCCBB, false);
            desc = desc.substring(line.length()).stripLeading();
            textY += 10;
        }

        // Tier stars
        int starsX = px + pw/2 - (ach.tier()+1)*11/2;
        for (int s = 0; s <= ach.tier(); s++) {
            float pulse = (float)(Math.sin(t*0.12+s)*0.5+0.5);
            int sc2 = lerpColor(tier.glow(), tier.color(), pulse);
            g.m_280056_(f_96547_, "§l★", starsX + s*11, py+ph-16, (alpha<<24)|(sc2&0xFFFFFF), false);
        }

        // Tier label + close hint
        g.m_280137_(f_96547_, "§8" + tier.name() + " tier", px+pw/2, py+ph-7,
                (int)(a*0xAA)<<24|(tc&0xFFFFFF));
        g.m_280137_(f_96547_, "§8click to close", px+pw/2, py+ph+4,
                (int)(a*0x66)<<24|0xFFFFFF);
    }

    @Override public boolean m_7043_() { return false; }

    /**
     * Cubic ease-out: fast at first, then slowing; t = 0.5 gives 0.875, and 0 and 1 map to
     * themselves.
     */
    private static float easeOut(float t) { return 1f - (float)Math.pow(1 - t, 3); }

    /**
     * Blends each RGB channel linearly and truncates it. The input alpha is ignored and the result
     * is always opaque. Example: 0xFF000000 to 0xFFFFFFFF at 0.5 gives 0xFF7F7F7F.
     */
    private static int lerpColor(int a, int b, float t) {
        int ar=(a>>16)&0xFF, ag=(a>>8)&0xFF, ab=a&0xFF;
        int br=(b>>16)&0xFF, bg=(b>>8)&0xFF, bb=b&0xFF;
        return 0xFF000000
                | ((int)(ar+(br-ar)*t) << 16)
                | ((int)(ag+(bg-ag)*t) << 8)
                |  (int)(ab+(bb-ab)*t);
    }
}
