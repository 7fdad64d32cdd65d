/*
 * Draws a centred vote window with four category cards and two footer buttons, sends the player's
 * pick to the server as a CastVotePacket, and reads tallies back from ClientSharedState every
 * frame. Clicks are hit-tested against the same geometry that rendering uses: cardOffsets supplies
 * card positions to both m_6375_ and drawCards, and the footer button rectangles are computed
 * identically in m_6375_ and drawFooter. wx and wy are set in m_7856_, and every click test and
 * draw position is relative to them. openAnim and the tick counter t are advanced in m_86600_ and
 * read during rendering for scaling and pulsing.
 */
package com.selrilin.gui;

import com.selrilin.client.ClientSharedState;
import com.selrilin.network.CastVotePacket;
import com.selrilin.network.NetworkHandler;

import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import org.lwjgl.glfw.GLFW;

/**
 * Popular-vote screen where players choose the next event category.
 *
 * Layout (centered on screen, 300×238): a header with the vote count,
 * a 2×2 grid of category cards and a footer with Clear Vote / Close buttons.
 * Click a category to cast your vote. Click again to remove it.
 */
public class VoteScreen extends Screen {

    // ── Layout ────────────────────────────────────────────────────────
    private static final int WIN_W  = 300;
    private static final int WIN_H  = 238;
    /**
     * Two cards plus the gap span 264 px, so in the 300 px window the grid gets an 18 px margin on
     * each side.
     */
    private static final int CARD_W = 128;
    private static final int CARD_H = 64;
    private static final int CARD_GAP = 8;

    /**
     * Set in m_7856_; every hit test and every drawn element is offset from this corner, so it
     * must be set before clicks or rendering.
     */
    private int wx, wy; // window top-left

    /**
     * Open progress from 0 to 1, raised by 0.12 per m_86600_ call; t counts those calls and drives
     * the sine pulses.
     */
    private float openAnim = 0f;
    private float t       = 0f;

    // ── Local vote tracking ───────────────────────────────────────────
    private String selected = null; // "POSITIVE", "NEUTRAL", etc.

    // ── Categories ────────────────────────────────────────────────────
    private record Cat(String id, String title, String sub, int primary, int dark) {}

    /**
     * Array order fixes the grid slot: index i reads offsets[2i] and offsets[2i+1], so 0 is
     * top-left, 1 top-right, 2 bottom-left and 3 bottom-right; primary and dark are ARGB colours.
     */
    private static final Cat[] CATS = {
        new Cat("POSITIVE", "✦  POSITIVE",  "Items, buffs, healing",    0xFF22DD66, 0xFF0A5522),
        new Cat("NEUTRAL",  "~  NEUTRAL",   "Time, weather, animals",   0xFF3399FF, 0xFF0A2255),
        new Cat("NEGATIVE", "✘  NEGATIVE",  "Mobs, debuffs, traps",     0xFFEE3333, 0xFF551111),
        new Cat("CHAOS",    "?  CHAOS",     "Anything can happen",      0xFFCC44FF, 0xFF441166),
    };

    // ── Constructor ───────────────────────────────────────────────────
    public VoteScreen() {
        super(Component.m_237113_("Vote"));
    }

    @Override protected void m_7856_() {
        // Centres the window in the screen extents; for example, an extent of 854 gives wx = (854
        // - 300) / 2 = 277.
        wx = (this.f_96543_ - WIN_W) / 2;
        wy = (this.f_96544_ - WIN_H) / 2;
    }

    @Override
    public void m_86600_() {
        // Math.min clamps the growth: after 8 calls openAnim is 0.96, and the 9th call lands
        // exactly on 1.
        if (openAnim < 1f) openAnim = Math.min(1f, openAnim + 0.12f);
        t++;
    }

