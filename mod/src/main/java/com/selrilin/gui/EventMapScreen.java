/*
 * Draws a pannable, zoomable top-down map of recorded event locations and lets the user filter
 * them by dimension and category. Each frame pulls locations from ClientEventLocations through
 * getFiltered, projects world X/Z onto the map with worldToSX/worldToSY, and paints layers from
 * backdrop to tooltip. The input handlers change view state (mapCX, mapCZ, zoom, filterDim,
 * filterCat, selectedPin, dragging) and draw nothing; the next frame reads that state. hoveredPin
 * is rebuilt inside drawPins on every frame, so the map must be painted before the tooltip, and a
 * click acts on the previous frame's hover. The tick handler advances the timers behind the
 * opening animation and all pulsing effects.
 */
package com.selrilin.gui;

import com.selrilin.client.ClientEventLocations;
import com.selrilin.util.EventLocationTracker;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * Screen holding the whole map view state; positions below are GUI pixels measured from the window
 * corner wx, wy.
 */
public class EventMapScreen extends Screen {

    // ── Window geometry ──────────────────────────────────────────────────────
    private static final int WIN_W   = 420, WIN_H = 280;
    /**
     * The panel covers window x 0..116 and the map starts 2 px later at 118; 118 + 298 = 416
     * leaves a 4 px right margin in the 420 px window, and the 250 px map height below its 28 px
     * top offset ends at 278, 2 px above the bottom.
     */
    private static final int PANEL_W = 116, MAP_X = 118, MAP_W = 298, MAP_H = 250;

    /**
     * Top-left corner of the window, centred in the init handler and never closer than 2 px to the
     * top-left edge.
     */
    private int wx, wy;
    /**
     * openAnim climbs from 0 to 1 while the screen opens; t counts ticks and is the phase source
     * for every sine-based pulse.
     */
    private float openAnim = 0f, t = 0f;

    // ── Pan/zoom (world → map space) ─────────────────────────────────────────
    private double mapCX = 0, mapCZ = 0;
    /**
     * mapCX and mapCZ above are the world X and Z shown at the map centre; zoom multiplies
     * BASE_PX, so one block spans 0.45 × zoom pixels, e.g. 0.45 px at zoom 1 and 4.5 px at the
     * maximum of 10.
     */
    private float  zoom  = 1f;
    /**
     * doZoom clamps zoom to this range, and the left-panel zoom bar maps the range linearly onto
     * its width.
     */
    private static final float MIN_ZOOM  = 0.08f;
    private static final float MAX_ZOOM  = 10f;
    private static final float BASE_PX   = 0.45f;

    /**
     * Set by a left click on the map and cleared on left-button release; the drag handler moves
     * the view only while it is set.
     */
    private boolean dragging = false;
    /**
     * View centre and cursor position saved when a drag starts; the drag handler offsets from
     * these instead of adding up per-event deltas, so the content stays under the cursor.
     */
    private double  dragStartX, dragStartZ, dragMX, dragMY;

    // ── Filters ──────────────────────────────────────────────────────────────
    private String filterDim = "minecraft:overworld";
    /**
     * Category key to show, or null for all; filterDim above holds a key from DIMS and starts on
     * the overworld entry.
     */
    private String filterCat = null;

    // ── Hover / selection ────────────────────────────────────────────────────
    private EventLocationTracker.EventLocation hoveredPin  = null;
    /**
     * hoveredPin is rebuilt every frame by drawPins; selectedPin lasts across frames until a click
     * on the same pin toggles it off or a click on empty map clears it.
     */
    private EventLocationTracker.EventLocation selectedPin = null;
    /**
     * Both stay in 0..1 and change once per tick: pinPulse follows a sine of t, and hoverAnim
     * eases toward 1 while a pin is hovered or selected.
     */
    private float pinPulse  = 0f;
    private float hoverAnim = 0f;

    // ── Dim metadata ─────────────────────────────────────────────────────────
    private record DimDef(String key, String label, int color, int bg1, int bg2, int grid) {}

    /**
     * Both the panel's button order and the click hit-test index this array, and currentDim falls
     * back to entry 0 for an unknown key. The colour fields act as accent, gradient top, gradient
     * bottom and grid line colour, in that order.
     */
    private static final DimDef[] DIMS = {
        new DimDef("minecraft:overworld", "Overworld", 0xFF44DD66, 0xFF0D1F0D, 0xFF071007, 0xFF1A3A1A),
        new DimDef("minecraft:the_nether","The Nether",0xFFDD4422, 0xFF1F0D07, 0xFF100500, 0xFF3A1A0A),
        new DimDef("minecraft:the_end",   "The End",   0xFFAA66EE, 0xFF0D0D1A, 0xFF070710, 0xFF1A1A3A)
    };

    /**
     * Filter chip entry; a null key stands for every category.
     */
    private record CatDef(String key, String icon, String label, int color) {}

    /**
     * The first entry must keep its null key: chip selection tests index 0 with filterCat == null
     * instead of calling equals on it, and the category bars skip it. Five chips at a 22 px pitch
     * take 108 px, which is exactly the panel's inner width.
     */
    private static final CatDef[] CATS = {
        new CatDef(null,        "◉", "All",      0xFF888899),
        new CatDef("POSITIVE",  "✦", "Positive", 0xFF22DD66),
        new CatDef("NEUTRAL",   "~", "Neutral",  0xFF3399FF),
        new CatDef("NEGATIVE",  "✘", "Negative", 0xFFEE3333),
        new CatDef("CHAOS",     "?", "Chaos",    0xFFCC44FF)
    };

    /**
     * Denominator for the discovered-events bar along the frame's top edge.
     */
    private static final int ChaosEventRegistry_ALL_SIZE = 689;

    public EventMapScreen() { super(Component.m_237113_("Event Map")); }

