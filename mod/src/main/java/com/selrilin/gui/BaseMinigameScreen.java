/*
 * Draws a framed arcade window around a fixed 260 by 160 board and hands the game-specific work to
 * a subclass through five hooks. The first init starts the game once, and each tick bumps the
 * frame counter and calls onTick. A key press goes first to the escape check, then to handleKey,
 * then to the Screen default. Each frame draws the window, the title, the clipped board and the
 * hint, and the counter t also drives the pulsing colors here and in the game-over overlay.
 */
package com.selrilin.gui;

import com.selrilin.client.AchievementManager;
import com.selrilin.client.ClientLuckCache;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

import org.lwjgl.glfw.GLFW;

/**
 * Shared frame for the Chaos Arcade mini-games (Snake, Tetris, Dino Run).
 * Draws the window, the title, the game board and the controls hint, and
 * forwards init / tick / key presses / board rendering to the game.
 * ESC returns to the arcade (MinigameHubScreen).
 */
public abstract class BaseMinigameScreen extends Screen {

    // Layout
    private static final int BOARD_W = 260;
    private static final int BOARD_H = 160;
    /**
     * The window is 280 by 212: 10 pixels on each side of the board, 24 above it for the title and
     * 28 below it for the controls hint.
     */
    private static final int WIN_W = BOARD_W + 20;
    private static final int WIN_H = BOARD_H + 52;

    private final String gameTitle;
    private final int accentColor;

    /**
     * Stays true for the life of this screen object, so later inits keep the running game; a
     * restart has to call initGame directly.
     */
    private boolean opened = false;
    /**
     * Ticks since the screen opened, stored as a float for the sine pulses and never reset.
     */
    private float t = 0f;

    protected BaseMinigameScreen(String title, int accentColor) {
        super(Component.m_237113_(title));
        this.gameTitle = title;
        this.accentColor = accentColor;
    }

    // =========================================================================
    // Game hooks
    // =========================================================================

    /** Resets the game to its starting state (also used to restart). */
    protected abstract void initGame();

    /** Advances the game by one client tick. */
    protected abstract void onTick();

    /** Handles a key press; returns true when the game used it. */
    protected abstract boolean handleKey(int keyCode);

    /** Draws the game inside the board rectangle. */
    protected abstract void renderGame(GuiGraphics gfx, int boardX, int boardY, int boardW, int boardH);

    /** Short controls line shown under the board. */
    protected abstract String getControlsHint();

    // =========================================================================
    // Screen
    // =========================================================================

    @Override
    protected void m_7856_() {
        // init also runs on resize: only start the game the first time
        if (!opened) {
            opened = true;
            // Counted once per screen object, not once per restart.
            AchievementManager.onMinigamePlayed();
            initGame();
        }
    }

    @Override
    public void m_86600_() {
        t++;
        onTick();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // ESC is handled before the game sees it, so handleKey never receives it.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            m_7379_();
            return true;
        }
        // Keys the game does not use fall back to the Screen's default handling.
        if (handleKey(keyCode)) return true;
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_7379_() {
        // Back to the arcade
        Minecraft.m_91087_().m_91152_(new MinigameHubScreen());
    }

    @Override
    public boolean m_7043_() { return false; }