    // ── Keyboard ──────────────────────────────────────────────────────
    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // Escape and Tab both close through m_7379_ and consume the key; every other key goes to
        // the superclass.
        if (key == GLFW.GLFW_KEY_ESCAPE || key == GLFW.GLFW_KEY_TAB) { this.m_7379_(); return true; }
        return super.m_7933_(key, scan, mods);
    }

    // ── Mouse ─────────────────────────────────────────────────────────
    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Only button 0 is handled; other buttons return false, so the event is left unconsumed.
        if (button != 0) return false;

        int[] offsets = cardOffsets();
        for (int i = 0; i < CATS.length; i++) {
            int cx = offsets[i * 2];
            int cy = offsets[i * 2 + 1];
            // Half-open ranges, so the pixel at cx + CARD_W already falls in the gap and the same
            // hit box is used for hover in drawCards.
            if (mx >= cx && mx < cx + CARD_W && my >= cy && my < cy + CARD_H) {
                Cat cat = CATS[i];
                // Toggle vote: clicking same category removes it, clicking another changes it
                if (cat.id().equals(selected)) {
                    selected = null;
                    // An empty category id withdraws the vote; the Clear Vote button sends the
                    // same packet.
                    NetworkHandler.CHANNEL.sendToServer(new CastVotePacket(""));
                } else {
                    selected = cat.id();
                    NetworkHandler.CHANNEL.sendToServer(new CastVotePacket(cat.id()));
                }
                playClick();
                return true;
            }
        }

        // Clear vote button
        int btnX = wx + WIN_W / 2 - 57;
        // Must match drawFooter: the left button spans centre-57 to centre-5 and the close button
        // centre+6 to centre+58, both 14 px tall starting 26 px above the window bottom.
        int btnY = wy + WIN_H - 26;
        if (mx >= btnX && mx < btnX + 52 && my >= btnY && my < btnY + 14) {
            selected = null;
            NetworkHandler.CHANNEL.sendToServer(new CastVotePacket(""));
            playClick();
            return true;
        }

        // Close button
        int closeX = wx + WIN_W / 2 + 6;
        if (mx >= closeX && mx < closeX + 52 && my >= btnY && my < btnY + 14) {
            this.m_7379_(); return true;
        }

        // Clicks outside the cards and buttons are left unconsumed.
        return false;
    }

    /**
     * Returns four flattened x,y pairs; the rows sit at gy and gy + 72, so the lower row ends at
     * wy + 186, clear of the leading line at wy + 194 and the footer divider at wy + 204.
     */
    private int[] cardOffsets() {
        // 2×2 grid of cards
        int gridW = CARD_W * 2 + CARD_GAP;
        int gx    = wx + (WIN_W - gridW) / 2;
        int gy    = wy + 50;
        return new int[]{
            gx,              gy,
            gx + CARD_W + CARD_GAP, gy,
            gx,              gy + CARD_H + CARD_GAP,
            gx + CARD_W + CARD_GAP, gy + CARD_H + CARD_GAP
        };
    }

    // ── Render ────────────────────────────────────────────────────────
    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partial) {
        // Dim background
        gfx.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x99000000);

        // The window grows from its centre: at openAnim 0.12, easeOut gives 1 - 0.88³ ≈ 0.3185, so
        // w = 95 and x = wx + 102.
        float anim = easeOut(openAnim);
        int   w    = (int)(WIN_W * anim);
        int   h    = (int)(WIN_H * anim);
        int   x    = wx + (WIN_W - w) / 2;
        int   y    = wy + (WIN_H - h) / 2;

        drawWindow(gfx, x, y, w, h);
        // Contents stay hidden until openAnim reaches 0.5, which happens on the 5th tick (0.6);
        // they are drawn at full-size positions even while the window is still scaling.
        if (openAnim < 0.5f) return;

        drawHeader(gfx);
        drawCards(gfx, mouseX, mouseY);
        drawFooter(gfx, mouseX, mouseY);
    }

    // ── Window ────────────────────────────────────────────────────────
    private void drawWindow(GuiGraphics gfx, int x, int y, int w, int h) {
        // Outer glow
        for (int i = 6; i > 0; i--) {
            // Alpha rises from 8 at the outermost ring (i = 6) to 48 at i = 1; outer rings are
            // drawn first, so inner ones stack on top and look brighter.
            int a = 8 * (7 - i);
            gfx.m_280509_(x-i, y-i, x+w+i, y+h+i, (a<<24)|0xFFAA00);
        }
        // Shadow
        gfx.m_280509_(x+4, y+4, x+w+4, y+h+4, 0x55000000);
        // Body
        gfx.m_280509_(x, y, x+w, y+h, 0xF00A0813);
        // Gradient fill
        for (int row = 0; row < 42; row++) {
            // ft runs from 0 to 41/42, so the warm top band fades almost but not fully into the
            // body colour over 42 rows.
            float ft = (float)row / 42;
            gfx.m_280509_(x, y+row, x+w, y+row+1, lerpColor(0xFF2A1A00, 0xFF0A0813, ft));
        }
        // A faint white line on every other row of the same band.
        for (int row = 0; row < 42; row += 2)
            gfx.m_280509_(x, y+row, x+w, y+row+1, 0x08FFFFFF);
        // Border
        gfx.m_280509_(x, y, x+w, y+2, 0xFFFFCC44);
        gfx.m_280509_(x, y+h-2, x+w, y+h, 0xFF664400);
        gfx.m_280509_(x, y, x+2, y+h, 0xFFCC9900);
        gfx.m_280509_(x+w-2, y, x+w, y+h, 0xFFCC9900);
        gfx.m_280509_(x+2, y+2, x+w-2, y+3, 0x22FFFFFF);
        gfx.m_280509_(x+2, y+2, x+3, y+h-2, 0x22FFFFFF);
        // Pulsing corner accents
        float pulse = (float)(Math.sin(t * 0.07) * 0.5 + 0.5);
        // pulse swings between 0 and 1 with a period of about 2π / 0.07 ≈ 90 ticks, blending the
        // corner colour from dark orange to pale yellow.
        int pc = lerpColor(0xFFAA6600, 0xFFFFEE44, pulse);
        gfx.m_280509_(x+2, y+2, x+14, y+4, pc); gfx.m_280509_(x+2, y+2, x+4, y+14, pc);
        gfx.m_280509_(x+w-14, y+2, x+w-2, y+4, pc); gfx.m_280509_(x+w-4, y+2, x+w-2, y+14, pc);
        gfx.m_280509_(x+2, y+h-4, x+14, y+h-2, pc); gfx.m_280509_(x+2, y+h-14, x+4, y+h-2, pc);
        gfx.m_280509_(x+w-14, y+h-4, x+w-2, y+h-2, pc); gfx.m_280509_(x+w-4, y+h-14, x+w-2, y+h-2, pc);
    }

    // ── Header ────────────────────────────────────────────────────────
    private void drawHeader(GuiGraphics gfx) {
        // Title
        gfx.m_280137_(this.f_96547_, "V O T E   F O R   N E X T   E V E N T",
            wx + WIN_W / 2 + 1, wy + 9, 0xFF220000);
        // The dark copy drawn one pixel right and down acts as a shadow behind this yellow bold
        // title, so it must be drawn first.
        gfx.m_280137_(this.f_96547_, "§e§lV O T E   F O R   N E X T   E V E N T",
            wx + WIN_W / 2, wy + 8, 0xFFFFDD44);

        // Subtitle: player count vs vote count
        int pCount = ClientSharedState.getPlayerCount();
        int vTotal = ClientSharedState.getTotalVotes();
        // For example, 2 votes among 3 players reads "2 of 3 players voted"; the plural is used
        // only when pCount is above 1.
        String sub = vTotal == 0
            ? "§7No votes yet — pick a category below"
            : "§7" + vTotal + " of " + pCount + " player" + (pCount > 1 ? "s" : "") + " voted";
        gfx.m_280137_(this.f_96547_, sub, wx + WIN_W / 2, wy + 22, 0xFF998866);

        // Divider
        gfx.m_280509_(wx + 10, wy + 34, wx + WIN_W - 10, wy + 35, 0xFF332200);

        // Info line
        gfx.m_280137_(this.f_96547_,
            "§8Click a card to vote · click again to unvote · Tab/Esc to close",
            wx + WIN_W / 2, wy + 39, 0xFF554433);
    }

    // ── Vote cards ────────────────────────────────────────────────────
    private void drawCards(GuiGraphics gfx, int mouseX, int mouseY) {
        int[] off = cardOffsets();
        Map<String, Integer> votes = ClientSharedState.getVoteCounts();
        // maxVotes is 0 when no counts have arrived, and the leading test below then never fires.
        int maxVotes = votes.values().stream().mapToInt(Integer::intValue).max().orElse(0);

        for (int i = 0; i < CATS.length; i++) {
            Cat cat = CATS[i];
            int cx  = off[i * 2];
            int cy  = off[i * 2 + 1];
            boolean hov  = mouseX >= cx && mouseX < cx + CARD_W
                        && mouseY >= cy && mouseY < cy + CARD_H;
            boolean sel  = cat.id().equals(selected);
            int catVotes = votes.getOrDefault(cat.id(), 0);
            // Requiring catVotes > 0 keeps an empty poll from marking cards; a tie at the maximum
            // marks every tied card as leading.
            boolean leading = catVotes > 0 && catVotes == maxVotes;

            drawCard(gfx, cx, cy, cat, hov, sel, catVotes, leading);
        }
    }

    private void drawCard(GuiGraphics gfx, int cx, int cy, Cat cat,
                           boolean hov, boolean sel, int catVotes, boolean leading) {
        // Hovered or selected cards rise 3 px; every later piece of the card is drawn relative to
        // oy, not cy.
        int lift = (hov || sel) ? -3 : 0;
        int oy   = cy + lift;

        // Drop shadow
        gfx.m_280509_(cx + 3, oy + CARD_H - 1, cx + CARD_W + 3, oy + CARD_H + 5, 0x55000000);

        // Glow when selected or hovered
        if (sel || hov) {
            int glowCol = sel ? cat.primary() : (cat.primary() & 0x00FFFFFF | 0x88000000);
            for (int i = 4; i > 0; i--) {
                // Per-layer glow alpha runs 20 to 80 when selected and 10 to 40 when only hovered,
                // faintest on the outermost ring.
                int a = sel ? (20 * (5 - i)) : (10 * (5 - i));
                gfx.m_280509_(cx - i, oy - i, cx + CARD_W + i, oy + CARD_H + i,
                    (a << 24) | (glowCol & 0x00FFFFFF));
            }
        }

        // Card background
        for (int row = 0; row < CARD_H; row++) {
            float ft  = (float)row / CARD_H;
            int   bg;
            if (sel) {
                // A selected card fades from its primary colour at alpha 0x88 down to its dark
                // colour.
                bg = lerpColor((cat.primary() & 0x00FFFFFF) | 0x88000000,
                               cat.dark(), ft);
            } else {
                bg = lerpColor(hov ? 0xFF1C1C30 : 0xFF131320,
                               hov ? 0xFF0E0E1A : 0xFF0A0A14, ft);
            }
            gfx.m_280509_(cx, oy+row, cx+CARD_W, oy+row+1, bg);
        }

        // Colored top accent
        gfx.m_280509_(cx, oy, cx+CARD_W, oy+4, cat.primary());
        // Subtle colored tint across top
        gfx.m_280509_(cx, oy+4, cx+CARD_W, oy+6, (cat.primary() & 0x00FFFFFF) | 0x66000000);

        // Border
        int borderCol = sel ? cat.primary() : (hov ? (cat.primary() & 0x00FFFFFF)|0xBB000000 : 0xFF2A2A44);
        gfx.m_280509_(cx, oy, cx+CARD_W, oy+1, borderCol);
        gfx.m_280509_(cx, oy+CARD_H-1, cx+CARD_W, oy+CARD_H, borderCol);
        gfx.m_280509_(cx, oy, cx+1, oy+CARD_H, borderCol);
        gfx.m_280509_(cx+CARD_W-1, oy, cx+CARD_W, oy+CARD_H, borderCol);

        // Top sheen
        gfx.m_280509_(cx+1, oy+1, cx+CARD_W-1, oy+2, 0x22FFFFFF);
        gfx.m_280509_(cx+1, oy+1, cx+2, oy+CARD_H-1, 0x18FFFFFF);

        // Leading glow (animate colour border)
        if (leading) {
            float pulse = (float)(Math.sin(t * 0.12) * 0.5 + 0.5);
            // Drawn after the normal border so it replaces it; the colour moves at most halfway
            // toward white, with a period of about 2π / 0.12 ≈ 52 ticks.
            int pc = lerpColor(cat.primary(), 0xFFFFFFFF, pulse * 0.5f);
            gfx.m_280509_(cx, oy, cx+CARD_W, oy+1, pc);
            gfx.m_280509_(cx, oy+CARD_H-1, cx+CARD_W, oy+CARD_H, pc);
            gfx.m_280509_(cx, oy, cx+1, oy+CARD_H, pc);
            gfx.m_280509_(cx+CARD_W-1, oy, cx+CARD_W, oy+CARD_H, pc);
        }

        // Card title
        gfx.m_280137_(this.f_96547_, (sel ? "§l" : "") + cat.title(),
            cx + CARD_W / 2, oy + 10,
            sel ? 0xFFFFFFFF : cat.primary());

        // Subtitle
        gfx.m_280137_(this.f_96547_, "§8" + cat.sub(),
            cx + CARD_W / 2, oy + 23, 0xFF888899);

        // Divider
        gfx.m_280509_(cx + 8, oy + 33, cx + CARD_W - 8, oy + 34,
            (cat.primary() & 0x00FFFFFF) | 0x33000000);

        // Vote bar + count
        int VOTE_BAR_W = CARD_W - 16;
        int voteBarX   = cx + 8;
        int voteBarY   = oy + 37;

        // The bar and count appear only when this category has votes; otherwise a grey "No votes"
        // label is drawn.
        if (catVotes > 0) {
            int   totalV  = ClientSharedState.getTotalVotes();
            // Share of all votes; for example, 3 of 4 votes gives 0.75, so bar = (int)(112 × 0.75)
            // = 84 px filled.
            float pct     = totalV > 0 ? (float)catVotes / totalV : 0f;
            int   bar     = (int)(VOTE_BAR_W * pct);

            // Bar background
            gfx.m_280509_(voteBarX, voteBarY, voteBarX + VOTE_BAR_W, voteBarY + 6, 0xFF111122);
            // Filled bar
            for (int bx = 0; bx < bar; bx++) {
                // The gradient position uses the full bar width, so a partly filled bar shows only
                // the darker part of the dark-to-primary ramp.
                float bt = (float)bx / VOTE_BAR_W;
                gfx.m_280509_(voteBarX + bx, voteBarY, voteBarX + bx + 1, voteBarY + 6,
                    lerpColor(cat.dark(), cat.primary(), bt));
            }
            // Top shine
            gfx.m_280509_(voteBarX, voteBarY, voteBarX + VOTE_BAR_W, voteBarY + 1, 0x33FFFFFF);

            // Vote count label
            String vStr = catVotes + " vote" + (catVotes > 1 ? "s" : "");
            // Reads "1 vote" or, for counts above 1, "2 votes" and so on.
            gfx.m_280137_(this.f_96547_, "§f" + vStr, cx + CARD_W / 2, oy + 46, 0xFFFFFFFF);
        } else {
            gfx.m_280137_(this.f_96547_, "§8No votes", cx + CARD_W / 2, oy + 46, 0xFF555566);
        }

        // Selection checkmark
        if (sel) {
            gfx.m_280056_(this.f_96547_, "§a✓", cx + CARD_W - 14, oy + 8, 0xFF55FF55, true);
        }

        // Corner brackets
        int sc = sel ? cat.primary() : (hov ? 0xFF666677 : 0xFF333344);
        // Only the two top corners get bracket marks; the colour follows selection first, then
        // hover.
        gfx.m_280509_(cx+3, oy+3, cx+5, oy+5, sc);
        gfx.m_280509_(cx+CARD_W-5, oy+3, cx+CARD_W-3, oy+5, sc);
    }

    // ── Footer ────────────────────────────────────────────────────────
    private void drawFooter(GuiGraphics gfx, int mouseX, int mouseY) {
        gfx.m_280509_(wx + 10, wy + WIN_H - 34, wx + WIN_W - 10, wy + WIN_H - 33, 0xFF221100);

        // These rectangles are repeated literally in m_6375_, so a change here must be mirrored
        // there.
        drawCustomButton(gfx, wx + WIN_W / 2 - 57, wy + WIN_H - 26, 52, 14,
            "§8Clear Vote", 0xFF222233, 0xFF444455, mouseX, mouseY);
        drawCustomButton(gfx, wx + WIN_W / 2 + 6, wy + WIN_H - 26, 52, 14,
            "§7Close", 0xFF222233, 0xFF444455, mouseX, mouseY);

        // Status line
        String winning = ClientSharedState.getVoteCounts().entrySet().stream()
            .max(Map.Entry.comparingByValue())
            .map(e -> {
                // Turns the highest-count entry into a coloured label; with an empty map the
                // stream yields nothing and the line is skipped.
                return switch (e.getKey()) {
                    case "POSITIVE" -> "§aPositive";
                    case "NEUTRAL"  -> "§9Neutral";
                    case "NEGATIVE" -> "§cNegative";
                    case "CHAOS"    -> "§5Chaos";
                    // Unknown ids are shown as the raw key.
                    default         -> e.getKey();
                };
            })
            .orElse(null);

        if (winning != null) {
            gfx.m_280137_(this.f_96547_, "§7Leading: " + winning,
                wx + WIN_W / 2, wy + WIN_H - 44, 0xFF998866);
        }
    }

    private void drawCustomButton(GuiGraphics gfx, int bx, int by, int bw, int bh,
                                   String label, int bgCol, int borderCol,
                                   int mx, int my) {
        // The same half-open hit test as the click handler, so hover and click agree at the edges.
        boolean hov = mx >= bx && mx < bx + bw && my >= by && my < by + bh;
        if (hov) {
            for (int i = 2; i > 0; i--) {
                int a = 10 * (3 - i);
                gfx.m_280509_(bx-i, by-i, bx+bw+i, by+bh+i, (a<<24)|0x8866FF);
            }
        }
        gfx.m_280509_(bx, by, bx+bw, by+bh, hov ? 0xFF1E1E3E : bgCol);
        gfx.m_280509_(bx, by, bx+bw, by+1, hov ? 0xFF8888FF : borderCol);
        gfx.m_280509_(bx, by+bh-1, bx+bw, by+bh, 0xFF111122);
        gfx.m_280509_(bx, by, bx+1, by+bh, hov ? 0xFF6666CC : borderCol);
        gfx.m_280509_(bx+bw-1, by, bx+bw, by+bh, 0xFF111122);
        // On hover, formatting codes (§ followed by 0-9, a-f, k-o or r) are stripped and white is
        // forced, so "§8Clear Vote" becomes "§fClear Vote".
        String txt = hov ? "§f" + label.replaceAll("§[0-9a-fk-or]","") : label;
        gfx.m_280137_(this.f_96547_, txt, bx + bw / 2, by + 3,
            0xFFFFFFFF);
    }

    private void playClick() {
        // The sound is played at the coordinates of f_91074_, so it is skipped when that is null.
        if (this.f_96541_.f_91074_ != null)
            this.f_96541_.f_91073_.m_7785_(
                this.f_96541_.f_91074_.m_20185_(),
                this.f_96541_.f_91074_.m_20186_(),
                this.f_96541_.f_91074_.m_20189_(),
                SoundEvents.f_12490_.get(), SoundSource.MASTER, 0.4f, 1.1f, false);
    }

    @Override public boolean m_7043_() { return false; }

    // ── Helpers ────────────────────────────────────────────────────────
    private static float easeOut(float t) { return 1f - (float)Math.pow(1f-t, 3); }

    /**
     * Interpolates each 8-bit channel separately, using >>> for alpha so 0xFF does not
     * sign-extend; t is not clamped, and every caller here passes a value from 0 to 1.
     */
    private static int lerpColor(int from, int to, float t) {
        int aa=from>>>24, ar=(from>>16)&0xFF, ag=(from>>8)&0xFF, ab=from&0xFF;
        int ba=to  >>>24, br=(to  >>16)&0xFF, bg=(to  >>8)&0xFF, bb=to  &0xFF;
        // Each channel is truncated toward zero, so blending 0xFF000000 to 0xFFFFFFFF at 0.5 gives
        // 127 per colour channel, which is 0xFF7F7F7F.
        return ((int)(aa+(ba-aa)*t)<<24)
             | ((int)(ar+(br-ar)*t)<<16)
             | ((int)(ag+(bg-ag)*t)<<8)
             |  (int)(ab+(bb-ab)*t);
    }
}
