/*
 * Draws a hub window offering three minigames and a luck-spending button, and opens the chosen
 * game screen when its card is clicked. m_7856_ centres the window and lays three empty-label
 * buttons over the card slots, plus a boost button that sends a SpendLuckPacket. m_86600_ advances
 * the shared openAnim and t counters, and m_88315_ reads both to draw a growing panel first, then
 * the header, the ClientLuckCache total and the cards. drawCard and the three preview-art methods
 * draw through px, which offsets local coordinates, and lerpColor mixes their shades. The card
 * geometry is computed in both m_7856_ and m_88315_, and the two must match so each drawn card
 * sits under its button.
 */
package com.selrilin.gui;

import com.selrilin.client.ClientLuckCache;
import com.selrilin.network.NetworkHandler;
import com.selrilin.network.SpendLuckPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class MinigameHubScreen extends Screen {

    /**
     * Window size in pixels; the layout, the centring and the opening animation all scale from
     * these two values.
     */
    private static final int WIN_W = 360;
    private static final int WIN_H = 260;
    /**
     * Top-left corner of the fully opened window, recomputed on every m_7856_ call; the header,
     * badge and cards are positioned from these directly.
     */
    private int wx, wy;
    /**
     * Opening progress from 0 to 1, raised by m_86600_; m_88315_ uses it to choose how much of the
     * window to draw.
     */
    private float openAnim = 0f;
    /**
     * Counter raised by 1 on each m_86600_ call; it drives the pulse, the tongue flicker, the
     * bobbing, the sparkles and the dust.
     */
    private float t = 0f;

    public MinigameHubScreen() {
        super(Component.m_237113_("Chaos Arcade"));
    }

    @Override
    protected void m_7856_() {
        // Centring example: with f_96543_ = 480, wx = (480 - 360) / 2 = 60.
        wx = (f_96543_  - WIN_W) / 2;
        wy = (f_96544_ - WIN_H) / 2;
        // Called before any button is added here.
        m_169413_();

        int cardW  = 100;
        int cardH  = 140;
        int cardY  = wy + 60;
        int gap    = 10;
        // totalW = 3*100 + 2*10 = 320, so startX = wx + 20 and the cards start at wx+20, wx+130
        // and wx+240; these values are repeated in m_88315_ and must stay equal.
        int totalW = cardW * 3 + gap * 2;
        int startX = wx + (WIN_W - totalW) / 2;

        // The card buttons carry empty labels because drawCard paints their look; a click hands
        // f_96541_.m_91152_ a new game screen instance.
        m_7787_(
            Button.m_253074_(Component.m_237113_(""),
                btn -> f_96541_.m_91152_(new SnakeGameScreen()))
                .m_252987_(startX, cardY, cardW, cardH)
                .m_253136_()
        );
        m_7787_(
            Button.m_253074_(Component.m_237113_(""),
                btn -> f_96541_.m_91152_(new TetrisGameScreen()))
                .m_252987_(startX + cardW + gap, cardY, cardW, cardH)
                .m_253136_()
        );
        m_7787_(
            Button.m_253074_(Component.m_237113_(""),
                btn -> f_96541_.m_91152_(new DinoGameScreen()))
                .m_252987_(startX + (cardW + gap) * 2, cardY, cardW, cardH)
                .m_253136_()
        );
        // Centred and 170 wide: x = wx + 180 - 85 = wx + 95, y = wy + 232. The luck total is
        // neither checked nor changed here; the badge shows whatever ClientLuckCache reports on
        // the next frame.
        m_142416_(
            Button.m_253074_(Component.m_237113_("\u00a7d\u2726 \u00a7lLUCKY BOOST\u00a7r \u00a7d(10 \u2726)"),
                btn -> NetworkHandler.CHANNEL.sendToServer(new SpendLuckPacket()))
                .m_252987_(wx + WIN_W/2 - 85, wy + WIN_H - 28, 170, 18)
                .m_253136_()
        );
    }

    @Override
    public void m_86600_() {
        // At 0.09 per call openAnim is 0.36 after 4 calls and 0.45 after 5, and on the 12th call
        // it is capped at 1.
        if (openAnim < 1f) openAnim = Math.min(1f, openAnim + 0.09f);
        t += 1f;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Translucent black backdrop over the whole f_96543_ by f_96544_ area, drawn at every
        // stage before the panel.
        int BG = 0x99000000;
        g.m_280509_(0, 0, f_96543_, f_96544_, BG);

        // easeOut(0.5) = 0.875, so the panel grows fast and then settles; px and py keep the
        // growing panel centred on the final window.
        float anim = easeOut(openAnim);
        int animW = (int)(WIN_W * anim);
        int animH = (int)(WIN_H * anim);
        int px = wx + (WIN_W - animW) / 2;
        int py = wy + (WIN_H - animH) / 2;

        // Outer glow
        for (int i = 8; i > 0; i--) {
            // Alpha 7*(9-i) runs from 7 for the outermost ring (i=8) to 56 for the innermost
            // (i=1); the rings are nested and drawn outer first, so their alphas stack toward the
            // panel edge.
            int a = 7 * (9 - i);
            g.m_280509_(px-i, py-i, px+animW+i, py+animH+i, (a << 24) | 0xBB44FF);
        }

        int panelOuter = 0xFF0A0813;
        g.m_280509_(px, py, px+animW, py+animH, panelOuter);
        // First gate: until openAnim reaches 0.4 (the fifth m_86600_ call), only the backdrop,
        // glow and solid panel appear, and super.m_88315_ is still called before returning.
        if (openAnim < 0.4f) { super.m_88315_(g, mouseX, mouseY, partialTick); return; }

        // Textured bg
        for (int row = 0; row < 50; row++) {
            // Only the top 50 rows get a gradient, fading from purple into panelOuter so that it
            // meets the flat fill below without a seam.
            float ft = (float)row / 50f;
            int col = lerpColor(0xFF1E0835, 0xFF0A0813, ft);
            g.m_280509_(px, py+row, px+animW, py+row+1, col);
        }
        // Every even row of the same band gets a faint white overlay (alpha 0x0A), giving a
        // scanline texture.
        for (int row = 0; row < 50; row += 2) {
            g.m_280509_(px, py+row, px+animW, py+row+1, 0x0AFFFFFF);
        }

        // Borders
        g.m_280509_(px, py, px+animW, py+2, 0xFFEE66FF);
        g.m_280509_(px, py+animH-2, px+animW, py+animH, 0xFF660088);
        g.m_280509_(px, py, px+2, py+animH, 0xFFCC44EE);
        g.m_280509_(px+animW-2, py, px+animW, py+animH, 0xFFCC44EE);
        // One-pixel translucent white lines just inside the top and left borders form a bevel
        // highlight.
        g.m_280509_(px+2, py+2, px+animW-2, py+3, 0x44FFFFFF);
        g.m_280509_(px+2, py+2, px+3, py+animH-2, 0x44FFFFFF);

        // pulse swings between 0 and 1 with a period of about 2π/0.07 ≈ 90 ticks of t; the corner
        // brackets, title, and badge share it so they breathe together.
        float pulse = (float)(Math.sin(t * 0.07) * 0.5 + 0.5);
        int pc = lerpColor(0xFF9922EE, 0xFFFF88FF, pulse);
        // These eight rectangles form 12-pixel-long, 2-pixel-thick L brackets in the four corners,
        // all in the pulsing colour pc.
        g.m_280509_(px+2,       py+2,       px+14,      py+4,       pc);
        g.m_280509_(px+2,       py+2,       px+4,       py+14,      pc);
        g.m_280509_(px+animW-14, py+2,      px+animW-2, py+4,       pc);
        g.m_280509_(px+animW-4, py+2,       px+animW-2, py+14,      pc);
        g.m_280509_(px+2,       py+animH-4, px+14,      py+animH-2, pc);
        g.m_280509_(px+2,       py+animH-14,px+4,       py+animH-2, pc);
        g.m_280509_(px+animW-14, py+animH-4,px+animW-2, py+animH-2, pc);
        g.m_280509_(px+animW-4, py+animH-14,px+animW-2, py+animH-2, pc);

        // Second gate: the content is drawn only when openAnim is exactly 1, where animW = WIN_W
        // and px = wx, so the wx/wy-based coordinates below line up with the panel.
        if (openAnim < 1f) { super.m_88315_(g, mouseX, mouseY, partialTick); return; }

        // Header
        String title = "C H A O S   A R C A D E";
        // The title is drawn twice, a dark copy one pixel right and down first and then the
        // pulsing copy, to fake a drop shadow.
        g.m_280137_(f_96547_, title, wx + WIN_W/2 + 1, wy + 11, 0xFF220033);
        int tc = lerpColor(0xFFDD88FF, 0xFFFFBBFF, pulse);
        g.m_280137_(f_96547_, title, wx + WIN_W/2, wy + 10, tc);

        String sub = "\u00a77Play minigames  \u2022  Earn Luck  \u2022  Bend the odds";
        g.m_280137_(f_96547_, sub, wx + WIN_W/2, wy + 24, 0xFF886699);

        // Luck badge
        int luck = ClientLuckCache.getTotalLuck();
        // The total is read on every frame, so the badge follows cache changes without reopening
        // the screen.
        String badge = "\u2726  " + luck + "  LUCK";
        // The width follows the text width plus 10 pixels of padding per side, so the badge stays
        // centred for any number of digits.
        int badgeW = f_96547_.m_92895_(badge) + 20;
        int badgeX = wx + WIN_W/2 - badgeW/2;
        int badgeY = wy + 38;
        // ba runs from 0 to 0x33 (51) with pulse and becomes the alpha of the halo behind the
        // badge.
        int ba = (int)(0x33 * pulse);
        g.m_280509_(badgeX-2, badgeY-2, badgeX+badgeW+2, badgeY+18, (ba << 24) | 0xCC44FF);
        g.m_280509_(badgeX, badgeY, badgeX+badgeW, badgeY+16, 0xFF160824);
        g.m_280509_(badgeX, badgeY, badgeX+badgeW, badgeY+1, lerpColor(0xFF9933CC, 0xFFFF88FF, pulse));
        g.m_280509_(badgeX, badgeY+15, badgeX+badgeW, badgeY+16, 0xFF441177);
        g.m_280509_(badgeX, badgeY, badgeX+1, badgeY+16, 0xFF9933CC);
        g.m_280509_(badgeX+badgeW-1, badgeY, badgeX+badgeW, badgeY+16, 0xFF9933CC);
        g.m_280137_(f_96547_, "\u00a7d\u00a7l" + badge, wx + WIN_W/2, badgeY + 4, 0xFFFFBBFF);

        // Separator at wy+58, inset 16 pixels, just above the cards at wy+60.
        g.m_280509_(wx + 16, wy + 58, wx + WIN_W - 16, wy + 59, 0xFF2A1040);

        // Cards
        int cardW  = 100;
        int cardH  = 140;
        int cardY  = wy + 60;
        int gap    = 10;
        int totalW = cardW * 3 + gap * 2;
        // These must equal the m_7856_ values, or the drawn cards and their click areas drift
        // apart.
        int startX = wx + (WIN_W - totalW) / 2;

        // The last argument picks the preview art (0 snake, 1 tetris, 2 dino); the two colours are
        // the accent and the dark border shade.
        drawCard(g, startX,                     cardY, cardW, cardH, "SNAKE",    "Classic snake",  0xFF35E870, 0xFF1A7A38, mouseX, mouseY, 0);
        drawCard(g, startX + cardW + gap,        cardY, cardW, cardH, "TETRIS",   "Stack blocks",   0xFF5AADFF, 0xFF1A4EA0, mouseX, mouseY, 1);
        drawCard(g, startX + (cardW+gap)*2,      cardY, cardW, cardH, "DINO RUN", "Jump & survive", 0xFFFFAA2A, 0xFF9A5800, mouseX, mouseY, 2);

        // Footer separator at wy+216, with the note at wy+220, just above the boost button at
        // wy+232.
        g.m_280509_(wx + 16, wy + WIN_H - 44, wx + WIN_W - 16, wy + WIN_H - 43, 0xFF2A1040);
        g.m_280137_(f_96547_, "\u00a78Lucky Boost: guaranteed Rare+ event for 10 Luck",
            wx + WIN_W/2, wy + WIN_H - 40, 0xFF664488);

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    // ── Card ──────────────────────────────────────────────────────────────────
    private void drawCard(GuiGraphics g, int cx, int cy, int cw, int ch,
                          String title, String sub, int color, int dark,
                          int mx, int my, int idx) {
        // The hover test uses the resting cy and half-open ranges; the 4-pixel lift moves only the
        // drawing, not the hover area or the button.
        boolean hov = mx >= cx && mx < cx+cw && my >= cy && my < cy+ch;
        int lift = hov ? -4 : 0;
        int oy = cy + lift;

        // Shadow
        g.m_280509_(cx+3, oy+ch,   cx+cw+3, oy+ch+5, 0x55000000);
        g.m_280509_(cx+2, oy+ch-1, cx+cw+2, oy+ch+2, 0x33000000);

        // Outer glow on hover
        if (hov) {
            for (int i = 5; i > 0; i--) {
                // Alpha 13*(6-i) runs from 13 for the outermost ring to 65 for the innermost,
                // tinted with the accent's RGB.
                int a = 13 * (6-i);
                g.m_280509_(cx-i, oy-i, cx+cw+i, oy+ch+i, (a << 24) | (color & 0xFFFFFF));
            }
        }

        // Card bg gradient
        for (int row = 0; row < ch; row++) {
            // ft runs from 0 to (ch-1)/ch, so the last row stops just short of the end colour;
            // each card takes one 1-pixel fill per row, 140 in all.
            float ft = (float)row / ch;
            int bg = lerpColor(hov ? 0xFF1C1830 : 0xFF141222,
                               hov ? 0xFF0E0C1A : 0xFF090810, ft);
            g.m_280509_(cx, oy+row, cx+cw, oy+row+1, bg);
        }

        // Colored top stripe
        g.m_280509_(cx, oy,   cx+cw, oy+5, color);
        // Below the 5-pixel solid stripe, two rows at alpha 0x88 and one at 0x33 fade the accent
        // into the card.
        g.m_280509_(cx, oy+5, cx+cw, oy+7, (color & 0xFFFFFF) | 0x88000000);
        g.m_280509_(cx, oy+7, cx+cw, oy+8, (color & 0xFFFFFF) | 0x33000000);

        // Border
        int bc = hov ? color : (dark | 0xFF000000);
        g.m_280509_(cx,       oy,       cx+cw, oy+1,  bc); // top
        g.m_280509_(cx,       oy+ch-1,  cx+cw, oy+ch, bc); // bottom
        g.m_280509_(cx,       oy,       cx+1,  oy+ch, bc); // left
        g.m_280509_(cx+cw-1,  oy,       cx+cw, oy+ch, bc); // right

        // Inner highlight
        g.m_280509_(cx+1, oy+1, cx+cw-1, oy+2, 0x22FFFFFF);
        g.m_280509_(cx+1, oy+1, cx+2,    oy+ch-1, 0x18FFFFFF);

        // Title bar bg
        g.m_280509_(cx+5, oy+11, cx+cw-5, oy+24, 0x55000000);
        g.m_280137_(f_96547_, "\u00a7l" + title, cx + cw/2, oy + 14, hov ? 0xFFFFFFFF : (color | 0xFF000000));

        // Pixel art preview box
        int isX = cx + 8;
        int isY = oy + 28;
        int isW = cw - 16;
        int isH = 70;

        // Frame
        g.m_280509_(isX-1, isY-1, isX+isW+1, isY+isH+1, 0xFF000000);
        g.m_280509_(isX,   isY,   isX+isW,   isY+isH,   0xFF060510);

        // Scanlines
        g.m_280509_(isX, isY,   isX+isW, isY+2, (color & 0xFFFFFF) | 0x22000000);
        g.m_280509_(isX, isY,   isX+2,   isY+isH, (color & 0xFFFFFF) | 0x11000000);
        // Rows 0, 3, … 69 give 24 faint lines across the preview box.
        for (int row = 0; row < isH; row += 3) {
            g.m_280509_(isX, isY+row, isX+isW, isY+row+1, 0x07FFFFFF);
        }

        // ── Pixel art drawn with px() ────────────────────────────────────────
        switch (idx) {
            // Any idx other than 0 to 2 leaves the preview box empty.
            case 0 -> drawSnakePixelArt(g, isX, isY, isW, isH, color, hov);
            case 1 -> drawTetrisPixelArt(g, isX, isY, isW, isH, hov);
            case 2 -> drawDinoPixelArt(g, isX, isY, isW, isH, color, hov);
        }

        // Description
        g.m_280137_(f_96547_, "\u00a78" + sub, cx + cw/2, oy + 104, 0xFF888899);

        // Divider
        g.m_280509_(cx + 8, oy + 112, cx + cw - 8, oy + 113,
            (dark & 0xFFFFFF) | 0x44000000);

        // Play button hint
        if (hov) {
            // sin(t*0.22)*1.5 is truncated by the int cast in the next call, so the label shifts
            // by -1, 0 or 1 pixel.
            float bounce = (float)Math.sin(t * 0.22) * 1.5f;
            g.m_280137_(f_96547_, "\u00a7e\u00a7l\u25b6 PLAY", cx + cw/2,
                oy + ch - 14 + (int)bounce, 0xFFFFEE44);
        } else {
            g.m_280137_(f_96547_, "\u00a78click to play", cx + cw/2, oy + ch - 13, 0xFF444455);
        }

        // Corner sparkles
        int sc = hov ? (color | 0xFF000000) : 0xFF333355;
        g.m_280509_(cx+3,    oy+3,    cx+5,    oy+5,    sc);
        g.m_280509_(cx+cw-5, oy+3,    cx+cw-3, oy+5,    sc);
        g.m_280509_(cx+3,    oy+ch-5, cx+5,    oy+ch-3, sc);
        g.m_280509_(cx+cw-5, oy+ch-5, cx+cw-3, oy+ch-3, sc);
    }

    // ── px helper ─────────────────────────────────────────────────────────────
    private void px(GuiGraphics g, int ox, int oy,
                     int x1, int y1, int x2, int y2, int col) {
        // Rectangles with zero or negative width or height are skipped, so callers can pass
        // clamped ends (as the dino dust does) without their own checks; x and y are relative to
        // ox, oy.
        if (x2 <= x1 || y2 <= y1) return;
        g.m_280509_(ox+x1, oy+y1, ox+x2, oy+y2, col);
    }

    // ══════════════════════════════════════════════════════════════════════════
    // SNAKE — top-down view, simple clean look
    // ══════════════════════════════════════════════════════════════════════════
    private void drawSnakePixelArt(GuiGraphics g, int ox, int oy, int w, int h,
                                    int col, boolean hov) {
        int G  = col;
        // Shades are mixed with lerpColor, 40% toward black and 50% toward white, and always come
        // out opaque.
        int Gd = lerpColor(col, 0xFF000000, 0.40f); // dark shadow
        int Gl = lerpColor(col, 0xFFFFFFFF, 0.50f); // highlight
        int RED = 0xFFEE3333;

        // Each state lasts 8 ticks and the cycle 0, 1, 2 repeats every 24: forked tongue, short
        // tongue, none.
        int tick = (int)(t / 8f) % 3; // tongue flicker cycle

        // ── Tail (bottom-left, curling up) ──
        px(g, ox, oy, 2, 46, 46, 52, Gd);   // tail segment 1
        // Later fills overlay earlier ones, so this strip covers the top 2 of the tail's 6 rows as
        // a highlight.
        px(g, ox, oy, 2, 46, 46, 48, Gl);
        // tail scale pixels
        for (int i = 4; i < 44; i += 10) {
            // i = 4, 14, 24, 34 gives four 3x3 scales, 30% darker than Gd.
            px(g, ox, oy, i, 48, i+3, 51, lerpColor(Gd, 0xFF000000, 0.30f));
        }
        px(g, ox, oy, 42, 20, 48, 46, Gd);   // tail end going up
        px(g, ox, oy, 42, 20, 44, 46, Gl);

        // ── Body (horizontal middle) ──
        px(g, ox, oy, 2, 18, 48, 24, G);     // main body horizontal
        px(g, ox, oy, 2, 18, 48, 20, Gl);    // top highlight
        // body scale lines
        for (int i = 4; i < 46; i += 10) {
            // i = 4, 14, 24, 34, 44 gives five scales across the body.
            px(g, ox, oy, i, 19, i+3, 22, lerpColor(G, 0xFF000000, 0.20f));
        }

        // ── Body vertical (bottom of body going down to neck) ──
        px(g, ox, oy, 2, 18, 8, 46, G);
        px(g, ox, oy, 2, 18, 4, 46, Gl);

        // ── Neck going down to head ──
        px(g, ox, oy, 6, 50, 30, 64, G);
        px(g, ox, oy, 6, 50, 30, 53, Gl);

        // ── Head ──
        px(g, ox, oy, 26, 54, 36, 62, G);    // head shape
        px(g, ox, oy, 26, 54, 36, 57, Gl);
        // eyes
        px(g, ox, oy, 15, 53, 20, 58, 0xFF000000);
        px(g, ox, oy, 15, 53, 17, 55, 0xFFFFFFFF);
        // pupils
        px(g, ox, oy, 34, 57, 36, 59, 0xFF000000);

        // ── Tongue (flickers) ──
        if (tick == 0) {
            // The tongue starts at the head's right edge x = 36, and the two prongs split above
            // and below at x = 40.
            px(g, ox, oy, 36, 57, 42, 59, RED);
            px(g, ox, oy, 40, 54, 44, 57, RED);
            px(g, ox, oy, 40, 59, 44, 62, RED);
        } else if (tick == 1) {
            px(g, ox, oy, 36, 57, 40, 59, RED);
        }
        // tongue hidden when tick == 2

        // ── Apple (red, upper right) ──
        px(g, ox, oy, 58, 14, 76, 32, RED);
        px(g, ox, oy, 58, 14, 64, 20, 0xFFFF8888); // highlight
        px(g, ox, oy, 65, 8,  68, 14, 0xFF664411);  // stem
        px(g, ox, oy, 66, 6,  74, 12, 0xFF33BB33);  // leaf
        px(g, ox, oy, 67, 7,  72, 10, lerpColor(0xFF33BB33, 0xFFFFFFFF, 0.30f));

        // sparkle when hovered
        if (hov) {
            // sp goes 0 to 19, stepping once every 3 ticks; the first sparkle slides right from x
            // = 50 and the second slides down at half that rate.
            int sp = (int)(t / 3) % 20;
            px(g, ox, oy, 50+sp, 4, 52+sp, 6, 0x88FFFFFF);
            px(g, ox, oy, 72, 36+sp/2, 74, 38+sp/2, 0x66FFFFFF);
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // TETRIS — stacked blocks with a floating T-piece
    // ══════════════════════════════════════════════════════════════════════════
    private void drawTetrisPixelArt(GuiGraphics g, int ox, int oy, int w, int h, boolean hov) {
        // ── Stacked blocks (bottom, modern sizes) ──
        // Row at y=50, four blocks
        int[][] stack = {
            // x1, y1, x2, y2, color
            {  2, 50, 20, 62, 0xFF335577 },
            { 20, 50, 38, 62, 0xFF774433 },
            { 38, 50, 56, 62, 0xFF335577 },
            { 56, 50, 74, 62, 0xFF557733 },
            // Row above
            { 20, 38, 38, 50, 0xFF557733 },
            { 38, 38, 56, 50, 0xFF774433 },
        };
        // Each entry is x1, y1, x2, y2, colour; every block is 18 by 12.
        for (int[] s : stack) {
            px(g, ox, oy, s[0], s[1], s[2], s[3], s[4]);
            // Shading: the top 3 rows lightened 40%, a 3x3 glint one pixel in, and the bottom 3
            // rows darkened 40%.
            px(g, ox, oy, s[0], s[1], s[2], s[1]+3, lerpColor(s[4], 0xFFFFFFFF, 0.40f));
            px(g, ox, oy, s[0]+1, s[1]+1, s[0]+4, s[1]+4, lerpColor(s[4], 0xFFFFFFFF, 0.25f));
            px(g, ox, oy, s[0], s[3]-3, s[2], s[3], lerpColor(s[4], 0xFF000000, 0.40f));
        }

        // ── T-Piece (floating, bobs while hovered) ──
        int bob = hov ? (int)(Math.sin(t * 0.12) * 4) : 0;
        // T piece: row of 3 blocks + center block above
        int[][] tp = {
            { 26, 4 }, { 40, 4 }, { 54, 4 },  // row of 3
            { 40, -8 },                         // center above
        };
        int TC = 0xFFCC55FF; // purple
        int TL = lerpColor(TC, 0xFFFFFFFF, 0.55f);
        int TD = lerpColor(TC, 0xFF000000, 0.45f);
        for (int[] b : tp) {
            int bx = b[0];
            // by = b[1] + 20 + bob puts the row at y 24 and the centre block at 12; 12-pixel
            // blocks spaced 14 apart leave 2-pixel gaps, and bob is sin(t*0.12)*4 truncated, from
            // -4 to 4 while hovered and 0 otherwise.
            int by = b[1] + 20 + bob;
            px(g, ox, oy, bx,   by,   bx+12, by+12, TC);
            px(g, ox, oy, bx,   by,   bx+12, by+3,  TL);
            px(g, ox, oy, bx,   by+9, bx+12, by+12, TD);
            px(g, ox, oy, bx,   by,   bx+3,  by+12, TL);
            px(g, ox, oy, bx+4, by+3, bx+8,  by+8,  TL);
        }

        // ── Glow lines (subtle) ──
        px(g, ox, oy, 22, 14+bob, 68, 17+bob, 0x44CC55FF);
        px(g, ox, oy, 28, 8 +bob, 62, 11+bob, 0x22CC55FF);

        // ── Mini blocks in the corners of the art area ──
        drawMiniBlock(g, ox+4,  oy+6,  8, 0xFF4FA8FF); // blue
        drawMiniBlock(g, ox+72, oy+6,  8, 0xFFEEDD33); // yellow
        drawMiniBlock(g, ox+4,  oy+30, 8, 0xFFEE4444); // red
        drawMiniBlock(g, ox+72, oy+30, 8, 0xFF44EE77); // green
    }

    private void drawMiniBlock(GuiGraphics g, int bx, int by, int s, int color) {
        // With s = 8, the top 2 rows are lightened 50%, the bottom 2 darkened 40%, and a 2x2 glint
        // sits at offset (2, 2).
        g.m_280509_(bx, by, bx+s, by+s, color);
        g.m_280509_(bx, by,   bx+s, by+2,   lerpColor(color, 0xFFFFFFFF, 0.5f));
        g.m_280509_(bx, by+s-2, bx+s, by+s, lerpColor(color, 0xFF000000, 0.4f));
        g.m_280509_(bx+2, by+2, bx+4, by+4, lerpColor(color, 0xFFFFFFFF, 0.4f));
    }

    // ══════════════════════════════════════════════════════════════════════════
    // DINO — side-view profile, running pose with eye
    // ══════════════════════════════════════════════════════════════════════════
    private void drawDinoPixelArt(GuiGraphics g, int ox, int oy, int w, int h,
                                   int col, boolean hov) {
        int O  = col;
        int Od = lerpColor(col, 0xFF000000, 0.38f);
        int Ol = lerpColor(col, 0xFFFFFFFF, 0.42f);

        // phase flips every 6 ticks, swapping which leg reaches down to y 64 for a running step.
        int phase = (int)(t / 6f) % 2;

        // ── Ground shadow ──
        px(g, ox, oy, 4, 64, 52, 68, 0x44000000);

        // ── Tail ──
        px(g, ox, oy, 2, 36, 16, 44, Od);      // tail tip
        px(g, ox, oy, 6, 30, 18, 38, O);
        px(g, ox, oy, 6, 30, 16, 33, Ol);

        // ── Legs ──
        if (phase == 0) {
            px(g, ox, oy, 14, 50, 22, 64, Od);  // front leg down
            px(g, ox, oy, 28, 50, 36, 58, O);   // back leg forward
        } else {
            px(g, ox, oy, 14, 50, 22, 58, Od);  // front leg forward
            px(g, ox, oy, 28, 50, 36, 64, O);   // back leg down
        }
        // feet
        px(g, ox, oy, 12, 61, 24, 66, Od);
        // The feet are drawn after both legs, so they cover the leg ends the same way in either
        // phase.
        px(g, ox, oy, 26, 61, 38, 66, Od);
        px(g, ox, oy, 10, 64, 14, 67, lerpColor(Od, 0xFF000000, 0.4f));
        px(g, ox, oy, 24, 64, 28, 67, lerpColor(Od, 0xFF000000, 0.4f));

        // ── Body ──
        px(g, ox, oy, 10, 24, 44, 52, O);       // main body
        px(g, ox, oy, 10, 24, 44, 28, Ol);      // top lighter
        px(g, ox, oy, 10, 46, 44, 52, Od);      // belly darker
        // belly scale
        px(g, ox, oy, 14, 36, 36, 46, lerpColor(O, 0xFFFFFFFF, 0.15f));

        // ── Back spines ──
        px(g, ox, oy, 14, 12, 20, 24, Od);       // spine 1
        px(g, ox, oy, 14, 12, 17, 17, Ol);
        px(g, ox, oy, 22, 8,  28, 24, Od);       // spine 2 (taller)
        px(g, ox, oy, 22, 8,  25, 13, Ol);
        px(g, ox, oy, 30, 12, 36, 24, Od);       // spine 3
        px(g, ox, oy, 30, 12, 33, 17, Ol);
        px(g, ox, oy, 38, 12, 48, 28, O);       // spine 4 connecting back
        px(g, ox, oy, 38, 12, 48, 16, Ol);

        // ── Neck & Head ──
        px(g, ox, oy, 44, 2,  70, 22, O);        // neck + head
        px(g, ox, oy, 44, 2,  70, 6,  Ol);
        px(g, ox, oy, 66, 10, 80, 20, O);        // snout
        px(g, ox, oy, 66, 10, 80, 13, Ol);
        px(g, ox, oy, 66, 17, 80, 20, Od);       // lower jaw

        // teeth
        px(g, ox, oy, 68, 19, 71, 22, 0xFFEEEEEE);
        px(g, ox, oy, 73, 19, 76, 22, 0xFFEEEEEE);

        // ── Eye ──
        px(g, ox, oy, 58, 4,  66, 12, 0xFF000000); // pupil area
        px(g, ox, oy, 58, 4,  62, 8,  0xFFFFFFFF); // eye white
        px(g, ox, oy, 62, 8,  65, 11, 0xFF555555); // pupil dark

        // ── Arm ──
        px(g, ox, oy, 36, 30, 44, 40, O);
        px(g, ox, oy, 36, 37, 44, 40, Od);

        // ── Speed dust ──
        if (hov) {
            // dust runs 0 to 15; clamping at 0 collapses a puff once both ends hit 0, which px
            // skips, so the first puff shows for dust 0–11 and the second for 0–7, each sliding
            // left.
            int dust = (int)(t / 3) % 16;
            px(g, ox, oy, Math.max(0,4-dust), 56, Math.max(0,12-dust), 58, 0x66FFFFFF);
            px(g, ox, oy, Math.max(0,2-dust), 52, Math.max(0,8-dust),  54, 0x44FFFFFF);
            // speed lines
            px(g, ox, oy, 80, 10, w, 12, 0xAAFFAA22);
            // The lines start at x = 80 and end at w, w-2 and w-4; with w = 84 from drawCard they
            // are 4, 2 and 0 pixels wide, and px skips the empty one. Math.min(w, w-2) always
            // equals w-2.
            px(g, ox, oy, 80, 15, Math.min(w, w-2), 17, 0x77FFAA22);
            px(g, ox, oy, 80, 20, Math.min(w, w-4), 22, 0x55FFAA22);
        }
    }

    /**
     * m_7043_ returns the constant false.
     */
    @Override
    public boolean m_7043_() { return false; }

    /**
     * Cubic ease-out 1-(1-t)^3: 0 gives 0, 1 gives 1, and 0.5 gives 0.875; it expects t in 0..1.
     */
    private static float easeOut(float t) { return 1f - (float)Math.pow(1f - t, 3.0); }
    /**
     * Mixes each RGB channel separately and always sets alpha to 0xFF, dropping any input alpha.
     * Example: red 0x99 to 0xFF at t = 0.5 gives 153 + 51 = 204 = 0xCC, with fractions truncated
     * by the int cast. t should stay within 0..1 so that each channel stays within 0..255.
     */
    private static int lerpColor(int a, int b, float t) {
        int ar = (a>>16)&0xFF, ag = (a>>8)&0xFF, ab = a&0xFF;
        int br = (b>>16)&0xFF, bg = (b>>8)&0xFF, bb = b&0xFF;
        return 0xFF000000 | ((int)(ar+(br-ar)*t)<<16) | ((int)(ag+(bg-ag)*t)<<8) | (int)(ab+(bb-ab)*t);
    }
}
