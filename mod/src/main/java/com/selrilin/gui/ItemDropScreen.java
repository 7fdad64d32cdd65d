/*
 * Runs a case opening on the client. The constructor builds an 80-entry strip of weighted random
 * items and plants a separately rolled winner at index 52 to 61. Each call to m_86600_ then moves
 * a pixel scroll offset through acceleration, cruise and deceleration until the winner rests under
 * the centre marker. m_88315_ redraws everything from the shared fields (t, openAnim, scrollPos,
 * spinning, done, resultAnim) and never changes the outcome. Once done is set, a left click on the
 * claim area sends the winner's registry id in an AddonRewardPacket and calls m_7379_. A click
 * while spinning jumps straight to the final position.
 */
package com.selrilin.gui;

import com.selrilin.network.AddonRewardPacket;
import com.selrilin.network.NetworkHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.lwjgl.glfw.GLFW;

/**
 * Case Opening Screen
 *
 * A strip of random items scrolls past a centre indicator, accelerating,
 * cruising and then slowing down until it stops on a pre-chosen winner.
 * The winner is then shown on a result card with a button to claim it.
 */
public class ItemDropScreen extends Screen {

    // ── Layout ────────────────────────────────────────────────────────────────
    private static final int WIN_W     = 480;
    private static final int WIN_H     = 240;
    /**
     * One strip step is SLOT_W + SLOT_GAP = 79 px; scroll offsets, targets and slot positions
     * below are all measured in this step.
     */
    private static final int SLOT_W    = 76;
    private static final int SLOT_H    = 76;
    private static final int SLOT_GAP  = 3;
    // Visible slots in strip (centre slot = index 2 of 0..4 visible)
    private static final int VISIBLE   = 5;
    /**
     * Recomputed before each use as the centred position, but never below 2; e.g. f_96543_ = 400
     * gives (400-480)/2 = -40, which is clamped to 2.
     */
    private int wx, wy;

    // ── Animation ─────────────────────────────────────────────────────────────
    private float  t          = 0;     // ticks since open
    private float  openAnim   = 0;     // 0-1 frame open
    /**
     * spinning is set only by startSpin, which requires !done, and finishSpin clears it while
     * setting done; done is never cleared, so each instance spins at most once.
     */
    private boolean spinning  = false;
    private boolean done      = false;
    /**
     * Slot idx is drawn at stripX + idx*79 - scrollPos, so raising this moves the strip left; it
     * only grows and ends exactly at targetPos.
     */
    private float  scrollPos  = 0;     // current scroll offset in pixels
    private float  scrollSpd  = 0;     // px/tick
    private float  targetPos  = 0;     // where scroll should stop
    /**
     * Always in 52..61 after buildStrip; the strip has 80 entries, so slots exist on both sides of
     * the winner when it is centred.
     */
    private int    winnerIdx  = 0;     // index in strip of winning item
    /**
     * Rises by 0.04 per tick once done, reaching 1 after 25 ticks; drawResult shows the claim
     * button only above 0.5.
     */
    private float  resultAnim = 0;
    /**
     * Set before giveItem runs, so further clicks on the claim area cannot send a second packet.
     */
    private boolean claimed   = false;

    // SPIN TIMING
    private int spinPhase = 0;   // 0=waiting 1=accel 2=cruise 3=decel 4=done
    private float phaseT = 0;

    // ── Drop strip ────────────────────────────────────────────────────────────
    record DropItem(ItemStack stack, String label, int rarity) {}
    /**
     * Filled once in buildStrip to exactly 80 entries and never resized; only the winner slot is
     * overwritten.
     */
    private final List<DropItem> strip = new ArrayList<>();

    // ── Rarity colours ────────────────────────────────────────────────────────
    private static final int[] RARITY_COLS = {
        0xFF999999, 0xFF44BB44, 0xFF4499EE, 0xFFAA44EE, 0xFFFFAA00
    };
    /**
     * Same rarity index as RARITY_COLS; used for winner slot, result card and button backgrounds.
     * Both arrays have five entries, matching rarities 0..4 in POOL.
     */
    private static final int[] RARITY_DARK = {
        0xFF222222, 0xFF0A2A0A, 0xFF0A1A44, 0xFF220A44, 0xFF331A00
    };
    /**
     * Indexed by rarity; drawResult still clamps the index to the last entry.
     */
    private static final String[] RARITY_NAMES = {
        "Consumer Grade", "Industrial Grade", "Mil-Spec", "Restricted", "Classified"
    };

