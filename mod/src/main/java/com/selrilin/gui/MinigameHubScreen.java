/*
 * Draws a three-card game picker with a "luck" boost button and routes clicks to them. A layout
 * step turns the screen size into window, card and button coordinates. Those coordinates are
 * shared by the click handler and the draw code, so a hover highlight always sits where a click
 * lands. A per-tick counter drives an open animation and every pulse, bob and blink. The luck
 * total is read from a client cache each frame, and the boost is paid for by sending a packet to
 * the server.
 */
package com.selrilin.gui;

import com.selrilin.client.AchievementManager;
import com.selrilin.client.ChaosChatRenderer;
import com.selrilin.client.ClientLuckCache;
import com.selrilin.network.NetworkHandler;
import com.selrilin.network.SpendLuckPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/**
 * Full-screen menu holding all layout and animation state; a fresh instance starts with openAnim
 * and t at zero, so the open animation replays each time it is shown.
 */
public class MinigameHubScreen extends Screen {

    /**
     * Fixed window and card sizes. Three cards plus two gaps take 3*108 + 2*8 = 340 px, leaving 20
     * px of margin on each side of the 380 px window.
     */
    private static final int WIN_W = 380;
    private static final int WIN_H = 270;
    private static final int CARD_W = 108;
    private static final int CARD_H = 148;
    private static final int CARD_GAP = 8;

    /**
     * Top-left corner of the full-size window, set by the layout method; header, badge, cards and
     * boost button are all placed from it.
     */
    private int wx, wy;
    /**
     * Open progress from 0 to 1, advanced per tick; the frame size and whether content is drawn
     * both depend on it.
     */
    private float openAnim = 0f;
    /**
     * Tick counter feeding every sine pulse and frame-step animation; being a float, the divisions
     * like t / 8 below are real divisions before the int cast.
     */
    private float t = 0f;

    // Card hit positions
    private int[] cardX = new int[3];
    /**
     * Card tops share one y; cardX holds each card's left edge, so card i covers [cardX[i],
     * cardX[i]+108) by [cardY, cardY+148).
     */
    private int cardY;

    // Boost button
    private int boostX, boostY, boostW = 180, boostH = 20;

    public MinigameHubScreen() { super(Component.m_237113_("Chaos Arcade")); }

    @Override
    protected void m_7856_() {
        // Centres the window using the screen's width and height fields; on an 854-wide screen wx
        // = (854 - 380) / 2 = 237. The same numbers also place the boost button, which stays 180
        // by 20.
        wx = (this.f_96543_  - WIN_W) / 2;
        wy = (this.f_96544_ - WIN_H) / 2;

        int totalW = CARD_W * 3 + CARD_GAP * 2;
        // startX = wx + 20, so the cards start at wx+20, wx+136 and wx+252, and the last one ends
        // at wx+360.
        int startX = wx + (WIN_W - totalW) / 2;
        cardY = wy + 66;

        cardX[0] = startX;
        cardX[1] = startX + CARD_W + CARD_GAP;
        cardX[2] = startX + (CARD_W + CARD_GAP) * 2;

        // The button is centred: wx + 190 - 90 = wx+100. Its top is wy+242, so it ends at wy+262,
        // inside the 270 px window.
        boostX = wx + WIN_W / 2 - boostW / 2;
        boostY = wy + WIN_H - 28;
    }

    @Override
    public void m_86600_() {
        // Adds 0.09 per tick and clamps at 1, so the window is fully open after 12 ticks.
        if (openAnim < 1f) openAnim = Math.min(1f, openAnim + 0.09f);
        t++;
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Only button 0 is handled; anything else returns false and is left to other handlers.
        if (btn != 0) return false;
        int imx = (int) mx, imy = (int) my;
        for (int i = 0; i < 3; i++) {
            // Half-open bounds, the same test drawCard uses for hover. The hover lift is ignored
            // here, so the clickable area stays fixed.
            if (imx >= cardX[i] && imx < cardX[i] + CARD_W && imy >= cardY && imy < cardY + CARD_H) {
                playClick(1.1f);
                // The index order 0, 1, 2 must match CARD_TITLES and the other card arrays, or a
                // card would open a different game than it shows.
                Screen s = switch (i) {
                    case 0 -> new SnakeGameScreen();
                    case 1 -> new TetrisGameScreen();
                    default -> new DinoGameScreen();
                };
                f_96541_.m_91152_(s);
                return true;
            }
        }
        // Boost button
        if (imx >= boostX && imx < boostX + boostW && imy >= boostY && imy < boostY + boostH) {
            // Affordability is judged on the cached client value. On success it sends the spend
            // packet, records the boost with AchievementManager, posts a chat message carrying the
            // player's name, and plays a higher click. Otherwise it plays a low click only.
            int luck = ClientLuckCache.getTotalLuck();
            if (luck >= SpendLuckPacket.BOOST_COST) {
                NetworkHandler.CHANNEL.sendToServer(new SpendLuckPacket());
                AchievementManager.onBoostUsed();
                ChaosChatRenderer.addBoostMessage(f_96541_.f_91074_.m_7755_().getString());
                playClick(1.3f);
            } else {
                playClick(0.7f);
            }
            // A click on the button is reported as handled whether or not the boost was bought.
            return true;
        }
        return false;
    }

