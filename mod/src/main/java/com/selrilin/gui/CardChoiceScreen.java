/*
 * Shows a modal that offers two cards drawn at random, each pairing a buff effect with a debuff
 * effect, and sends the picked card's two effects to the server. The constructor draws the cards,
 * m_7856_ centres the window, and the two mouse handlers record which card is hovered or chosen.
 * Each m_86600_ call advances the shared counters t, openAnim and choiceAnim. Once a choice's
 * animation finishes, applyAndClose sends one AddonRewardPacket per effect and then calls m_7379_.
 * m_88315_ redraws everything from that state, and Escape calls m_7379_ without sending anything.
 */
package com.selrilin.gui;

import com.selrilin.network.AddonRewardPacket;
import com.selrilin.network.NetworkHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import org.lwjgl.glfw.GLFW;

public class CardChoiceScreen extends Screen {
    /**
     * The card layout assumes these sizes: three 33-pixel gaps plus two 150-pixel cards take 399
     * of the 400-pixel width, and cards starting 35 below the top end at 225 of 260.
     */
    private static final int WIN_W = 400, WIN_H = 260;
    private static final int CARD_W = 150, CARD_H = 190;

    /**
     * Top-left corner of the window, which every hit test and draw call offsets from.
     */
    private int wx, wy;
    /**
     * Both count upward from zero with no reset; t drives every pulse, twinkle and bounce.
     */
    private float openAnim = 0f, t = 0f;

    // The two cards offered
    private final List<Card> cards = new ArrayList<>();
    /**
     * -1 means no card; otherwise 0 or 1, an index into cards.
     */
    private int hoveredCard = -1;
    /**
     * Set once by a click and never cleared, so later clicks are ignored and the closing animation
     * runs to the end.
     */
    private int chosenCard  = -1;
    private float choiceAnim = 0f;

    /**
     * Component order matches the columns of the pool rows in generateCards, which the casts there
     * rely on.
     */
    record Card(String title, String buff, String buffDesc, int buffColor,
                String debuff, String debuffDesc, int debuffColor,
                MobEffectInstance buffEffect, MobEffectInstance debuffEffect) {}

    public CardChoiceScreen() {
        super(Component.m_237113_("Choose Your Fate"));
        generateCards();
    }

    private void generateCards() {
        Random rng = new Random();
        // Each row must keep exactly this column order and types, or the casts below throw
        // ClassCastException. Durations are in game ticks and amplifiers count from zero, so 600
        // with 2 is thirty seconds at level III.
        Object[][] pool = {
            { "Warrior's Oath",  "Strength III",   "Deal triple damage",         0xFFFF4422, "Slowness II",       "Move at half speed",        0xFF8844AA, new MobEffectInstance(MobEffects.f_19600_, 600, 2), new MobEffectInstance(MobEffects.f_19597_, 600, 1) },
            { "Scholar's Dilemma","Haste III",     "Mine 3x faster",              0xFFFFAA22, "Weakness II",    "Deal half damage",          0xFF4466AA, new MobEffectInstance(MobEffects.f_19598_, 600, 2),    new MobEffectInstance(MobEffects.f_19613_, 600, 1) },
            { "Vampire's Bargain","Regeneration III","Rapid health regen",           0xFF55FF55, "Poison II",      "Constant poison damage",    0xFF44AA22, new MobEffectInstance(MobEffects.f_19605_, 600, 2), new MobEffectInstance(MobEffects.f_19614_, 300, 1) },
            { "Ghost Walk",      "Invisibility",   "Become invisible",            0xFFCCCCFF, "Blindness",      "Cannot see far",            0xFF222244, new MobEffectInstance(MobEffects.f_19609_, 600, 0), new MobEffectInstance(MobEffects.f_19610_, 200, 0) },
            { "Iron Skin",       "Resistance III", "Take 75% less damage",        0xFFCCCCCC, "Mining Fatigue", "Break blocks slowly",       0xFF886644, new MobEffectInstance(MobEffects.f_19606_, 600, 2), new MobEffectInstance(MobEffects.f_19599_, 400, 1) },
            { "Leaper's Luck",   "Jump Boost III", "Jump incredibly high",        0xFF44FFAA, "Levitation",     "Float uncontrollably",      0xFF8866FF, new MobEffectInstance(MobEffects.f_19603_, 600, 2),         new MobEffectInstance(MobEffects.f_19620_, 200, 0) },
            { "Prophet's Vision","Night Vision",   "See in the dark",             0xFFFFDD44, "Nausea",         "Screen distortion",         0xFF448844, new MobEffectInstance(MobEffects.f_19611_, 600, 0), new MobEffectInstance(MobEffects.f_19604_, 200, 0) },
            { "Lucky Star",      "Luck IV",        "Better loot rolls",           0xFFFFEE44, "Unluck IV",      "Worse loot rolls",          0xFF664422, new MobEffectInstance(MobEffects.f_19621_, 600, 3),          new MobEffectInstance(MobEffects.f_19590_, 600, 3) },
        };

        // Pick 2 random cards
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < pool.length; i++) indices.add(i);
        // Shuffling a list of indices and taking the first two always yields two different rows.
        Collections.shuffle(indices, rng);

