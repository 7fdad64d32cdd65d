/*
 * Client-side shop screen that lets the player buy rules with Luck and switch owned rules on or
 * off. It holds the Luck total, the price and two bitmasks, one for owned rules and one for
 * enabled rules, with bit i standing for rule i; these arrive in the constructor and are replaced
 * by applyState. The tick method grows the window open and moves the sparks, the render method
 * draws the frame, portrait, ten cards, detail strip and sparks, and the click handler selects
 * cards or sends a RuleActionPacket for the selected rule. Each layout position comes from wx/wy,
 * so updatePos runs before positions are used, and RuleShopClosePacket is sent only once, from
 * m_7861_.
 */
package com.selrilin.gui;

import com.selrilin.client.KeyBindings;
import com.selrilin.client.rulebreaker.RulebreakerRenderer;
import com.selrilin.network.NetworkHandler;
import com.selrilin.network.RuleActionPacket;
import com.selrilin.network.RuleShopClosePacket;
import com.selrilin.rulebreaker.ChaosRule;
import com.selrilin.rulebreaker.ModEntities;
import com.selrilin.rulebreaker.RulebreakerEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/**
 * The Rulebreaker's shop screen, showing all ten rules at once. Unowned rules
 * can be bought with Luck; owned rules can be switched on or off.
 */
public class RuleShopScreen extends Screen {

    // ---- layout ----
    private static final int WIN_W = 420, WIN_H = 276;
    /**
     * Cards sit in two columns of five: each column step is 128+8=136 px and each row step is
     * 34+4=38 px, so the bottom row ends at wy+34+4*38+34=wy+220, just above the detail strip at
     * wy+228.
     */
    private static final int CARD_W = 128, CARD_H = 34, CARD_GAP = 4, COL_GAP = 8;
    /**
     * Bits 0 to 9 of owned, enabled and any fresh mask are read, one for each rule.
     */
    private static final int RULES = 10;

    // ---- palette ----
    private static final int PINK = 0xFFFF8AD0;
    private static final int VIOLET = 0xFFB05AE0;
    private static final int GOLD = 0xFFFFD866;

    // ---- state ----
    private final int entityId;
    /**
     * owned and enabled are bitmasks indexed by rule ordinal, and price is a single value that
     * every card shows.
     */
    private int luck, owned, enabled, price;
    /**
     * Index of the rule shown in the detail strip, which is also the one the action button acts
     * on.
     */
    private int selected = 0;
    private int wx, wy;
    /**
     * openAnim rises from 0 to 1 while the window opens, and t is a tick counter that drives every
     * pulse and twinkle.
     */
    private float openAnim = 0f, t = 0f;
    /**
     * Guards m_7861_ so that the close packet is sent at most once.
     */
    private boolean closeSent = false;
    private RulebreakerEntity dummy;
    /**
     * Picks which of the three rulebreaker.shop.quote.N translation keys the portrait shows.
     */
    private final int quote;
    private final Random rnd = new Random();
    /**
     * Written by tick, applyState and the spark helpers, and read by render; tick removes each
     * spark when its age reaches its life.
     */
    private final List<Spark> sparks = new ArrayList<>();

    private static final int BTN_W = 100, BTN_H = 22;

    /** A spark particle: drifts, slows down and fades out. */
    private static final class Spark {
        float x, y, vx, vy;
        /**
         * age starts at 0 and counts up by one each tick; life is the tick count at which the
         * spark is dropped.
         */
        int age, life, color, size;
    }

    public RuleShopScreen(int entityId, int luck, int owned, int enabled, int price) {
        super(Component.m_237115_("rulebreaker.shop.title"));
        this.entityId = entityId;
        this.luck = luck;
        this.owned = owned;
        this.enabled = enabled;
        this.price = price;
        // nextInt(3) yields 0, 1 or 2, fixed for as long as this screen exists.
        this.quote = new Random().nextInt(3);
    }