    private void playClick(float pitch) {
        // Plays the sound at the player's position, and only when the player reference is
        // non-null.
        if (f_96541_.f_91074_ != null)
            f_96541_.f_91073_.m_7785_(f_96541_.f_91074_.m_20185_(), f_96541_.f_91074_.m_20186_(), f_96541_.f_91074_.m_20189_(),
                    SoundEvents.f_12490_.get(), SoundSource.MASTER, 0.4f, pitch, false);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        // Dim backdrop
        for (int row = 0; row < this.f_96544_; row++) {
            float ft = (float) row / this.f_96544_;
            // One 1-px row per line blends the backdrop from alpha 0xCC at the top to 0xAA at the
            // bottom.
            g.m_280509_(0, row, this.f_96543_, row + 1, lerpColor(0xCC000000, 0xAA000000, ft));
        }

        // easeOut makes the frame grow fast at first and settle slowly. At openAnim 0.5 the factor
        // is 0.875, giving a 332 by 236 frame centred inside the full window.
        float anim = easeOut(openAnim);
        int w = (int)(WIN_W * anim), h = (int)(WIN_H * anim);
        int fx = wx + (WIN_W - w) / 2, fy = wy + (WIN_H - h) / 2;

        drawFrame(g, fx, fy, w, h);
        // Header, badge, cards and button appear only once openAnim reaches 0.45, about five ticks
        // in. They are then drawn at full-size positions even while the frame is still growing.
        if (openAnim < 0.45f) return;

        drawHeader(g);
        drawLuckBadge(g);
        drawCards(g, mx, my);
        drawBoostButton(g, mx, my);
    }

    // ─── Window frame ───────────────────────────────────────────────────────────

    private void drawFrame(GuiGraphics g, int fx, int fy, int w, int h) {
        // Glow ring
        for (int i = 8; i > 0; i--) {
            // Eight nested translucent rectangles, outermost first, with alpha rising from 6 at
            // i=8 to 48 at i=1. Overlap builds a brighter glow close to the frame.
            int a = 6 * (9 - i);
            g.m_280509_(fx - i, fy - i, fx + w + i, fy + h + i, (a << 24) | 0xBB44FF);
        }
        g.m_280509_(fx + 4, fy + 5, fx + w + 4, fy + h + 5, 0x55000000);

        // Background
        g.m_280509_(fx, fy, fx + w, fy + h, 0xFF09090F);
        // Only the top 60 rows get the violet-to-black gradient and the scanlines; the rest keeps
        // the flat fill drawn just before.
        for (int row = 0; row < 60; row++) {
            float ft = row / 60f;
            g.m_280509_(fx, fy + row, fx + w, fy + row + 1, lerpColor(0xFF1A0830, 0xFF09090F, ft));
        }
        // Scanlines
        for (int row = 0; row < 60; row += 2)
            g.m_280509_(fx, fy + row, fx + w, fy + row + 1, 0x05FFFFFF);

        // Animated inner border — violet glow pulse
        float pulse = (float)(Math.sin(t * 0.08) * 0.5 + 0.5);
        // pulse is sin mapped into 0..1, so the top edge colour cycles once about every 78 ticks
        // (2π / 0.08).
        int bc = lerpColor(0xFFAA33EE, 0xFFEE88FF, pulse);
        g.m_280509_(fx, fy, fx + w, fy + 2, bc);
        g.m_280509_(fx, fy + h - 2, fx + w, fy + h, 0xFF550088);
        g.m_280509_(fx, fy, fx + 2, fy + h, 0xFFCC44EE);
        g.m_280509_(fx + w - 2, fy, fx + w, fy + h, 0xFFCC44EE);
        g.m_280509_(fx + 2, fy + 2, fx + w - 2, fy + 3, 0x22FFFFFF);

        // Corner brackets
        int pc = lerpColor(0xFF882299, bc, pulse);
        // Each corner passes its own flip flags, so the bracket arms grow inward from that corner.
        int cs = 14;
        bracket(g, fx + 2,     fy + 2,     cs, pc, false, false);
        bracket(g, fx + w - 2, fy + 2,     cs, pc, true,  false);
        bracket(g, fx + 2,     fy + h - 2, cs, pc, false, true);
        bracket(g, fx + w - 2, fy + h - 2, cs, pc, true,  true);
    }