    /**
     * Centres the 420 × 280 window inside f_96543_ × f_96544_, clamping to 2 px from the edge when
     * that area is too small. When mc.f_91074_ is non-null the view starts centred on its
     * position; otherwise it stays at world 0, 0.
     */
    @Override
    protected void m_7856_() {
        wx = Math.max(2, (f_96543_  - WIN_W) / 2);
        wy = Math.max(2, (f_96544_ - WIN_H) / 2);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            mapCX = mc.f_91074_.m_20185_();
            mapCZ = mc.f_91074_.m_20189_();
        }
    }

    // ── World ↔ screen coordinate helpers ────────────────────────────────────
    private int mapOX() { return wx + MAP_X; }
    /**
     * Top-left of the map area in screen pixels; the 28 px offset leaves room for the title and
     * status line above it.
     */
    private int mapOY() { return wy + 28; }

    /**
     * Each projection takes the offset from the view centre, scales it by BASE_PX × zoom and
     * shifts it to the map middle; at zoom 1 a point 100 blocks past mapCX lands 45 px right of
     * centre. The int cast truncates toward zero.
     */
    private int worldToSX(double wx_) { return (int)(mapOX() + MAP_W / 2.0 + (wx_ - mapCX) * BASE_PX * zoom); }
    private int worldToSY(double wz_) { return (int)(mapOY() + MAP_H / 2.0 + (wz_ - mapCZ) * BASE_PX * zoom); }
    /**
     * Inverses of the two projections before truncation; they give the world range spanned by the
     * map for the grid loops and the world point under a zoom pivot.
     */
    private double screenToWX(double sx) { return mapCX + (sx - mapOX() - MAP_W / 2.0) / (BASE_PX * zoom); }
    private double screenToWZ(double sy) { return mapCZ + (sy - mapOY() - MAP_H / 2.0) / (BASE_PX * zoom); }

    /**
     * Half-open test: the right and bottom edges at mapOX() + MAP_W and mapOY() + MAP_H count as
     * outside.
     */
    private boolean onMap(int sx, int sy) {
        return sx >= mapOX() && sx < mapOX() + MAP_W && sy >= mapOY() && sy < mapOY() + MAP_H;
    }

    /**
     * Linear search by key; falling back to DIMS[0] means colour lookups always get a real entry.
     */
    private DimDef currentDim() {
        for (DimDef d : DIMS) if (d.key().equals(filterDim)) return d;
        return DIMS[0];
    }

    /**
     * openAnim grows 0.09 per tick and reaches 1 on the 12th tick; hoverAnim moves 0.15 per tick,
     * so the tooltip takes about seven ticks to fade fully in or out.
     */
    @Override
    public void m_86600_() {
        if (openAnim < 1f) openAnim = Math.min(1f, openAnim + 0.09f);
        t++;
        // Maps the sine into 0..1; at 0.13 rad per tick one pulse cycle lasts about 48 ticks.
        pinPulse  = (float)(Math.sin(t * 0.13) * 0.5 + 0.5);
        // hoveredPin here is whatever the last frame's drawPins left behind.
        hoverAnim = hoveredPin != null || selectedPin != null
            ? Math.min(1f, hoverAnim + 0.15f)
            : Math.max(0f, hoverAnim - 0.15f);
    }

    // ════════════════════════════════════════════════════════════════════════
    // Input
    // ════════════════════════════════════════════════════════════════════════

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Panning moves 18 / zoom blocks per key press, which is always 18 × 0.45 ≈ 8 px on
        // screen; at zoom 0.5, for example, the centre moves 36 blocks. Each handled key returns
        // true, and any other key goes to the superclass.
        float pan = 18f / zoom;
        if (keyCode == GLFW.GLFW_KEY_W) { mapCZ -= pan; return true; }
        if (keyCode == GLFW.GLFW_KEY_S) { mapCZ += pan; return true; }
        if (keyCode == GLFW.GLFW_KEY_A) { mapCX -= pan; return true; }
        if (keyCode == GLFW.GLFW_KEY_D) { mapCX += pan; return true; }
        // Keyboard zoom pivots on the middle of f_96543_ × f_96544_, and 1.25 × 0.80 = 1, so one
        // press of each restores the old zoom unless clamping cut a step short.
        if (keyCode == GLFW.GLFW_KEY_EQUAL  || keyCode == GLFW.GLFW_KEY_KP_ADD)      { doZoom(1.25f, f_96543_ / 2.0, f_96544_ / 2.0); return true; }
        if (keyCode == GLFW.GLFW_KEY_MINUS  || keyCode == GLFW.GLFW_KEY_KP_SUBTRACT) { doZoom(0.80f, f_96543_ / 2.0, f_96544_ / 2.0); return true; }
        // Reset re-centres on mc.f_91074_ when it is present and restores zoom 1, leaving the
        // filters and the selection unchanged.
        if (keyCode == GLFW.GLFW_KEY_R) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) { mapCX = mc.f_91074_.m_20185_(); mapCZ = mc.f_91074_.m_20189_(); }
            zoom = 1f;
            return true;
        }
        // Escape calls m_7379_ and is consumed here, so the superclass handler never receives it.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) { m_7379_(); return true; }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * The wheel zooms only while the cursor is over the map, pivoting on the cursor so the block
     * beneath it stays put. Since 1.22 × 0.82 ≈ 1.0004, scrolling up and then down nearly restores
     * the zoom. Outside the map the event is not consumed.
     */
    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        if (onMap((int)mx, (int)my)) {
            doZoom(delta > 0 ? 1.22f : 0.82f, mx, my);
            return true;
        }
        return false;
    }

    /**
     * Hits are tested in a fixed order: dimension buttons, category chips, the centre button, then
     * the map. The button and chip rectangles repeat the geometry drawLeftPanel uses, so layout
     * changes must be made in both places. Panel hits react to any mouse button; the map reacts
     * only to the left one.
     */
    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        int imx = (int)mx, imy = (int)my;

        // Dim buttons
        for (int i = 0; i < DIMS.length; i++) {
            // Same rectangles as the dimension buttons in drawLeftPanel: 18 px tall on a 20 px
            // pitch, starting 44 px below the window top.
            int bx = wx + 4, by = wy + 44 + i * 20, bw = PANEL_W - 8, bh = 18;
            if (imx >= bx && imx < bx + bw && imy >= by && imy < by + bh) {
                filterDim = DIMS[i].key(); return true;
            }
        }

        // Category chips
        int chipY = wy + 110;
        // Chip i starts at wx + 4 + 22·i and is 20 px wide, matching px + i * 22 in drawLeftPanel;
        // chip 0 resets filterCat to null.
        for (int i = 0; i < CATS.length; i++) {
            int chipX = wx + 4 + i * 22, cw = 20, ch = 16;
            if (imx >= chipX && imx < chipX + cw && imy >= chipY && imy < chipY + ch) {
                filterCat = CATS[i].key(); return true;
            }
        }

        // Center-on-me button
        if (imx >= wx + 4 && imx < wx + PANEL_W - 4 && imy >= wy + WIN_H - 40 && imy < wy + WIN_H - 24) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) { mapCX = mc.f_91074_.m_20185_(); mapCZ = mc.f_91074_.m_20189_(); }
            return true;
        }

        // Pin click — select/deselect
        if (btn == 0 && onMap(imx, imy)) {
            // hoveredPin comes from the last rendered frame. Clicking the selected pin again
            // deselects it, clicking another pin selects that one, and clicking empty map clears
            // the selection.
            if (hoveredPin != null) {
                selectedPin = hoveredPin == selectedPin ? null : hoveredPin;
            } else {
                selectedPin = null;
            }
            // Every left click on the map also starts a drag, so moving after the click pans the
            // view; the current centre and cursor become the drag origin.
            dragging = true; dragStartX = mapCX; dragStartZ = mapCZ;
            dragMX = mx; dragMY = my;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7979_(double mx, double my, int btn, double dx, double dy) {
        // The offset is measured from the saved origin: at zoom 1, moving the cursor 45 px right
        // gives mapCX = dragStartX − 100, so the map content follows the cursor.
        if (dragging && btn == 0) {
            mapCX = dragStartX - (mx - dragMX) / (BASE_PX * zoom);
            mapCZ = dragStartZ - (my - dragMY) / (BASE_PX * zoom);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mx, double my, int btn) {
        // Releasing the left button ends any drag; the event still reaches the superclass.
        if (btn == 0) dragging = false;
        return super.m_6348_(mx, my, btn);
    }

    /**
     * Finds the world point under the pivot at the old zoom, clamps the new zoom, then solves for
     * the centre that puts that world point back under the pivot. For a pivot 100 px right of the
     * map centre at zoom 1, the point is 222.2 blocks from mapCX; at zoom 1.25 those 100 px cover
     * 177.8 blocks, so mapCX rises by 44.4.
     */
    private void doZoom(float factor, double pivX, double pivY) {
        // Must be read before zoom changes, because both conversions depend on it.
        double wx_ = screenToWX(pivX), wz_ = screenToWZ(pivY);
        // Clamping happens before the centre is solved, so the pivot stays fixed even when a limit
        // cuts the requested factor short.
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * factor));
        mapCX = wx_ - (pivX - mapOX() - MAP_W / 2.0) / (BASE_PX * zoom);
        mapCZ = wz_ - (pivY - mapOY() - MAP_H / 2.0) / (BASE_PX * zoom);
    }

    // ════════════════════════════════════════════════════════════════════════
    // Render
    // ════════════════════════════════════════════════════════════════════════

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partial) {
        // Backdrop
        for (int row = 0; row < f_96544_; row++) {
            // The dimming backdrop covers the full f_96543_ × f_96544_ area row by row, fading
            // alpha from 0xCC at the top to 0xAA at the bottom.
            float ft = (float) row / f_96544_;
            gfx.m_280509_(0, row, f_96543_, row + 1, lerpColor(0xCC000000, 0xAA000000, ft));
        }

        // The frame grows from its centre as easeOut(openAnim) rises; openAnim 0.5 gives 0.875, so
        // a 367 × 245 frame.
        float anim = easeOut(openAnim);
        int w = (int)(WIN_W * anim), h = (int)(WIN_H * anim);
        int fx = wx + (WIN_W - w) / 2, fy = wy + (WIN_H - h) / 2;

        drawFrame(gfx, fx, fy, w, h);
        // Contents appear once openAnim reaches 0.45 and are drawn at the full-size window
        // position, not inside the animated rectangle.
        if (openAnim < 0.45f) return;

        // Order matters: drawMapArea clears and refills hoveredPin, which drawTooltip reads later
        // in this frame, and the top bar and tooltip paint over the map.
        drawLeftPanel(gfx, mouseX, mouseY);
        drawMapArea(gfx, mouseX, mouseY);
        drawTopBar(gfx);
        drawTooltip(gfx, mouseX, mouseY);
    }

    // ── Frame ────────────────────────────────────────────────────────────────
    private void drawFrame(GuiGraphics gfx, int fx, int fy, int w, int h) {
        // Paints the window chrome in the current dimension's colours, starting with the outer
        // glow and working inward.
        DimDef dim = currentDim();

        // Glow
        for (int i = 9; i > 0; i--) {
            // Nine overlapping glow rings run from the outermost (alpha 6) to the innermost (alpha
            // 54), so the glow thickens toward the frame.
            int alpha = 6 * (10 - i);
            gfx.m_280509_(fx - i, fy - i, fx + w + i, fy + h + i, (alpha << 24) | (dim.color() & 0xFFFFFF));
        }

        // Drop shadow
        gfx.m_280509_(fx + 6, fy + 7, fx + w + 6, fy + h + 7, 0x66000000);

        // Background
        for (int row = 0; row < h; row++) {
            float ft = (float) row / h;
            gfx.m_280509_(fx, fy + row, fx + w, fy + row + 1, lerpColor(dim.bg1(), dim.bg2(), ft));
        }

        // Header tint
        for (int row = 0; row < 28; row++) {
            float ft = row / 28f;
            // The header fades from the accent at alpha 0x18 to fully transparent black over 28
            // rows.
            int col = lerpColor((dim.color() & 0xFFFFFF) | 0x18000000, 0x000000, ft);
            gfx.m_280509_(fx, fy + row, fx + w, fy + row + 1, col);
        }

        // Subtle scanlines
        for (int row = 0; row < h; row += 2) {
            // A faint white line on every other row.
            gfx.m_280509_(fx, fy + row, fx + w, fy + row + 1, 0x04FFFFFF);
        }

        // Outer borders
        int ac = dim.color();
        // The top border is the opaque accent; the bottom and sides reuse its RGB at lower alpha.
        gfx.m_280509_(fx,         fy,         fx + w,     fy + 2,     ac);
        gfx.m_280509_(fx,         fy + h - 2, fx + w,     fy + h,     (ac & 0xFFFFFF) | 0x55000000);
        gfx.m_280509_(fx,         fy,         fx + 2,     fy + h,     (ac & 0xFFFFFF) | 0xBB000000);
        gfx.m_280509_(fx + w - 2, fy,         fx + w,     fy + h,     (ac & 0xFFFFFF) | 0xBB000000);

        // Inner highlight
        gfx.m_280509_(fx + 2, fy + 2, fx + w - 2, fy + 3, 0x22FFFFFF);
        gfx.m_280509_(fx + 2, fy + 2, fx + 3, fy + h - 2, 0x18FFFFFF);

        // Animated corner L-brackets
        float pulse = (float)(Math.sin(t * 0.08) * 0.5 + 0.5);
        // The pattern (c & 0xNNFFFFFF) | 0xNN000000, used throughout, keeps c's RGB and always
        // yields alpha NN. Here the brackets pulse between the accent at alpha 0x66 and fully
        // opaque on a sin(t·0.08) cycle.
        int pc = lerpColor((ac & 0x66FFFFFF) | 0x66000000, ac, pulse);
        int cornerSize = 18;
        drawCornerL(gfx, fx + 2,     fy + 2,     cornerSize, pc, false, false);
        drawCornerL(gfx, fx + w - 2, fy + 2,     cornerSize, pc, true,  false);
        drawCornerL(gfx, fx + 2,     fy + h - 2, cornerSize, pc, false, true);
        drawCornerL(gfx, fx + w - 2, fy + h - 2, cornerSize, pc, true,  true);

        // The discovered bar and panel divider are drawn only once the frame is fully open.
        if (openAnim < 1f) return;

        // Events discovered bar
        int total = ChaosEventRegistry_ALL_SIZE, seen = ClientEventLocations.getCount();
        // Share of events discovered; with a total of 689, 69 seen fills about 10% of the top
        // edge. The total > 0 test avoids division by zero.
        float pct = total > 0 ? (float) seen / total : 0f;
        int barW = w - 4;
        for (int i = 0; i < (int)(barW * pct); i++) {
            float bt = (float) i / barW;
            // Each column's colour is interpolated across the whole bar width, not the filled
            // part, so the bright end shows only when nearly everything has been found.
            gfx.m_280509_(fx + 2 + i, fy, fx + 3 + i, fy + 2, lerpColor((ac & 0x88FFFFFF) | 0x88000000, ac, bt));
        }

        // Panel divider
        int sepX = wx + PANEL_W + 1;
        // The divider sits one pixel right of the panel, with four glow columns to its left whose
        // alpha runs from 32 beside it down to 8.
        for (int i = 4; i > 0; i--) {
            int sa = 8 * (5 - i);
            gfx.m_280509_(sepX - i, wy + 2, sepX - i + 1, wy + WIN_H - 2, (sa << 24) | (dim.color() & 0xFFFFFF));
        }
        gfx.m_280509_(sepX, wy + 2, sepX + 1, wy + WIN_H - 2, 0x44000000 | ((dim.color() & 0xFFFFFF) >> 1));
    }

    /**
     * flipX and flipY negate the arm directions, so brackets at the right and bottom corners
     * extend back into the frame.
     */
    private void drawCornerL(GuiGraphics gfx, int x, int y, int sz, int col, boolean flipX, boolean flipY) {
        int dx = flipX ? -1 : 1, dy = flipY ? -1 : 1;
        gfx.m_280509_(x, y, x + dx * sz, y + dy * 2,  col); // arm horizontal
        gfx.m_280509_(x, y, x + dx * 2,  y + dy * sz, col); // arm vertical
        gfx.m_280509_(x, y, x + dx * 3,  y + dy * 3,  lerpColor(col, 0xFFFFFFFF, 0.6f)); // bright core
    }

    // ── Top bar ──────────────────────────────────────────────────────────────
    private void drawTopBar(GuiGraphics gfx) {
        // The title is centred at wx + 210, the middle of the 420 px window. The status line
        // starts at the map's left edge, and the controls hint is right-aligned 4 px inside the
        // window.
        DimDef dim = currentDim();
        gfx.m_280137_(f_96547_, "§l⬛ EVENT MAP", wx + 210, wy + 7, dim.color());

        Minecraft mc = Minecraft.m_91087_();
        String zoomStr = String.format("%.1fx", zoom);
        // Shows mc.f_91074_'s position truncated to whole blocks, or a dash when that field is
        // null.
        String coords  = mc.f_91074_ != null
            ? (int)mc.f_91074_.m_20185_() + ", " + (int)mc.f_91074_.m_20189_() : "—";

        gfx.m_280056_(f_96547_, "§8Zoom: §7" + zoomStr + "  §8Pos: §7" + coords,
            wx + MAP_X + 4, wy + 18, 0xFF446644, false);

        String hint = "WASD/drag·scroll·R=reset";
        gfx.m_280056_(f_96547_, "§8" + hint,
            wx + WIN_W - 4 - f_96547_.m_92895_(hint), wy + 18, 0xFF335533, false);
    }

    // ── Left panel ───────────────────────────────────────────────────────────
    private void drawLeftPanel(GuiGraphics gfx, int mx, int my) {
        // Stacks the dimension buttons, category chips, statistics, centre button and zoom bar at
        // fixed offsets from wy; the click handler tests the buttons and chips at the same
        // offsets.
        DimDef dim = currentDim();
        int px = wx + 4, pw = PANEL_W - 8;

        // Panel background gradient
        for (int row = 28; row < WIN_H - 4; row++) {
            float ft = (row - 28f) / (WIN_H - 32f);
            // Forces the gradient ends to alpha 0xCC and 0xAA while keeping each colour's RGB.
            int col = lerpColor(dim.bg1() & 0xCC000000 | (dim.bg1() & 0xFFFFFF),
                                dim.bg2() & 0xAA000000 | (dim.bg2() & 0xFFFFFF), ft);
            gfx.m_280509_(wx, wy + row, wx + PANEL_W, wy + row + 1, col);
        }

        // ── Dimension buttons ─────────────────────────────────────────────────
        drawPanelSection(gfx, px, wy + 32, pw, "DIMENSION");

        for (int i = 0; i < DIMS.length; i++) {
            DimDef d = DIMS[i];
            int bx = px, by = wy + 44 + i * 20, bw = pw, bh = 18;
            // sel and hov choose the fill, border, badge and label styles below; the hover test
            // uses the same half-open rectangle as the click handler.
            boolean sel = d.key().equals(filterDim);
            boolean hov = mx >= bx && mx < bx + bw && my >= by && my < by + bh;

            // Button background gradient
            for (int row = 0; row < bh; row++) {
                float ft = (float) row / bh;
                int bg = sel
                    ? lerpColor(d.bg1() | 0xFF000000, d.bg2() | 0xFF000000, ft)
                    : lerpColor(hov ? 0xFF121C12 : 0xFF0A100A, 0xFF080D08, ft);
                gfx.m_280509_(bx, by + row, bx + bw, by + row + 1, bg);
            }

            // Selected: left accent stripe + glow tint
            if (sel) {
                gfx.m_280509_(bx, by, bx + 3, by + bh, d.color());
                for (int g = 3; g > 0; g--) {
                    gfx.m_280509_(bx + 3, by, bx + 3 + g, by + bh, (12 * (4 - g)) << 24 | (d.color() & 0xFFFFFF));
                }
            }

            // Border
            int bc = sel ? d.color() : (hov ? ((d.color() & 0x55FFFFFF) | 0x55000000) : 0xFF122012);
            gfx.m_280509_(bx,        by,        bx + bw,  by + 1,  bc);
            gfx.m_280509_(bx,        by + bh-1, bx + bw,  by + bh, bc & 0x44FFFFFF | 0x44000000);
            if (sel) gfx.m_280509_(bx + bw-1, by, bx + bw, by + bh, bc & 0x44FFFFFF | 0x44000000);

            // Count badge
            List<EventLocationTracker.EventLocation> dimLocs = ClientEventLocations.getAll();
            String dk = d.key();
            long cnt = dimLocs.stream().filter(l -> l.dimension().equals(dk)).count();
            // When a category filter is active, this count replaces the unfiltered one; fc copies
            // the field into an effectively final local for the lambda.
            if (filterCat != null) { final String fc = filterCat;
                cnt = dimLocs.stream().filter(l -> l.dimension().equals(dk) && l.category().equals(fc)).count(); }
            String countText = String.valueOf(cnt);
            // The badge is the text width plus 6 px of padding, right-aligned 3 px inside the
            // button.
            int badgeW = f_96547_.m_92895_(countText) + 6;
            int badgeX = bx + bw - badgeW - 3, badgeY = by + 3;
            gfx.m_280509_(badgeX, badgeY, badgeX + badgeW, badgeY + 12,
                sel ? (d.color() & 0x44FFFFFF | 0x44000000) : 0xFF0A140A);
            gfx.m_280509_(badgeX, badgeY, badgeX + badgeW, badgeY + 1, sel ? d.color() : 0xFF1A2A1A);
            gfx.m_280056_(f_96547_, sel ? "§f" + countText : "§8" + countText, badgeX + 3, badgeY + 2,
                d.color(), false);

            // Label
            String style = sel ? "§l" : "§f";
            gfx.m_280056_(f_96547_, style + d.label(), bx + 8, by + 5,
                sel ? d.color() : 0xFF557755, false);
        }

        // ── Category filter chips ────────────────────────────────────────────
        int chipY = wy + 110;
        drawPanelSection(gfx, px, chipY - 6, pw, "FILTER");

        for (int i = 0; i < CATS.length; i++) {
            CatDef cat = CATS[i];
            int chipX = px + i * 22, cw = 20, ch = 16;
            // Chip 0's key is null, so its selection is filterCat == null; calling equals on that
            // key would throw.
            boolean sel = i == 0 ? filterCat == null : cat.key().equals(filterCat);
            boolean hov = mx >= chipX && mx < chipX + cw && my >= chipY && my < chipY + ch;

            // Chip fill
            for (int row = 0; row < ch; row++) {
                float ft = (float) row / ch;
                int bg = sel
                    ? lerpColor((cat.color() & 0x55FFFFFF) | 0x55000000, (cat.color() & 0x22FFFFFF) | 0x22000000, ft)
                    : lerpColor(hov ? 0xFF121C12 : 0xFF0A100A, 0xFF080D08, ft);
                gfx.m_280509_(chipX, chipY + row, chipX + cw, chipY + row + 1, bg);
            }
            // Chip border
            int cc = sel ? cat.color() : (hov ? ((cat.color() & 0x88FFFFFF) | 0x88000000) : 0xFF1A2A1A);
            gfx.m_280509_(chipX,      chipY,      chipX + cw, chipY + 1,  cc);
            gfx.m_280509_(chipX,      chipY+ch-1, chipX + cw, chipY + ch, cc & 0x44FFFFFF | 0x44000000);
            gfx.m_280509_(chipX,      chipY,      chipX + 1,  chipY + ch, cc);
            gfx.m_280509_(chipX+cw-1, chipY,      chipX + cw, chipY + ch, cc & 0x44FFFFFF | 0x44000000);
            gfx.m_280137_(f_96547_, (sel ? "§l" : "") + cat.icon(),
                chipX + cw / 2, chipY + 4, sel ? 0xFFFFFFFF : cat.color());
        }

        // ── Stats section ─────────────────────────────────────────────────────
        int sy = chipY + 22;
        // Stats start 22 px below the chips; each row advances sy by 12, and the last one by 16 to
        // leave a gap before the bars.
        drawPanelSection(gfx, px, sy, pw, "STATISTICS");
        sy += 12;
        // curLocs applies both filters, while allDimLocs applies only the dimension, so "This dim"
        // and the category bars ignore the chip selection.
        List<EventLocationTracker.EventLocation> curLocs  = getFiltered();
        List<EventLocationTracker.EventLocation> allDimLocs = ClientEventLocations.getForDimension(filterDim);
        drawStatRow(gfx, px, sy, pw, "All recorded",  ClientEventLocations.getCount(), 0xFFCCCCCC); sy += 12;
        drawStatRow(gfx, px, sy, pw, "This dim",      allDimLocs.size(),               dim.color());  sy += 12;
        drawStatRow(gfx, px, sy, pw, "Filtered",      curLocs.size(),                 0xFF88FF88);   sy += 16;

        // Category bar breakdown
        Map<String, Long> catMap = allDimLocs.stream()
            .collect(Collectors.groupingBy(EventLocationTracker.EventLocation::category, Collectors.counting()));
        // All bars share the dimension total as denominator: with 40 locations, 10 NEGATIVE fill a
        // quarter of the 104 px track, i.e. 26 px. A category with no locations gets no bar and
        // takes no space; each drawn bar takes 17 px of height.
        int barW = pw - 4;
        for (CatDef cat : CATS) {
            // Skips the All entry.
            if (cat.key() == null) continue;
            long cnt = catMap.getOrDefault(cat.key(), 0L);
            if (cnt == 0) continue;
            long total = allDimLocs.size();
            float pct = total > 0 ? (float) cnt / total : 0f;
            // Background track
            gfx.m_280509_(px, sy, px + barW, sy + 5, 0xFF0A140A);
            // Filled portion with gradient
            for (int i = 0; i < (int)(barW * pct); i++) {
                float bt = (float) i / barW;
                gfx.m_280509_(px + i, sy, px + i + 1, sy + 5,
                    lerpColor((cat.color() & 0x88FFFFFF) | 0x88000000, cat.color(), bt));
            }
            // Top highlight
            gfx.m_280509_(px, sy, px + barW, sy + 1, 0x22FFFFFF);
            gfx.m_280056_(f_96547_, cat.icon() + " §8" + cnt, px + 2, sy + 7, cat.color(), false);
            sy += 17;
        }

        // ── Center on player button ───────────────────────────────────────────
        int cbY = wy + WIN_H - 38;
        // Hovering brightens the gradient, border and text colour codes; the click itself is
        // handled in the click handler.
        boolean cbHov = mx >= px && mx < px + pw && my >= cbY && my < cbY + 14;
        for (int row = 0; row < 14; row++) {
            float ft = row / 14f;
            gfx.m_280509_(px, cbY + row, px + pw, cbY + row + 1,
                lerpColor(cbHov ? 0xFF1A3A1A : 0xFF0F1F0F, 0xFF0A140A, ft));
        }
        gfx.m_280509_(px, cbY, px + pw, cbY + 1, cbHov ? dim.color() : (dim.color() & 0x55FFFFFF | 0x55000000));
        gfx.m_280509_(px, cbY + 13, px + pw, cbY + 14, 0x22000000);
        gfx.m_280137_(f_96547_,
            cbHov ? "§a⊕ §fCentre on me" : "§8⊕ §7Centre on me",
            px + pw / 2, cbY + 3, 0xFFFFFFFF);

        // ── Zoom indicator ──────────────────────────────────────────────────
        int zbY = wy + WIN_H - 20;
        // Position of zoom within its range: zoom 1 gives (1 − 0.08) / 9.92 ≈ 0.093, about 7 px of
        // the 78 px bar.
        float zPct = (zoom - MIN_ZOOM) / (MAX_ZOOM - MIN_ZOOM);
        gfx.m_280056_(f_96547_, "§8" + String.format("%.1fx", zoom), px, zbY, 0xFF446644, false);
        int zbX = px + 28, zbW = pw - 30;
        gfx.m_280509_(zbX, zbY + 2, zbX + zbW, zbY + 7, 0xFF0A140A);
        for (int i = 0; i < (int)(zbW * zPct); i++) {
            float bt = (float) i / zbW;
            gfx.m_280509_(zbX + i, zbY + 2, zbX + i + 1, zbY + 7,
                lerpColor(0xFF224422, dim.color(), bt));
        }
        gfx.m_280509_(zbX, zbY + 2, zbX + zbW, zbY + 3, 0x22FFFFFF);
    }

    /**
     * Divider line with a dim heading drawn beneath it.
     */
    private void drawPanelSection(GuiGraphics gfx, int x, int y, int w, String title) {
        gfx.m_280509_(x, y, x + w, y + 1, 0xFF1A2A1A);
        gfx.m_280056_(f_96547_, "§8" + title, x + 2, y + 3, 0xFF335533, false);
    }

    /**
     * Label on the left, value right-aligned to the row's right edge using the value text's width.
     */
    private void drawStatRow(GuiGraphics gfx, int x, int y, int w, String lbl, int val, int vc) {
        gfx.m_280056_(f_96547_, "§8" + lbl, x + 2, y, 0xFF446644, false);
        String v = String.valueOf(val);
        gfx.m_280056_(f_96547_, v, x + w - f_96547_.m_92895_(v), y, vc, false);
    }

    // ── Map drawing ──────────────────────────────────────────────────────────
    private void drawMapArea(GuiGraphics gfx, int mouseX, int mouseY) {
        // Layers are painted in order, each over the last: base, grid, chunk lines above zoom 1.8,
        // origin axes, heat blobs, edge vignette, pins, player marker, scale bar and border.
        // hoveredPin is cleared just before drawPins, so a pin counts as hovered only if this
        // frame's hit test finds it.
        DimDef dim = currentDim();
        int mx = mapOX(), my = mapOY();

        drawMapBackground(gfx, mx, my, dim);
        drawGrid(gfx, mx, my, dim);
        // At zoom 1.8, 16-block lines sit about 13 px apart; at lower zoom they would crowd
        // together.
        if (zoom > 1.8f) drawChunkGrid(gfx, mx, my);
        drawAxes(gfx, mx, my, dim);
        drawHeatOverlay(gfx, mx, my);
        drawVignette(gfx, mx, my, dim);
        hoveredPin = null;
        drawPins(gfx, mouseX, mouseY, mx, my);
        drawPlayer(gfx, mx, my, dim);
        drawScaleBar(gfx, mx, my, dim);

        // Map border with gradient
        gfx.m_280509_(mx,           my,           mx + MAP_W, my + 1,         dim.grid());
        gfx.m_280509_(mx,           my + MAP_H-1, mx + MAP_W, my + MAP_H,     dim.grid() & 0x44FFFFFF | 0x44000000);
        gfx.m_280509_(mx,           my,           mx + 1,     my + MAP_H,     dim.grid());
        gfx.m_280509_(mx + MAP_W-1, my,           mx + MAP_W, my + MAP_H,     dim.grid() & 0x44FFFFFF | 0x44000000);
    }

    /**
     * An opaque vertical gradient between the dimension's two background colours, then faint bands
     * every 6 rows. Each band's light or dark choice depends on a sine of the row, mapCZ and t, so
     * the texture drifts slowly and shifts as mapCZ changes.
     */
    private void drawMapBackground(GuiGraphics gfx, int mx, int my, DimDef dim) {
        // Gradient base
        for (int row = 0; row < MAP_H; row++) {
            float ft = (float) row / MAP_H;
            int base  = lerpColor(dim.bg1() | 0xFF000000, dim.bg2() | 0xFF000000, ft);
            gfx.m_280509_(mx, my + row, mx + MAP_W, my + row + 1, base);
        }
        // Subtle horizontal band texture
        for (int row = 0; row < MAP_H; row += 6) {
            // nr falls in −8..8 after truncation; rows where it exceeds 3 get a light band, all
            // others a dark one.
            int nr = (int)(Math.sin(row * 0.17 + mapCZ * 0.01 + t * 0.003) * 8);
            gfx.m_280509_(mx, my + row, mx + MAP_W, my + row + 3, nr > 3 ? 0x06FFFFFF : 0x06000000);
        }
    }

    /**
     * Steps the world grid spacing with zoom so lines stay about 55 to 115 px apart; zoom 1, for
     * example, gives 128 blocks, which is 128 × 0.45 = 57.6 px.
     */
    private float gridSpacing() {
        if (zoom < 0.12f) return 2048f;
        if (zoom < 0.25f) return 1024f;
        if (zoom < 0.50f) return 512f;
        if (zoom < 1.00f) return 256f;
        if (zoom < 2.00f) return 128f;
        if (zoom < 4.00f) return 64f;
        if (zoom < 8.00f) return 32f;
        return 16f;
    }

    private void drawGrid(GuiGraphics gfx, int mx, int my, DimDef dim) {
        float sp = gridSpacing();

        // Vertical lines
        double x0 = Math.floor(screenToWX(mx) / sp) * sp;
        for (double wx_ = x0; wx_ < screenToWX(mx + MAP_W); wx_ += sp) {
            int sx = worldToSX(wx_);
            if (sx < mx || sx >= mx + MAP_W) continue;
            // Every fourth line is major (a multiple of 4 × spacing) and the line at X = 0 is the
            // axis; the 0.5 tolerance absorbs floating error, and Math.abs handles the negative
            // remainders % gives for negative coordinates.
            boolean major = Math.abs(wx_ % (sp * 4)) < 0.5;
            boolean axis  = Math.abs(wx_) < 0.5;
            int col = axis ? (dim.color() & 0x44FFFFFF | 0x44000000)
                : major ? (dim.grid() & 0x66FFFFFF | 0x66000000) : (dim.grid() & 0x22FFFFFF | 0x22000000);
            gfx.m_280509_(sx, my, sx + 1, my + MAP_H, col);

            // Labels go only on major or axis lines above zoom 0.25 and are skipped when wider
            // than 38 px; the darker copy, offset by one pixel, acts as a shadow.
            if ((major || axis) && zoom > 0.25f) {
                String lbl = "" + (int) wx_;
                if (f_96547_.m_92895_(lbl) < 38) {
                    int ly = my + 2;
                    gfx.m_280056_(f_96547_, "§0" + lbl, sx + 2, ly + 1, 0x44000000, false);
                    gfx.m_280056_(f_96547_, "§8" + lbl, sx + 1, ly,     0x55AAFFAA, false);
                }
            }
        }

        // Horizontal lines
        double z0 = Math.floor(screenToWZ(my) / sp) * sp;
        // Same stepping along Z, without labels.
        for (double wz = z0; wz < screenToWZ(my + MAP_H); wz += sp) {
            int sy = worldToSY(wz);
            if (sy < my || sy >= my + MAP_H) continue;
            boolean major = Math.abs(wz % (sp * 4)) < 0.5;
            boolean axis  = Math.abs(wz) < 0.5;
            int col = axis ? (dim.color() & 0x44FFFFFF | 0x44000000)
                : major ? (dim.grid() & 0x66FFFFFF | 0x66000000) : (dim.grid() & 0x22FFFFFF | 0x22000000);
            gfx.m_280509_(mx, sy, mx + MAP_W, sy + 1, col);
        }
    }

    /**
     * Draws very faint 16-block lines over the visible range, using the same floor-aligned start
     * as drawGrid.
     */
    private void drawChunkGrid(GuiGraphics gfx, int mx, int my) {
        double cx0 = Math.floor(screenToWX(mx) / 16) * 16;
        double cz0 = Math.floor(screenToWZ(my) / 16) * 16;
        for (double chunkX = cx0; chunkX < screenToWX(mx + MAP_W); chunkX += 16) {
            int sx = worldToSX(chunkX);
            if (sx >= mx && sx < mx + MAP_W) gfx.m_280509_(sx, my, sx + 1, my + MAP_H, 0x09FFFF88);
        }
        for (double chunkZ = cz0; chunkZ < screenToWZ(my + MAP_H); chunkZ += 16) {
            int sy = worldToSY(chunkZ);
            if (sy >= my && sy < my + MAP_H) gfx.m_280509_(mx, sy, mx + MAP_W, sy + 1, 0x09FFFF88);
        }
    }

    /**
     * Marks the lines X = 0 and Z = 0 wherever they cross the map, each as a 1 px line with a
     * fainter line just before it, and draws the origin marker only when both fall inside.
     */
    private void drawAxes(GuiGraphics gfx, int mx, int my, DimDef dim) {
        int axisX = worldToSX(0), axisY = worldToSY(0);
        if (axisY >= my && axisY < my + MAP_H) {
            gfx.m_280509_(mx, axisY,     mx + MAP_W, axisY + 1, dim.color()         & 0x55FFFFFF | 0x55000000);
            gfx.m_280509_(mx, axisY - 1, mx + MAP_W, axisY,     dim.color()         & 0x22FFFFFF | 0x22000000);
        }
        if (axisX >= mx && axisX < mx + MAP_W) {
            gfx.m_280509_(axisX,     my,         axisX + 1, my + MAP_H, dim.color()         & 0x55FFFFFF | 0x55000000);
            gfx.m_280509_(axisX - 1, my,         axisX,     my + MAP_H, dim.color()         & 0x22FFFFFF | 0x22000000);
        }
        // Origin marker
        if (axisX >= mx && axisX < mx + MAP_W && axisY >= my && axisY < my + MAP_H) {
            gfx.m_280509_(axisX-2, axisY-2, axisX+3, axisY+3, dim.color());
            gfx.m_280509_(axisX-1, axisY-1, axisX+2, axisY+2, 0xFFFFFFFF);
            gfx.m_280056_(f_96547_, "§80,0", axisX + 4, axisY + 3, dim.color() & 0x88FFFFFF | 0x88000000, false);
        }
    }

    /**
     * Groups filtered locations into 64 × 64 block cells and draws one soft blob per cell, sized
     * and alpha-scaled by its count relative to the busiest cell. It is skipped above zoom 3 and
     * when no location passes the filters.
     */
    private void drawHeatOverlay(GuiGraphics gfx, int mx, int my) {
        List<EventLocationTracker.EventLocation> locs = getFiltered();
        if (locs.isEmpty() || zoom > 3.0f) return;

        Map<Long, Integer> cells = new HashMap<>();
        for (EventLocationTracker.EventLocation loc : locs) {
            // Each cell is packed into one long as cx × 100000 + cz; cx = 2, cz = −3 gives 199997.
            long cx = (long)Math.floor(loc.x() / 64), cz = (long)Math.floor(loc.z() / 64);
            long key = cx * 100000 + cz;
            cells.merge(key, 1, Integer::sum);
        }
        // The densest cell's count scales intensity to 0..1; orElse(1) covers an empty map, which
        // the early return already excludes.
        int maxVal = cells.values().stream().mapToInt(i -> i).max().orElse(1);

        for (Map.Entry<Long, Integer> e : cells.entrySet()) {
            long key   = e.getKey();
            // Unpack the cell key, keeping the sign of both coordinates
            long fcx   = Math.floorDiv(key + 50000L, 100000L);
            long fcz   = key - fcx * 100000L;
            // The blob is centred half a cell (32 blocks) past the cell's corner.
            int sx = worldToSX((fcx + 0.5) * 64);
            int sy = worldToSY((fcz + 0.5) * 64);
            // The 32 px culling margin equals the largest possible radius, 28 + 4.
            if (sx < mx - 32 || sx > mx + MAP_W + 32 || sy < my - 32 || sy > my + MAP_H + 32) continue;
            float intensity = (float) e.getValue() / maxVal;
            // Tints the cell with the category of its newest event by realTime, scanning the
            // filtered list again for that cell; POSITIVE is the fallback when nothing matches.
            int cellColor = getCatColor(locs.stream()
                .filter(l -> Math.floor(l.x() / 64) == fcx && Math.floor(l.z() / 64) == fcz)
                .max(Comparator.comparingLong(EventLocationTracker.EventLocation::realTime))
                .map(EventLocationTracker.EventLocation::category).orElse("POSITIVE"));
            // Radius grows with the square root of relative density: the densest cell gets 32 px,
            // and a cell with a quarter of that count gets 18 px.
            int radius = (int)(28 * Math.sqrt(intensity)) + 4;
            // Rings are drawn from the outside in, each as a cross of two rectangles; alpha rises
            // toward the centre, so the overlapping layers build a brighter core.
            for (int r = radius; r > 0; r--) {
                float a = intensity * (1f - (float) r / radius) * 0.12f;
                int col = ((int)(a * 255) << 24) | (cellColor & 0xFFFFFF);
                gfx.m_280509_(sx - r, sy - r / 2, sx + r, sy + r / 2, col);
                gfx.m_280509_(sx - r / 2, sy - r, sx + r / 2, sy + r, col);
            }
        }
    }

    /**
     * Darkens a 24 px strip along each map edge with quadratic falloff: alpha 0x66 at the edge,
     * about 25 halfway in, and near 0 at the inner end. Corners get two overlapping strips.
     */
    private void drawVignette(GuiGraphics gfx, int mx, int my, DimDef dim) {
        int vw = 24;
        for (int i = 0; i < vw; i++) {
            float ft = 1f - (float) i / vw;
            ft *= ft; // quadratic falloff
            int a = (int)(0x66 * ft);
            gfx.m_280509_(mx + i, my, mx + i + 1, my + MAP_H, (a << 24) | 0x000000);
            gfx.m_280509_(mx + MAP_W - i - 1, my, mx + MAP_W - i, my + MAP_H, (a << 24) | 0x000000);
            gfx.m_280509_(mx, my + i, mx + MAP_W, my + i + 1, (a << 24) | 0x000000);
            gfx.m_280509_(mx, my + MAP_H - i - 1, mx + MAP_W, my + MAP_H - i, (a << 24) | 0x000000);
        }
    }

    // ── Pins ─────────────────────────────────────────────────────────────────

    private void drawPins(GuiGraphics gfx, int mouseX, int mouseY, int mx, int my) {
        // Draws filtered pins in two passes, so every halo and shadow sits beneath every pin head.
        // Hover is decided in the second pass; each hit overwrites hoveredPin, so the last pin
        // drawn under the cursor wins.
        List<EventLocationTracker.EventLocation> locs = getFiltered();
        // Sort: selected last (top), hovered second-to-last
        locs = new ArrayList<>(locs);
        // The copy makes the list sortable, since the category branch of getFiltered returns an
        // unmodifiable Stream.toList result. The sort is stable, so pins keep their source order
        // except those ranked higher, which move to the end and are drawn on top.
        locs.sort(Comparator.comparingInt(l -> l == selectedPin ? 2 : (l == hoveredPin ? 1 : 0)));

        // Pass 1: glow halos (draw first so they appear beneath pins)
        for (EventLocationTracker.EventLocation loc : locs) {
            int sx = worldToSX(loc.x()), sy = worldToSY(loc.z());
            if (!pinVisible(sx, sy, mx, my)) continue;
            int col  = getCatColor(loc.category());
            boolean sel = loc == selectedPin;
            // The selected pin's halo spans 8 px at twice the strength; the others pulse with
            // pinPulse between half and full strength.
            float radius = sel ? 8 : 5;
            for (int r = (int) radius; r > 0; r--) {
                float a = sel ? (0.12f * (radius - r + 1) / radius) : (0.06f * (radius - r + 1) / radius);
                a *= sel ? 1.0f : (0.5f + pinPulse * 0.5f);
                gfx.m_280509_(sx - r, sy - r, sx + r, sy + r,
                    ((int)(a * 255) << 24) | (col & 0xFFFFFF));
            }
            // Drop shadow
            gfx.m_280509_(sx - 2, sy + 2, sx + 3, sy + 4, 0x33000000);
        }

        // Pass 2: shaft + head
        for (EventLocationTracker.EventLocation loc : locs) {
            int sx = worldToSX(loc.x()), sy = worldToSY(loc.z());
            if (!pinVisible(sx, sy, mx, my)) continue;

            // The hit box reaches 14 px above and 4 px below the pin point to cover the head,
            // which is drawn upward; it is tested before drawPin applies its lift.
            boolean hov = mouseX >= sx - 6 && mouseX < sx + 6 && mouseY >= sy - 14 && mouseY < sy + 4;
            boolean sel = loc == selectedPin;
            if (hov) hoveredPin = loc;
            drawPin(gfx, sx, sy, loc, hov, sel);
        }
    }

    /**
     * Accepts pins slightly outside the map so heads and halos are not cut off abruptly: 16 px
     * above for the head, 8 px on the other sides.
     */
    private boolean pinVisible(int sx, int sy, int mx, int my) {
        return sx >= mx - 8 && sx < mx + MAP_W + 8 && sy >= my - 16 && sy < my + MAP_H + 8;
    }

    /**
     * The pin point sits at (sx, sy): a 4 px shaft below it, and above it a rounded head reaching
     * 14 px up in the category colour, outlined in the rarity colour and carrying the category
     * icon.
     */
    private void drawPin(GuiGraphics gfx, int sx, int sy, EventLocationTracker.EventLocation loc,
                         boolean hov, boolean sel) {
        int col = getCatColor(loc.category());
        int rar = getRarityColor(loc.rarity());
        // Selected pins rise 3 px and hovered ones 2 px; the lift applies to everything drawn
        // after it.
        int lift = sel ? -3 : (hov ? -2 : 0);
        sy += lift;

        // Shaft
        gfx.m_280509_(sx, sy, sx + 1, sy + 4, col & 0x88FFFFFF | 0x88000000);

        // Base knob
        gfx.m_280509_(sx - 1, sy - 1, sx + 2, sy + 1, col);

        // Head (tapered rounded)
        gfx.m_280509_(sx - 2, sy - 5,  sx + 3, sy,      col);
        gfx.m_280509_(sx - 3, sy - 9,  sx + 4, sy - 4,  col);
        gfx.m_280509_(sx - 3, sy - 13, sx + 4, sy - 8,  col);
        gfx.m_280509_(sx - 2, sy - 14, sx + 3, sy - 12, col);

        // Rarity ring
        gfx.m_280509_(sx - 3, sy - 13, sx + 4, sy - 12, rar);
        gfx.m_280509_(sx - 3, sy - 9,  sx + 4, sy - 8,  rar);
        gfx.m_280509_(sx - 4, sy - 12, sx - 3, sy - 9,  rar);
        gfx.m_280509_(sx + 3, sy - 12, sx + 4, sy - 9,  rar);

        // Highlight dot
        gfx.m_280509_(sx - 2, sy - 13, sx, sy - 10, lerpColor(col, 0xFFFFFFFF, 0.55f));

        // Category icon
        String icon = getCatIcon(loc.category());
        // The icon is first drawn with its colour code, faintly, one pixel down-right; the second
        // copy has colour codes stripped and §f prefixed, so the top copy is white.
        gfx.m_280056_(f_96547_, icon, sx - 3, sy - 12, 0x44000000, false);
        gfx.m_280056_(f_96547_, "§f" + icon.replaceAll("§[0-9a-f]", ""), sx - 4, sy - 13, 0x88FFFFFF, false);

        // Selection ring pulse
        if (sel) {
            // The selection outline pulses up to 40% toward white on a sin(t·0.15) cycle.
            float pulse = (float)(Math.sin(t * 0.15) * 0.5 + 0.5);
            int pc = lerpColor(col, 0xFFFFFFFF, pulse * 0.4f);
            gfx.m_280509_(sx - 4, sy - 14, sx + 5, sy - 13, pc);
            gfx.m_280509_(sx - 4, sy - 8,  sx + 5, sy - 7,  pc);
            gfx.m_280509_(sx - 5, sy - 13, sx - 4, sy - 7,  pc);
            gfx.m_280509_(sx + 4, sy - 13, sx + 5, sy - 7,  pc);
        }
    }

    // ── Player indicator ─────────────────────────────────────────────────────
    private void drawPlayer(GuiGraphics gfx, int mx, int my, DimDef dim) {
        // Nothing is drawn when mc.f_91074_ is null or its projected point lies more than 4 px
        // outside the map.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        int sx = worldToSX(mc.f_91074_.m_20185_()), sy = worldToSY(mc.f_91074_.m_20189_());
        if (sx < mx - 4 || sx >= mx + MAP_W + 4 || sy < my - 4 || sy >= my + MAP_H + 4) return;

        // Outer pulse ring
        float pulse = (float)(Math.sin(t * 0.14) * 0.5 + 0.5);
        // Rings of radius 12, 10, 8, 6 and 4 grow more opaque toward the centre, all scaled by the
        // pulse.
        for (int r = 12; r > 2; r -= 2) {
            float a = (1f - r / 12f) * pulse * 0.3f;
            gfx.m_280509_(sx - r, sy - r, sx + r + 1, sy + r + 1, ((int)(a * 255) << 24) | 0xFFFFFF);
        }

        // Facing direction vector
        float yaw = (float) Math.toRadians(mc.f_91074_.m_6080_());
        for (int d = 0; d < 10; d++) {
            int ax = (int)(sx + Math.sin(-yaw) * d), ay = (int)(sy - Math.cos(-yaw) * d);
            float a = 1f - d / 10f;
            gfx.m_280509_(ax - 1, ay - 1, ax + 2, ay + 2, ((int)(a * 220) << 24) | 0xFFFFFF);
        }

        // Cross + dot
        gfx.m_280509_(sx - 4, sy - 1, sx + 5, sy + 2, 0xFFFFFFFF);
        gfx.m_280509_(sx - 1, sy - 4, sx + 2, sy + 5, 0xFFFFFFFF);
        gfx.m_280509_(sx - 3, sy,     sx + 4, sy + 3, 0x44000000);
        gfx.m_280509_(sx - 1, sy - 1, sx + 2, sy + 2, dim.color());

        // "You" label
        String lbl = "§fYou";
        // The label backing is the width of "You" plus 4 px, centred under the marker.
        int lw = f_96547_.m_92895_("You") + 4;
        gfx.m_280509_(sx - lw / 2, sy + 7, sx + lw / 2, sy + 16, 0xBB000000);
        gfx.m_280509_(sx - lw / 2, sy + 7, sx + lw / 2, sy + 8, dim.color());
        gfx.m_280137_(f_96547_, lbl, sx, sy + 8, dim.color());
    }

    // ── Scale bar ────────────────────────────────────────────────────────────
    private void drawScaleBar(GuiGraphics gfx, int mx, int my, DimDef dim) {
        // Picks a round block count close to 60 px: at zoom 1, 60 / 0.45 = 133 rounds down to 128
        // blocks, drawn 57 px wide; at zoom 0.08, 1666 rounds down to 1000 and is labelled "1k m".
        int blocks = roundNice((int)(60 / (BASE_PX * zoom))); // ~60px bar
        int pixels = (int)(blocks * BASE_PX * zoom);
        if (pixels < 4) return;

        // Right-aligned 8 px from the map's right edge and 16 px above its bottom.
        int bx = mx + MAP_W - pixels - 8, by = my + MAP_H - 16;

        // Background pill
        gfx.m_280509_(bx - 3, by - 3, bx + pixels + 3, by + 12, 0xAA000000);
        gfx.m_280509_(bx - 3, by - 3, bx + pixels + 3, by - 2, dim.color() & 0x66FFFFFF | 0x66000000);

        // Gradient bar
        for (int i = 0; i < pixels; i++) {
            float ft = (float) i / pixels;
            gfx.m_280509_(bx + i, by, bx + i + 1, by + 5,
                lerpColor((dim.color() & 0x88FFFFFF) | 0x88000000, dim.color(), ft));
        }

        // End caps
        gfx.m_280509_(bx, by - 2, bx + 1, by + 6, dim.color());
        gfx.m_280509_(bx + (pixels / 2), by, bx + (pixels / 2) + 1, by + 4, dim.color() & 0x88FFFFFF | 0x88000000);
        gfx.m_280509_(bx + pixels - 1, by - 2, bx + pixels, by + 6, dim.color());

        // Top gloss
        gfx.m_280509_(bx, by, bx + pixels, by + 1, lerpColor(dim.color(), 0xFFFFFFFF, 0.4f));

        // Counts of 1000 or more switch to thousands by integer division, so 2000 shows as "2k m".
        String lbl = blocks >= 1000 ? (blocks / 1000) + "k m" : blocks + " m";
        gfx.m_280137_(f_96547_, "§8" + lbl, bx + pixels / 2, by + 6, dim.color());
    }

    // ── Tooltip ──────────────────────────────────────────────────────────────
    private void drawTooltip(GuiGraphics gfx, int mouseX, int mouseY) {
        // The selected pin takes priority over the hovered one; the tooltip stays hidden while
        // hoverAnim is below 0.05, so it fades in rather than popping up.
        EventLocationTracker.EventLocation loc = selectedPin != null ? selectedPin : hoveredPin;
        if (loc == null) return;
        if (hoverAnim < 0.05f) return;

        // The title is looked up under the key "selrilin.event." followed by the event id.
        String name  = Component.m_237115_("selrilin.event." + loc.eventId()).getString();
        int tw = 176, th = 82;
        // Placed 12 px right of the cursor and vertically centred on it. It flips to the cursor's
        // left when it would cross the window's right inner edge, then is clamped between the map
        // top and 4 px above the window bottom; the bottom clamp runs last, so it wins if both
        // apply.
        int tx = mouseX + 12, ty = mouseY - th / 2;
        if (tx + tw > wx + WIN_W - 4) tx = mouseX - tw - 12;
        if (ty < wy + 28)             ty = wy + 28;
        if (ty + th > wy + WIN_H - 4) ty = wy + WIN_H - 4 - th;

        // Every layer scales its alpha by this eased fade, so the whole tooltip fades as one.
        float a = easeOut(hoverAnim);
        int alpha = (int)(a * 255);

        int accent = getCatColor(loc.category());

        // Tooltip glow
        for (int i = 6; i > 0; i--) {
            int ga = (int)(a * 10 * (7 - i));
            gfx.m_280509_(tx - i, ty - i, tx + tw + i, ty + th + i, (ga << 24) | (accent & 0xFFFFFF));
        }

        // Shadow
        gfx.m_280509_(tx + 4, ty + 4, tx + tw + 4, ty + th + 4, (int)(a * 80) << 24);

        // BG gradient
        for (int row = 0; row < th; row++) {
            float ft = (float) row / th;
            int bg = lerpColor(0xFF0D1A0D, 0xFF080E08, ft);
            gfx.m_280509_(tx, ty + row, tx + tw, ty + row + 1, (alpha << 24) | (bg & 0xFFFFFF));
        }

        // Top accent band
        for (int row = 0; row < 18; row++) {
            float ft = row / 18f;
            int hcol = lerpColor((accent & 0xFFFFFF) | 0x33000000, 0x000000, ft);
            // Takes the band colour's own alpha, multiplies it by the fade, and puts it back.
            gfx.m_280509_(tx, ty + row, tx + tw, ty + row + 1, (int)(a * ((hcol >> 24) & 0xFF)) << 24 | (hcol & 0xFFFFFF));
        }

        // Left stripe with glow
        gfx.m_280509_(tx, ty, tx + 3, ty + th, (alpha << 24) | (accent & 0xFFFFFF));
        for (int g = 4; g > 0; g--) {
            gfx.m_280509_(tx + 3, ty, tx + 3 + g, ty + th, (int)(a * 12 * (5 - g)) << 24 | (accent & 0xFFFFFF));
        }

        // Borders
        gfx.m_280509_(tx,      ty,      tx + tw,  ty + 1,  (alpha << 24) | (accent & 0xFFFFFF));
        gfx.m_280509_(tx,      ty+th-1, tx + tw,  ty + th, (int)(a * 85) << 24 | (accent & 0xFFFFFF));
        gfx.m_280509_(tx+tw-1, ty,      tx + tw,  ty + th, (int)(a * 51) << 24 | (accent & 0xFFFFFF));

        // Pulse indicator at top-right corner
        float pip = (float)(Math.sin(t * 0.15) * 0.5 + 0.5);
        gfx.m_280509_(tx + tw - 8, ty + 4, tx + tw - 3, ty + 9, (int)(a * pip * 220) << 24 | (accent & 0xFFFFFF));
        gfx.m_280509_(tx + tw - 7, ty + 3, tx + tw - 4, ty + 10, (int)(a * pip * 100) << 24 | (accent & 0xFFFFFF));

        int textX = tx + 7, cy = ty + 4;
        // Names wider than tw − 14 = 162 px go through f_96547_.m_92834_ with 158 and get ".."
        // appended.
        if (f_96547_.m_92895_(name) > tw - 14) name = f_96547_.m_92834_(name, tw - 18) + "..";
        gfx.m_280056_(f_96547_, "§l" + name, textX, cy, (alpha << 24) | (accent & 0xFFFFFF), false);
        cy += 12;
        gfx.m_280509_(tx+3, cy, tx+tw-2, cy+1, (int)(a*68)<<24|0xFFFFFF);
        gfx.m_280509_(tx+3, cy+1, tx+tw-2, cy+2, (int)(a*17)<<24|0xFFFFFF);
        cy += 5;

        String catLabel = getCatIcon(loc.category()) + " §8" + loc.category();
        int rarCol = getRarityColor(loc.rarity());
        String rarLabel = loc.rarity();
        gfx.m_280056_(f_96547_, catLabel, textX, cy, (alpha << 24) | (accent & 0xFFFFFF), false);
        // Rarity badge right-aligned
        int rlw = f_96547_.m_92895_(rarLabel);
        // The rarity text ends 5 px before the tooltip's right edge, over a faint backing in the
        // rarity colour that reaches 4 px past the text on the left and 2 px on the right.
        gfx.m_280509_(tx+tw-rlw-9, cy-1, tx+tw-3, cy+9, (int)(a*34)<<24|(rarCol&0xFFFFFF));
        gfx.m_280056_(f_96547_, rarLabel, tx+tw-rlw-5, cy, (alpha << 24) | (rarCol & 0xFFFFFF), false);
        cy += 11;

        // Coordinates
        gfx.m_280056_(f_96547_, "§8X§7 " + (int)loc.x() + "  §8Y§7 " + (int)loc.y() + "  §8Z§7 " + (int)loc.z(),
            textX, cy, (alpha << 24) | 0x88AA88, false);
        cy += 11;

        // Elapsed time since realTime in milliseconds, shown in the largest whole unit: 59 s gives
        // "59s ago", 3599 s "59m ago" and 7200 s "2h ago".
        long secsAgo = (System.currentTimeMillis() - loc.realTime()) / 1000;
        String ago = secsAgo < 60 ? secsAgo + "s ago" : secsAgo < 3600 ? (secsAgo / 60) + "m ago" : (secsAgo / 3600) + "h ago";
        gfx.m_280056_(f_96547_, "§8By §7" + loc.playerName(), textX, cy, (alpha << 24) | 0x88AA88, false);
        gfx.m_280056_(f_96547_, "§8" + ago, tx + tw - f_96547_.m_92895_(ago) - 5, cy, (alpha << 24) | 0x557755, false);
        cy += 11;

        // Dimension
        String dimS = loc.dimension().replace("minecraft:", "").replace("_", " ");
        // dimS drops the "minecraft:" prefix and turns underscores into spaces, so
        // "minecraft:the_nether" shows as "the nether".
        gfx.m_280056_(f_96547_, "§8" + dimS, textX, cy, (alpha << 24) | 0x446644, false);

        // Selected indicator
        if (selectedPin != null && selectedPin == loc) {
            // The deselect hint appears only when the tooltip shows the selected pin, 10 px above
            // the tooltip bottom.
            gfx.m_280056_(f_96547_, "§8[click to deselect]", textX, ty + th - 10,
                (int)(a * 102) << 24 | 0xFFFFFF, false);
        }
    }

    // ── Data ─────────────────────────────────────────────────────────────────

    private List<EventLocationTracker.EventLocation> getFiltered() {
        // Locations in the selected dimension, narrowed to filterCat when one is set; the narrowed
        // list is unmodifiable, so callers that reorder it must copy it first.
        List<EventLocationTracker.EventLocation> l = ClientEventLocations.getForDimension(filterDim);
        if (filterCat != null) { final String fc = filterCat; l = l.stream().filter(loc -> loc.category().equals(fc)).toList(); }
        return l;
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    private int roundNice(int n) {
        // Returns the largest table entry not above n, or 1 when n is below 1; 133 gives 128 and
        // 1666 gives 1000.
        int[] v = {1, 2, 5, 10, 16, 32, 50, 64, 100, 128, 200, 256, 500, 512, 1000, 2000};
        int best = 1;
        for (int x : v) if (x <= n) best = x;
        return best;
    }

    /** Keeps the game running while the map is open. */
    @Override public boolean m_7043_() { return false; }

    /**
     * Cubic ease-out, fast at first and slowing near 1; easeOut(0.5) = 0.875.
     */
    private static float easeOut(float t) { return 1f - (float) Math.pow(1f - t, 3); }
    /**
     * Interpolates each ARGB channel separately and truncates, so halfway from 0xFF000000 to
     * 0xFFFFFFFF gives 0xFF7F7F7F. The unsigned shift keeps alpha in 0..255 instead of
     * sign-extending it.
     */
    private static int lerpColor(int a, int b, float t) {
        int aa = a>>>24, ar = (a>>16)&0xFF, ag = (a>>8)&0xFF, ab = a&0xFF;
        int ba = b>>>24, br = (b>>16)&0xFF, bg = (b>>8)&0xFF, bb = b&0xFF;
        return ((int)(aa+(ba-aa)*t)<<24)|((int)(ar+(br-ar)*t)<<16)|((int)(ag+(bg-ag)*t)<<8)|(int)(ab+(bb-ab)*t);
    }
    /**
     * Category colours repeat those in CATS; any other category gets grey.
     */
    private static int getCatColor(String c) { return switch (c) {
        case "POSITIVE" -> 0xFF22DD66; case "NEUTRAL" -> 0xFF3399FF;
        case "NEGATIVE" -> 0xFFEE3333; case "CHAOS"   -> 0xFFCC44FF;
        default         -> 0xFF888899; }; }
    /**
     * Each icon starts with a colour code, which drawPin strips for its white overlay.
     */
    private static String getCatIcon(String c) { return switch (c) {
        case "POSITIVE" -> "§a✦"; case "NEUTRAL"  -> "§9~";
        case "NEGATIVE" -> "§c✘"; case "CHAOS"    -> "§5?";
        default         -> "§7●"; }; }
    /**
     * Rarity outline colour; any other rarity gets grey.
     */
    private static int getRarityColor(String r) { return switch (r) {
        case "COMMON"    -> 0xFFAAAAAA; case "UNCOMMON" -> 0xFF55FF55;
        case "RARE"      -> 0xFF4499FF; case "EPIC"     -> 0xFFCC55FF;
        case "LEGENDARY" -> 0xFFFFAA00; case "MYTHIC"   -> 0xFFFF4455;
        default          -> 0xFF888888; }; }
}
