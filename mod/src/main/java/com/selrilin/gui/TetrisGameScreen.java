package com.selrilin.gui;

import com.selrilin.client.AchievementManager;
import com.selrilin.network.NetworkHandler;
import com.selrilin.network.ReportMinigameScorePacket;

import java.util.Arrays;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;

import org.lwjgl.glfw.GLFW;

/**
 * Tetris — the seven tetrominoes fall into a 10x20 well.
 * Left/Right move the piece, Up rotates it (blocked by walls and pieces),
 * Down soft-drops and Space hard-drops. Full rows clear for 100/300/500/800
 * points (1-4 rows); every 10 rows the level and the fall speed rise.
 * The game ends when a new piece cannot enter the well; the score is reported.
 */
public class TetrisGameScreen extends BaseMinigameScreen {

    // Well layout
    private static final int COLS = 10;
    private static final int ROWS = 20;
    private static final int CELL = 7;

    /**
     * Indexed by rows cleared in one lock. A lock can only complete rows the piece spans, and it
     * spans at most four, so the index stays within 0-4.
     */
    private static final int[] LINE_SCORES = {0, 100, 300, 500, 800};

    // Tetrominoes: cells {x, y} inside a box of SIZES[type], in spawn rotation
    private static final int[][][] SHAPES = {
        {{0, 1}, {1, 1}, {2, 1}, {3, 1}}, // I
        {{0, 0}, {1, 0}, {0, 1}, {1, 1}}, // O
        {{1, 0}, {0, 1}, {1, 1}, {2, 1}}, // T
        {{1, 0}, {2, 0}, {0, 1}, {1, 1}}, // S
        {{0, 0}, {1, 0}, {1, 1}, {2, 1}}, // Z
        {{0, 0}, {0, 1}, {1, 1}, {2, 1}}, // J
        {{2, 0}, {0, 1}, {1, 1}, {2, 1}}, // L
    };
    /**
     * Side of each piece's rotation box. It is used both for the rotation formula and for centring
     * at spawn.
     */
    private static final int[] SIZES = {4, 2, 3, 3, 3, 3, 3};
    private static final int[] COLORS = {
        0xFF33DDEE, 0xFFEEDD33, 0xFFCC55FF, 0xFF44EE77, 0xFFEE4444, 0xFF4F7BFF, 0xFFFFAA2A
    };

    // Well: 0 = empty, otherwise piece type + 1
    private final int[][] board = new int[ROWS][COLS];

    // Falling piece
    private int pieceType;
    private int[][] piece;           // current cells {x, y} inside the box
    private int pieceX, pieceY;      // box position in the well
    private final Random rng = new Random();

    private int score = 0;
    private int lines = 0;
    private int level = 1;
    private int dropTimer = 0;

    // Game over
    private boolean gameOver = false;

    // Score report
    private boolean reported = false;

    public TetrisGameScreen() {
        super("Tetris", 0xFF5AADFF);
    }

    @Override
    protected void initGame() {
        for (int[] row : board) {
            Arrays.fill(row, 0);
        }
        score = 0;
        lines = 0;
        level = 1;
        gameOver = false;
        reported = false;
        spawnPiece();
    }

    @Override
    protected void onTick() {
        if (gameOver) return;

        dropTimer--;
        if (dropTimer <= 0) {
            step();
        }
    }

    /** Ticks between gravity steps: 20 at level 1, 2 less per level, at least 2. */
    private int dropInterval() {
        // Level 1 gives 20 ticks, level 5 gives 12, and level 10 and above give 2.
        return Math.max(2, 22 - level * 2);
    }

    /** Gravity: moves the piece down one row, or locks it when it lands. */
    void step() {
        if (gameOver) return;
        if (!tryMove(0, 1)) {
            lockPiece();
        }
        // Also runs on a soft drop, so pressing Down restarts the gravity countdown as well as
        // moving one row.
        dropTimer = dropInterval();
    }