    private void bracket(GuiGraphics g, int x, int y, int s, int col, boolean flipX, boolean flipY) {
        // dx and dy are +1 or -1, mirroring the arm lengths s and 2 and the 4x4 highlighted corner
        // square.
        int dx = flipX ? -1 : 1, dy = flipY ? -1 : 1;
        g.m_280509_(x, y, x + dx * s, y + dy * 2, col);
        g.m_280509_(x, y, x + dx * 2, y + dy * s, col);
        g.m_280509_(x, y, x + dx * 4, y + dy * 4, lerpColor(col, 0xFFFFFFFF, 0.5f));
    }

    // ─── Header ─────────────────────────────────────────────────────────────────

    private void drawHeader(GuiGraphics g) {
        // The title is drawn twice: first a dark copy shifted 1 px right and down as a shadow,
        // then the bold pulsing copy on top. Swapping the order would hide the title.
        float pulse = (float)(Math.sin(t * 0.10) * 0.5 + 0.5);
        int tc = lerpColor(0xFFCC88FF, 0xFFFFBBFF, pulse);
        g.m_280137_(this.f_96547_, "C H A O S   A R C A D E", wx + WIN_W / 2 + 1, wy + 11, 0xFF220033);
        g.m_280137_(this.f_96547_, "§lC H A O S   A R C A D E", wx + WIN_W / 2, wy + 10, tc);
        g.m_280137_(this.f_96547_, "§8Play games  ·  Earn Luck  ·  Bend the odds",
                wx + WIN_W / 2, wy + 24, 0xFF664488);

        // Divider
        g.m_280509_(wx + 20, wy + 35, wx + WIN_W - 20, wy + 36, 0xFF2A0844);
        g.m_280509_(wx + 20, wy + 36, wx + WIN_W - 20, wy + 37, 0xFF0A0818);
    }

    // ─── Luck badge (centered below header) ────────────────────────────────────

    private void drawLuckBadge(GuiGraphics g) {
        int luck = ClientLuckCache.getTotalLuck();
        float pulse = (float)(Math.sin(t * 0.12) * 0.5 + 0.5);
        String lbl = "✦  " + luck + "  LUCK";
        // The badge width follows the label's font width plus 24 px of padding, so a larger luck
        // number widens it while it stays centred.
        int bw = this.f_96547_.m_92895_(lbl) + 24, bx = wx + WIN_W / 2 - bw / 2, by = wy + 40, bh = 18;

        // Glow
        for (int i = 3; i > 0; i--) {
            // Glow alpha is pulse * 17 * (4 - i), reaching at most 51 on the innermost ring; at
            // pulse 0 the glow disappears.
            int a = (int)(pulse * 17 * (4 - i));
            g.m_280509_(bx - i, by - i, bx + bw + i, by + bh + i, (a << 24) | 0xCC44FF);
        }
        // Fill
        for (int row = 0; row < bh; row++) {
            float ft = (float) row / bh;
            g.m_280509_(bx, by + row, bx + bw, by + row + 1, lerpColor(0xFF160824, 0xFF0E0618, ft));
        }
        // Border
        g.m_280509_(bx, by, bx + bw, by + 1, lerpColor(0xFF9933CC, 0xFFFF88FF, pulse));
        g.m_280509_(bx, by + bh - 1, bx + bw, by + bh, 0xFF330055);
        g.m_280509_(bx, by, bx + 1, by + bh, 0xFF9933CC);
        g.m_280509_(bx + bw - 1, by, bx + bw, by + bh, 0xFF9933CC);
        // Diamonds
        g.m_280509_(bx + 4,      by + bh / 2 - 3, bx + 10,     by + bh / 2 + 3, lerpColor(0xFFAA44FF, 0xFFFFBBFF, pulse));
        g.m_280509_(bx + bw - 10, by + bh / 2 - 3, bx + bw - 4, by + bh / 2 + 3, lerpColor(0xFFAA44FF, 0xFFFFBBFF, pulse));

        g.m_280137_(this.f_96547_, "§d§l" + lbl, wx + WIN_W / 2, by + 5, 0xFFFFBBFF);
    }

    // ─── Cards ──────────────────────────────────────────────────────────────────

