/*
 * Runs a client screen that spins a 12-cell square roulette around a 4×4 grid, lands on a
 * pre-chosen event, asks the server to run it, then closes itself. The constructor fills the cells
 * and records which cell holds the result. Each m_86600_ call advances one tick: it moves the
 * background particles, steps the highlight along an eased path that ends on that cell, fires the
 * effect once when spinning ends, and closes the screen after the hold time. m_88315_ only reads
 * this shared state (ticksOpen, highlightIdx, the particle lists) and draws the background, wheel,
 * header or result panel, and particles, in that order.
 */
package com.selrilin.gui;

import com.selrilin.network.ExecuteEventPacket;
import com.selrilin.network.NetworkHandler;
import com.selrilin.registry.ChaosEvent;
import com.selrilin.registry.ChaosEventRegistry;
import com.selrilin.registry.EventCategory;
import com.selrilin.registry.EventRarity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

/**
 * Chaos Roulette — hyper-animated square spin wheel (12 cells around a 4×4 grid).
 *
 * Animation: 5 s spin (decelerating clicks) → effect fires, result panel shows → auto-close.
 * Background: dark dim + pulsing category glow rings + floating particles
 *             + CRT scanlines + category environment flair.
 */
public class RouletteScreen extends Screen {

    // ── Timing ────────────────────────────────────────────────────────────────
    private static final int SPIN_TICKS  = 100;   // 5 s spinning
    /**
     * The result panel and countdown are shown for these ticks after the spin ends.
     */
    private static final int HOLD_TICKS  =  80;   // 4 s showing result before closing
    /**
     * 180 ticks in total; the screen closes itself once ticksOpen reaches this.
     */
    private static final int TOTAL_TICKS = SPIN_TICKS + HOLD_TICKS; // 9 s total

    // ── Geometry ──────────────────────────────────────────────────────────────
    // 4×4 grid: 12 cells fill the outer ring, center empty
    private static final int SEGMENTS   = 12;
    /**
     * Must stay 4 × CELL_SIZE so the 4×4 grid of cells exactly covers the wheel square and the
     * one-cell margin leaves a 100 px centre hole.
     */
    private static final int WHEEL_SIZE = 200;   // px square (all 4 sides equal)
    private static final int CELL_SIZE  =  50;

    // Grid position (col, row) for each cell in CW order
    //   col=0 means far-left, col=3 far-right; row=0 top, row=3 bottom
    private static final int[][] CELL_POS = {
        {0,0},{1,0},{2,0},{3,0},  // top row          (indices  0–3)
        {3,1},{3,2},{3,3},         // right col         (indices  4–6)
        {2,3},{1,3},{0,3},         // bottom row        (indices  7–9)  going right→left
        {0,2},{0,1}               // left col           (indices 10–11) bottom→top
    };

    // ── State ─────────────────────────────────────────────────────────────────
    private final ChaosEvent result;
    /**
     * Holds exactly SEGMENTS events, indexed the same way as CELL_POS.
     */
    private final List<ChaosEvent> wheelEvents = new ArrayList<>();
    private int   ticksOpen   = 0;
    /**
     * Cell index currently lit; it is pinned to finalTarget once spinning stops.
     */
    private int   highlightIdx = 0;
    /**
     * Index of the result's cell, kept as a float only so it can be added into the fractional step
     * count.
     */
    private float finalTarget;
    /**
     * Guards the one-time server request and win burst.
     */
    private boolean effectFired = false;
    /**
     * Starts at -1 so the first spin tick always plays a click.
     */
    private int lastClickStep   = -1;

    // ── Particles ─────────────────────────────────────────────────────────────
    // Win burst: [x, y, vx, vy, alpha, r, g, b]
    private final List<float[]> particles    = new ArrayList<>();
    // Background float: [x, y, vx, vy, radius, alpha]
    private final List<float[]> bgParticles  = new ArrayList<>();
    /**
     * Counts ticks like ticksOpen and drives pulses and the per-tick flair seeds.
     */
    private float bgTime = 0;

