/*
 * Opens each arcade game through the hub as a player would, then sets and reads the screens'
 * private fields by reflection to build exact boards, obstacles and apples and to check score and
 * game-over state. Each finished run is checked against the luck that the server tracker holds for
 * the player before and after it.
 */
package com.selrilin.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import com.selrilin.Game;
import com.selrilin.util.LuckTracker;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The arcade: Dino, Snake and Tetris on BaseMinigameScreen, each run's score reported as luck. */
class ArcadeTest {

    // Card centres in MinigameHubScreen at 640 x 360
    private static final String SNAKE_CARD = "click 204 185", TETRIS_CARD = "click 320 185", DINO_CARD = "click 436 185";

    private static Main game;

    @BeforeAll
    static void boot() {
        game = Game.boot(false);
        Game.run(game, "tick 1");
    }

    /**
     * Closing any screen left by the last test lets G open the hub afresh.
     */
    @BeforeEach
    void noScreen() {
        game.mc.m_91152_(null);
        Game.run(game, "tick 1");
    }

    private static LuckTracker luck() {
        return LuckTracker.get(game.server);
    }

    /**
     * Luck is read per player id from the server-side tracker, so each gain is measured as a
     * difference from an earlier read.
     */
    private static int luckNow() {
        return luck().getLuck(game.player.m_20148_());
    }

    /** Opens a card of the arcade as the player does (G, then a click) and returns the game screen. */
    private static <T> T open(String card, Class<T> type) {
        // G opens the hub and the click picks a card; the assertion fails if another screen
        // opened, and otherwise returns the screen typed.
        Game.run(game, "key G", "tick 1", card);
        return assertInstanceOf(type, game.mc.f_91080_);
    }

    @SuppressWarnings("unchecked")
    private static <V> V get(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (V) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Object o, String name, Object value) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- Dino ----

    @Test
    void dinoRunEndsOnACactusAndItsScoreBecomesLuck() {
        int before = luckNow();
        open(DINO_CARD, DinoGameScreen.class);
        Game.run(game, "key SPACE", "tick 200");
        String out = Game.output();

        int earned = luckNow() - before;
        int best = luck().getHighScore(game.player.m_20148_(), "dino");
        assertTrue(earned > 0, out);
        // Earned luck is the best dino score divided by 20, with integer division.
        assertEquals(best / 20, earned);
        assertTrue(out.contains("+" + earned + " Luck"), out);
    }

    @Test
    void birdsHitTheDinoWhereTheyAreDrawn() {
        DinoGameScreen dino = open(DINO_CARD, DinoGameScreen.class);
        List<float[]> obstacles = get(dino, "obstacles");
        // Only the last value differs from the low bird added below, and it decides whether
        // ducking clears the bird.
        obstacles.add(new float[]{24f, 14f, 10f, 1f, -22f}); // a high bird at the standing dino's head

        // With DOWN held for one tick the dino ducks, so the high bird passes over it.
        Game.run(game, "press DOWN", "tick 1");
        assertFalse((boolean) get(dino, "gameOver"), "ducking passes under a high bird");

        Game.run(game, "release DOWN", "tick 1");
        assertTrue((boolean) get(dino, "gameOver"), "standing, the head meets a high bird");

        Game.run(game, "key ENTER");
        obstacles.add(new float[]{24f, 14f, 10f, 1f, -4f}); // a low bird at the dino
        Game.run(game, "press DOWN", "tick 1", "release DOWN");
        assertTrue((boolean) get(dino, "gameOver"), "ducking meets a low bird");
    }

    // ---- Snake ----

    @Test
    void snakeHittingAWallOrItselfEndsTheGameAndReportsTheScore() {
        SnakeGameScreen snake = open(SNAKE_CARD, SnakeGameScreen.class);
        // Wall: eat two apples, then head up into the top wall
        eatTwoApples(snake);
        int before = luckNow();
        // After the apples the head sits on row 7, so moving up it reaches row 0 in seven steps
        // and leaves the grid on the eighth.
        Game.run(game, "key UP");
        for (int i = 0; i < 7; i++) snake.step();
        assertFalse((boolean) get(snake, "gameOver"));
        snake.step();
        assertTrue((boolean) get(snake, "gameOver"));
        assertEquals(before + 1, luckNow()); // 2 apples = 1 luck

        // Itself: restart, five cells long, then down, left, up into the body
        Game.run(game, "key ENTER");
        eatTwoApples(snake);
        // At five cells long, turning down, then left, then up brings the head back into the body.
        Game.run(game, "key DOWN");
        snake.step();
        Game.run(game, "key LEFT");
        snake.step();
        Game.run(game, "key UP");
        snake.step();
        assertTrue((boolean) get(snake, "gameOver"));
        assertEquals(before + 2, luckNow());
    }