    /**
     * Centres the WIN_W by WIN_H window inside f_96543_ by f_96544_, so every helper that derives
     * from wx/wy follows the current size.
     */
    private void updatePos() {
        wx = (this.f_96543_ - WIN_W) / 2;
        wy = (this.f_96544_ - WIN_H) / 2;
    }

    /**
     * Even indices go to the left column and odd ones to the right. For example, i=3 gives
     * x=wx+146+136=wx+282 and y=wy+34+38=wy+72.
     */
    private int cardX(int i) { return wx + 146 + (i % 2) * (CARD_W + COL_GAP); }
    private int cardY(int i) { return wy + 34 + (i / 2) * (CARD_H + CARD_GAP); }
    private int detailX() { return wx + 10; }
    private int detailY() { return wy + 228; }
    private int detailW() { return WIN_W - 20; }
    private int detailH() { return 40; }
    /**
     * The button is right-aligned in the detail strip and centred vertically:
     * x=wx+10+400-100-8=wx+302 and y=wy+228+(40-22)/2=wy+237.
     */
    private int btnX() { return detailX() + detailW() - BTN_W - 8; }
    private int btnY() { return detailY() + (detailH() - BTN_H) / 2; }
    private int closeX() { return wx + WIN_W - 16 - 6; }
    private int closeY() { return wy + 6; }

