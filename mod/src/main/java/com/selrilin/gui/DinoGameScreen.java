package com.selrilin.gui;

import com.selrilin.client.AchievementManager;
import com.selrilin.network.NetworkHandler;
import com.selrilin.network.ReportMinigameScorePacket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;

import org.lwjgl.glfw.GLFW;

/**
 * Dino Run — a mini-game in the spirit of the Chrome dino.
 * A simple dinosaur auto-runs to the right. Obstacles (ground clusters of
 * cacti, and occasional birds) come from the right. The player jumps over
 * ground obstacles and low birds and ducks under high birds. Speed increases over time.
 * Distance-based score: (int) (distance / 5), reported on game over.
 */
public class DinoGameScreen extends BaseMinigameScreen {

    // Physics / layout constants
    private static final float GRAVITY = 0.9f;
    /**
     * With gravity 0.9, a jump peaks about 62 px above ground after 12 ticks and lands on tick 24.
     */
    private static final float JUMP_VEL = -11f;
    /**
     * Only the hitbox width (x 20 to 36) comes from this. Height is set in checkCollision.
     */
    private static final int DINO_SIZE = 16; // hitbox (px at scaled size)

    // State
    private float dinoY;             // y offset from ground (negative = up)
    private float dinoVelY;
    private boolean jumping = false;
    private boolean ducking = false;

    // Obstacles: each is {x, width, height, isBird(0/1), yOffset}
    private final List<float[]> obstacles = new ArrayList<>();
    private final Random rng = new Random();

    // Speed / distance
    private float worldSpeed = 4.5f;
    private float distance = 0f;
    private int score = 0;

    // Spawn timer
    private int spawnCooldown = 0;

    // Game over
    private boolean gameOver = false;
    private boolean started = false;

    // Score report
    private boolean reported = false;

    // Background clouds: each is {x, y, size}
    private final List<float[]> clouds = new ArrayList<>();

    public DinoGameScreen() {
        super("Dino Run", 0xFFEE8822);
    }

    @Override
    protected void initGame() {
        dinoY = 0f;
        dinoVelY = 0f;
        jumping = false;
        ducking = false;
        obstacles.clear();
        worldSpeed = 4.5f;
        distance = 0f;
        score = 0;
        // Because the countdown only runs once the game has started, the first obstacle comes 40
        // ticks after the first jump or duck.
        spawnCooldown = 40;
        gameOver = false;
        started = false;
        reported = false;

        clouds.clear();
        for (int i = 0; i < 4; i++) {
            // Clouds start at x 0 to 239 and y 10 to 39, with sizes 8 to 15.
            clouds.add(new float[]{rng.nextInt(240), 10 + rng.nextInt(30), 8 + rng.nextInt(8)});
        }
    }

    @Override
    protected void onTick() {
        // Nothing moves until a jump or duck key sets started.
        if (gameOver || !started) return;

        // Update distance & speed
        distance += worldSpeed;
        // At the starting speed of 4.5, the score rises about 0.9 per tick.
        score = (int) (distance / 5.0f);
        // Speed grows with distance, capped at 11
        worldSpeed = Math.min(11f, 4.5f + (distance / 2000f));

        // Physics jump
        if (jumping) {
            dinoVelY += GRAVITY;
            dinoY += dinoVelY;
            if (dinoY >= 0) {
                dinoY = 0;
                dinoVelY = 0;
                jumping = false;
            }
        }

        // Move obstacles left
        Iterator<float[]> it = obstacles.iterator();
        while (it.hasNext()) {
            float[] o = it.next();
            o[0] -= worldSpeed;
            if (o[0] < -20) it.remove();
        }

        // Spawn new obstacles
        spawnCooldown--;
        if (spawnCooldown <= 0) {
            spawnObstacle();
            // Spawn gap shrinks with speed
            spawnCooldown = Math.max(20, 35 + rng.nextInt(35) - (int)(worldSpeed * 2));
        }

        // Scroll clouds slowly (parallax)
        for (float[] c : clouds) {
            c[0] -= worldSpeed * 0.2f;
            // Clouds that leave the left side wrap to x 260, the right edge of the 260-wide board.
            if (c[0] < -20) c[0] = 260f;
        }

        // Collision check
        checkCollision();
    }

    private void spawnObstacle() {
        // 30% chance bird if distance > 800; otherwise cactus
        boolean bird = distance > 800 && rng.nextFloat() < 0.30f;
        if (bird) {
            // Bird flies at one of two heights
            float h = rng.nextBoolean() ? -22f : -4f;
            obstacles.add(new float[]{250f, 14f, 10f, 1f, h});
        } else {
            // Cactus cluster: 1-3 cacti side by side
            int cluster = 1 + rng.nextInt(3);
            // Clusters are 8, 16 or 24 px wide and 18 tall. They hit both standing and ducking
            // dinos, so they are only cleared once dinoY is -18 or higher.
            obstacles.add(new float[]{250f, 8 * cluster, 18f, 0f, 0f});
        }
    }