    // ── Item pool ─────────────────────────────────────────────────────────────
    private static final Object[][] POOL = {
        // rarity 0 Consumer
        { Items.f_42422_,       "Wood Pickaxe",       0 },
        { Items.f_42427_,       "Stone Pickaxe",      0 },
        { Items.f_42423_,       "Wood Axe",           0 },
        { Items.f_42428_,       "Stone Axe",          0 },
        { Items.f_42420_,       "Wood Sword",         0 },
        // rarity 1 Industrial
        { Items.f_42425_,       "Stone Sword",        1 },
        { Items.f_42385_,       "Iron Pickaxe",       1 },
        { Items.f_42386_,       "Iron Axe",           1 },
        { Items.f_42383_,       "Iron Sword",         1 },
        { Items.f_42384_,       "Iron Shovel",        1 },
        { Items.f_42411_,       "Bow",                1 },
        { Items.f_42523_,       "Fishing Rod",        1 },
        { Items.f_42574_,       "Shears",             1 },
        // rarity 2 Mil-Spec
        { Items.f_42432_,       "Gold Pickaxe",       2 },
        { Items.f_42430_,       "Gold Sword",         2 },
        { Items.f_42390_,       "Diamond Pickaxe",    2 },
        { Items.f_42391_,       "Diamond Axe",        2 },
        // rarity 3 Restricted
        { Items.f_42388_,       "Diamond Sword",      3 },
        { Items.f_42389_,       "Diamond Shovel",     3 },
        { Items.f_42717_,       "Crossbow",           3 },
        // rarity 4 Classified
        { Items.f_42713_,       "Trident",            4 },
        { Items.f_42395_,       "Netherite Pickaxe",  4 },
        { Items.f_42393_,       "Netherite Sword",    4 },
        { Items.f_42741_,       "Elytra",             4 },
    };

    /**
     * The strip, and with it the winner, is fixed here once per instance, before any tick or frame
     * runs; m_7856_ only positions the window.
     */
    public ItemDropScreen() {
        super(Component.m_237113_("Case Opening"));
        buildStrip();
    }

    /**
     * Expands POOL into a weighted list in which each entry appears 14, 8, 4, 2 or 1 times by
     * rarity. Filler slots are drawn from that list, but the winner's tier is rolled separately.
     */
    private void buildStrip() {
        List<DropItem> pool = new ArrayList<>();
        for (Object[] e : POOL) {
            // copies per item in the pool, by rarity
            int w = switch ((int)e[2]) {
                case 0 -> 14;
                case 1 -> 8;
                case 2 -> 4;
                case 3 -> 2;
                default -> 1;
            };
            // With 5, 8, 4, 3 and 4 entries per rarity, the list holds 70+64+16+6+4 = 160 stacks,
            // so each filler slot is Classified with chance 4/160.
            for (int i = 0; i < w; i++)
                pool.add(new DropItem(new ItemStack((Item)e[0]), (String)e[1], (int)e[2]));
        }

        // Filler is drawn with replacement, so repeats and adjacent duplicates are expected; only
        // indices 52..61 can hold the planted winner.
        Random rng = new Random();
        // Build strip: fill with random items, place winner near end
        for (int i = 0; i < 80; i++) strip.add(pool.get(rng.nextInt(pool.size())));
        // Winner at a deep position
        winnerIdx = 52 + rng.nextInt(10);
        // Make winner weighted: classified less likely
        double roll = rng.nextDouble();
        // Tier odds are 40%, 25%, 17%, 11% and 7% for rarities 0 to 4. For example, roll 0.70
        // passes 0.40 and 0.65 but not 0.82, so it gives tier 2.
        int tier = roll < 0.40 ? 0 : roll < 0.65 ? 1 : roll < 0.82 ? 2 : roll < 0.93 ? 3 : 4;
        // Every tier 0..4 has entries in POOL, so this list is never empty; all items of one tier
        // have the same copy count, so each is equally likely within the tier.
        List<DropItem> tierItems = pool.stream().filter(d -> d.rarity()==tier).toList();
        DropItem winner = tierItems.get(rng.nextInt(tierItems.size()));
        strip.set(winnerIdx, winner);
    }

    @Override
    protected void m_7856_() {
        // Same centring formula as in m_86600_, m_6375_ and m_88315_; a change to the window size
        // or position must be made in all four.
        wx = Math.max(2, (this.f_96543_  - WIN_W) / 2);
        wy = Math.max(2, (this.f_96544_ - WIN_H) / 2);
    }

    @Override
    public void m_86600_() {
        // Update wx/wy
        wx = Math.max(2, (this.f_96543_  - WIN_W) / 2);
        wy = Math.max(2, (this.f_96544_ - WIN_H) / 2);

        // Reaches 1 after 10 ticks; m_88315_ draws content once this passes 0.5, i.e. from the
        // fifth tick.
        if (openAnim < 1f) openAnim = Math.min(1f, openAnim + 0.10f);
        // Only ever grows by whole steps; every pulse and bounce uses it as its time base.
        t++;

        // Auto-start spin 30 ticks after open
        if (!spinning && !done && t > 30) startSpin();

        // The phase blocks are separate ifs, not else-ifs, so a phase entered in one block is
        // handled by the next block in the same tick.
        if (spinning) {
            phaseT++;
            float slotW = SLOT_W + SLOT_GAP;
            // Phase transitions
            if (spinPhase == 1) {
                // Starting from 5, speed reaches the 45 px cap after 27 ticks and covers roughly
                // 700 px. The smallest possible target is about 3934 px, so cruise always follows.
                scrollSpd = Math.min(45f, scrollSpd + 1.5f);
                if (scrollSpd >= 45f) { spinPhase = 2; phaseT = 0; }
            }
            if (spinPhase == 2) {
                float distLeft = (targetPos - scrollPos);
                // Deceleration starts 12 steps (948 px) before the target.
                if (distLeft < slotW * 12) { spinPhase = 3; phaseT = 0; }
            }
            if (spinPhase == 3) {
                float distLeft = targetPos - scrollPos;
                // factor falls from 1 at 948 px left to its 0.02 floor, so the per-tick multiplier
                // runs from 0.97 down to about 0.95; e.g. 474 px left gives factor 0.5 and ×0.96.
                // The 0.3 px floor keeps the strip moving until it arrives.
                float factor = Math.max(0.02f, distLeft / (slotW * 12));
                scrollSpd = Math.max(0.3f, scrollSpd * (0.97f - (1f-factor)*0.02f));
                // Snaps and returns before the speed is added, which also skips the resultAnim
                // step for this tick.
                if (distLeft < 2f) {
                    scrollPos = targetPos;
                    finishSpin();
                    return;
                }
            }
            scrollPos += scrollSpd;
            // A step that passes the target, which fast deceleration can cause, is pulled back
            // onto it so the winner still lands centred.
            if (scrollPos >= targetPos && spinPhase == 3) {
                scrollPos = targetPos;
                finishSpin();
            }
        }

        // Starts only after finishSpin; the tick that snaps within 2 px returns early, so the
        // growth begins one tick later there.
        if (done && resultAnim < 1f) resultAnim = Math.min(1f, resultAnim + 0.04f);
    }