    /**
     * A half-open rectangle test: the left and top edges count as inside, while x+w and y+h do
     * not.
     */
    private static boolean in(int mx, int my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private boolean isOwned(int i) { return (owned & (1 << i)) != 0; }
    /**
     * An enabled bit only counts when the owned bit is also set, so a stray enabled bit for an
     * unowned rule reads as off.
     */
    private boolean isEnabled(int i) { return isOwned(i) && (enabled & (1 << i)) != 0; }

    // =====================================================================
    // Lifecycle
    // =====================================================================

    @Override
    protected void m_7856_() {
        updatePos();
        Minecraft mc = Minecraft.m_91087_();
        // Builds the portrait entity only once, and only when a client level exists; otherwise
        // dummy stays null and the portrait draws no entity.
        if (this.dummy == null && mc.f_91073_ != null) {
            dummy = new RulebreakerEntity(ModEntities.RULEBREAKER.get(), mc.f_91073_);
            dummy.f_19797_ = 400;
            dummy.setReading(true);
        }
    }

    @Override
    public void m_86600_() {
        t++;
        // Adds 0.10 per tick, so the window reaches full size after about ten ticks, and Math.min
        // stops it overshooting 1.
        if (this.openAnim < 1f) this.openAnim = Math.min(1f, this.openAnim + 0.10f);
        if (this.dummy != null) this.dummy.f_19797_++;

        // Sparks rising off the portrait panel once the screen is fully open.
        if (this.openAnim >= 1f && (t % 3) == 0) {
            // Spark spawn points are derived from wx/wy, so the position is refreshed before
            // spawning. Each spark starts somewhere in a 104×40 area below the portrait and moves
            // upward.
            updatePos();
            addSpark(wx + 20 + rnd.nextInt(104), wy + 150 + rnd.nextInt(40),
                    0, -0.35f - rnd.nextFloat() * 0.3f, rnd.nextBoolean() ? PINK : 0xFFFFFFFF,
                    1 + rnd.nextInt(2), 30 + rnd.nextInt(24));
        }

        // Walking backwards lets remove(i) run without skipping the next element.
        for (int i = sparks.size() - 1; i >= 0; i--) {
            Spark s = sparks.get(i);
            s.x += s.vx; s.y += s.vy;
            // Both velocities lose 4% each tick, and vy also gains 0.012 downward, so a rising
            // spark slows, stops and then sinks slightly before it expires.
            s.vx *= 0.96f; s.vy = s.vy * 0.96f + 0.012f;
            if (++s.age >= s.life) sparks.remove(i);
        }
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(null);   // triggers removed() → close packet
    }

    @Override
    public void m_7861_() {
        super.m_7861_();
        // Setting the flag before sending means a second call to this method sends nothing.
        if (!this.closeSent) {
            this.closeSent = true;
            NetworkHandler.CHANNEL.sendToServer(new RuleShopClosePacket());
        }
    }

    /** Updates the open screen with new state. */
    public void applyState(int luck, int owned, int enabled, int price) {
        // Keeps only the rules that just became owned. For example, an old mask 0b0101 and a new
        // mask 0b0111 give fresh=0b0010, which bursts card 1.
        int fresh = owned & ~this.owned;
        this.luck = luck;
        this.owned = owned;
        this.enabled = enabled;
        this.price = price;
        if (fresh != 0) {
            updatePos();
            // Spark burst from each newly owned card.
            for (int i = 0; i < RULES; i++) {
                if ((fresh & (1 << i)) != 0) {
                    burst(cardX(i) + CARD_W / 2, cardY(i) + CARD_H / 2, 46,
                            ChaosRule.values()[i].color);
                    // When several rules become owned at once, the loop leaves the highest index
                    // selected.
                    this.selected = i;
                }
            }
            // The sound plays once per update, however many rules were bought.
            Minecraft.m_91087_().m_91106_().m_120367_(
                    SimpleSoundInstance.m_119755_(SoundEvents.f_12275_, 1.5f, 0.9f));
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // The summon key closes the screen the same way the close button does, instead of being
        // passed on to the superclass.
        if (KeyBindings.SUMMON_RULEBREAKER.m_90832_(keyCode, scanCode)) {
            this.m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    // =====================================================================
    // Input
    // =====================================================================

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only the left button (0) is handled, and only once the window is fully open, so clicks
        // during the grow animation fall through.
        if (button != 0 || this.openAnim < 1f) return false;
        updatePos();
        int mx = (int) mouseX, my = (int) mouseY;

        if (in(mx, my, closeX(), closeY(), 14, 14)) {
            click(0.9f); this.m_7379_(); return true;
        }
        for (int i = 0; i < RULES; i++) {
            if (in(mx, my, cardX(i), cardY(i), CARD_W, CARD_H)) {
                this.selected = i;
                click(1.1f);
                return true;
            }
        }
        // A click on the button sends true for an owned rule and false for a purchase. The Luck
        // check here only decides whether to send the packet; an unaffordable click plays a
        // different sound instead.
        if (in(mx, my, btnX(), btnY(), BTN_W, BTN_H)) {
            if (isOwned(this.selected)) {
                NetworkHandler.CHANNEL.sendToServer(new RuleActionPacket(this.selected, true));
                click(1.3f);
            } else if (this.luck >= this.price) {
                NetworkHandler.CHANNEL.sendToServer(new RuleActionPacket(this.selected, false));
                click(1.0f);
            } else {
                Minecraft.m_91087_().m_91106_().m_120367_(
                        SimpleSoundInstance.m_119755_(SoundEvents.f_12507_, 1.2f, 0.8f));
            }
            // The click is consumed even when no packet was sent.
            return true;
        }
        return false;
    }

    private void click(float pitch) {
        Minecraft.m_91087_().m_91106_().m_120367_(
                SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, pitch));
    }

    // =====================================================================
    // Sparks
    // =====================================================================

    private void addSpark(float x, float y, float vx, float vy, int color, int size, int life) {
        Spark s = new Spark();
        s.x = x; s.y = y; s.vx = vx; s.vy = vy;
        s.color = color; s.size = size; s.life = life;
        sparks.add(s);
    }

    private void burst(int cx, int cy, int count, int accent) {
        for (int i = 0; i < count; i++) {
            double a = rnd.nextDouble() * Math.PI * 2;
            // Speeds range from 0.6 to 2.8 in a random direction, and the extra -0.6 on vy makes
            // the burst lean upward.
            double sp = 0.6 + rnd.nextDouble() * 2.2;
            // One spark in three is white; of the rest, one in three is gold. That gives 1/3
            // white, 2/9 gold and 4/9 in the rule's accent colour.
            int c = rnd.nextInt(3) == 0 ? 0xFFFFFFFF
                    : (rnd.nextInt(3) == 0 ? GOLD : accent);
            addSpark(cx, cy, (float) (Math.cos(a) * sp), (float) (Math.sin(a) * sp) - 0.6f,
                    c, 1 + rnd.nextInt(3), 22 + rnd.nextInt(26));
        }
    }

    private void drawSpark(GuiGraphics g, Spark s) {
        float k = 1f - (float) s.age / s.life;          // remaining life fraction
        // Sparks stay fully opaque until 62.5% of their life remains, then fade linearly. For
        // example, age 30 of life 40 gives k=0.25 and alpha 0.4*255=102.
        int a = (int) (Math.min(1f, k * 1.6f) * 0xFF);
        int col = (a << 24) | (s.color & 0x00FFFFFF);
        int x = Math.round(s.x), y = Math.round(s.y);
        int r = s.size;
        // Draws a plus sign whose arms are size pixels long on each side, then overlays a white
        // centre pixel at the same alpha.
        g.m_280509_(x - r, y, x + r + 1, y + 1, col);
        g.m_280509_(x, y - r, x + 1, y + r + 1, col);
        // core
        g.m_280509_(x, y, x + 1, y + 1, (a << 24) | 0x00FFFFFF);
    }

    // =====================================================================
    // Rendering
    // =====================================================================

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        updatePos();
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xAA05030C);

        // The frame grows from its centre with a cubic ease-out, so it reaches most of its size
        // early in the animation.
        float anim = easeOut(this.openAnim);
        int w = (int) (WIN_W * anim), h = (int) (WIN_H * anim);
        int fx = wx + (WIN_W - w) / 2, fy = wy + (WIN_H - h) / 2;
        drawFrame(g, fx, fy, w, h);

        // Contents stay hidden until openAnim reaches 0.6, when easeOut already gives 1-0.4³≈0.94
        // of full size.
        if (this.openAnim < 0.6f) return;

        drawHeader(g, mouseX, mouseY);
        drawPortrait(g, mouseX, mouseY);
        for (int i = 0; i < RULES; i++) drawCard(g, i, mouseX, mouseY);
        drawDetail(g, mouseX, mouseY);

        // Sparks are drawn last so they appear over the cards and panels.
        for (Spark s : sparks) drawSpark(g, s);
    }