    private static final String[] CARD_TITLES = {"SNAKE", "TETRIS", "DINO RUN"};
    /**
     * Parallel per-card tables indexed 0..2, in the order the click handler uses; all five must
     * keep the same length and order.
     */
    private static final String[] CARD_SUBS   = {"Classic snake game", "Stack the blocks", "Jump & survive"};
    private static final String[] CARD_EARN   = {"+1 / 2 apples", "+1 / 50 pts", "+1 / 20m"};
    private static final int[]    CARD_COL    = {0xFF35E870, 0xFF5AADFF, 0xFFFFAA2A};
    private static final int[]    CARD_DARK   = {0xFF1A5A30, 0xFF1A3E70, 0xFF7A5010};

    private void drawCards(GuiGraphics g, int mx, int my) {
        for (int i = 0; i < 3; i++)
            drawCard(g, cardX[i], cardY, i, mx, my);
    }

    private void drawCard(GuiGraphics g, int cx, int cy, int idx, int mx, int my) {
        // Uses the unlifted cy, so hover doesn't flicker when the card rises 4 px away from the
        // pointer.
        boolean hov = mx >= cx && mx < cx + CARD_W && my >= cy && my < cy + CARD_H;
        int lift = hov ? -4 : 0;
        int oy   = cy + lift; // animated y (lifts on hover)

        int col  = CARD_COL[idx];
        int dark = CARD_DARK[idx];

        // Shadow
        g.m_280509_(cx + 3, oy + CARD_H, cx + CARD_W + 3, oy + CARD_H + 5, 0x44000000);

        // Hover glow
        if (hov) {
            for (int i = 6; i > 0; i--) {
                int a = 12 * (7 - i);
                // Alpha 12*(7-i) runs from 12 at the outermost ring to 72 at the innermost.
                // Masking with 0xFFFFFF drops the card colour's own alpha so the computed one
                // applies.
                g.m_280509_(cx - i, oy - i, cx + CARD_W + i, oy + CARD_H + i, (a << 24) | (col & 0xFFFFFF));
            }
        }

        // Card background
        for (int row = 0; row < CARD_H; row++) {
            float ft = (float) row / CARD_H;
            g.m_280509_(cx, oy + row, cx + CARD_W, oy + row + 1,
                    lerpColor(hov ? 0xFF181626 : 0xFF111020, hov ? 0xFF0E0C1C : 0xFF080812, ft));
        }

        // Top color band
        g.m_280509_(cx, oy, cx + CARD_W, oy + 4, col);
        // & binds tighter than |, so this keeps the RGB of col and sets alpha 0x77; the next line
        // fades it further to 0x33.
        g.m_280509_(cx, oy + 4, cx + CARD_W, oy + 6, col & 0xFFFFFF | 0x77000000);
        g.m_280509_(cx, oy + 6, cx + CARD_W, oy + 7, col & 0xFFFFFF | 0x33000000);

        // Border
        int bc = hov ? col : dark | 0xFF000000;
        g.m_280509_(cx, oy, cx + CARD_W, oy + 1, bc);
        g.m_280509_(cx, oy + CARD_H - 1, cx + CARD_W, oy + CARD_H, bc);
        g.m_280509_(cx, oy, cx + 1, oy + CARD_H, bc);
        g.m_280509_(cx + CARD_W - 1, oy, cx + CARD_W, oy + CARD_H, bc);
        g.m_280509_(cx + 1, oy + 1, cx + CARD_W - 1, oy + 2, 0x18FFFFFF);
        g.m_280509_(cx + 1, oy + 1,
                cx + 2, oy + CARD_H - 1, 0x12FFFFFF);

        // Title area background
        g.m_280509_(cx + 4, oy + 9, cx + CARD_W - 4, oy + 22, 0x44000000);
        // Title
        g.m_280137_(this.f_96547_, hov ? "§l" + CARD_TITLES[idx] : CARD_TITLES[idx],
                cx + CARD_W / 2, oy + 12, hov ? 0xFFFFFFFF : col | 0xFF000000);

        // Pixel art illustration area
        int isX = cx + 6, isY = oy + 26, isW = CARD_W - 12, isH = 72;
        g.m_280509_(isX - 1, isY - 1, isX + isW + 1, isY + isH + 1, 0xFF000000);
        g.m_280509_(isX, isY, isX + isW, isY + isH, 0xFF050410);
        // Tint top and left edges
        g.m_280509_(isX, isY, isX + isW, isY + 1, col & 0xFFFFFF | 0x22000000);
        g.m_280509_(isX, isY, isX + 1, isY + isH, col & 0xFFFFFF | 0x14000000);
        // Scanlines
        for (int row = 0; row < isH; row += 3)
            g.m_280509_(isX, isY + row, isX + isW, isY + row + 1, 0x07FFFFFF);

        // Draw pixel art icon
        switch (idx) {
            // Same index-to-game order as the click handler and the card tables.
            case 0 -> drawSnake(g, isX, isY, isW, isH, col, hov);
            case 1 -> drawTetris(g, isX, isY, isW, isH, hov);
            case 2 -> drawDino(g, isX, isY, isW, isH, col, hov);
        }

        // Subtitle
        g.m_280137_(this.f_96547_, "§8" + CARD_SUBS[idx], cx + CARD_W / 2, oy + CARD_H - 46, 0xFF666677);

        // Earn hint
        int earnY = oy + CARD_H - 36;
        g.m_280509_(cx + 4, earnY - 1, cx + CARD_W - 4, earnY + 10, 0x22000000);
        g.m_280137_(this.f_96547_, "§d✦ §8" + CARD_EARN[idx], cx + CARD_W / 2, earnY, 0xFFAA66CC);

        // Play button (hover only)
        int playY = oy + CARD_H - 16;
        if (hov) {
            // Bouncing play button
            float bounce = (float)(Math.sin(t * 0.2) * 2);
            // bounce swings between -2 and +2 px, and the int cast truncates toward zero.
            int pbW = CARD_W - 16, pbX = cx + 8, pbH = 14, pbY = playY - 2 + (int)bounce;
            g.m_280509_(pbX, pbY, pbX + pbW, pbY + pbH, col & 0x44FFFFFF | 0x44000000);
            g.m_280509_(pbX, pbY, pbX + pbW, pbY + 1, col);
            g.m_280509_(pbX, pbY, pbX + 1, pbY + pbH, col & 0x88FFFFFF | 0x88000000);
            g.m_280137_(this.f_96547_, "§l▶  PLAY", cx + CARD_W / 2, pbY + 3, col);
        } else {
            g.m_280137_(this.f_96547_, "§8click to play", cx + CARD_W / 2, playY + 1, 0xFF333344);
        }

        // Corner dots
        int sc = hov ? col : 0xFF252535;
        g.m_280509_(cx + 3, oy + 3, cx + 6, oy + 6, sc);
        g.m_280509_(cx + CARD_W - 6, oy + 3, cx + CARD_W - 3, oy + 6, sc);
        g.m_280509_(cx + 3, oy + CARD_H - 6, cx + 6, oy + CARD_H - 3, sc);
        g.m_280509_(cx + CARD_W - 6, oy + CARD_H - 6, cx + CARD_W - 3, oy + CARD_H - 3, sc);
    }