    /**
     * Called once, from m_86600_ when t first exceeds 30. It sets the starting speed and phase and
     * fixes the stop position.
     */
    private void startSpin() {
        spinning   = true;
        scrollSpd  = 5f;
        spinPhase  = 1;
        phaseT     = 0;
        // Calculate target: winner must stop in the centre slot
        int centreSlot = VISIBLE / 2; // slot 2 of 0..4
        float slotW = SLOT_W + SLOT_GAP;
        // Add a slight random rest offset within the winner's slot
        float centreOffset = slotW * 0.2f - (new Random().nextFloat() * (slotW * 0.4f));
        // The centre slot starts two steps into the strip, so scrolling (winnerIdx-2)*79 centres
        // the winner; winnerIdx 55 gives 4187 plus an offset in (-15.8, 15.8], which keeps the
        // marker inside the 76 px slot.
        targetPos = (winnerIdx - centreSlot) * slotW + centreOffset;
        // Push short targets further along the strip
        if (targetPos < slotW * 20) targetPos += slotW * 15;
    }

    /**
     * Both callers set scrollPos to targetPos first, so the strip always rests exactly on the
     * winner.
     */
    private void finishSpin() {
        spinning  = false;
        done      = true;
        spinPhase = 4;
        // completion sound
        playDone();
    }

    /**
     * Plays SoundEvents.f_12275_ at volume 0.7 and pitch 1.0 at the coordinates read from
     * f_91074_, and does nothing when that is null.
     */
    private void playDone() {
        if (this.f_96541_.f_91074_ != null) {
            this.f_96541_.f_91073_.m_7785_(
                this.f_96541_.f_91074_.m_20185_(),
                this.f_96541_.f_91074_.m_20186_(),
                this.f_96541_.f_91074_.m_20189_(),
                SoundEvents.f_12275_, SoundSource.MASTER, 0.7f, 1.0f, false);
        }
    }

    // ── Input ─────────────────────────────────────────────────────────────────

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Only button 0 is handled; any other button returns false at once.
        if (btn != 0) return false;
        int imx = (int)mx, imy = (int)my;
        // Recompute positioning before checking
        wx = Math.max(2, (this.f_96543_  - WIN_W) / 2);
        wy = Math.max(2, (this.f_96544_ - WIN_H) / 2);

        // The hit box is x wx+170 up to wx+310 and y wy+204 up to wy+226 (upper bounds exclusive),
        // the same rectangle drawResult draws and hover-tests.
        if (done && !claimed) {
            int bx = wx+WIN_W/2-70, by = wy+WIN_H-36;
            if (imx>=bx && imx<bx+140 && imy>=by && imy<by+22) {
                // claimed is set first so the packet goes out once, then m_7379_ is called and the
                // click is consumed.
                claimed = true; giveItem(); this.m_7379_(); return true;
            }
        }
        // A click during the spin skips to the final position, reusing the normal finish path with
        // its sound.
        if (spinning) {
            // Skip spin fast
            scrollPos = targetPos;
            finishSpin();
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // Escape is consumed here; all other keys go to the superclass.
        if (key == GLFW.GLFW_KEY_ESCAPE) { this.m_7379_(); return true; }
        return super.m_7933_(key, scan, mods);
    }

    private void giveItem() {
        // Does nothing when f_96541_.f_91074_ is null, and claimed stays set in that case.
        if (this.f_96541_.f_91074_ == null) return;
        // Reads the winner from the strip at send time; the server receives only the id string,
        // never the stack.
        ResourceLocation loc = BuiltInRegistries.f_257033_.m_7981_(strip.get(winnerIdx).stack().m_41720_());
        // A null registry key is replaced by a fixed id, so some packet is always sent.
        String itemId = loc != null ? loc.toString() : "minecraft:iron_pickaxe";
        NetworkHandler.CHANNEL.sendToServer(new AddonRewardPacket(itemId));
    }

    @Override public boolean m_7043_() { return false; }

    // ── Render ────────────────────────────────────────────────────────────────
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        // Recompute to keep wx/wy fresh
        wx = Math.max(2, (this.f_96543_  - WIN_W) / 2);
        wy = Math.max(2, (this.f_96544_ - WIN_H) / 2);