    /** Pulsing frame, board fill, top gradient, starfield, borders and corner brackets. */
    private void drawFrame(GuiGraphics g, int fx, int fy, int w, int h) {
        float pulse = (float) (Math.sin(t * 0.07) * 0.5 + 0.5);
        int ac = lerpColor(VIOLET, PINK, pulse);

        // Glow: concentric translucent rings around the whole panel.
        for (int i = 8; i > 0; i--) {
            // Ring alpha is 5*(9-i), from 5 on the outermost ring to 40 on the innermost. Because
            // the rings overlap, the glow builds up toward the panel edge.
            g.m_280509_(fx - i, fy - i, fx + w + i, fy + h + i,
                    (5 * (9 - i) << 24) | (ac & 0x00FFFFFF));
        }
        // Drop shadow
        g.m_280509_(fx + 4, fy + 5, fx + w + 4, fy + h + 5, 0x66000000);

        // Base fill with a gradient over the top 30 rows.
        g.m_280509_(fx, fy, fx + w, fy + h, 0xFF0B0816);
        // The row<h bound keeps the gradient inside the frame while the frame is still shorter
        // than 30 px.
        for (int row = 0; row < h && row < 30; row++) {
            int c = lerpColor(0xFF2A1240, 0xFF0B0816, row / 30f);
            g.m_280509_(fx, fy + row, fx + w, fy + row + 1, c);
        }

        // Faint twinkling starfield, shown once the screen is fully open.
        if (this.openAnim >= 1f) {
            for (int i = 0; i < 46; i++) {
                // The positions come from fixed modular formulas rather than rnd, so each star
                // stays in the same place every frame, and only its alpha (20 to 80) twinkles.
                int sx = wx + 4 + (i * 97 + 31) % (WIN_W - 8);
                int sy = wy + 4 + (i * 53 + 17) % (WIN_H - 8);
                float tw = (float) (Math.sin(t * 0.08 + i * 1.7) * 0.5 + 0.5);
                int a = (int) (20 + tw * 60);
                g.m_280509_(sx, sy, sx + 1, sy + 1, (a << 24) | 0xFFD0F0);
            }
        }

        // Border: solid top and left rails, translucent bottom and right.
        g.m_280509_(fx, fy, fx + w, fy + 2, ac);                                  // top rail
        // lerpColor always returns alpha FF, so masking with 0x66FFFFFF and ORing 0x66000000 sets
        // the alpha to exactly 0x66.
        g.m_280509_(fx, fy + h - 2, fx + w, fy + h, (ac & 0x66FFFFFF) | 0x66000000);
        g.m_280509_(fx, fy, fx + 2, fy + h, ac);                                  // left rail
        g.m_280509_(fx + w - 2, fy, fx + w, fy + h, (ac & 0xAAFFFFFF) | 0xAA000000);
        // inner hairline
        g.m_280509_(fx + 2, fy + 2, fx + w - 2, fy + 3, 0x18FFFFFF);

        // Corner brackets (L shapes with a lighter tip).
        corner(g, fx + 2, fy + 2, ac, false, false);
        corner(g, fx + w - 2, fy + 2, ac, true, false);
        corner(g, fx + 2, fy + h - 2, ac, false, true);
        corner(g, fx + w - 2, fy + h - 2, ac, true, true);
    }

