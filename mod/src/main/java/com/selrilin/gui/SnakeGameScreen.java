package com.selrilin.gui;

import com.selrilin.client.AchievementManager;
import com.selrilin.network.NetworkHandler;
import com.selrilin.network.ReportMinigameScorePacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;

import org.lwjgl.glfw.GLFW;

/**
 * Snake — the classic grid snake.
 * The snake moves one cell at a time in its heading, steered with the arrow
 * keys (or WASD). Eating an apple grows it by one cell; hitting a wall or its
 * own body ends the run. It speeds up as it grows.
 * Score: apples eaten, reported on game over.
 */
public class SnakeGameScreen extends BaseMinigameScreen {

    // Grid layout
    private static final int COLS = 26;
    private static final int ROWS = 15;
    private static final int CELL = 10;
    private static final int HUD_H = 10; // score strip above the grid

    // Snake body: each is {col, row}, head first
    private final List<int[]> snake = new ArrayList<>();
    private int dirX, dirY;          // heading used by the last step
    private int nextDirX, nextDirY;  // heading for the next step
    private final Random rng = new Random();

    // Apple
    private int appleX, appleY;

    private int score = 0;
    private int moveTimer = 0;

    // Game over
    private boolean gameOver = false;
    private boolean started = false;

    // Score report
    private boolean reported = false;

    public SnakeGameScreen() {
        super("Snake", 0xFF35E870);
    }

    @Override
    protected void initGame() {
        snake.clear();
        int row = ROWS / 2;
        for (int i = 0; i < 3; i++) {
            // Three cells running left from column 6, head first, so the head sits at (6, 7)
            // facing right with the body behind it.
            snake.add(new int[]{6 - i, row});
        }
        dirX = 1;
        dirY = 0;
        nextDirX = 1;
        nextDirY = 0;
        score = 0;
        moveTimer = 0;
        gameOver = false;
        started = false;
        reported = false;
        spawnApple();
    }

    @Override
    protected void onTick() {
        // Nothing moves until the first steering key sets started, and the move timer waits
        // untouched until then.
        if (gameOver || !started) return;

        moveTimer--;
        // Step interval in ticks is 5 at scores 0-4, 4 at 5-9, 3 at 10-14, and 2 from 15 on.
        if (moveTimer <= 0) {
            step();
            // Faster as the snake grows, capped at one cell per 2 ticks
            moveTimer = Math.max(2, 5 - score / 5);
        }
    }

    /** Moves the snake one cell: eats, grows, or dies. */
    void step() {
        if (gameOver) return;
        // Commit the queued heading only at the step. turn() compares against this committed
        // heading, so two quick presses within one step (Up then Left while moving right) cannot
        // fold the snake back onto its neck.
        dirX = nextDirX;
        dirY = nextDirY;

        int[] head = snake.get(0);
        int nx = head[0] + dirX;
        int ny = head[1] + dirY;

        // Wall
        if (nx < 0 || ny < 0 || nx >= COLS || ny >= ROWS) {
            triggerGameOver();
            return;
        }

        boolean eating = nx == appleX && ny == appleY;

        // Self: the tail cell moves away this step unless the snake grows
        int solid = eating ? snake.size() : snake.size() - 1;
        // Example: a length-4 snake that is not eating checks indices 0-2 only, so the head may
        // move into the cell the tail is leaving this same step.
        for (int i = 0; i < solid; i++) {
            int[] s = snake.get(i);
            if (s[0] == nx && s[1] == ny) {
                triggerGameOver();
                return;
            }
        }

        // The new head goes in before spawnApple, so the apple can never land under it. Without
        // eating, dropping the last cell keeps the length unchanged.
        snake.add(0, new int[]{nx, ny});
        if (eating) {
            score++;
            playClick(1.5f);
            spawnApple();
        } else {
            snake.remove(snake.size() - 1);
        }
    }

    /** Turns the snake for its next step; reversing into its own neck is ignored. */
    boolean turn(int dx, int dy) {
        // Only an exact reversal is refused. Repeating the current heading is accepted and returns
        // true, so it still clicks.
        if (dx == -dirX && dy == -dirY) return false;
        nextDirX = dx;
        nextDirY = dy;
        return true;
    }

    /** Puts the apple on a random free cell. */
    void spawnApple() {
        List<int[]> free = new ArrayList<>();
        for (int x = 0; x < COLS; x++) {
            for (int y = 0; y < ROWS; y++) {
                if (!isSnake(x, y)) free.add(new int[]{x, y});
            }
        }
        if (free.isEmpty()) {
            // Board full: nothing left to eat
            triggerGameOver();
            return;
        }
        // Picks uniformly among free cells, so there is no retry loop, even on a nearly full
        // board.
        int[] cell = free.get(rng.nextInt(free.size()));
        appleX = cell[0];
        appleY = cell[1];
    }

    private boolean isSnake(int x, int y) {
        for (int[] s : snake) {
            if (s[0] == x && s[1] == y) return true;
        }
        return false;
    }