    /** Takes the next piece into the well; ends the game if it cannot enter. */
    void spawnPiece() {
        pieceType = rng.nextInt(SHAPES.length);
        piece = copyShape(pieceType);
        pieceX = (COLS - SIZES[pieceType]) / 2;
        pieceY = 0;
        dropTimer = dropInterval();
        // The new piece is still assigned when it does not fit. rendering skips the falling piece
        // once gameOver is set.
        if (!fits(piece, pieceX, pieceY)) {
            triggerGameOver();
        }
    }

    private static int[][] copyShape(int type) {
        int[][] cells = new int[4][];
        for (int i = 0; i < 4; i++) {
            cells[i] = SHAPES[type][i].clone();
        }
        return cells;
    }

    /** True when all cells are inside the well and on empty squares. */
    boolean fits(int[][] cells, int x, int y) {
        for (int[] c : cells) {
            int bx = x + c[0];
            int by = y + c[1];
            if (bx < 0 || bx >= COLS || by < 0 || by >= ROWS) return false;
            if (board[by][bx] != 0) return false;
        }
        return true;
    }

    boolean tryMove(int dx, int dy) {
        if (!fits(piece, pieceX + dx, pieceY + dy)) return false;
        pieceX += dx;
        pieceY += dy;
        return true;
    }

    /** Rotates the piece clockwise inside its box; fails if a wall or block is in the way. */
    boolean rotate() {
        int size = SIZES[pieceType];
        int[][] rotated = new int[4][];
        for (int i = 0; i < 4; i++) {
            rotated[i] = new int[]{size - 1 - piece[i][1], piece[i][0]};
        }
        if (!fits(rotated, pieceX, pieceY)) return false;
        piece = rotated;
        return true;
    }

    void hardDrop() {
        while (tryMove(0, 1)) {
            // fall until landed
        }
        lockPiece();
        dropTimer = dropInterval();
    }

    /** Writes the piece into the well, clears full rows, scores and spawns the next piece. */
    void lockPiece() {
        for (int[] c : piece) {
            // Stays in bounds because the piece's position and rotation only ever change after
            // fits() accepted them.
            board[pieceY + c[1]][pieceX + c[0]] = pieceType + 1;
        }
        int cleared = clearLines();
        if (cleared > 0) {
            score += LINE_SCORES[cleared];
            lines += cleared;
            // One level per 10 lines: 25 lines gives level 3.
            level = 1 + lines / 10;
            playClick(1.2f + cleared * 0.15f);
        }
        // Spawns after clearing, so the new piece is tested against the collapsed well.
        spawnPiece();
    }

    /** Removes full rows, shifting the rows above down; returns how many were cleared. */
    int clearLines() {
        int cleared = 0;
        // Scans bottom-up. Each full row pulls everything above it down by one.
        for (int y = ROWS - 1; y >= 0; y--) {
            boolean full = true;
            for (int x = 0; x < COLS; x++) {
                if (board[y][x] == 0) {
                    full = false;
                    break;
                }
            }
            if (full) {
                // arraycopy copies values between the existing row arrays, so rows never share an
                // array. Row 0 has nothing above it and is emptied instead.
                for (int row = y; row > 0; row--) {
                    System.arraycopy(board[row - 1], 0, board[row], 0, COLS);
                }
                Arrays.fill(board[0], 0);
                cleared++;
                y++; // check the same row again (it now holds the row above)
            }
        }
        return cleared;
    }

    private void triggerGameOver() {
        gameOver = true;
        playGameOverSound();
        reportScore();
    }

    private void reportScore() {
        if (reported) return;
        reported = true;
        AchievementManager.onMinigameScore("tetris", score);
        NetworkHandler.CHANNEL.sendToServer(
            new ReportMinigameScorePacket("tetris", score));
    }

    // =========================================================================
    // Input
    // =========================================================================