    private void corner(GuiGraphics g, int x, int y, int c, boolean fx, boolean fy) {
        // The flags flip the bracket's direction so that each corner's arms point into the panel.
        int dx = fx ? -1 : 1, dy = fy ? -1 : 1;
        int s = 14;
        g.m_280509_(x, y, x + dx * s, y + dy * 2, c);
        g.m_280509_(x, y, x + dx * 2, y + dy * s, c);
        g.m_280509_(x, y, x + dx * 4, y + dy * 4, lerpColor(c, 0xFFFFFFFF, 0.5f));
    }

    /** Title banner, Luck ticket badge, close button, rule line. */
    private void drawHeader(GuiGraphics g, int mx, int my) {
        float pulse = (float) (Math.sin(t * 0.1) * 0.5 + 0.5);
        int titleCol = lerpColor(0xFFE6A8FF, 0xFFFFE6F6, pulse);
        String title = "\u2726  " + Component.m_237115_("rulebreaker.shop.title")
                .getString().toUpperCase() + "  \u2726";
        g.m_280137_(this.f_96547_, "\u00a7l" + title, wx + WIN_W / 2, wy + 11, titleCol);

        // Luck ticket
        String lk = "\u2726 " + String.format("%,d", this.luck);
        // The badge is 7 px of padding on each side of the text and ends 8 px left of the close
        // button. For example, text 40 px wide gives lw=54 and lx=wx+398-8-54=wx+336.
        int lw = this.f_96547_.m_92895_(lk) + 14;
        int lx = closeX() - 8 - lw, ly = wy + 6;
        g.m_280509_(lx, ly, lx + lw, ly + 14, 0xFF150E24);
        g.m_280509_(lx, ly, lx + lw, ly + 1, GOLD);
        g.m_280509_(lx, ly, lx + 1, ly + 14, 0x88FFD866);
        g.m_280056_(this.f_96547_, lk, lx + 7, ly + 3, GOLD, false);

        boolean hov = in(mx, my, closeX(), closeY(), 14, 14);
        g.m_280509_(closeX(), closeY(), closeX() + 14, closeY() + 14, hov ? 0xFF3A1226 : 0xFF150E24);
        g.m_280509_(closeX(), closeY(), closeX() + 14, closeY() + 1, hov ? 0xFFFF5588 : 0xFF553355);
        g.m_280137_(this.f_96547_, hov ? "\u00a7f\u2715" : "\u00a78\u2715", closeX() + 7, closeY() + 3, 0xFFFFFFFF);

        g.m_280509_(wx + 10, wy + 29, wx + WIN_W - 10, wy + 30, 0xFF2A1A44);
    }