    // ─── Boost button ────────────────────────────────────────────────────────────

    private void drawBoostButton(GuiGraphics g, int mx, int my) {
        int luck = ClientLuckCache.getTotalLuck();
        // Uses the same luck >= BOOST_COST test as the click handler, so the button's look matches
        // what a click will do.
        boolean canBuy = luck >= SpendLuckPacket.BOOST_COST;
        boolean hov = mx >= boostX && mx < boostX + boostW && my >= boostY && my < boostY + boostH;

        // Separator
        g.m_280509_(wx + 16, boostY - 6, wx + WIN_W - 16, boostY - 5, 0xFF1A0830);

        float pulse = (float)(Math.sin(t * 0.14) * 0.5 + 0.5);
        // When affordable, hovering pins the accent to full pink; otherwise it follows the pulse.
        // Unaffordable buttons are flat grey with no glow or diamonds.
        int ac = canBuy
                ? lerpColor(0xFF9922CC, 0xFFEE66FF, hov ? 1f : pulse)
                : 0xFF333344;

        // Glow
        if (canBuy) {
            for (int i = 4; i > 0; i--) {
                // Alpha is pulse * 10 * (5 - i), at most 40 on the inner ring.
                int a = (int)(pulse * 10 * (5 - i));
                g.m_280509_(boostX - i, boostY - i, boostX + boostW + i, boostY + boostH + i, (a << 24) | (ac & 0xFFFFFF));
            }
        }
        // Fill
        for (int row = 0; row < boostH; row++) {
            float ft = (float) row / boostH;
            int bg = canBuy
                    ? lerpColor(hov ? 0xFF2A0A40 : 0xFF1A0830, 0xFF0E0618, ft)
                    : lerpColor(0xFF181820, 0xFF0E0E14, ft);
            g.m_280509_(boostX, boostY + row, boostX + boostW, boostY + row + 1, bg);
        }
        // Border
        g.m_280509_(boostX, boostY, boostX + boostW, boostY + 1, ac);
        g.m_280509_(boostX, boostY + boostH - 1, boostX + boostW, boostY + boostH, ac & 0x44FFFFFF | 0x44000000);
        g.m_280509_(boostX, boostY, boostX + 1, boostY + boostH, ac & 0x88FFFFFF | 0x88000000);
        g.m_280509_(boostX + boostW - 1, boostY, boostX + boostW, boostY + boostH, ac & 0x66FFFFFF | 0x66000000);
        g.m_280509_(boostX + 1, boostY + 1, boostX + boostW - 1, boostY + 2, 0x22FFFFFF);

        // Corner diamonds
        if (canBuy) {
            g.m_280509_(boostX + 6,       boostY + boostH / 2 - 4, boostX + 12,      boostY + boostH / 2 + 4, lerpColor(0xFFAA44FF, 0xFFFFBBFF, pulse));
            g.m_280509_(boostX + boostW - 12, boostY + boostH / 2 - 4, boostX + boostW - 6, boostY + boostH / 2 + 4, lerpColor(0xFFAA44FF, 0xFFFFBBFF, pulse));
        }

        // Text
        String label = canBuy
                ? "§d✦ §lLUCKY BOOST  §r§8— §d10 ✦"
                : "§8✦ Lucky Boost  §7— Need " + (SpendLuckPacket.BOOST_COST - luck) + " more ✦";
        g.m_280137_(this.f_96547_, label, boostX + boostW / 2, boostY + boostH / 2 - 4, 0xFFFFFFFF);

        // Current luck display
        String luckStr = luck + " ✦";
        // Drawn just right of the button at boostX + 186, outside the 180 px button.
        g.m_280056_(this.f_96547_, "§8Have: §d" + luckStr, boostX + boostW + 6, boostY + boostH / 2 - 4, 0xFFAA66CC, false);
    }