    @Override
    protected boolean handleKey(int keyCode) {
        if (gameOver) {
            if (keyCode == GLFW.GLFW_KEY_ENTER) {
                initGame();
                return true;
            }
            return false;
        }

        if (keyCode == GLFW.GLFW_KEY_LEFT) {
            tryMove(-1, 0);
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_RIGHT) {
            tryMove(1, 0);
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_UP) {
            if (rotate()) playClick(1.1f);
            return true;
        }
        // Soft drop: one row now
        if (keyCode == GLFW.GLFW_KEY_DOWN) {
            // Uses step(), so Down on a landed piece locks it at once.
            step();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_SPACE) {
            playClick(0.8f);
            hardDrop();
            return true;
        }
        return false;
    }

    // =========================================================================
    // Rendering
    // =========================================================================

    @Override
    protected void renderGame(GuiGraphics gfx, int boardX, int boardY, int boardW, int boardH) {
        int wellW = COLS * CELL;
        int wellH = ROWS * CELL;
        int wellX = boardX + 30;
        int wellY = boardY + (boardH - wellH) / 2;

        // ---- Well ----
        gfx.m_280509_(wellX - 2, wellY - 2, wellX + wellW + 2, wellY + wellH + 2, 0xFF1A3E70);
        gfx.m_280509_(wellX, wellY, wellX + wellW, wellY + wellH, 0xFF080C16);
        for (int x = 1; x < COLS; x++) {
            gfx.m_280509_(wellX + x * CELL, wellY, wellX + x * CELL + 1, wellY + wellH, 0xFF0E1424);
        }
        for (int y = 1; y < ROWS; y++) {
            gfx.m_280509_(wellX, wellY + y * CELL, wellX + wellW, wellY + y * CELL + 1, 0xFF0E1424);
        }

        // Settled blocks
        for (int y = 0; y < ROWS; y++) {
            for (int x = 0; x < COLS; x++) {
                if (board[y][x] != 0) {
                    // Cells store type + 1 so that 0 means empty. Subtract 1 to index COLORS.
                    drawBlock(gfx, wellX + x * CELL, wellY + y * CELL, COLORS[board[y][x] - 1]);
                }
            }
        }

        // On game over, the piece that failed to fit overlaps settled blocks, so it is not drawn.
        if (!gameOver) {
            // Falling piece
            for (int[] c : piece) {
                drawBlock(gfx, wellX + (pieceX + c[0]) * CELL, wellY + (pieceY + c[1]) * CELL, COLORS[pieceType]);
            }
        }

        // ---- Side panel ----
        int panelX = wellX + wellW + 24;
        gfx.m_280056_(f_96547_, "\u00a7fScore: \u00a76" + score, panelX, wellY + 54, 0xFFFFFFFF, false);
        gfx.m_280056_(f_96547_, "\u00a7fLines: \u00a7b" + lines, panelX, wellY + 68, 0xFFFFFFFF, false);
        gfx.m_280056_(f_96547_, "\u00a7fLevel: \u00a7d" + level, panelX, wellY + 82, 0xFFFFFFFF, false);

        // Game over overlay
        if (gameOver) {
            drawGameOverOverlay(gfx, boardX, boardY, boardW, boardH, score);
        }
    }

    private void drawBlock(GuiGraphics gfx, int x, int y, int color) {
        gfx.m_280509_(x, y, x + CELL, y + CELL, color);
        // Top edge is lightened halfway to white and bottom edge darkened 40% toward black, giving
        // each block a bevel.
        gfx.m_280509_(x, y, x + CELL, y + 1, lerpColor(color, 0xFFFFFFFF, 0.5f));
        gfx.m_280509_(x, y + CELL - 1, x + CELL, y + CELL, lerpColor(color, 0xFF000000, 0.4f));
    }

    @Override
    protected String getControlsHint() {
        return "Left/Right: move - Up: rotate - Down/Space: drop";
    }
}