    public RouletteScreen(ChaosEvent result) {
        super(Component.m_237119_());
        this.result = result;

        // Wheel events are drawn from a shuffled copy of the registry, repeating from the start
        // when it has fewer than 12; an empty registry makes the modulo throw ArithmeticException.
        List<ChaosEvent> all = new ArrayList<>(ChaosEventRegistry.ALL_EVENTS);
        Collections.shuffle(all);
        for (int i = 0; i < SEGMENTS; i++)
            wheelEvents.add(all.get(i % all.size()));

        // The result replaces the first cell whose event shares its category, so the landing
        // cell's colour matches the result.
        int resultIdx = 0;
        for (int i = 0; i < wheelEvents.size(); i++) {
            if (wheelEvents.get(i).getCategory() == result.getCategory()) {
                wheelEvents.set(i, result);
                resultIdx = i; break;
            }
        }
        wheelEvents.set(resultIdx, result); // no cell of its category: the result takes cell 0
        finalTarget = resultIdx;
    }

    @Override public boolean m_7043_() { return false; }

    @Override
    public void m_86600_() {
        // Each call counts as one animation tick; all timing below is measured in these calls.
        ticksOpen++;
        bgTime++;

        // Spawn background particles
        if ((int)bgTime % 3 == 0) {
            float angle = (float)(Math.random() * Math.PI * 2);
            float dist  = 60 + (float)(Math.random() * 120);
            bgParticles.add(new float[]{
                (float)(Math.cos(angle) * dist),   // x relative to center
                (float)(Math.sin(angle) * dist),   // y relative to center
                (float)(Math.cos(angle) * (0.2f + Math.random() * 0.4f)),  // vx
                (float)(Math.sin(angle) * (0.2f + Math.random() * 0.4f)),  // vy
                1.0f + (float)(Math.random() * 2f), // radius
                0.6f + (float)(Math.random() * 0.4f) // alpha
            });
        }
        // Motes drift and lose 0.012 alpha per tick, so one starting at 0.6–1.0 lives about 50–84
        // ticks.
        bgParticles.removeIf(p -> {
            p[0] += p[2]; p[1] += p[3];
            p[5] -= 0.012f;
            return p[5] <= 0;
        });
        // Drops only the oldest mote per tick, which keeps the list near 80.
        if (bgParticles.size() > 80) bgParticles.remove(0);

        // Spin phase
        if (ticksOpen < SPIN_TICKS) {
            // Six full laps plus the result index, scaled by the eased progress. For finalTarget 5
            // at tick 50: eased = 0.9375, totalSteps = 77, currentStep = 72.19, so cell 72 % 12 =
            // 0 is lit.
            float progress = (float) ticksOpen / SPIN_TICKS;
            float eased    = easeOut(progress);
            float totalSteps = 6f * SEGMENTS + finalTarget;
            float currentStep = eased * totalSteps;
            // The cast applies before the modulo, so this is integer modulo on the whole step.
            highlightIdx = (int) currentStep % SEGMENTS;

            int step = (int) currentStep;
            // A click plays only when the whole-step count changes, so clicks thin out as the
            // easing slows the wheel.
            if (step != lastClickStep) {
                lastClickStep = step;
                // Pitch runs from about 1.5 at the start down toward 0.5 as eased approaches 1.
                float speed = 1f - eased; // pitch drops as the wheel slows
                Minecraft mc = Minecraft.m_91087_();
                // The click is skipped when f_91074_ is null.
                if (mc.f_91074_ != null) {
                    mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                        SoundEvents.f_12490_.get(), SoundSource.MASTER,
                        0.4f, 0.5f + speed, false);
                }
            }
        } else {
            // Guarantees the lit cell is exactly the result cell once spinning ends, whatever
            // rounding the last spin tick produced.
            highlightIdx = (int) finalTarget;
        }