    private void checkCollision() {
        // 20 matches the sprite's x offset of boardX + 20 in renderGame.
        float dinoLeft = 20f;
        float dinoRight = dinoLeft + DINO_SIZE;
        for (float[] o : obstacles) {
            float ox = o[0];
            float ow = o[1];
            float oh = o[2];
            float oyOffset = o.length > 4 ? o[4] : 0f;

            float obstacleLeft = ox;
            float obstacleRight = ox + ow;
            boolean xOverlap = (dinoRight > obstacleLeft) && (dinoLeft < obstacleRight);
            if (!xOverlap) continue;

            // Dino top as drawn (ground = y 0, up = negative): head 32 above the feet, ducking body 10
            float dinoH = ducking ? 10f : 32f;
            float dTop = dinoY - dinoH;
            float dBot = dinoY;

            float obsTopFromGround = oyOffset - oh;  // obstacles store the offset of their bottom relative to ground
            float obsBotFromGround = oyOffset;

            // Bird oyOffset is the offset relative to ground (negative = higher)
            // dTop / dBot treat ground as 0, negative = above
            boolean yOverlap = (dBot > obsTopFromGround) && (dTop < obsBotFromGround);
            if (yOverlap) {
                triggerGameOver();
                return;
            }
        }
    }

    private void triggerGameOver() {
        gameOver = true;
        playGameOverSound();
        // The reported flag, reset in initGame, keeps this to one report per run.
        reportScore();
    }

    private void reportScore() {
        if (reported) return;
        reported = true;
        AchievementManager.onMinigameScore("dino", score);
        NetworkHandler.CHANNEL.sendToServer(
            new ReportMinigameScorePacket("dino", score));
    }

    // =========================================================================
    // Input
    // =========================================================================

    @Override
    protected boolean handleKey(int keyCode) {
        if (gameOver) {
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_SPACE) {
                // The key that restarts leaves started false, so the next run waits for another
                // jump or duck.
                initGame();
                return true;
            }
            return false;
        }

        // Jump: Up / Space
        if (keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_SPACE) {
            started = true;
            // There is no jump while in the air, but the key still counts as used.
            if (!jumping) {
                jumping = true;
                dinoVelY = JUMP_VEL;
                playClick(1.1f);
            }
            return true;
        }
        // Duck: Down
        if (keyCode == GLFW.GLFW_KEY_DOWN) {
            started = true;
            // Ducking lasts until the Down key is released.
            ducking = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        // Release is tracked even after game over, so ducking cannot stay stuck into the next run.
        if (keyCode == GLFW.GLFW_KEY_DOWN) {
            ducking = false;
        }
        return super.m_7920_(keyCode, scanCode, modifiers);
    }

    // =========================================================================
    // Rendering
    // =========================================================================

    @Override
    protected void renderGame(GuiGraphics gfx, int boardX, int boardY, int boardW, int boardH) {
        // groundY: the horizontal line where the dinosaur stands
        int groundY = boardY + boardH - 30;

        // ---- Sky / background gradient ----
        for (int row = 0; row < boardH - 30; row++) {
            float t = (float) row / (boardH - 30);
            int col = lerpColor(0xFF1A2A4A, 0xFF0A0A1A, t);
            gfx.m_280509_(boardX, boardY + row, boardX + boardW, boardY + row + 1, col);
        }

        // Clouds (parallax background)
        for (float[] c : clouds) {
            int cx = boardX + (int) c[0];
            int cy = boardY + (int) c[1];
            int s = (int) c[2];
            gfx.m_280509_(cx, cy, cx + s * 2, cy + s / 2, 0x55FFFFFF);
        }

        // ---- Ground line ----
        gfx.m_280509_(boardX, groundY, boardX + boardW, groundY + 2, 0xFF665533);
        gfx.m_280509_(boardX, groundY + 2, boardX + boardW, boardY + boardH, 0xFF332211);

        // Ground pattern (dashes)
        int dashOffset = (int) distance % 20;
        for (int dx = -dashOffset; dx < boardW; dx += 20) {
            gfx.m_280509_(boardX + dx, groundY + 4, boardX + dx + 8, groundY + 5, 0xFF887755);
        }

        // ---- Dinosaur (chibi sprite) ----
        int dinoScreenX = boardX + 20;
        // The standing sprite spans y - 8 to y + 24 and the ducking one y + 8 to y + 18. These
        // offsets put the bottom on the ground line, with 32 and 10 px heights matching the
        // hitboxes.
        int dinoScreenY = (int) (groundY + dinoY) - (ducking ? 18 : 24); // feet (ducking: body) on the line
        drawDino(gfx, dinoScreenX, dinoScreenY, ducking, jumping);

        // ---- Obstacles ----
        for (float[] o : obstacles) {
            int ox = boardX + (int) o[0];
            int ow = (int) o[1];
            int oh = (int) o[2];
            boolean isBird = o[3] == 1f;
            float yOff = o.length > 4 ? o[4] : 0f;
            int oy = (int) (groundY + yOff) - oh;

            if (isBird) {
                drawBird(gfx, ox, oy, ow, oh);
            } else {
                drawCactus(gfx, ox, groundY - oh, ow, oh);
            }
        }

        // ---- HUD ----
        gfx.m_280056_(f_96547_, "\u00a7fScore: \u00a76" + score, boardX + 4, boardY + 2, 0xFFFFFFFF, false);
        gfx.m_280056_(f_96547_, "\u00a77Speed: " + String.format("%.1f", worldSpeed), boardX + boardW - 70, boardY + 2, 0xFFAAAAAA, false);

        if (!started && !gameOver) {
            gfx.m_280137_(f_96547_, "\u00a7ePress SPACE to jump and start",
                boardX + boardW / 2, boardY + boardH / 2 - 20, 0xFFFFFFFF);
        }

        // Game over overlay
        if (gameOver) {
            drawGameOverOverlay(gfx, boardX, boardY, boardW, boardH, score);
        }
    }