    /** Left body panel: sunken portrait on a plinth, name plate, quote. */
    private void drawPortrait(GuiGraphics g, int mx, int my) {
        int px = wx + 10, py = wy + 34, pw = 124, ph = 190;
        // Sunken panel
        g.m_280509_(px, py, px + pw, py + ph, 0xFF0F0A1C);
        g.m_280509_(px, py, px + pw, py + 1, 0xFF3A2A5C);
        g.m_280509_(px, py, px + 1, py + ph, 0xFF2A1E44);

        int cx = px + pw / 2;

        // Companion glow + standing disc
        int floorY = py + 118;
        float pulse = (float) (Math.sin(t * 0.06) * 0.5 + 0.5);
        for (int i = 6; i > 0; i--) {
            // Alpha grows toward the inner ovals: i=6 gives (10..18)*1/2, which is 5 to 9, and i=1
            // gives (10..18)*6/2, which is 30 to 54, pulsing with t.
            int a = (int) ((10 + pulse * 8) * (7 - i) / 2f);
            oval(g, cx, floorY - 52, 14 + i * 9, 18 + i * 10, (a << 24) | 0x00E070C0);
        }
        oval(g, cx, floorY + 2, 38, 6, 0x55000000);
        oval(g, cx, floorY + 1, 30, 4, 0x33FF8AD0);

        // The entity, live, mouse-tracked.
        if (this.dummy != null) {
            // The flag is only true while the entity is drawn here, and the finally block resets
            // it even if drawing throws.
            RulebreakerRenderer.IN_GUI = true;
            try {
                // The mouse offsets are measured from a point 50 px above the floor line, so the
                // entity's pose follows the cursor relative to that point.
                InventoryScreen.m_274545_(
                        g, cx, floorY, 48, cx - mx, (floorY - 50) - my, this.dummy);
            } finally {
                RulebreakerRenderer.IN_GUI = false;
            }
        }

        // Name plate on the plinth
        g.m_280137_(this.f_96547_,
                "\u00a7d\u00a7l" + Component.m_237115_("entity.selrilin.rulebreaker").getString(),
                cx, py + 126, 0xFFFF9AD8);

        // Wrapped quote under the name plate, at most four lines.
        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(
                Component.m_237115_("rulebreaker.shop.quote." + this.quote), pw - 12);
        int ly = py + 138;
        // Shows at most four lines, 10 px apart, wrapped to pw-12=112 px; any further lines are
        // dropped.
        for (int i = 0; i < Math.min(4, lines.size()); i++) {
            g.m_280649_(this.f_96547_, lines.get(i), px + 6, ly, 0xFF9C8AB8, false);
            ly += 10;
        }
    }