        for (int pick = 0; pick < 2; pick++) {
            Object[] row = pool[indices.get(pick)];
            cards.add(new Card(
                (String)row[0], (String)row[1], (String)row[2], (int)row[3],
                (String)row[4], (String)row[5], (int)row[6],
                (MobEffectInstance)row[7], (MobEffectInstance)row[8]
            ));
        }
    }

    @Override
    protected void m_7856_() {
        // Centres the window but keeps it at least 2 pixels from the edge, e.g. a width of 480
        // gives (480-400)/2 = 40, while 300 gives -50, clamped to 2.
        wx = Math.max(2, (f_96543_  - WIN_W) / 2);
        wy = Math.max(2, (f_96544_ - WIN_H) / 2);
    }

    @Override
    public void m_86600_() {
        // At 0.08 per call, openAnim reaches 1 on the 13th call, because 12 steps give only 0.96.
        if (openAnim < 1f) openAnim = Math.min(1f, openAnim + 0.08f);
        t += 1f;

        // Runs only after a click; at 0.06 per call the animation takes 17 calls before
        // applyAndClose fires.
        if (chosenCard >= 0 && choiceAnim < 1f) {
            choiceAnim = Math.min(1f, choiceAnim + 0.06f);
            if (choiceAnim >= 1f) {
                applyAndClose();
            }
        }
    }

    @Override public boolean m_7043_() { return false; }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // Escape bypasses applyAndClose, so no packet is sent.
        if (key == GLFW.GLFW_KEY_ESCAPE) { m_7379_(); return true; }
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Only button 0 counts, and nothing is accepted once a card is chosen.
        if (btn != 0 || chosenCard >= 0) return false;
        int imx = (int)mx, imy = (int)my;
        int gap = 33;
        for (int i = 0; i < 2; i++) {
            // Same geometry as m_94757_ and m_88315_: card 0 starts at wx+33 and card 1 at wx+216;
            // the three copies must change together.
            int cx = wx + gap + i * (CARD_W + gap);
            int cy = wy + 35;
            if (imx >= cx && imx < cx + CARD_W && imy >= cy && imy < cy + CARD_H) {
                chosenCard = i;
                playSelect();
                return true;
            }
        }
        return false;
    }

    @Override
    public void m_94757_(double mx, double my) {
        // Cleared first so that moving off both cards reports no hover.
        hoveredCard = -1;
        int gap = 33;
        for (int i = 0; i < 2; i++) {
            int cx = wx + gap + i * (CARD_W + gap);
            int cy = wy + 35;
            if (mx >= cx && mx < cx + CARD_W && my >= cy && my < cy + CARD_H) {
                hoveredCard = i;
            }
        }
        super.m_94757_(mx, my);
    }

    private void applyAndClose() {
        // Guards the list lookup; both branches end with m_7379_.
        if (chosenCard >= 0 && chosenCard < cards.size()) {
            Card c = cards.get(chosenCard);
            // Apply on the server
            if (f_96541_.f_91074_ != null) {
                // Sends the buff packet before the debuff packet, each carrying the effect's
                // registry id and two values read from the instance.
                for (MobEffectInstance e : List.of(c.buffEffect(), c.debuffEffect()))
                    NetworkHandler.CHANNEL.sendToServer(new AddonRewardPacket(
                        getEffectId(e.m_19544_()),
                        e.m_19557_(),
                        e.m_19564_()
                    ));
            }
            m_7379_();
        } else {
            m_7379_();
        }
    }

    private String getEffectId(MobEffect eff) {
        ResourceLocation key = BuiltInRegistries.f_256974_.m_7981_(eff);
        // Falls back to the fixed id when the registry returns no key.
        return key != null ? key.toString() : "minecraft:speed";
    }

    private void playSelect() {
        // Plays the sound at the position read from f_96541_.f_91074_, with SoundSource.MASTER and
        // the values 0.5f and 1.3f.
        if (f_96541_.f_91074_ != null)
            f_96541_.f_91073_.m_7785_(
                f_96541_.f_91074_.m_20185_(), f_96541_.f_91074_.m_20186_(), f_96541_.f_91074_.m_20189_(),
                SoundEvents.f_12490_.get(), SoundSource.MASTER, 0.5f, 1.3f, false);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        // Full-screen dim
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xBB000000);

        float anim = easeOut(openAnim);
        // easeOut(0) is 0, so the first frame shows only the dim; after one step easeOut(0.08) is
        // about 0.22 and the window appears.
        if (anim < 0.1f) return;

        // Draw order gives the layering: stars, header, cards and footer, with the white flash
        // painted over all of them.
        drawBackground(g);
        drawHeader(g);

        int gap = 33;
        for (int i = 0; i < 2; i++) {
            int cx = wx + gap + i * (CARD_W + gap);
            int cy = wy + 35;
            drawCard(g, cx, cy, cards.get(i), i, mx, my);
        }

        drawFooter(g);

        // Choice flash
        if (chosenCard >= 0 && choiceAnim > 0f) {
            // Alpha climbs three times as fast as choiceAnim and holds at 200 from a third onward,
            // e.g. choiceAnim 0.06 gives 0.18 × 200 = 36.
            int a = (int)(Math.min(1f, choiceAnim * 3f) * 200);
            g.m_280509_(0, 0, f_96543_, f_96544_, (a << 24) | 0x00FFFFFF);
        }
    }

    private void drawBackground(GuiGraphics g) {
        // seed/20 only changes every 40 increments of t, so the stars stay put for 40 calls and
        // then jump to new spots.
        long seed = (long)(t * 0.5);
        for (int i = 0; i < 40; i++) {
            // Reseeding per star makes each star's position repeat exactly between redraws within
            // the same period.
            Random r = new Random(i * 12345 + seed / 20);
            int sx = wx + r.nextInt(WIN_W), sy = wy + r.nextInt(WIN_H);
            // The offset i staggers the twinkle phase of each star; alpha ranges from 0 to 180.
            float bright = (float)(Math.sin(t * 0.1 + i) * 0.5 + 0.5);
            int sc = (int)(bright * 180);
            g.m_280509_(sx, sy, sx+1, sy+1, (sc<<24)|0xFFFFFF);
        }
    }

    private void drawHeader(GuiGraphics g) {
        float pulse = (float)(Math.sin(t * 0.1) * 0.5 + 0.5);
        int col = lerpColor(0xFFCC8833, 0xFFFFEE44, pulse);

        // A dark copy drawn one pixel right and down sits under the pulsing title as a shadow; x =
        // wx+200 is the window's centre.
        g.m_280137_(f_96547_, "\u26A1  CHOOSE YOUR FATE  \u26A1", wx+200+1, wy+11, 0xFF220000);
        g.m_280137_(f_96547_, "\u00A7l\u26A1  CHOOSE YOUR FATE  \u26A1", wx+200, wy+10, col);
        g.m_280137_(f_96547_, "\u00A78Each card grants a buff AND a debuff", wx+200, wy+22, 0xFF666644);
    }

    private void drawCard(GuiGraphics g, int cx, int cy, Card card, int idx, int mx, int my) {
        boolean hov     = hoveredCard == idx;
        boolean sel     = chosenCard == idx;
        boolean rej     = chosenCard >= 0 && chosenCard != idx;

        // The hit tests use the unlifted cy, so only drawing moves.
        int lift = sel ? -8 : hov ? -4 : 0;
        int oy   = cy + lift;

        // Drop shadow
        g.m_280509_(cx+4, oy+CARD_H, cx+CARD_W+4, oy+CARD_H+6, 0x44000000);

        // Glow for selected/hov
        int gc = sel ? 0xFFFFEE44 : hov ? 0xFFCC9933 : 0xFF664422;
        for (int i = 6; i > 0; i--) {
            // The rings get stronger toward the card: when selected, the outermost ring (i=6) has
            // alpha 20 and the innermost (i=1) has 120; with no hover or selection, all rings have
            // alpha 0.
            int a = sel ? 20*(7-i) : hov ? 10*(7-i) : 0;
            g.m_280509_(cx-i, oy-i, cx+CARD_W+i, oy+CARD_H+i, (a<<24)|(gc&0xFFFFFF));
        }

        // Card body gradient
        for (int row = 0; row < CARD_H; row++) {
            // Fills the card one row at a time, so the gradient takes CARD_H = 190 fill calls.
            float ft = (float)row / CARD_H;
            int bg = rej ? lerpColor(0xFF0A0A12, 0xFF060608, ft)
                        : sel ? lerpColor(0xFF1E1600, 0xFF120E00, ft)
                              : lerpColor(hov ? 0xFF1A1506 : 0xFF141010, hov ? 0xFF0E0B04 : 0xFF0A0808, ft);
            g.m_280509_(cx, oy+row, cx+CARD_W, oy+row+1, bg);
        }

        // Top strip
        int topCol = sel ? 0xFFFFEE44 : hov ? 0xFFCC9933 : 0xFF554422;
        g.m_280509_(cx, oy, cx+CARD_W, oy+4, topCol);
        g.m_280509_(cx, oy+4, cx+CARD_W, oy+6, (topCol&0xFFFFFF)|0x77000000);

        // Border
        g.m_280509_(cx, oy, cx+CARD_W, oy+1, topCol);
        // The mask and OR keep topCol's RGB and force the alpha to 0x44; the side edges use the
        // same trick with 0x88.
        g.m_280509_(cx, oy+CARD_H-1, cx+CARD_W, oy+CARD_H, (topCol&0x44FFFFFF)|0x44000000);
        g.m_280509_(cx, oy, cx+1, oy+CARD_H, (topCol&0x88FFFFFF)|0x88000000);
        g.m_280509_(cx+CARD_W-1, oy, cx+CARD_W, oy+CARD_H, (topCol&0x88FFFFFF)|0x88000000);

        // Inner shine (top)
        g.m_280509_(cx+1, oy+1, cx+CARD_W-1, oy+2, 0x18FFFFFF);

        // Corner dots
        int sc2 = sel ? 0xFFFFEE44 : 0xFF443322;
        g.m_280509_(cx+3,  oy+3,  cx+7,  oy+7,  sc2);
        g.m_280509_(cx+CARD_W-7, oy+3, cx+CARD_W-3, oy+7,  sc2);
        g.m_280509_(cx+3,  oy+CARD_H-7, cx+7,  oy+CARD_H-3, sc2);
        g.m_280509_(cx+CARD_W-7, oy+CARD_H-7, cx+CARD_W-3, oy+CARD_H-3, sc2);

        // The card that was not picked gets only the dark overlay and a cross, and returns before
        // any text is drawn.
        if (rej) {
            // Darkened/rejected overlay
            g.m_280509_(cx, oy, cx+CARD_W, oy+CARD_H, 0x88000000);
            g.m_280137_(f_96547_, "\u00A78\u2717", cx+CARD_W/2, oy+CARD_H/2-4, 0xFF443333);
            return;
        }

        // ── Title ──────────────────────────────────────────────────────────
        g.m_280509_(cx+8, oy+8, cx+CARD_W-8, oy+20, 0x22000000);
        g.m_280137_(f_96547_, "\u00A7l"+card.title(), cx+CARD_W/2, oy+11,
            sel ? 0xFFFFEE44 : hov ? 0xFFDDCC66 : 0xFFAA8833);

        // Decorative separator
        g.m_280509_(cx+10, oy+22, cx+CARD_W-10, oy+23, sel ? 0xFFFFEE44 : 0xFF443322);

        // ── BUFF section ───────────────────────────────────────────────────
        int buffY = oy + 28;
        drawCardSection(g, cx, buffY, CARD_W, true, card.buff(), card.buffDesc(), card.buffColor(), sel);

        // Divider
        int midY = oy + 100;
        // Fixed offsets stack the layout: the buff section starts at oy+28, this divider sits at
        // oy+100, the debuff section starts at oy+114, and its bar ends at oy+154.
        g.m_280509_(cx+6, midY, cx+CARD_W-6, midY+1, 0xFF332211);
        g.m_280137_(f_96547_, "\u00A78VS", cx+CARD_W/2, midY+2, 0xFF554422);

        // ── DEBUFF section ─────────────────────────────────────────────────
        drawCardSection(g, cx, midY+14, CARD_W, false, card.debuff(), card.debuffDesc(), card.debuffColor(), sel);

        // ── Hover prompt ───────────────────────────────────────────────────
        if (hov && chosenCard < 0) {
            float bounce = (float)(Math.sin(t * 0.18) * 2);
            // The prompt bobs by up to two pixels above and below its resting row of oy+176.
            int promptY = oy + CARD_H - 14 + (int)bounce;
            g.m_280509_(cx+8, promptY-1, cx+CARD_W-8, promptY+11, 0x44000000);
            g.m_280509_(cx+8, promptY-1, cx+CARD_W-8, promptY, 0xFFCC9933);
            g.m_280137_(f_96547_, "\u00A7e\u25B6 CHOOSE", cx+CARD_W/2, promptY+2, 0xFFFFEE44);
        }

        if (sel) {
            g.m_280137_(f_96547_, "\u00A7a\u00A7l\u2713 CHOSEN", cx+CARD_W/2, oy+CARD_H-13, 0xFF55FF55);
        }
    }

    private void drawCardSection(GuiGraphics g, int cx, int sy, int cw, boolean isBuff,
                                  String title, String desc, int col, boolean sel) {
        String typeLabel = isBuff ? "\u00A7aBUFF" : "\u00A7cDEBUFF";
        int typeBg   = isBuff ? 0x22003300 : 0x22330000;
        int typeCol  = isBuff ? 0xFF22AA44 : 0xFFAA2222;

        // Section header
        g.m_280509_(cx+8, sy, cx+cw-8, sy+12, typeBg);
        g.m_280509_(cx+8, sy, cx+cw-8, sy+1, (typeCol&0x44FFFFFF)|0x44000000);
        g.m_280137_(f_96547_, typeLabel, cx+cw/2, sy+2, typeCol);

        // Effect name
        g.m_280137_(f_96547_, "\u00A7f\u00A7l"+title, cx+cw/2, sy+15,
            sel ? col|0xFF000000 : lerpColor(col, 0xFF888877, 0.3f)|0xFF000000);

        // Description
        String shortDesc = desc.length() > 20 ? desc.substring(0, 19)+".." : desc;
        // Long descriptions are cut to 19 characters plus "..", e.g. "Constant poison damage"
        // becomes "Constant poison dam..".
        g.m_280137_(f_96547_, "\u00A78"+shortDesc, cx+cw/2, sy+26, 0xFF664433);

        // Decorative bar, filled to three quarters
        int barW = cw - 24, barX = cx + 12, barY = sy + 36;
        g.m_280509_(barX, barY, barX+barW, barY+4, isBuff ? 0xFF003300 : 0xFF330000);
        // With barW = 150-24 = 126, the fill covers 94 pixels; bt is measured against the full
        // width, so the gradient stops at about 0.74 of the way to col.
        int fillW = (int)(barW * 0.75f);
        for (int i = 0; i < fillW; i++) {
            float bt = (float)i / barW;
            g.m_280509_(barX+i, barY, barX+i+1, barY+4, lerpColor((col&0x88FFFFFF)|0x88000000, col, bt));
        }
        g.m_280509_(barX, barY, barX+barW, barY+1, 0x22FFFFFF);
    }

    private void drawFooter(GuiGraphics g) {
        g.m_280137_(f_96547_, "\u00A78Press \u00A77ESC \u00A78to skip this choice",
            wx+WIN_W/2, wy+WIN_H-12, 0xFF443322);
    }

    /**
     * Cubic ease-out: fast at first, then slowing, e.g. 0.5 maps to 0.875.
     */
    private static float easeOut(float v)           { return 1f-(float)Math.pow(1f-v,3); }
    private static int lerpColor(int a, int b, float t) {
        // The unsigned shift keeps the alpha channel from going negative.
        int aa=a>>>24, ar=(a>>16)&0xFF, ag=(a>>8)&0xFF, ab=a&0xFF;
        int ba=b>>>24, br=(b>>16)&0xFF, bg=(b>>8)&0xFF, bb=b&0xFF;
        // Each channel is interpolated separately and truncated, e.g. black to white at 0.5 gives
        // 127 per channel, 0xFF7F7F7F; t is not clamped.
        return ((int)(aa+(ba-aa)*t)<<24)|((int)(ar+(br-ar)*t)<<16)|((int)(ag+(bg-ag)*t)<<8)|(int)(ab+(bb-ab)*t);
    }
}