    // ─── Pixel Art Illustrations ─────────────────────────────────────────────────

    private void drawSnake(GuiGraphics g, int ox, int oy, int w, int h, int col, boolean hov) {
        // Base, darker (40% toward black) and lighter (50% toward white) shades of the card colour
        // are used for every segment.
        int G = col, Gd = lerpColor(col, 0xFF000000, 0.4f), Gl = lerpColor(col, 0xFFFFFFFF, 0.5f);
        int RED = 0xFFDD3333;
        // Cycles 0, 1, 2, moving on every 8 ticks. State 0 shows the forked tongue, 1 a short stub
        // and 2 no tongue.
        int tick = (int)(t / 8) % 3;

        // Tail
        px(g, ox, oy,  2, 42, 48, 48, Gd);
        px(g, ox, oy,  2, 42, 48, 44, Gl);
        // Dark stripes every 10 px along the tail, at x = 4, 14, 24 and 34.
        for (int i = 4; i < 44; i += 10) px(g, ox, oy, i, 44, i+3, 47, lerpColor(Gd, 0xFF000000, 0.3f));
        // Body vertical right
        px(g, ox, oy, 42, 18, 48, 42, Gd);
        px(g, ox, oy, 42, 18, 44, 42, Gl);
        // Body horizontal middle
        px(g, ox, oy, 2, 16, 48, 22, G);
        px(g, ox, oy, 2, 16, 48, 18, Gl);
        for (int i = 4; i < 46; i += 10) px(g, ox, oy, i, 17, i+3, 20, lerpColor(G, 0xFF000000, 0.2f));
        // Vertical left
        px(g, ox, oy, 2, 16,  8, 42, G);
        px(g, ox, oy, 2, 16,  4, 42, Gl);
        // Taper at start
        px(g, ox, oy, 4, 46, 28, 60, G);
        px(g, ox, oy, 4, 46, 28, 49, Gl);
        px(g, ox, oy, 24,50, 34, 58, G);
        px(g, ox, oy, 24,50, 34, 53, Gl);
        // Eye
        px(g, ox, oy, 32, 53, 34, 55, 0xFF000000);
        px(g, ox, oy, 13, 49, 18, 54, 0xFF000000);
        px(g, ox, oy, 13, 49, 15, 51, 0xFFFFFFFF);
        // Tongue
        if (tick == 0) { px(g, ox, oy, 34,53,40,55, RED); px(g, ox, oy,38,50,42,53, RED); px(g, ox, oy,38,55,42,58, RED); }
        else if (tick == 1) { px(g, ox, oy, 34,53,38,55, RED); }
        // Apple
        px(g, ox, oy, 60, 10, 76, 26, RED);
        px(g, ox, oy, 60, 10, 66, 16, 0xFFFF8888);
        px(g, ox, oy, 65,  4, 68, 10, 0xFF664411);
        px(g, ox, oy, 66,  2, 74, 8, 0xFF33AA33);
        px(g, ox, oy, 67,  3, 72, 6, lerpColor(0xFF33AA33, 0xFFFFFFFF, 0.3f));
        // Only on hover, a 2 px sparkle moves right along x 48..65, looping every 54 ticks.
        if (hov) { int sp = (int)(t / 3) % 18; px(g, ox, oy, 48+sp, 2, 50+sp, 4, 0x88FFFFFF); }
    }