    // =========================================================================
    // Rendering
    // =========================================================================

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partial) {
        // Centers the window; a 480-wide screen gives wx 100, and the board then starts at x 110.
        int wx = (f_96543_ - WIN_W) / 2;
        int wy = (f_96544_ - WIN_H) / 2;
        int boardX = wx + 10;
        int boardY = wy + 24;

        // Dim backdrop
        gfx.m_280509_(0, 0, f_96543_, f_96544_, 0x99000000);

        // ---- Window ----
        for (int i = 6; i > 0; i--) {
            // Six rings grow outward from the window, with alpha 8 for the outermost (i 6) up to
            // 48 for i 1. Each ring also covers the area of the smaller ones, so the alpha stacks
            // up toward the window edge.
            int a = 8 * (7 - i);
            gfx.m_280509_(wx - i, wy - i, wx + WIN_W + i, wy + WIN_H + i, (a << 24) | (accentColor & 0xFFFFFF));
        }
        gfx.m_280509_(wx + 4, wy + 5, wx + WIN_W + 4, wy + WIN_H + 5, 0x55000000);
        gfx.m_280509_(wx, wy, wx + WIN_W, wy + WIN_H, 0xFF0A0A12);
        // A 22-row header band fades from the base color tinted 25% toward the accent at the top
        // back to the plain base color; row 11 is halfway.
        for (int row = 0; row < 22; row++) {
            float ft = row / 22f;
            gfx.m_280509_(wx, wy + row, wx + WIN_W, wy + row + 1, lerpColor(lerpColor(0xFF0A0A12, accentColor, 0.25f), 0xFF0A0A12, ft));
        }

        // pulse runs from 0 to 1 with a period of about 79 ticks (2π / 0.08); the top edge and the
        // title mix in up to 35% white.
        float pulse = (float) (Math.sin(t * 0.08) * 0.5 + 0.5);
        int bc = lerpColor(accentColor, 0xFFFFFFFF, pulse * 0.35f);
        gfx.m_280509_(wx, wy, wx + WIN_W, wy + 2, bc);
        gfx.m_280509_(wx, wy + WIN_H - 2, wx + WIN_W, wy + WIN_H, lerpColor(accentColor, 0xFF000000, 0.5f));
        gfx.m_280509_(wx, wy, wx + 2, wy + WIN_H, lerpColor(accentColor, 0xFF000000, 0.25f));
        gfx.m_280509_(wx + WIN_W - 2, wy, wx + WIN_W, wy + WIN_H, lerpColor(accentColor, 0xFF000000, 0.25f));
        gfx.m_280509_(wx + 2, wy + 2, wx + WIN_W - 2, wy + 3, 0x22FFFFFF);

        // ---- Title ----
        gfx.m_280137_(f_96547_, gameTitle, wx + WIN_W / 2 + 1, wy + 9, 0xFF000000);
        // The first draw, one pixel down and right in black, is the title's shadow; this one is
        // drawn bold on top.
        gfx.m_280137_(f_96547_, "\u00a7l" + gameTitle, wx + WIN_W / 2, wy + 8, bc);

        // ---- Board ----
        gfx.m_280509_(boardX - 1, boardY - 1, boardX + BOARD_W + 1, boardY + BOARD_H + 1, lerpColor(accentColor, 0xFF000000, 0.6f));
        gfx.m_280509_(boardX, boardY, boardX + BOARD_W, boardY + BOARD_H, 0xFF050508);
        // Games may draw past their edges (scrolling objects): clip to the board
        gfx.m_280588_(boardX, boardY, boardX + BOARD_W, boardY + BOARD_H);
        renderGame(gfx, boardX, boardY, BOARD_W, BOARD_H);
        // Closes the clip region opened before renderGame, so the hint below is not clipped to the
        // board.
        gfx.m_280618_();

        // ---- Controls hint ----
        gfx.m_280137_(f_96547_, "\u00a77" + getControlsHint(),
            wx + WIN_W / 2, boardY + BOARD_H + 9, 0xFF888899);
    }

    /** Darkens the board and shows the final score, the best score and how to restart. */
    protected void drawGameOverOverlay(GuiGraphics gfx, int x, int y, int w, int h, int score) {
        // Covers the board with translucent black; the text lines sit at fixed offsets from its
        // center.
        gfx.m_280509_(x, y, x + w, y + h, 0xAA000000);
        int cx = x + w / 2;
        int cy = y + h / 2;

        gfx.m_280137_(f_96547_, "\u00a7c\u00a7lGAME OVER", cx, cy - 30, 0xFFFF5555);
        gfx.m_280137_(f_96547_, "\u00a7fScore: \u00a76" + score, cx, cy - 14, 0xFFFFFFFF);

        int best = ClientLuckCache.getLastHighScore();
        // NEW RECORD shows only when the cached flag is set and the cached best equals this score.
        // Otherwise the best is shown when it is above 0, and nothing is shown when it is 0 or
        // less.
        if (ClientLuckCache.wasLastNewRecord() && best == score) {
            float pulse = (float) (Math.sin(t * 0.25) * 0.5 + 0.5);
            gfx.m_280137_(f_96547_, "\u00a7l\u2605 NEW RECORD! \u2605", cx, cy - 2, lerpColor(0xFFFFAA00, 0xFFFFFF88, pulse));
        } else if (best > 0) {
            gfx.m_280137_(f_96547_, "\u00a77Best: \u00a7e" + best, cx, cy - 2, 0xFFAAAAAA);
        }

        gfx.m_280137_(f_96547_, "\u00a7eENTER\u00a77: play again  \u00a7eESC\u00a77: arcade", cx, cy + 14, 0xFFFFFFFF);
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    protected void playClick(float pitch) {
        Minecraft mc = Minecraft.m_91087_();
        // Plays nothing when mc.f_91074_ is null; otherwise the sound plays at that object's
        // coordinates, at volume 0.4 and the given pitch.
        if (mc.f_91074_ != null) {
            mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                SoundEvents.f_12490_.get(), SoundSource.MASTER, 0.4f, pitch, false);
        }
    }

    protected void playGameOverSound() {
        Minecraft mc = Minecraft.m_91087_();
        // The same null check, with a fixed volume of 0.6 and pitch of 0.8.
        if (mc.f_91074_ != null) {
            mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                SoundEvents.f_12507_, SoundSource.MASTER, 0.6f, 0.8f, false);
        }
    }

    protected static int lerpColor(int a, int b, float t) {
        // Mixes each RGB channel on its own and always returns alpha 255, dropping the alpha of
        // both inputs. The int cast truncates, so black to white at 0.5 gives 127 per channel,
        // 0xFF7F7F7F. t is not clamped.
        int ar=(a>>16)&0xFF, ag=(a>>8)&0xFF, ab=a&0xFF;
        int br=(b>>16)&0xFF, bg=(b>>8)&0xFF, bb=b&0xFF;
        return 0xFF000000|((int)(ar+(br-ar)*t)<<16)|((int)(ag+(bg-ag)*t)<<8)|(int)(ab+(bb-ab)*t);
    }
}