    private void triggerGameOver() {
        gameOver = true;
        playGameOverSound();
        reportScore();
    }

    private void reportScore() {
        // Reports once per run. initGame clears the flag for the next run.
        if (reported) return;
        reported = true;
        AchievementManager.onMinigameScore("snake", score);
        NetworkHandler.CHANNEL.sendToServer(
            new ReportMinigameScorePacket("snake", score));
    }

    // =========================================================================
    // Input
    // =========================================================================

    @Override
    protected boolean handleKey(int keyCode) {
        // After game over, only Enter or Space do anything, and they start a new run.
        if (gameOver) {
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_SPACE) {
                initGame();
                return true;
            }
            return false;
        }

        int dx = 0, dy = 0;
        if (keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_W) {
            dy = -1;
        } else if (keyCode == GLFW.GLFW_KEY_DOWN || keyCode == GLFW.GLFW_KEY_S) {
            dy = 1;
        } else if (keyCode == GLFW.GLFW_KEY_LEFT || keyCode == GLFW.GLFW_KEY_A) {
            dx = -1;
        } else if (keyCode == GLFW.GLFW_KEY_RIGHT || keyCode == GLFW.GLFW_KEY_D) {
            dx = 1;
        } else {
            return false;
        }

        // Any steering key starts the run, even a reversal that turn() refuses.
        started = true;
        if (turn(dx, dy)) {
            playClick(1.1f);
        }
        return true;
    }

    // =========================================================================
    // Rendering
    // =========================================================================

    @Override
    protected void renderGame(GuiGraphics gfx, int boardX, int boardY, int boardW, int boardH) {
        // Centres the 260 px grid horizontally. The top HUD_H rows are left for the score strip.
        int gridX = boardX + (boardW - COLS * CELL) / 2;
        int gridY = boardY + HUD_H;

        // ---- Grid (checkerboard) ----
        for (int x = 0; x < COLS; x++) {
            for (int y = 0; y < ROWS; y++) {
                int col = (x + y) % 2 == 0 ? 0xFF0E1A12 : 0xFF0B150F;
                gfx.m_280509_(gridX + x * CELL, gridY + y * CELL, gridX + x * CELL + CELL, gridY + y * CELL + CELL, col);
            }
        }

        // ---- Apple ----
        int ax = gridX + appleX * CELL;
        int ay = gridY + appleY * CELL;
        gfx.m_280509_(ax + 1, ay + 2, ax + CELL - 1, ay + CELL - 1, 0xFFDD3333);
        gfx.m_280509_(ax + 2, ay + 3, ax + 4, ay + 5, 0xFFFF8888); // shine
        gfx.m_280509_(ax + 4, ay, ax + 6, ay + 2, 0xFF33AA33);     // leaf

        // ---- Snake ----
        for (int i = snake.size() - 1; i >= 0; i--) {
            int[] s = snake.get(i);
            int sx = gridX + s[0] * CELL;
            int sy = gridY + s[1] * CELL;
            // Guards the division for a one-cell snake.
            float t = snake.size() > 1 ? (float) i / (snake.size() - 1) : 0f;
            int color = lerpColor(0xFF55FF88, 0xFF1A7A38, t);
            gfx.m_280509_(sx + 1, sy + 1, sx + CELL - 1, sy + CELL - 1, color);
            if (i == 0) {
                drawHead(gfx, sx, sy);
            }
        }

        // ---- HUD ----
        gfx.m_280056_(f_96547_, "\u00a7fApples: \u00a76" + score, boardX + 4, boardY + 1, 0xFFFFFFFF, false);
        gfx.m_280056_(f_96547_, "\u00a77Length: " + snake.size(), boardX + boardW - 60, boardY + 1, 0xFFAAAAAA, false);

        if (!started && !gameOver) {
            gfx.m_280137_(f_96547_, "\u00a7ePress an arrow key to start",
                boardX + boardW / 2, boardY + boardH / 2 - 20, 0xFFFFFFFF);
        }

        // Game over overlay
        if (gameOver) {
            drawGameOverOverlay(gfx, boardX, boardY, boardW, boardH, score);
        }
    }

    private void drawHead(GuiGraphics gfx, int x, int y) {
        // Eyes sit toward the heading
        int ex1, ey1, ex2, ey2;
        if (dirX != 0) {
            // Eyes are 2 px squares at offset 2 or 6 inside the 10 px cell, on the side the snake
            // faces.
            int ex = dirX > 0 ? x + 6 : x + 2;
            ex1 = ex; ey1 = y + 2;
            ex2 = ex; ey2 = y + 6;
        } else {
            int ey = dirY > 0 ? y + 6 : y + 2;
            ex1 = x + 2; ey1 = ey;
            ex2 = x + 6; ey2 = ey;
        }
        gfx.m_280509_(ex1, ey1, ex1 + 2, ey1 + 2, 0xFF000000);
        gfx.m_280509_(ex2, ey2, ex2 + 2, ey2 + 2, 0xFF000000);
    }

    @Override
    protected String getControlsHint() {
        return "Arrows/WASD: steer";
    }
}