    private void drawTetris(GuiGraphics g, int ox, int oy, int w, int h, boolean hov) {
        // Each row is {x1, y1, x2, y2, colour} in local coordinates for one settled block.
        int[][] stack = {
            {2,48,20,60, 0xFF335577}, {20,48,38,60, 0xFF774433}, {38,48,56,60, 0xFF335577},
            {56,48,74,60, 0xFF557733}, {20,36,38,48, 0xFF557733}, {38,36,56,48, 0xFF774433}
        };
        for (int[] s : stack) {
            px(g, ox,oy, s[0],s[1],s[2],s[3], s[4]);
            // Each block gets a 3 px light top, a small gloss mark and a 3 px dark bottom, all
            // shades of its own colour.
            px(g, ox,oy, s[0],s[1],s[2],s[1]+3, lerpColor(s[4],0xFFFFFFFF,0.4f));
            px(g, ox,oy, s[0]+1,s[1]+1,s[0]+4,s[1]+5, lerpColor(s[4],0xFFFFFFFF,0.25f));
            px(g, ox,oy, s[0],s[3]-3,s[2],s[3], lerpColor(s[4],0xFF000000,0.4f));
        }
        // Falling T-piece
        int bob = hov ? (int)(Math.sin(t * 0.12) * 4) : 0;
        // Three blocks in a row plus one above the middle. Adding 18 puts the row at y 22 and the
        // top block at y 10.
        int[][] tp = {{26,4},{40,4},{54,4},{40,-8}};
        int TC = 0xFFCC55FF; int TL = lerpColor(TC,0xFFFFFFFF,0.55f); int TD = lerpColor(TC,0xFF000000,0.45f);
        for (int[] b : tp) {
            int bx2 = b[0], by2 = b[1] + 18 + bob;
            px(g, ox,oy, bx2,by2, bx2+12,by2+12, TC);
            px(g, ox,oy, bx2,by2, bx2+12,by2+3, TL);
            px(g, ox,oy, bx2,by2+9, bx2+12,by2+12, TD);
            px(g, ox,oy, bx2,by2, bx2+3,by2+12, TL);
            px(g, ox,oy, bx2+4,by2+3, bx2+8,by2+8, TL);
        }
        // Glow under T
        px(g, ox, oy, 22, 12+bob, 68, 15+bob, 0x44CC55FF);
        px(g, ox, oy, 28,  6+bob, 62,  9+bob, 0x22CC55FF);
        // Corner accents
        drawMiniBlk(g, ox+2, oy+4, 8, 0xFF4FA8FF);
        drawMiniBlk(g, ox+72, oy+4, 8, 0xFFEEDD33);
        drawMiniBlk(g, ox+2, oy+28, 8, 0xFFEE4444);
        drawMiniBlk(g, ox+72, oy+28, 8, 0xFF44EE77);
    }

    /**
     * An s by s block with a 2 px light top, a 2 px dark bottom and a 2x2 gloss at its top-left;
     * the callers pass s = 8.
     */
    private void drawMiniBlk(GuiGraphics g, int bx, int by, int s, int col) {
        g.m_280509_(bx, by, bx+s, by+s, col);
        g.m_280509_(bx, by, bx+s, by+2,   lerpColor(col, 0xFFFFFFFF, 0.5f));
        g.m_280509_(bx, by+s-2, bx+s, by+s, lerpColor(col, 0xFF000000, 0.4f));
        g.m_280509_(bx+2, by+2, bx+4, by+4, lerpColor(col, 0xFFFFFFFF, 0.4f));
    }