    private void drawDino(GuiGraphics gfx, int x, int y, boolean ducking, boolean jumping) {
        int color = 0xFF66CC66;
        if (ducking) {
            // Low, wide sprite
            gfx.m_280509_(x - 2, y + 10, x + 20, y + 18, color);
            gfx.m_280509_(x + 16, y + 8, x + 22, y + 14, color); // head bent down
            gfx.m_280509_(x + 19, y + 9, x + 21, y + 11, 0xFFFFFFFF); // eye
        } else {
            // Normal sprite: body + head + tail + legs
            gfx.m_280509_(x, y, x + 14, y + 18, color);             // body
            gfx.m_280509_(x + 8, y - 8, x + 18, y + 2, color);      // head
            gfx.m_280509_(x + 14, y - 6, x + 16, y - 4, 0xFFFFFFFF); // eye
            gfx.m_280509_(x - 4, y + 2, x + 2, y + 8, color);       // tail
            // Running legs animation
            int legPhase = (int) (distance / 6f) % 2;
            if (!jumping) {
                if (legPhase == 0) {
                    gfx.m_280509_(x + 1, y + 18, x + 5, y + 24, color);
                    gfx.m_280509_(x + 9, y + 18, x + 13, y + 22, color);
                } else {
                    gfx.m_280509_(x + 1, y + 18, x + 5, y + 22, color);
                    gfx.m_280509_(x + 9, y + 18, x + 13, y + 24, color);
                }
            } else {
                // In air: legs tucked
                gfx.m_280509_(x + 1, y + 18, x + 5, y + 22, color);
                gfx.m_280509_(x + 9, y + 18, x + 13, y + 22, color);
            }
        }
    }

    private void drawCactus(GuiGraphics gfx, int x, int y, int w, int h) {
        int color = 0xFF227722;
        gfx.m_280509_(x + w / 2 - 2, y, x + w / 2 + 2, y + h, color);
        // An 8 px cactus is trunk only. At 16 px it gains a left arm, and at 24 px both arms.
        if (w > 10) {
            gfx.m_280509_(x, y + h / 3, x + w / 2, y + h / 3 + 4, color);
        }
        if (w > 18) {
            gfx.m_280509_(x + w / 2, y + h / 2, x + w, y + h / 2 + 4, color);
        }
    }

    private void drawBird(GuiGraphics gfx, int x, int y, int w, int h) {
        int color = 0xFFCC4444;
        // The wings flap every 4 units of distance.
        int wingPhase = (int) (distance / 4f) % 2;
        // Body
        gfx.m_280509_(x + 4, y + 3, x + w - 4, y + h - 3, color);
        // Wing
        if (wingPhase == 0) {
            gfx.m_280509_(x, y, x + 8, y + 4, color);
            gfx.m_280509_(x + w - 8, y, x + w, y + 4, color);
        } else {
            gfx.m_280509_(x, y + h - 4, x + 8, y + h, color);
            gfx.m_280509_(x + w - 8, y + h - 4, x + w, y + h, color);
        }
    }

    @Override
    protected String getControlsHint() {
        return "Space/Up: jump - Down: duck";
    }
}