    private static void eatTwoApples(SnakeGameScreen snake) {
        // Each apple is placed at x 7 and then x 8 on row 7, in the head's path, so each step eats
        // one.
        for (int x = 7; x <= 8; x++) {
            set(snake, "appleX", x);
            set(snake, "appleY", 7);
            snake.step();
        }
        assertEquals(5, ((List<?>) get(snake, "snake")).size()); // three cells and one more for each apple
        assertEquals(2, (int) get(snake, "score"));
    }

    // ---- Tetris ----

    @Test
    void tetrisFullRowClearsAndScores() {
        TetrisGameScreen tetris = open(TETRIS_CARD, TetrisGameScreen.class);
        int[][] board = get(tetris, "board");
        int[][] piece = get(tetris, "piece");
        int px = get(tetris, "pieceX");
        int bottom = Arrays.stream(piece).mapToInt(c -> c[1]).max().getAsInt();
        // The bottom row is full but for the cells the falling piece's lowest row drops into
        Arrays.fill(board[19], 9);
        // Row 19 is the bottom of the board, and holes are left exactly under the cells of the
        // piece's lowest row, offset by pieceX.
        for (int[] c : piece) if (c[1] == bottom) board[19][px + c[0]] = 0;

        // SPACE drops the piece into those holes, which completes the row in one move.
        Game.run(game, "key SPACE");

        assertEquals(100, (int) get(tetris, "score"));
        assertEquals(1, (int) get(tetris, "lines"));
        assertTrue(Arrays.stream(board[19]).noneMatch(v -> v == 9), "the full row is gone");
    }

    @Test
    void tetrisRotationIsBlockedByWallsAndPieces() {
        TetrisGameScreen tetris = open(TETRIS_CARD, TetrisGameScreen.class);
        set(tetris, "pieceType", 0); // I
        set(tetris, "piece", new int[][]{{0, 1}, {1, 1}, {2, 1}, {3, 1}});
        set(tetris, "pieceX", 3);

        // A block where the upright I would stand
        int[][] board = get(tetris, "board");
        board[3][5] = 9;
        Game.run(game, "key UP");
        assertArrayEquals(new int[]{0, 1}, ((int[][]) get(tetris, "piece"))[0], "blocked by a piece");
        board[3][5] = 0;
        Game.run(game, "key UP");
        assertArrayEquals(new int[]{2, 0}, ((int[][]) get(tetris, "piece"))[0], "upright");

        // Upright against the left wall, lying down would reach past it
        Game.run(game, "key LEFT", "key LEFT", "key LEFT", "key LEFT", "key LEFT", "key LEFT");
        // Upright at offset 2, the piece's column pieceX + 2 reaches 0 at pieceX -2: five of the
        // six moves happen and the wall stops the sixth.
        assertEquals(-2, (int) get(tetris, "pieceX"));
        Game.run(game, "key UP");
        // Lying flat would need columns -2 to 1, off the board, so the turn is refused.
        assertArrayEquals(new int[]{2, 0}, ((int[][]) get(tetris, "piece"))[0], "blocked by the wall");
    }

    @Test
    void tetrisBlockedSpawnEndsTheGameAndReports() {
        TetrisGameScreen tetris = open(TETRIS_CARD, TetrisGameScreen.class);
        int before = luckNow();
        set(tetris, "score", 150);
        int[][] board = get(tetris, "board");
        // Rows 0 and 1, columns 3 to 6 (the end index of fill is exclusive), are filled so that a
        // new piece has no room to appear.
        for (int y = 0; y < 2; y++) Arrays.fill(board[y], 3, 7, 9);

        tetris.spawnPiece();

        assertTrue((boolean) get(tetris, "gameOver"));
        assertEquals(before + 3, luckNow()); // 150 points = 3 luck
    }
}