    private void drawDino(GuiGraphics g, int ox, int oy, int w, int h, int col, boolean hov) {
        int O = col, Od = lerpColor(col, 0xFF000000, 0.38f), Ol = lerpColor(col, 0xFFFFFFFF, 0.42f);
        // Switches between two leg poses every 6 ticks, with the long and short leg trading
        // places.
        int phase = (int)(t / 6) % 2;

        // Ground shadow
        px(g, ox, oy, 4, 62, 52, 66, 0x44000000);

        // Tail
        px(g, ox, oy,  2, 34, 16, 42, Od);
        px(g, ox, oy,  6, 28, 18, 36, O);
        px(g, ox, oy,  6, 28, 16, 31, Ol);

        // Back legs
        if (phase == 0) {
            px(g, ox, oy, 14, 48, 22, 62, Od);
            px(g, ox, oy, 28, 48, 36, 56, O);
        } else {
            px(g, ox, oy, 14, 48, 22, 56, Od);
            px(g, ox, oy, 28, 48, 36, 62, O);
        }
        // Feet
        px(g, ox, oy, 12, 59, 24, 64, Od);
        px(g, ox, oy, 26, 59, 38, 64, Od);

        // Body
        px(g, ox, oy, 10, 22, 44, 50, O);
        px(g, ox, oy, 10, 22, 44, 26, Ol);
        px(g, ox, oy, 10, 44, 44, 50, Od);
        px(g, ox, oy, 14, 34, 36, 44, lerpColor(O, 0xFFFFFFFF, 0.15f));

        // Arms
        px(g, ox, oy, 14, 10, 20, 22, Od); px(g, ox, oy, 14, 10, 17, 15, Ol);
        px(g, ox, oy, 22,  6, 28, 22, Od); px(g, ox, oy, 22,  6, 25, 11, Ol);
        px(g, ox, oy, 30, 10, 36, 22, Od); px(g, ox, oy, 30, 10, 33, 15, Ol);
        // Neck + head
        px(g, ox, oy, 38,10, 48, 26, O);  px(g, ox, oy, 38,10, 48, 14, Ol);
        px(g, ox, oy, 44, 0, 70, 20, O);  px(g, ox, oy, 44,0, 70, 4, Ol);
        // Jaw
        px(g, ox, oy, 66, 8, 80, 18, O);  px(g, ox, oy, 66,8, 80, 11, Ol);
        px(g, ox, oy, 66,15, 80, 18, Od);
        px(g, ox, oy, 68,17, 71, 20, 0xFFEEEEEE);
        px(g, ox, oy, 73,17, 76, 20, 0xFFEEEEEE);
        // Eye
        px(g, ox, oy, 58, 2, 66, 10, 0xFF000000);
        px(g, ox, oy, 58, 2, 62,  6, 0xFFFFFFFF);
        px(g, ox, oy, 62, 6, 65,  9, 0xFF555555);
        // Belly
        px(g, ox, oy, 36,28, 44, 38, O);
        px(g, ox, oy, 36,35, 44, 38, Od);

        // Dust puffs under feet
        if (hov) {
            // The dust puffs slide left as dust counts 0..13, with x clamped at 0. At dust 6 the
            // first puff spans 0..6 and the second 0..2. From dust 8 the second puff collapses to
            // 0..0, and px skips it.
            int dust = (int)(t / 3) % 14;
            px(g, ox, oy, Math.max(0,4-dust), 54, Math.max(0,12-dust), 56, 0x66FFFFFF);
            px(g, ox, oy, Math.max(0,2-dust), 50, Math.max(0,8-dust), 52, 0x44FFFFFF);
            // Speed lines
            px(g, ox, oy, 80, 8, w, 10, 0xAAFFAA22);
            px(g, ox, oy, 80, 13, w, 15, 0x77FFAA22);
            px(g, ox, oy, 80, 18, w, 20, 0x55FFAA22);
        }
    }

    // ─── Pixel helper ────────────────────────────────────────────────────────────

    private void px(GuiGraphics g, int ox, int oy, int x1, int y1, int x2, int y2, int col) {
        // Empty or inverted rectangles are skipped instead of drawn; the clamped dust puffs depend
        // on this. Coordinates are offsets from ox, oy.
        if (x2 <= x1 || y2 <= y1) return;
        g.m_280509_(ox+x1, oy+y1, ox+x2, oy+y2, col);
    }

    // ─── Shared ──────────────────────────────────────────────────────────────────

    @Override public boolean m_7043_() { return false; }
    /**
     * Cubic ease-out: 0 maps to 0, 1 to 1, and 0.5 to 0.875.
     */
    private static float easeOut(float v) { return 1f - (float)Math.pow(1 - v, 3); }
    private static int lerpColor(int a, int b, float t) {
        // Unpacks the ARGB channels; the unsigned shift keeps alpha in 0..255 even when the top
        // bit is set.
        int aa=a>>>24, ar=(a>>16)&0xFF, ag=(a>>8)&0xFF, ab=a&0xFF;
        int ba=b>>>24, br=(b>>16)&0xFF, bg=(b>>8)&0xFF, bb=b&0xFF;
        // Each channel moves linearly and is truncated. For example, alpha for
        // lerpColor(0xCC000000, 0xAA000000, 0.5) is 204 + (170-204)*0.5 = 187, giving 0xBB000000.
        // A t outside 0..1 can push a channel past 0..255 and spill into the neighbouring bits.
        return ((int)(aa+(ba-aa)*t)<<24)|((int)(ar+(br-ar)*t)<<16)|((int)(ag+(bg-ag)*t)<<8)|(int)(ab+(bb-ab)*t);
    }
}