        // Fire effect at moment spin completes
        if (ticksOpen == SPIN_TICKS && !effectFired) {
            effectFired = true;
            // The server is told only the result's id; the effect itself is not applied here.
            NetworkHandler.CHANNEL.sendToServer(new ExecuteEventPacket(result.getId()));
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                    SoundEvents.f_12275_, SoundSource.MASTER, 1f, 1f, false);
            }
            // The burst starts at the wheel centre because particle positions are offsets from cx,
            // cy.
            spawnParticles();
        }

        // Win-burst particles
        particles.removeIf(p -> {
            // Burst particles fall under 0.12 gravity per tick and fade 0.025 alpha per tick, so
            // each lives 40 ticks.
            p[0] += p[2]; p[1] += p[3]; p[3] += 0.12f;
            p[4] -= 0.025f; return p[4] <= 0;
        });

        // At 180 ticks the screen closes itself via m_7379_.
        if (ticksOpen >= TOTAL_TICKS) m_7379_();
    }

    private void spawnParticles() {
        int[] rgb = catRGB(result.getCategory());
        // Fifty particles in the result's category colour, with random speeds 0.5–5.5 and an extra
        // upward kick of 1.5.
        for (int i = 0; i < 50; i++) {
            float angle = (float)(Math.random() * Math.PI * 2);
            float spd   = 0.5f + (float)(Math.random() * 5f);
            particles.add(new float[]{0, 0,
                (float)Math.cos(angle)*spd, (float)Math.sin(angle)*spd - 1.5f,
                1f, rgb[0]/255f, rgb[1]/255f, rgb[2]/255f});
        }
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partial) {
        // The centre is lifted 15 px to leave room for the result panel under the wheel.
        int cx = f_96543_ / 2, cy = f_96544_ / 2 - 15;

        drawAnimatedBackground(gfx, cx, cy);
        drawSquareWheel(gfx, cx, cy);

        // Header — shown during spin phase only
        if (ticksOpen < SPIN_TICKS) {
            // The pulse swings 0–1 and blends the title between yellow and orange.
            float pulse = (float)(Math.sin(ticksOpen * 0.15) * 0.5 + 0.5);
            int tc = lerpColor(0xFFDD00, 0xFF8800, pulse);
            gfx.m_280137_(f_96547_, "✦  CHAOS ROULETTE  ✦", cx, cy - WHEEL_SIZE / 2 - 26, tc);
            gfx.m_280137_(f_96547_, "§8Spinning...", cx, cy - WHEEL_SIZE / 2 - 14, 0xFF555566);
        }

        // Drawn after the wheel so the panel overlays it; particles come later still so the burst
        // stays on top.
        if (ticksOpen >= SPIN_TICKS)
            drawResultPanel(gfx, cx, cy);

        drawParticles(gfx, cx, cy);
        super.m_88315_(gfx, mouseX, mouseY, partial);
    }

    // ── Background ────────────────────────────────────────────────────────────
    private void drawAnimatedBackground(GuiGraphics gfx, int cx, int cy) {
        int sw = f_96543_, sh = f_96544_;
        // Semi-transparent black dims the world behind the screen.
        gfx.m_280509_(0, 0, sw, sh, 0xCC000000); // dark base

        int[] rgb  = catRGB(result.getCategory());
        float pulse = (float)(Math.sin(bgTime * 0.04) * 0.5 + 0.5);
        // Glow alpha pulses between 18 and 32.
        int   glowAlpha = (int)(18 + pulse * 14);

        // Multiple expanding glow rings — suggest spotlight on wheel
        for (int ring = 8; ring > 0; ring--) {
            // Rings go from widest to narrowest; alpha falls to 0 at ring 8, so the inner rings
            // are strongest. With glowAlpha 32, ring 1 is 75 px wide with alpha 28.
            float t    = ring / 8f;
            int   a    = (int)(glowAlpha * (1f - t));
            int   r2   = 40 + ring * 35;
            int   col  = (a << 24) | (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];
            // Two crossed rectangles per ring form a plus-shaped glow rather than a circle.
            gfx.m_280509_(cx - r2, cy - r2 / 4, cx + r2, cy + r2 / 4, col);
            gfx.m_280509_(cx - r2 / 4, cy - r2, cx + r2 / 4, cy + r2, col);
        }

        // CRT scanlines
        for (int row = 0; row < sh; row += 4)
            gfx.m_280509_(0, row, sw, row + 1, 0x08000000);

        // Float particles
        for (float[] p : bgParticles) {
            // Mote offsets are relative to the wheel centre, so the cloud follows it on resize.
            int px = (int)(cx + p[0]), py = (int)(cy + p[1]);
            int s  = (int) p[4];
            int a  = (int)(p[5] * 160);
            // Motes with zero alpha or size are skipped before drawing.
            if (a <= 0 || s <= 0) continue;
            int col = (a << 24) | (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];
            gfx.m_280509_(px-s, py-s, px+s, py+s, col);
            // bright center
            gfx.m_280509_(px-1, py-1, px+1, py+1, (Math.min(255, a+60) << 24) | 0xFFFFFF);
        }

        // Category environment flair
        switch (result.getCategory()) {
            // NEUTRAL has no case, so it gets no flair.
            case CHAOS -> {
                // Random glitch pixels
                Random rng = new Random((long)bgTime * 7);
                for (int i = 0; i < 8; i++) {
                    int fx = rng.nextInt(sw), fy = rng.nextInt(sh);
                    gfx.m_280509_(fx, fy, fx+2, fy+2, 0x44FF00FF);
                }
            }
            case NEGATIVE -> {
                // Red vignette edges
                for (int i = 0; i < 20; i++) {
                    // Twenty horizontal bands form each edge vignette, with width and alpha
                    // tapering from the top band (8% of screen width) to the bottom one.
                    float t = i / 20f;
                    int a = (int)(40 * (1f-t) * pulse);
                    gfx.m_280509_(0, i*sh/20, (int)(sw*0.08f*(1f-t)), (i+1)*sh/20, (a<<24)|0xFF0000);
                    gfx.m_280509_(sw-(int)(sw*0.08f*(1f-t)), i*sh/20, sw, (i+1)*sh/20, (a<<24)|0xFF0000);
                }
            }
            case POSITIVE -> {
                // Gold motes
                Random rng = new Random((long)bgTime * 3 + 1);
                for (int i = 0; i < 6; i++) {
                    // Gold motes appear only in the top quarter of the screen.
                    int sx = rng.nextInt(sw), sy = rng.nextInt(sh / 4);
                    int sa = (int)(60 * pulse);
                    gfx.m_280509_(sx, sy, sx+2, sy+2, (sa<<24)|0xFFDD44);
                }
            }
        }
    }

    // ── Square wheel ──────────────────────────────────────────────────────────
    private void drawSquareWheel(GuiGraphics gfx, int cx, int cy) {
        int wx = cx - WHEEL_SIZE/2, wy = cy - WHEEL_SIZE/2;
        int ws = WHEEL_SIZE;

        // Outer glow
        gfx.m_280509_(wx-6, wy-6, wx+ws+6, wy+ws+6, 0x44000000);
        // Two stacked translucent layers darken the 4 px ring nearest the frame more than the
        // outer 2 px.
        gfx.m_280509_(wx-4, wy-4, wx+ws+4, wy+ws+4, 0x44000000);

        // Outer border frame (1px gold)
        gfx.m_280509_(wx-2, wy-2, wx+ws+2, wy+ws+2, 0xFF0A0A18);
        gfx.m_280509_(wx-2, wy-2, wx+ws+2, wy-1,  0xFFDDAA22);
        gfx.m_280509_(wx-2, wy+ws+1, wx+ws+2, wy+ws+2, 0xFFDDAA22);
        gfx.m_280509_(wx-2, wy-2, wx-1, wy+ws+2,  0xFFDDAA22);
        gfx.m_280509_(wx+ws+1, wy-2, wx+ws+2, wy+ws+2, 0xFFDDAA22);

        // Dark background
        gfx.m_280509_(wx, wy, wx+ws, wy+ws, 0xFF080814);

        // Center hole — square fill so cells form the border ring
        int margin = CELL_SIZE; // 1 cell border on all sides
        // Cells are drawn over this, so only the inner 100 px square stays visible as the hole.
        gfx.m_280509_(wx+margin, wy+margin, wx+ws-margin, wy+ws-margin, 0xFF0D0D20);
        // Lighter border frame around center hole
        gfx.m_280509_(wx+margin, wy+margin, wx+ws-margin, wy+margin+1, 0xFF333366);
        gfx.m_280509_(wx+margin, wy+ws-margin-1, wx+ws-margin, wy+ws-margin, 0xFF333366);
        gfx.m_280509_(wx+margin, wy+margin, wx+margin+1, wy+ws-margin, 0xFF333366);
        gfx.m_280509_(wx+ws-margin-1, wy+margin, wx+ws-margin, wy+ws-margin, 0xFF333366);

        // Center "CHAOS" icon
        gfx.m_280137_(f_96547_, "§6✦", cx, cy - 4, 0xFFFFDD44);
        // Grid-cell edges are drawn after this text, but the cells do not overlap the centre, so
        // it stays visible.
        gfx.m_280137_(f_96547_, "§8CHAOS", cx, cy + 6, 0xFF444466);

        // Draw 12 cells
        for (int i = 0; i < SEGMENTS; i++)
            drawCell(gfx, wx, wy, i, i == highlightIdx);

        // Thin dark lines along the inner edge of the cell ring
        gfx.m_280509_(wx+margin, wy+margin-1, wx+ws-margin, wy+margin, 0xFF333355);
        // Drawn after the cells so these lines sit over their inner edges.
        gfx.m_280509_(wx+margin, wy+ws-margin, wx+ws-margin, wy+ws-margin+1, 0xFF333355);
        gfx.m_280509_(wx+margin-1, wy+margin, wx+margin, wy+ws-margin, 0xFF333355);
        gfx.m_280509_(wx+ws-margin, wy+margin, wx+ws-margin+1, wy+ws-margin, 0xFF333355);
    }

    private void drawCell(GuiGraphics gfx, int wx, int wy, int idx, boolean highlighted) {
        int[] pos = CELL_POS[idx];
        int col = pos[0], row = pos[1];
        int cs = CELL_SIZE;
        // Grid column and row become pixel positions in 50 px steps from the wheel's top-left
        // corner.
        int cellX = wx + col * cs;
        int cellY = wy + row * cs;

        ChaosEvent ev = wheelEvents.get(idx);
        int[] rgb = catRGB(ev.getCategory());
        // finalTarget holds a whole index, so the cast is exact.
        boolean isResult = (idx == (int) finalTarget);

        // Fill
        int baseFill = 0xFF000000 | (((rgb[0]*2/5) << 16)) | (((rgb[1]*2/5) << 8)) | (rgb[2]*2/5);
        // The base fill is 40% of the category colour, leaving a 1 px inset for the border. For
        // NEGATIVE (210, 40, 40) this gives 84, 16, 16.
        gfx.m_280509_(cellX+1, cellY+1, cellX+cs-1, cellY+cs-1, baseFill);

        // Border
        if (highlighted) {
            // Bright fill overlay
            int hlFill = 0xFF000000 | (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];
            // The lit cell is painted again at full category brightness over the dim fill.
            gfx.m_280509_(cellX+1, cellY+1, cellX+cs-1, cellY+cs-1, hlFill);
            // Highlight shine top-left
            gfx.m_280509_(cellX+2, cellY+2, cellX+cs-2, cellY+3, 0x88FFFFFF);
            gfx.m_280509_(cellX+2, cellY+2, cellX+3, cellY+cs-2, 0x88FFFFFF);
            // Faint shine bottom-right
            gfx.m_280509_(cellX+2, cellY+cs-3, cellX+cs-2, cellY+cs-2, 0x44FFFFFF);
            gfx.m_280509_(cellX+cs-3, cellY+2, cellX+cs-2, cellY+cs-2, 0x44FFFFFF);
            // Outer glow border
            gfx.m_280509_(cellX, cellY, cellX+cs, cellY+1, 0xFFFFFFFF);
            gfx.m_280509_(cellX, cellY+cs-1, cellX+cs, cellY+cs, 0xFFFFFFFF);
            gfx.m_280509_(cellX, cellY, cellX+1, cellY+cs, 0xFFFFFFFF);
            gfx.m_280509_(cellX+cs-1, cellY, cellX+cs, cellY+cs, 0xFFFFFFFF);
            // Corner stars
            gfx.m_280509_(cellX+2, cellY+2, cellX+4, cellY+4, 0xFFFFFFFF);
            // Only the two top corners get a star.
            gfx.m_280509_(cellX+cs-4, cellY+2, cellX+cs-2, cellY+4, 0xFFFFFFFF);
        } else {
            // Normal border in category color (dimmed)
            int borderCol = 0xFF000000 | ((rgb[0]/2) << 16) | ((rgb[1]/2) << 8) | (rgb[2]/2);
            // The unlit border is half the category brightness, between the dim fill and the lit
            // colour.
            gfx.m_280509_(cellX, cellY, cellX+cs, cellY+1, borderCol);
            gfx.m_280509_(cellX, cellY+cs-1, cellX+cs, cellY+cs, borderCol);
            gfx.m_280509_(cellX, cellY, cellX+1, cellY+cs, borderCol);
            gfx.m_280509_(cellX+cs-1, cellY, cellX+cs, cellY+cs, borderCol);
        }

        // Item icon (centered)
        int iconX = cellX + (cs - 16) / 2;
        int iconY = cellY + (cs - 16) / 2;
        gfx.m_280480_(new ItemStack(ev.getIcon()), iconX, iconY);

        // Rarity dot bottom-right corner
        int dotColor = getRarityColor(ev.getRarity());
        // A 3 px square placed 2 px in from the bottom-right corner.
        gfx.m_280509_(cellX+cs-5, cellY+cs-5, cellX+cs-2, cellY+cs-2, dotColor);

        // Result ring — special highlighted cell after spin stops
        if (isResult && ticksOpen >= SPIN_TICKS && !highlighted) {
            // Gold border
            gfx.m_280509_(cellX, cellY, cellX+cs, cellY+1, 0xFFFFDD00);
            gfx.m_280509_(cellX, cellY+cs-1, cellX+cs, cellY+cs, 0xFFFFDD00);
            gfx.m_280509_(cellX, cellY, cellX+1, cellY+cs, 0xFFFFDD00);
            gfx.m_280509_(cellX+cs-1, cellY, cellX+cs, cellY+cs, 0xFFFFDD00);
        }
    }

    // ── Result panel ──────────────────────────────────────────────────────────
    private void drawResultPanel(GuiGraphics gfx, int cx, int cy) {
        // The panel grows to full size over the 12 ticks after the spin ends.
        float reveal = Math.min(1f, (ticksOpen - SPIN_TICKS) / 12f);
        int pw = (int)(240 * reveal), ph = (int)(80 * reveal);
        // Skips drawing while the panel is tiny. One tick after the spin, reveal is 0.083 and ph
        // is 6, so nothing is drawn; at two ticks it is 40 × 13.
        if (pw < 8 || ph < 8) return;
        // The panel sits 12 px below the wheel's bottom edge.
        int px = cx - pw/2, py = cy + WHEEL_SIZE/2 + 12;
        int[] rgb = catRGB(result.getCategory());
        int catColor = 0xFF000000 | (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];

        // Glow border
        for (int i = 5; i > 0; i--) {
            // The outermost glow layer (i = 5) gets alpha 8 and the innermost (i = 1) gets alpha
            // 40, all scaled by reveal.
            int a = (int)(8 * (6-i) * reveal);
            gfx.m_280509_(px-i, py-i, px+pw+i, py+ph+i, (a<<24)|(rgb[0]<<16)|(rgb[1]<<8)|rgb[2]);
        }

        // Panel bg + category gradient header
        gfx.m_280509_(px, py, px+pw, py+ph, 0xF0080814);
        int headerH = 22;
        // One-pixel rows blend from a third of the category colour to the panel background over 22
        // rows.
        for (int row = 0; row < headerH; row++) {
            float t = row / (float) headerH;
            int col1 = 0xFF000000 | ((rgb[0]/3<<16)) | ((rgb[1]/3<<8)) | (rgb[2]/3);
            int col2 = 0xFF080814;
            gfx.m_280509_(px, py+row, px+pw, py+row+1, lerpColor(col1, col2, t));
        }

        // Category-colored border
        gfx.m_280509_(px, py, px+pw, py+3,        catColor);
        gfx.m_280509_(px, py+ph-3, px+pw, py+ph, catColor);
        gfx.m_280509_(px, py, px+3, py+ph,         catColor);
        gfx.m_280509_(px+pw-3, py, px+pw, py+ph,  catColor);
        // Inner rim
        gfx.m_280509_(px+3, py+3, px+pw-3, py+4,   0xFF1A1A3A);
        gfx.m_280509_(px+3, py+ph-4, px+pw-3, py+ph-3, 0xFF1A1A3A);

        // Item icon
        gfx.m_280168_().m_85836_();
        // At 1.7× scale the 16 px icon spans about 27 px, so starting 13 px above mid-height
        // centres it vertically.
        gfx.m_280168_().m_252880_(px+10, py+ph/2-13, 300);
        gfx.m_280168_().m_85841_(1.7f, 1.7f, 1f);
        gfx.m_280480_(new ItemStack(result.getIcon()), 0, 0);
        gfx.m_280168_().m_85849_();

        // Text
        String name = Component.m_237115_(result.getTranslationKey()).getString();
        // Text lines are centred 18 px right of the wheel centre, clear of the icon on the left.
        gfx.m_280137_(f_96547_, "§f§l" + name, cx+18, py+10, 0xFFFFFFFF);

        String stars = getRarityStars(result.getRarity());
        gfx.m_280137_(f_96547_, stars, cx+18, py+26, getRarityColor(result.getRarity()));

        // The category label's translation key is built from the lower-cased enum name under
        // "selrilin.category.".
        String catName = Component.m_237115_("selrilin.category." +
                result.getCategory().name().toLowerCase(Locale.ROOT)).getString();
        gfx.m_280137_(f_96547_, catName, cx+18, py+42, catColor);

        // Auto-close countdown
        int rem = Math.max(0, (TOTAL_TICKS - ticksOpen) / 20);
        gfx.m_280137_(f_96547_, "§8closes in §7" + rem + "s", cx, py+ph-12, 0xFF333355);

        // Corner diamonds
        gfx.m_280056_(f_96547_, "§8◆", px+5, py+5, catColor, false);
        gfx.m_280056_(f_96547_, "§8◆", px+pw-13, py+5, catColor, false);
    }

    // ── Win particles ─────────────────────────────────────────────────────────
    private void drawParticles(GuiGraphics gfx, int cx, int cy) {
        for (float[] p : particles) {
            int px = (int)(cx+p[0]), py = (int)(cy+p[1]);
            // Size shrinks from 5 to 2 px as alpha fades; the colour comes from the floats stored
            // at spawn.
            int a  = (int)(p[4]*255);
            int s  = (int)(2 + p[4]*3);
            gfx.m_280509_(px-s, py-s, px+s, py+s,
                (a<<24)|((int)(p[5]*255)<<16)|((int)(p[6]*255)<<8)|(int)(p[7]*255));
            gfx.m_280509_(px-1, py-1, px+1, py+1, 0xFFFFFFFF);
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────
    private static float easeOut(float t) { return 1f - (float)Math.pow(1-t, 4); }

    private static int[] catRGB(EventCategory cat) {
        // The switch covers every category the code uses and returns a fresh array, so callers may
        // keep it.
        return switch (cat) {
            case POSITIVE -> new int[]{30, 190, 80};
            case NEGATIVE -> new int[]{210, 40, 40};
            case NEUTRAL  -> new int[]{40, 120, 220};
            case CHAOS    -> new int[]{160, 30, 200};
        };
    }

    /**
     * Blends each RGB channel linearly and forces full alpha, ignoring any alpha in the inputs.
     * Blending 0xFFDD00 to 0xFF8800 at t = 0.5 gives green 221 + (136 − 221) × 0.5 = 178, so the
     * result is 0xFFFFB200.
     */
    private static int lerpColor(int a, int b, float t) {
        int ar=(a>>16)&0xFF, ag=(a>>8)&0xFF, ab=a&0xFF;
        int br=(b>>16)&0xFF, bg=(b>>8)&0xFF, bb=b&0xFF;
        return 0xFF000000 | ((int)(ar+(br-ar)*t)<<16) | ((int)(ag+(bg-ag)*t)<<8) | (int)(ab+(bb-ab)*t);
    }

    private static int getRarityColor(EventRarity r) {
        // Fully opaque colours, one per rarity, used both for cell dots and the panel's star line.
        return switch (r) {
            case COMMON    -> 0xFFAAAAAA;
            case UNCOMMON  -> 0xFF55FF55;
            case RARE      -> 0xFF4488FF;
            case EPIC      -> 0xFFBB44FF;
            case LEGENDARY -> 0xFFFFAA00;
            case MYTHIC    -> 0xFFFF4444;
        };
    }

    private static String getRarityStars(EventRarity r) {
        // The diamond count rises by one per rarity step, from 1 for COMMON to 6 for MYTHIC, with
        // a matching colour code.
        return switch (r) {
            case COMMON    -> "§7◆";
            case UNCOMMON  -> "§a◆◆";
            case RARE      -> "§9◆◆◆";
            case EPIC      -> "§5◆◆◆◆";
            case LEGENDARY -> "§6◆◆◆◆◆";
            case MYTHIC    -> "§c◆◆◆◆◆◆";
        };
    }
}