    /** A rule card: accent stripe, tinted face, real item icon, name + status/price. */
    private void drawCard(GuiGraphics g, int i, int mx, int my) {
        ChaosRule r = ChaosRule.values()[i];
        int x = cardX(i), y = cardY(i);
        boolean own = isOwned(i), on = isEnabled(i);
        boolean hov = in(mx, my, x, y, CARD_W, CARD_H), sel = (i == this.selected);
        // Every unowned card compares against the same single price, so all of them turn red or
        // yellow together.
        boolean afford = this.luck >= this.price;
        int col = r.color;

        // Selection/hover focal glow around the card.
        if (sel || hov) {
            for (int k = 4; k > 0; k--) {
                g.m_280509_(x - k, y - k, x + CARD_W + k, y + CARD_H + k,
                        ((sel ? 14 : 7) * (5 - k) << 24) | (col & 0x00FFFFFF));
            }
        }

        // Card face: dark base tinted toward the rule colour, vertical gradient to shade.
        for (int row = 0; row < CARD_H; row++) {
            float f = row / (float) CARD_H;
            int base;
            // Owned cards are tinted 20% toward the rule colour when enabled and 8% when not;
            // unowned cards use a flat dark base, and hovering lifts the tint by 5% toward white.
            if (own) base = lerpColor(0xFF1A1030, col, on ? 0.20f : 0.08f);
            else base = 0xFF120C20;
            if (hov) base = lerpColor(base, 0xFFFFFFFF, 0.05f);
            // Each row is darkened toward near-black by up to 70% at the bottom, which gives the
            // vertical shading.
            g.m_280509_(x, y + row, x + CARD_W, y + row + 1, lerpColor(base, 0xFF090612, f * 0.7f));
        }
        // Full-height lane stripe
        g.m_280509_(x, y, x + 3, y + CARD_H, own ? col : (col & 0x77FFFFFF) | 0x77000000);
        g.m_280509_(x, y, x + CARD_W, y + 1, sel ? col : (own ? (col & 0x99FFFFFF) | 0x99000000 : 0xFF2E2248));
        g.m_280509_(x + CARD_W - 1, y, x + CARD_W, y + CARD_H, 0xFF1E1530);
        g.m_280509_(x, y + CARD_H - 1, x + CARD_W, y + CARD_H, 0xFF1E1530);

        // Real item icon
        g.m_280509_(x + 6, y + 8, x + 26, y + 28, 0xFF0A0714);
        g.m_280480_(new ItemStack(r.icon()), x + 8, y + 10);
        if (!own) g.m_280509_(x + 6, y + 8, x + 26, y + 28, 0x66000000);   // dimmed while not owned

        // Name + status / price
        String name = this.f_96547_.m_92834_(Component.m_237115_(r.nameKey()).getString(), 92);
        g.m_280056_(this.f_96547_, (own ? "\u00a7f" : "\u00a77") + name, x + 31, y + 7, 0xFFFFFFFF, false);
        if (own) {
            String st = on ? Component.m_237115_("rulebreaker.shop.active").getString()
                           : Component.m_237115_("rulebreaker.shop.inactive").getString();
            g.m_280056_(this.f_96547_, st, x + 31, y + 19, 0xFFFFFFFF, false);
        } else {
            String pr = (afford ? "\u00a7e\u2726 " : "\u00a7c\u2726 ") + String.format("%,d", this.price);
            g.m_280056_(this.f_96547_, pr, x + 31, y + 19, 0xFFFFFFFF, false);
        }
    }