        // Backdrop
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xCC000000);

        // easeOut(0.5) = 1 - 0.5³ = 0.875, so halfway through opening the frame is 420×210,
        // centred on the final window rectangle.
        float anim = easeOut(openAnim);
        int w = (int)(WIN_W * anim), h = (int)(WIN_H * anim);
        int fx = wx + (WIN_W-w)/2, fy = wy + (WIN_H-h)/2;

        drawFrame(g, fx, fy, w, h);
        // Until half open, only the backdrop and growing frame are drawn.
        if (openAnim < 0.5f) return;

        drawHeader(g);
        drawCaseArt(g);
        drawStripArea(g, mx, my);
        drawCentreIndicator(g);

        // The result card and the waiting text are mutually exclusive because done and spinning
        // never overlap.
        if (done) drawResult(g, mx, my);
        else if (!spinning && t > 30) drawWaiting(g);
    }

    // ── Frame ─────────────────────────────────────────────────────────────────
    private void drawFrame(GuiGraphics g, int fx, int fy, int w, int h) {
        // Maps the sine into 0..1 so it can be used directly as a lerpColor factor.
        float pulse  = (float)(Math.sin(t * 0.08) * 0.5 + 0.5);
        // Once done, the frame takes the winner's rarity colour; before that it pulses between two
        // fixed colours.
        int bc = done && winnerIdx < strip.size() ? RARITY_COLS[strip.get(winnerIdx).rarity()]
               : lerpColor(0xFFCC9911, 0xFFFFEE44, pulse);

        // Wide outer glow
        for (int i = 10; i > 0; i--) {
            // Ten stacked rectangles with alpha running from 5 at the outermost up to 50 at the
            // innermost build a glow that grows stronger toward the frame.
            int a = 5*(11-i);
            g.m_280509_(fx-i, fy-i, fx+w+i, fy+h+i, (a<<24)|(bc&0x00FFFFFF));
        }

        // Drop shadow
        g.m_280509_(fx+5, fy+6, fx+w+5, fy+h+6, 0x66000000);

        // Background gradient
        for (int row=0; row<h; row++) {
            float ft = (float)row/h;
            int bg = lerpColor(0xFF0C0A08, 0xFF060504, ft);
            g.m_280509_(fx,fy+row,fx+w,fy+row+1,bg);
        }
        // Subtle rarity tint at top
        for (int row=0; row<40; row++) {
            float ft = row/40f;
            // & binds before |, so this keeps bc's RGB with alpha 0x1A; the tint then fades to
            // fully transparent over 40 rows.
            int tint = bc & 0x00FFFFFF | 0x1A000000;
            g.m_280509_(fx,fy+row,fx+w,fy+row+1, lerpColor(tint, 0x00000000, ft));
        }
        // Very faint scanlines
        for (int row=0; row<h; row+=3)
            g.m_280509_(fx,fy+row,fx+w,fy+row+1,0x03FFFFFF);

        // Border — thick with colour
        g.m_280509_(fx,   fy,   fx+w, fy+2,   bc);
        g.m_280509_(fx,   fy+h-2, fx+w, fy+h,  (bc&0x00FFFFFF)|0x44000000);
        // Masking with 0x00FFFFFF keeps bc's RGB and replaces only its alpha; the same pattern is
        // used for every translucent colour below.
        g.m_280509_(fx,   fy,   fx+2, fy+h,   (bc&0x00FFFFFF)|0xAA000000);
        g.m_280509_(fx+w-2,fy,  fx+w, fy+h,   (bc&0x00FFFFFF)|0xAA000000);
        // Inner highlight
        g.m_280509_(fx+2, fy+2, fx+w-2, fy+3, 0x18FFFFFF);

        // Animated corner pips
        int cs = 18;
        // Corner pips pulse between a translucent and a fully opaque version of the border colour.
        int pc = lerpColor((bc&0x00FFFFFF)|0x66000000, bc, pulse);
        drawCorner(g, fx+2,   fy+2,    cs, pc, false, false);
        drawCorner(g, fx+w-2, fy+2,    cs, pc, true,  false);
        drawCorner(g, fx+2,   fy+h-2,  cs, pc, false, true);
        drawCorner(g, fx+w-2, fy+h-2,  cs, pc, true,  true);

        // Side glow strips that pulse
        for (int row=0; row<h; row++){
            float ft=(float)row/h;
            // Alpha follows a half sine down the height: 0.1 at the ends and 0.4 in the middle,
            // i.e. 25 to 102 out of 255.
            float a=(float)(Math.sin(ft*Math.PI)*0.3+0.1);
            g.m_280509_(fx+2,fy+row,fx+6,fy+row+1,
                ((int)(a*255)<<24)|(bc&0x00FFFFFF));
        }
        for (int row=0; row<h; row++){
            float ft=(float)row/h;
            float a=(float)(Math.sin(ft*Math.PI)*0.3+0.1);
            g.m_280509_(fx+w-6,fy+row,fx+w-2,fy+row+1,
                ((int)(a*255)<<24)|(bc&0x00FFFFFF));
        }
    }

    /**
     * The flip flags turn both bars and the dot toward the frame's inside, so one routine serves
     * all four corners.
     */
    private void drawCorner(GuiGraphics g, int x, int y, int s, int c, boolean flipX, boolean flipY) {
        int dx = flipX ? -1 : 1, dy = flipY ? -1 : 1;
        g.m_280509_(x, y, x+dx*s, y+dy*2, c);
        g.m_280509_(x, y, x+dx*2, y+dy*s, c);
        // Corner dot
        g.m_280509_(x,y,x+dx*5,y+dy*5, lerpColor(c, 0xFFFFFFFF, 0.6f));
    }

    // ── Header ────────────────────────────────────────────────────────────────
    private void drawHeader(GuiGraphics g) {
        float pulse = (float)(Math.sin(t * 0.1) * 0.5 + 0.5);
        int col = lerpColor(0xFFCC9911, 0xFFFFEE44, pulse);
        // Shadow
        g.m_280137_(f_96547_, "◆  CHAOS  CASE  ◆", wx+WIN_W/2+1, wy+10, 0xFF110800);
        g.m_280137_(f_96547_, "§l◆  CHAOS  CASE  ◆", wx+WIN_W/2, wy+9, col);
        // Sub
        String status = spinning ? "§7Rolling..." : done ? "§aCase opened!" : "§8Preparing...";
        // The status follows the spin flags; the waiting branch covers the time before the first
        // spin.
        g.m_280137_(f_96547_, status, wx+WIN_W/2, wy+22, 0xFF665522);
        // Drop rate bar
        g.m_280056_(f_96547_, "§840%§8·§850%§8·§850%§8·§850%§8·§87%", wx+6, wy+23, 0xFF332211, false);
    }

    // ── Case art ──────────────────────────────────────────────────────────────
    private void drawCaseArt(GuiGraphics g) {
        // Fixed 36 px square at a constant offset in the window; only colours animate, driven by
        // t.
        int cx = wx+26, cy = wy+38, cs = 36;
        float pulse = (float)(Math.sin(t*0.12)*0.5+0.5);
        int gc = lerpColor(0xFF886600, 0xFFFFDD44, pulse);
        // Glow behind case
        for (int i=4;i>0;i--) {
            // Four rings, alpha 10 outermost to 40 innermost.
            g.m_280509_(cx-i,cy-i,cx+cs+i,cy+cs+i,(10*(5-i))<<24|(gc&0x00FFFFFF));
        }
        // Case body
        g.m_280509_(cx,   cy+cs/3, cx+cs, cy+cs, lerpColor(0xFF443311, 0xFF221A08, 0.4f));
        g.m_280509_(cx,   cy,      cx+cs, cy+cs/3+2, lerpColor(0xFF554422, 0xFF332211, 0.5f));
        // Edge rim highlights
        g.m_280509_(cx,   cy,      cx+cs, cy+2,  lerpColor(gc, 0xFFFFFFFF, 0.4f));
        g.m_280509_(cx,   cy,      cx+2,  cy+cs/3, lerpColor(gc, 0xFFFFFFFF, 0.2f));
        // Lock
        g.m_280509_(cx+cs/2-3, cy+cs/3-3, cx+cs/2+3, cy+cs/3+3, gc);
        g.m_280509_(cx+cs/2-2, cy+cs/3-2, cx+cs/2+2, cy+cs/3+2,
            lerpColor(gc, 0xFFFFFFFF, 0.5f));
        // Case outline
        g.m_280509_(cx, cy, cx+cs, cy+1, gc);
        g.m_280509_(cx, cy+cs-1, cx+cs, cy+cs, gc&0x55FFFFFF|0x55000000);
        g.m_280509_(cx, cy, cx+1, cy+cs,       gc&0xAAFFFFFF|0xAA000000);
        g.m_280509_(cx+cs-1,cy,cx+cs,cy+cs,    gc&0x66FFFFFF|0x66000000);
        // Rivets
        for (int i=0;i<3;i++){
            // Each rivet's sine is shifted by 2.1 radians, so the three twinkle out of step.
            float st = (float)(Math.sin(t*0.08+i*2.1)*0.5+0.5);
            int slotCol = lerpColor(gc,0xFFFFFFFF,st*0.4f);
            int sx2=cx+5+i*12, sy2=cy+8;
            g.m_280509_(sx2-1,sy2,sx2+2,sy2+1,slotCol);
            g.m_280509_(sx2,sy2-1,sx2+1,sy2+2,slotCol);
        }
    }

    // ── Strip area ────────────────────────────────────────────────────────────
    private void drawStripArea(GuiGraphics g, int mx, int my) {
        float slotW = SLOT_W + SLOT_GAP;
        // 5×79 - 3 = 392 px, so stripX = wx + 240 - 196 = wx + 44 and the strip is centred on wx +
        // 240, the same x as the centre indicator.
        int stripTotalW = (int)(VISIBLE * slotW) - SLOT_GAP;
        int stripX = wx + WIN_W/2 - stripTotalW/2;
        int stripY = wy + 34;
        int stripH = SLOT_H + 8;

        // Outer border — DARK so individual slots stand out
        g.m_280509_(stripX-6, stripY-4, stripX+stripTotalW+6, stripY+stripH+4, 0xFF000000);
        g.m_280509_(stripX-4, stripY-2, stripX+stripTotalW+4, stripY+stripH+2, 0xFF030304);
        g.m_280509_(stripX-2, stripY,   stripX+stripTotalW+2, stripY+stripH,   0xFF060508);

        // Depth shadow overlay at top/bottom
        for (int i=0;i<8;i++){
            float a=(1f-i/8f); a=a*a;
            // Squared falloff over 8 rows gives alpha 120 at the edge rows, fading toward the
            // middle of the strip.
            g.m_280509_(stripX,stripY+i,stripX+stripTotalW,stripY+i+1,(int)(a*120)<<24|0x000000);
            g.m_280509_(stripX,stripY+stripH-i-1,stripX+stripTotalW,stripY+stripH-i,(int)(a*120)<<24|0x000000);
        }

        // First visible slot index based on scroll
        int firstSlot = (int)(scrollPos / slotW);
        // Splits scrollPos into whole steps and remainder; e.g. 4000 gives firstSlot 50 and subOff
        // 50, so slot 50 starts 50 px left of stripX.
        float subOff  = scrollPos % slotW;

        // Render visible slots + 1 extra each side for smooth entry/exit
        for (int i=-1; i<=VISIBLE+1; i++) {
            int idx = firstSlot + i;
            // The loop draws slots i = -1 to 6, one more than needed on each side, and indices
            // outside the strip are skipped.
            if (idx < 0 || idx >= strip.size()) continue;
            // Equals stripX + idx*79 - scrollPos, the position that startSpin's target formula
            // relies on.
            int sx = (int)(stripX + i*slotW - subOff);
            // Skip if off strip bounds
            if (sx+SLOT_W < stripX-4 || sx > stripX+stripTotalW+4) continue;
            // The winner highlight appears only after done, so the winning slot looks like the
            // others during the spin.
            drawSlot(g, sx, stripY+4, strip.get(idx), idx==winnerIdx && done, spinning);
        }

        // Edge fade — hard masks at strip borders
        int vw = 76; // fade width
        // Drawn after the slots, so each side gets 76 overlapping rectangles with cubic alpha, (1
        // - i/76)³ × 255; they stack darkest at the outer edge and hide slots sliding in and out.
        for (int i=0;i<vw;i++){
            float a = 1f-(float)i/vw;
            a=a*a*a;
            g.m_280509_(stripX-6,   stripY-4, stripX-6+vw-i,    stripY+stripH+4, (int)(a*255)<<24|0);
            g.m_280509_(stripX+stripTotalW+6-vw+i, stripY-4, stripX+stripTotalW+6, stripY+stripH+4,
                (int)(a*255)<<24|0);
        }

        // Strip border lines
        g.m_280509_(stripX-6, stripY-4, stripX+stripTotalW+6, stripY-3, 0xFF221100);
        // Thin lines redrawn over the fade so the strip outline stays crisp.
        g.m_280509_(stripX-6, stripY+stripH+3, stripX+stripTotalW+6, stripY+stripH+4, 0xFF110800);
        g.m_280509_(stripX-6, stripY-4, stripX-5, stripY+stripH+4, 0xFF221100);
        g.m_280509_(stripX+stripTotalW+5, stripY-4, stripX+stripTotalW+6, stripY+stripH+4, 0xFF221100);
    }

    /**
     * Draws one slot; winner and spin only change the glow, background, border alpha, label colour
     * and speed darkening.
     */
    private void drawSlot(GuiGraphics g, int sx, int sy, DropItem item, boolean winner, boolean spin) {
        int rar  = item.rarity();
        int col  = RARITY_COLS[rar];
        int dark = RARITY_DARK[rar];

        // Winner glow behind slot
        if (winner) {
            float pulse = (float)(Math.sin(t*0.12)*0.5+0.5);
            for (int i=8;i>0;i--) {
                // Alpha is pulse × 18 × (9 - i), peaking at 144 on the innermost ring when pulse
                // is 1.
                int a = (int)(pulse * 18 * (9-i));
                g.m_280509_(sx-i, sy-i, sx+SLOT_W+i, sy+SLOT_H+i, a<<24|(col&0x00FFFFFF));
            }
        }

        // Slot background gradient
        for (int row=0;row<SLOT_H;row++){
            float ft = row/(float)SLOT_H;
            // Non-winning slots share one neutral gradient; only the winner uses its rarity's dark
            // colour.
            int bg = winner
                ? lerpColor(dark, lerpColor(dark,0xFF000000,0.3f), ft)
                : lerpColor(0xFF0E0C0A, 0xFF060504, ft);
            g.m_280509_(sx,sy+row,sx+SLOT_W,sy+row+1,bg);
        }

        // Top rarity bar — thicker, brighter
        g.m_280509_(sx,sy,  sx+SLOT_W,sy+4,  col);
        g.m_280509_(sx,sy+4,sx+SLOT_W,sy+7,  (col&0x00FFFFFF)|0x77000000);
        g.m_280509_(sx,sy+7,sx+SLOT_W,sy+9,  (col&0x00FFFFFF)|0x33000000);
        // Gloss
        g.m_280509_(sx,sy,sx+SLOT_W,sy+1,    lerpColor(col,0xFFFFFFFF,0.5f));

        // Outer border
        int bc = winner ? col : (col&0x00FFFFFF)|0x44000000;
        // Winners get a fully opaque border; other slots keep the rarity RGB at alpha 0x44.
        g.m_280509_(sx,     sy,      sx+SLOT_W, sy+1,       bc);
        g.m_280509_(sx,     sy+SLOT_H-1,sx+SLOT_W,sy+SLOT_H,bc);
        g.m_280509_(sx,     sy,      sx+1,     sy+SLOT_H,   bc);
        g.m_280509_(sx+SLOT_W-1,sy,  sx+SLOT_W,sy+SLOT_H,   bc);

        // Inner top highlight
        g.m_280509_(sx+1, sy+1, sx+SLOT_W-1, sy+2, 0x14FFFFFF);

        // Item icon — centred, larger
        int iconX = 22, iconY = 10;
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(sx+iconX, sy+iconY, 200f);
        g.m_280168_().m_85841_(2.0f, 2.0f, 1f);
        g.m_280480_(item.stack(), 0, 0);
        g.m_280168_().m_85849_();

        // Item name — small, at bottom
        String name = item.label().length()>10 ? item.label().substring(0,9)+".." : item.label();
        // Labels over 10 characters are cut to 9 plus "..": "Netherite Pickaxe" becomes
        // "Netherite..", while "Wood Sword" (exactly 10) stays whole.
        g.m_280137_(f_96547_, "§8"+name, sx+SLOT_W/2, sy+SLOT_H-9,
            winner ? col|0xFF000000 : col&0xAAFFFFFF|0xAA000000);

        // Darkening during spin — stronger at higher speed
        if (spin && scrollSpd > 20f) {
            // Darkening starts above 20 px per tick; at 32.5 it is 0.5, giving alpha 90, and at
            // the 45 cap it is clamped to 0.7, giving alpha 126.
            float blurAlpha = Math.min(0.7f, (scrollSpd-20f)/25f);
            g.m_280509_(sx, sy, sx+SLOT_W, sy+SLOT_H, ((int)(blurAlpha*180)<<24)|0x000000);
        }
    }

    // ── Centre indicator ──────────────────────────────────────────────────────
    private void drawCentreIndicator(GuiGraphics g) {
        float slotW = SLOT_W + SLOT_GAP;
        int stripTotalW = (int)(VISIBLE * slotW) - SLOT_GAP;
        int stripX = wx + WIN_W/2 - stripTotalW/2;
        int stripY = wy + 34;
        // Equal to the strip centre computed in drawStripArea, which is where startSpin aims the
        // winner.
        int centreX = wx + WIN_W/2;
        int stripH = SLOT_H + 8;

        float pulse = (float)(Math.sin(t*0.15)*0.5+0.5);
        // Unlike drawFrame this indexes the strip without a bounds check, relying on winnerIdx
        // staying within 52..61.
        int lc = done ? RARITY_COLS[strip.get(winnerIdx).rarity()]
                      : lerpColor(0xFFCC9911, 0xFFFFEE44, pulse);

        // Top marker above the strip
        for (int i=0;i<8;i++){
            // Row i spans 2i+1 px with alpha ((8-i)/8)² × 220, from 220 at the narrow tip down to
            // 3 at the widest row.
            float a = (8f-i)/8f; a=a*a;
            g.m_280509_(centreX-i, stripY-12+i, centreX+i+1, stripY-11+i,
                (int)(a*220)<<24|(lc&0x00FFFFFF));
        }
        // Bottom marker below the strip
        for (int i=0;i<8;i++){
            float a = (8f-i)/8f; a=a*a;
            g.m_280509_(centreX-i, stripY+stripH+4+i, centreX+i+1, stripY+stripH+5+i,
                (int)(a*220)<<24|(lc&0x00FFFFFF));
        }
        // Vertical line
        g.m_280509_(centreX, stripY, centreX+1, stripY+stripH+8, (lc&0x00FFFFFF)|0x22000000);
    }

    // ── Result ────────────────────────────────────────────────────────────────
    private void drawResult(GuiGraphics g, int mx, int my) {
        // An out-of-range winnerIdx draws no result at all.
        if (winnerIdx < 0 || winnerIdx >= strip.size()) return;
        DropItem winner = strip.get(winnerIdx);
        float a = easeOut(resultAnim);
        // The card fades in with easeOut(resultAnim); the claim button gets its own fade below.
        int alpha = (int)(a*255);
        int rarCol = RARITY_COLS[winner.rarity()];
        int rarDark = RARITY_DARK[winner.rarity()];
        String rarName = RARITY_NAMES[Math.min(winner.rarity(), RARITY_NAMES.length-1)];

        // Result card — big and centred below strip
        int resultY = wy + 34 + SLOT_H + 20;
        // 400 px wide starting at wx + 40, so it is centred in the 480 px window, 130 px below wy.
        int resultW = 400;
        int resultX = wx + 40;

        // Glow
        for (int i=4;i>0;i--){
            int ga=(int)(a*12*(5-i));
            g.m_280509_(resultX-i,resultY-i,resultX+resultW+i,resultY+42+i,(ga<<24)|(rarCol&0x00FFFFFF));
        }
        // Card background gradient
        for (int row=0;row<42;row++){
            float ft=row/42f;
            // & binds before |, so this combines the fade alpha with only the RGB of the lerped
            // colour.
            g.m_280509_(resultX,resultY+row,resultX+resultW,resultY+row+1,
                alpha<<24|lerpColor(rarDark, lerpColor(rarDark,0xFF000000,0.3f), ft)&0x00FFFFFF);
        }
        // Border
        g.m_280509_(resultX,resultY,resultX+resultW,resultY+1, alpha<<24|(rarCol&0x00FFFFFF));
        // Clearing the low bit of each channel before >>1 halves every channel without bits
        // spilling into the next, e.g. a channel of 0xFF becomes 0x7F; >>2 with 0xFC below
        // quarters them.
        g.m_280509_(resultX,resultY,resultX+1,resultY+42,      alpha<<24|(rarCol&0x00FEFEFE)>>1);
        g.m_280509_(resultX+resultW-1,resultY,resultX+resultW,resultY+42, alpha<<24|(rarCol&0x00FCFCFC)>>2);
        // Top highlight
        g.m_280509_(resultX+2,resultY+1,resultX+resultW-2,resultY+2, 0x18FFFFFF);

        // Item name — bold, rarity colour
        g.m_280137_(f_96547_, "§l"+winner.label(),
            wx+WIN_W/2, resultY+8, alpha<<24|(rarCol&0x00FFFFFF));

        // Rarity badge
        int bw = f_96547_.m_92895_(rarName)+14;
        int bx = wx+WIN_W/2-bw/2, by = resultY+20;
        // The badge fill reaches at most alpha 68, so it stays a translucent tint while its top
        // line and text fade to fully opaque.
        g.m_280509_(bx,by,bx+bw,by+12, (int)(a*68)<<24|(rarCol&0x00FFFFFF));
        g.m_280509_(bx,by,bx+bw,by+1,  alpha<<24|(rarCol&0x00FFFFFF));
        g.m_280137_(f_96547_, rarName, wx+WIN_W/2, by+2, alpha<<24|(rarCol&0x00FFFFFF));

        // Claim button
        if (resultAnim > 0.5f) {
            // Remaps resultAnim from 0.5–1 onto 0–1, so the button fades in over the last half of
            // the card animation.
            float ba = easeOut((resultAnim-0.5f)*2f);
            int balpha=(int)(ba*255);
            int bx2=wx+WIN_W/2-70, by2=wy+WIN_H-36, bw2=140,bh=22;
            // Must match the rectangle tested in m_6375_, or hover and clicks will disagree.
            boolean bhov = mx>=bx2&&mx<bx2+bw2&&my>=by2&&my<by2+bh;
            // Glow
            for (int i=4;i>0;i--){
                int ga=(int)(ba*10*(5-i));
                g.m_280509_(bx2-i,by2-i,bx2+bw2+i,by2+bh+i,(ga<<24)|(rarCol&0x00FFFFFF));
            }
            // Background
            for (int row=0;row<bh;row++){
                float ft=(float)row/bh;
                int bg = bhov
                    ? lerpColor(rarDark, lerpColor(rarDark,rarCol,0.3f), ft)
                    : lerpColor(rarDark, lerpColor(rarDark,0xFF000000,0.3f), ft);
                g.m_280509_(bx2,by2+row,bx2+bw2,by2+row+1, balpha<<24|(bg&0x00FFFFFF));
            }
            // Border
            g.m_280509_(bx2,by2,bx2+bw2,by2+1,     balpha<<24|(rarCol&0x00FFFFFF));
            g.m_280509_(bx2,by2+bh-1,bx2+bw2,by2+bh,(int)(ba*68)<<24|(rarCol&0x00FFFFFF));
            g.m_280509_(bx2,by2,bx2+1,by2+bh,       balpha<<24|(rarCol&0x00FEFEFE)>>1);
            // Top gloss
            g.m_280509_(bx2+1,by2+1,bx2+bw2-1,by2+2,balpha<<24|0x003FFFFF);
            // Text
            float bounce = (float)(Math.sin(t*0.2)*1.5);
            // The label bobs by up to ±1.5 px, and hovering switches it to bold with an opaque RGB
            // colour.
            g.m_280137_(f_96547_, bhov?"§l✦ CLAIM":"§f✦ CLAIM",
                bx2+bw2/2,(int)(by2+7+bounce),balpha<<24|(bhov?0xFFFFFF:rarCol&0x00FFFFFF));
        }
    }

    private void drawWaiting(GuiGraphics g) {
        // Cycles 0 to 3 dots, changing every 8 ticks.
        int dots=(int)(t/8)%4;
        StringBuilder s=new StringBuilder("§8Starting");
        for(int i=0;i<dots;i++) s.append(".");
        g.m_280137_(f_96547_,s.toString(),wx+WIN_W/2,wy+WIN_H-18,0xFF443322);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────
    private static float easeOut(float t){ return 1f-(float)Math.pow(1f-t,3); }
    /**
     * Interpolates each ARGB channel linearly and truncates; e.g. 0xFF000000 to 0xFFFFFFFF at 0.5
     * gives 0xFF7F7F7F. Callers pass factors in 0..1, which keeps every channel within a byte. The
     * easeOut helper above maps 0..1 onto 1 - (1-t)³.
     */
    private static int lerpColor(int a,int b,float t){
        // The unsigned shift keeps alpha at 0..255; a signed shift would make opaque alphas
        // negative.
        int aa=a>>>24,ar=(a>>16)&0xFF,ag=(a>>8)&0xFF,ab=a&0xFF;
        int ba=b>>>24,br=(b>>16)&0xFF,bg=(b>>8)&0xFF,bb=b&0xFF;
        return ((int)(aa+(ba-aa)*t)<<24)|((int)(ar+(br-ar)*t)<<16)|((int)(ag+(bg-ag)*t)<<8)|(int)(ab+(bb-ab)*t);
    }
}