    /** Detail strip: description + the buy/toggle button. */
    private void drawDetail(GuiGraphics g, int mx, int my) {
        ChaosRule r = ChaosRule.values()[this.selected];
        int x = detailX(), y = detailY(), w = detailW(), h = detailH();
        boolean own = isOwned(this.selected), on = isEnabled(this.selected);

        g.m_280509_(x, y, x + w, y + h, 0xFF110B1F);
        g.m_280509_(x, y, x + w, y + 1, r.color);
        g.m_280509_(x, y, x + 3, y + h, r.color);
        g.m_280509_(x + w - 1, y, x + w, y + h, 0xFF1E1530);
        g.m_280509_(x, y + h - 1, x + w, y + h, 0xFF1E1530);

        g.m_280056_(this.f_96547_, "\u00a7l" + Component.m_237115_(r.nameKey()).getString(),
                x + 9, y + 5, r.color, false);
        // Wraps the description to 400-9-118=273 px, ending 10 px before the button at x+292, and
        // shows at most two lines.
        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(
                Component.m_237115_(r.descKey()), w - 9 - (BTN_W + 18));
        for (int i = 0; i < Math.min(2, lines.size()); i++) {
            g.m_280649_(this.f_96547_, lines.get(i), x + 9, y + 17 + i * 10, 0xFFB8A8D0, false);
        }

        // Buy / toggle button
        int bx = btnX(), by = btnY();
        boolean hov = in(mx, my, bx, by, BTN_W, BTN_H);
        String label; int bcol, bfill;
        // These three branches mirror the click handler's decision: toggle, buy, or not enough
        // Luck.
        if (own) {
            label = Component.m_237115_(on ? "rulebreaker.shop.switch_off"
                    : "rulebreaker.shop.switch_on").getString();
            bcol = on ? 0xFF9A8AB8 : 0xFF66EE99;
            bfill = on ? 0xFF1A1428 : 0xFF0C2A1A;
        } else if (this.luck >= this.price) {
            label = Component.m_237110_("rulebreaker.shop.buy", String.format("%,d", this.price)).getString();
            bcol = PINK;
            bfill = 0xFF30102A;
        } else {
            // The label shows the shortfall. For example, price 500 and luck 320 display 180.
            label = Component.m_237110_("rulebreaker.shop.need",
                    String.format("%,d", this.price - this.luck)).getString();
            bcol = 0xFF6A5A80;
            bfill = 0xFF141020;
        }
        // Vertical-gradient button
        for (int row = 0; row < BTN_H; row++) {
            float f = row / (float) BTN_H;
            int c = hov ? lerpColor(bfill, bcol, 0.25f) : bfill;
            g.m_280509_(bx, by + row, bx + BTN_W, by + row + 1, lerpColor(c, 0xFF08050F, f * 0.5f));
        }
        g.m_280509_(bx, by, bx + BTN_W, by + 1, hov ? bcol : (bcol & 0xAAFFFFFF) | 0xAA000000);
        g.m_280509_(bx, by + BTN_H - 1, bx + BTN_W, by + BTN_H, 0x44000000);
        g.m_280137_(this.f_96547_, (hov ? "\u00a7f" : "\u00a77") + "\u00a7l" + label,
                bx + BTN_W / 2, by + 7, bcol);
    }

    // =====================================================================
    // Helpers
    // =====================================================================

    private static void oval(GuiGraphics g, int cx, int cy, int rx, int ry, int color) {
        for (int dy = -ry; dy <= ry; dy++) {
            // Draws one horizontal span per row, with half-width rx*sqrt(1-dy²/ry²). For example,
            // rx=30 and ry=4 give 30 at dy=0 and 0 at dy=±4, which is a single pixel.
            int half = (int) (rx * Math.sqrt(1 - (dy * dy) / (double) (ry * ry)));
            g.m_280509_(cx - half, cy + dy, cx + half + 1, cy + dy + 1, color);
        }
    }

    /**
     * A cubic ease-out: 0.5 maps to 1-0.125=0.875.
     */
    private static float easeOut(float v) { return 1f - (float) Math.pow(1 - v, 3); }

    private static int lerpColor(int a, int b, float t) {
        int ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
        int br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
        // Blends only the RGB channels and always returns alpha FF, so callers that need
        // transparency reapply their own alpha. For example, blending 0xFF000000 toward 0xFFFF0000
        // at 0.5 gives 0xFF7F0000. t is not clamped.
        return 0xFF000000
                | (int) (ar + (br - ar) * t) << 16
                | (int) (ag + (bg - ag) * t) << 8
                | (int) (ab + (bb - ab) * t);
    }
}
