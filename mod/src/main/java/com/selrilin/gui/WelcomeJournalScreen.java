/*
 * Shows a paged, animated guide window whose twelve pages are fixed text in the static PAGES
 * array, revealed one character per tick like a typewriter. The tick method advances shared
 * counters (t, spinAngle, openAnim, pageAnim, flipAnim, typedChars) and the particle list. The
 * render method reads those counters to draw the frame, icon, title, visible text lines, page dots
 * and buttons. Keys, the scroll wheel and clicks route through skipType, advance, goBack and
 * closeSelf, and every page turn goes through flipToPage and then resetPage, which clear the
 * typing and scroll state. The click handler repeats the button coordinates used by
 * drawNavButtons, so the two must change together.
 */
package com.selrilin.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import org.lwjgl.glfw.GLFW;

/**
 * All per-session state lives in instance fields, so a new instance starts at page 0 with the open
 * animation at zero. The page texts are shared static data.
 */
public class WelcomeJournalScreen extends Screen {

    // ── Dimensions ───────────────────────────────────────────────────────────
    private static final int WIN_W = 380;
    /**
     * Fixed window size in pixels. The particle spawn ranges (a 10-pixel inset plus up to 360 by
     * 240), the button row 22 pixels above the bottom and the 170-pixel content band are all sized
     * to fit inside these values.
     */
    private static final int WIN_H = 260;
    /**
     * Top-left corner of the full-size window, set by centring WIN_W by WIN_H in m_7856_. Icons,
     * title, text and buttons are placed from wx and wy; only the frame uses the animated,
     * shrunken rectangle.
     */
    private int wx, wy;

    // ── Animation ────────────────────────────────────────────────────────────
    private float openAnim   = 0f;
    /**
     * Set back to zero by resetPage and raised by 0.06 per tick up to 1. Only drawTitle reads it,
     * through easeOut, for the title's fade-in gate and underline width.
     */
    private float pageAnim   = 0f;
    /**
     * Float tick counter that grows by 1 per tick and is never reset. It drives every sine pulse,
     * the cursor blink, the keyboard icon blink and the particle spawn cadence.
     */
    private float t          = 0f;
    /**
     * Degrees, growing by 2 per tick. The star has six rays 60 degrees apart, so its drawn pattern
     * repeats every 30 ticks.
     */
    private float spinAngle  = 0f;

    // ── Page state ───────────────────────────────────────────────────────────
    private int currentPage = 0;
    /**
     * True from flipToPage until flipAnim reaches 1, which takes about nine ticks at 0.12 each.
     * While it is true, the render method darkens the window with an alpha that follows
     * sin(flipAnim·π).
     */
    private boolean pageFlipping = false;
    private float flipAnim = 0f;

    // ── Page data ────────────────────────────────────────────────────────────
    record Page(String title, String[] lines, int accentColor, int iconType) {}
    /**
     * Built once, when the class loads. currentPage indexes it, and its length sets the page count
     * used by advance, the progress bar and the dot indicator. The § formatting codes inside each
     * line count toward the typing length.
     */
    private static final Page[] PAGES = buildPages();

    // ── Particles ────────────────────────────────────────────────────────────
    private final List<float[]> particles = new ArrayList<>();

    // ── Typewriter ───────────────────────────────────────────────────────────
    private int typedChars  = 0;
    /**
     * typeTick counts ticks while typing runs. typedChars is the number of characters revealed so
     * far across all lines in order. typeFinished becomes true one tick after typedChars reaches
     * totalChars, or at once in skipType.
     */
    private int typeTick    = 0;
    private boolean typeFinished = false;
    /**
     * With a value of 1, the divisor 1 / TYPE_SPEED in the tick method is 1, and typeTick % 1 is
     * always 0, so one character is revealed on every tick.
     */
    private static final int TYPE_SPEED = 1; // chars per tick

    /**
     * Hands the title text to the superclass. The render method below never calls the superclass,
     * so this title is not drawn by it; each page draws its own title.
     */
    public WelcomeJournalScreen() {
        super(Component.m_237113_("Welcome to SelriLin"));
    }

    /**
     * Centres with integer division: on an 854-pixel-wide area, wx = (854 - 380) / 2 = 237. The
     * centre is recomputed every time this runs, while page state is kept.
     */
    @Override protected void m_7856_() {
        wx = (this.f_96543_  - WIN_W) / 2;
        wy = (this.f_96544_ - WIN_H) / 2;
        if (openAnim == 0f) resetPage(0); // a resize runs init again and keeps the reader's page
    }

    /**
     * Restarts the title animation, the typewriter and the scroll offset, but not particles or the
     * flash, which flipToPage handles. It must run on every page change so that typedChars and
     * pageScroll never carry over limits from the previous page.
     */
    private void resetPage(int page) {
        currentPage = page;
        pageAnim    = 0f;
        typedChars  = 0;
        typeTick    = 0;
        typeFinished = false;
        pageScroll  = 0;

    }

    // ── Page definitions ─────────────────────────────────────────────────────

    // [title, lines, accentColor, iconType]
    // iconType: 0=spinning star, 1=block/clock, 2=category dots, 3=diamond stack, 4=keyboard,
    //           5=luck star, 6=multiplayer, 7=trophy, 8=portal
    private static Page[] buildPages() {
        // Pages are listed in reading order, and each index is the currentPage value. Icon types
        // 1, 5 and 6 are shared: the event-map page uses 1, the rulebook page uses 5 and the
        // messenger page uses 6.
        return new Page[]{
            // ── 0: Welcome ──────────────────────────────────────────────────
            new Page(
                "✦  CHAOS  ROULETTE  ✦",
                new String[]{
                    "§7Welcome, brave adventurer.",
                    "",
                    "§fThis mod transforms your Minecraft into",
                    "§fan unpredictable chaos machine.",
                    "",
                    "§7Every §eN blocks broken §7or §eN seconds§7,",
                    "§7a §frandom event§7 fires — affecting YOU.",
                    "",
                    "§7It could be §agood§7, §cbad§7, or §5absolutely insane§7.",
                    "",
                    "§8Read on to learn the ropes..."
                },
                0xFFCC55FF, 0
            ),
            // ── 1: How events trigger ────────────────────────────────────────
            new Page(
                "⚡  HOW EVENTS TRIGGER",
                new String[]{
                    "§fThere are TWO triggers running at once:",
                    "",
                    "§e⛏  Block Trigger",
                    "§7Break §fN blocks §7→ event fires!",
                    "§8(Default: 20 blocks)",
                    "",
                    "§b⏱  Time Trigger",
                    "§7Every §fN seconds §7→ event fires!",
                    "§8(Default: 20 seconds)",
                    "",
                    "§7Whichever hits first, wins.",
                    "§8Both counters reset after each event.",
                    "",
                    "§7Configure both in §eSettings §8(H key)§7."
                },
                0xFFFFAA00, 1
            ),
            // ── 2: Event categories ──────────────────────────────────────────
            new Page(
                "§aPositive  §9Neutral  §cNegative  §5Chaos",
                new String[]{
                    "§fEvents are split into 4 categories:",
                    "",
                    "§a✦ POSITIVE §7— Good things happen!",
                    "§8  Items, buffs, XP, friendly mobs...",
                    "",
                    "§9~ NEUTRAL §7— Something happens.",
                    "§8  Time changes, weather, passive mobs...",
                    "",
                    "§c✘ NEGATIVE §7— Watch out!",
                    "§8  Mobs, debuffs, traps, explosions...",
                    "",
                    "§5? CHAOS §7— Anything goes. Anything.",
                    "§8  Scale changes, mass effects, RAGNAROK...",
                    "",
                    "§7Toggle categories in §eSettings§7."
                },
                0xFF44EE88, 2
            ),
            // ── 3: Rarities ──────────────────────────────────────────────────
            new Page(
                "◆  EVENT  RARITIES",
                new String[]{
                    "§fEach event has a rarity tier:",
                    "",
                    "§7◆ §fCommon    §8— Happens all the time",
                    "§a◆ §aUncommon  §8— Pretty regular",
                    "§9◆ §9Rare      §8— A nice surprise",
                    "§5◆ §5Epic      §8— Something big",
                    "§e◆ §eLegendary §8— Rare and powerful",
                    "§c◆ §cMythic    §8— Chaos incarnate",
                    "",
                    "§7Higher rarities have lower chance,",
                    "§7but can be boosted via §dLuck Points§7.",
                    "",
                    "§8Adjust rarity weights in Settings."
                },
                0xFF4499FF, 3
            ),
            // ── 4: Keybindings ───────────────────────────────────────────────
            new Page(
                "⌨  KEYBINDINGS",
                new String[]{
                    "§fAll keys rebindable in §eOptions → Controls§f:",
                    "",
                    "§e[  §7Journal  §8| §eH §7Settings  §8| §eG §7Arcade",
                    "§eM  §7Event Map  §8| §eB §7Messenger",
                    "§eX  §7§aWelcome Journal §8(re-open anytime)",
                    "§eZ  §7§dKoganei §8(summon her, right-click for rules)",
                    "",
                    "§d🎬 YOUTUBER KEYS:",
                    "§eU  §7— §dYouTuber Panel §8(quick actions, crowd, show)",
                    "§eI  §7— §d⚡ Instant Event §8(trigger immediately)",
                    "§eO  §7— §d📊 Toggle Overlay §8(HUD with stats)",
                    "",
                    "§eV  §7Pause/Resume  §8| §eTab §7Vote §8(MP)"
                },
                0xFFAA88FF, 4
            ),
            // ── 5: Luck system ───────────────────────────────────────────────
            new Page(
                "✦  LUCK  SYSTEM",
                new String[]{
                    "§fEarn §dLuck Points §fby playing minigames:",
                    "",
                    "§a🐍 Snake   §7→ 1 Luck per 2 apples eaten",
                    "§b▦ Tetris  §7→ 1 Luck per 50 points",
                    "§6🦖 Dino   §7→ 1 Luck per 20m distance",
                    "",
                    "§fSpend §d10 Luck §ffor a §d✦ Lucky Boost§f:",
                    "§7Guarantees your next event is §eRare+§7.",
                    "",
                    "§8In multiplayer: if ANY player has",
                    "§8an active boost, EVERYONE benefits!",
                    "",
                    "§7Open the Arcade with §eG§7."
                },
                0xFFFFDD44, 5
            ),
            // ── 6: Multiplayer ───────────────────────────────────────────────
            new Page(
                "👥  MULTIPLAYER  MODE",
                new String[]{
                    "§fWith 2+ players online, chaos is shared!",
                    "",
                    "§e⚡ Shared Progress",
                    "§7One counter for ALL players combined.",
                    "",
                    "§e🌍 Simultaneous Events",
                    "§7Everyone gets the same event at once.",
                    "",
                    "§e⏸ Shared Pause §8(V key)",
                    "§7One player pauses = paused for all.",
                    "",
                    "§e🗳 Category Voting §8(Tab key)",
                    "§7Vote to influence the next event type.",
                    "§7Majority wins. Ties = random pick.",
                    "",
                    "§8Singleplayer? Nothing changes."
                },
                0xFF44CCFF, 6
            ),
            // ── 7: Achievements ──────────────────────────────────────────────
            new Page(
                "🏆  ACHIEVEMENTS",
                new String[]{
                    "§f25 achievements to unlock across 4 tiers:",
                    "",
                    "§6Bronze  §8— First steps (first event, etc.)",
                    "§7Silver  §8— Getting serious",
                    "§eGold    §8— Real dedication",
                    "§bDiamond §8— Legendary status",
                    "",
                    "§fAchievements unlock for:",
                    "§7• Triggering many events",
                    "§7• Getting rare/mythic events",
                    "§7• Playing minigames",
                    "§7• Earning and spending Luck",
                    "§7• Discovering 50/100 unique events",
                    "",
                    "§7View in §eJournal §8([) §7→ Achievements."
                },
                0xFFFFAA00, 7
            ),
            // ── 8: Chaos Messenger ──────────────────────────────────────────
            new Page(
                "💬  CHAOS MESSENGER",
                new String[]{
                    "§fPress §eB §fto open the Chaos Messenger!",
                    "",
                    "§7Chat with other players on your server",
                    "§7without opening the main Minecraft chat.",
                    "",
                    "§e💬 §fText messages §8— type and send in real-time",
                    "",
                    "§e✿ §fStickers §8— 24 custom stickers:",
                    "§8  Chaos · Emotions · Minecraft · Reactions",
                    "",
                    "§7Messages persist between sessions.",
                    "§7Unread badge shown when new messages arrive.",
                    "",
                    "§8Works on any server with the mod installed."
                },
                0xFF44CCFF, 6
            ),
            // ── 9: Event Map ────────────────────────────────────────────────
            new Page(
                "🗺  EVENT MAP",
                new String[]{
                    "§fPress §eM §fto open the interactive Event Map!",
                    "",
                    "§7Every chaos event that fires is pinned on",
                    "§7the map with location, time, and player.",
                    "",
                    "§e⛏ §fFeatures:",
                    "§8  • 3 dimension themes (Overworld/Nether/End)",
                    "§8  • Heatmap overlay for event clusters",
                    "§8  • Pins coloured by category & rarity",
                    "§8  • Hover tooltip — full event details",
                    "",
                    "§e⌨ §fControls:",
                    "§8  WASD/drag to pan · scroll to zoom · R=reset"
                },
                0xFF44EE88, 1
            ),
            // ── 10: Koganei Rulebook ────────────────────────────────────────
            new Page(
                "✦  KOGANEI'S RULEBOOK  ✦",
                new String[]{
                    "§fA little magic helper who bends the roulette.",
                    "",
                    "§eZ  §7— §dSummon Koganei §8(press again to dismiss)",
                    "§7She flies in with a burst of sparkles.",
                    "§7Then §eright-click §7her to open the rulebook.",
                    "",
                    "§fTen rules, §e1,000 luck §feach:",
                    "§a• §7More rare events, fewer bad ones",
                    "§a• §7Faster roulette and second events",
                    "§a• §7Guaranteed jackpots and mercy",
                    "§a• §7Free luck and treasure drops",
                    "",
                    "§8Earn luck in the Arcade (§eG§8)."
                },
                0xFFFF8AD0, 5
            ),
            // ── 11: Ready ────────────────────────────────────────────────────
            new Page(
                "✦  YOU ARE READY!  ✦",
                new String[]{
                    "",
                    "§fChaos awaits you.",
                    "",
                    "§7Events start once you close this guide.",
                    "§7First event fires after §e20 blocks §7or §e20s§7.",
                    "",
                    "§fKey reminders:",
                    "§a• §e[  §7— Event Journal",
                    "§d• §eG  §7— Arcade & Luck",
                    "§b• §eB  §7— Messenger",
                    "§e• §eX  §7— §aRe-open this journal anytime!",
                    "§7• Rebind all: §eOptions → Controls",
                    "",
                    "§5May chaos smile upon you, adventurer.",
                    "",
                    "§8Press SPACE or click ▶ to begin!"
                },
                0xFFFF5577, 8
            ),
        };
    }

    // ── Tick ─────────────────────────────────────────────────────────────────
    @Override public void m_86600_() {
        // Both values grow without bound as floats; everything that reads them goes through sine,
        // modulo or degree-to-radian conversion.
        t        += 1f;
        spinAngle += 2f;

        // openAnim reaches 1 on the 13th tick (0.08 × 13 = 1.04, clamped) and pageAnim on the 17th
        // (0.06 × 17 = 1.02). Math.min makes each stop at exactly 1, which the openAnim < 1f check
        // in drawWindowFrame depends on before it draws the progress bar.
        if (openAnim < 1f) { openAnim = Math.min(1f, openAnim + 0.08f); }
        if (pageAnim < 1f) { pageAnim = Math.min(1f, pageAnim + 0.06f); }

        // Page flip flash
        if (pageFlipping) {
            // After nine steps of 0.12 the value passes 1. The flag and the value are then
            // cleared, so the next flip starts from no darkening.
            flipAnim = Math.min(1f, flipAnim + 0.12f);
            if (flipAnim >= 1f) { pageFlipping = false; flipAnim = 0f; }
        }

        // Typewriter
        if (!typeFinished) {
            typeTick++;
            if (typeTick % (1 / TYPE_SPEED) == 0) {
                Page p = PAGES[currentPage];
                int total = totalChars(p);
                // typedChars stops at the page total. The following tick finds typedChars equal to
                // total and sets typeFinished, so Space and the Next button switch from skipping
                // to advancing one tick after the last character appears.
                if (typedChars < total) {
                    typedChars++;
                } else {
                    typeFinished = true;
                }
            }
        }

        // Particles
        if ((int)t % 4 == 0 && particles.size() < 60) {
            // Spawns only when the integer tick count is a multiple of 4 and fewer than 60
            // particles exist. Each entry holds: x and y inside the window inset; horizontal drift
            // between −0.3 and 0.3; upward speed between 0.2 and 1.0 (negative y); age starting at
            // 0; lifetime of 60 to 100 ticks; and a colour slot equal to currentPage % 4 at spawn
            // time.
            particles.add(new float[]{
                wx + 10 + (float)(Math.random()*360),
                wy + 10 + (float)(Math.random()*240),
                (float)(Math.random()*0.6 - 0.3),
                (float)(-Math.random()*0.8 - 0.2),
                0f, 60f + (float)(Math.random()*40),
                currentPage % 4f
            });
        }
        // Moves each particle by its velocity and ages it inside the removeIf predicate, so
        // updating and expiring happen in one pass. A particle is dropped on the tick its age
        // reaches its lifetime.
        particles.removeIf(p -> { p[0]+=p[2]; p[1]+=p[3]; p[4]++; return p[4]>=p[5]; });
    }

    // ── Input ─────────────────────────────────────────────────────────────────
    @Override public boolean m_7933_(int key, int scan, int mods) {
        // Space and Enter work in two steps: the first press completes the page text and the next
        // one turns the page. On the last page the turn closes the screen instead.
        if (key == GLFW.GLFW_KEY_SPACE || key == GLFW.GLFW_KEY_ENTER) {
            if (!typeFinished) skipType(); else advance();
            return true;
        }
        // Escape goes through closeSelf so the close sound plays, and the key is reported as
        // handled instead of reaching the superclass.
        if (key == GLFW.GLFW_KEY_ESCAPE) { closeSelf(); return true; }
        // The arrow and page keys turn pages without finishing the typing, because flipToPage
        // restarts the typewriter anyway.
        if (key == GLFW.GLFW_KEY_RIGHT || key == GLFW.GLFW_KEY_PAGE_DOWN) { advance(); return true; }
        if (key == GLFW.GLFW_KEY_LEFT || key == GLFW.GLFW_KEY_PAGE_UP) { goBack(); return true; }
        // Arrow keys to scroll content
        if (key == GLFW.GLFW_KEY_DOWN) { scrollDown(18); return true; }
        // Up and Down move 18 pixels, a little more than one 13-pixel line. Any other key falls
        // through to the superclass.
        if (key == GLFW.GLFW_KEY_UP)   { scrollUp(18);   return true; }
        return super.m_7933_(key, scan, mods);
    }

    /**
     * Each wheel step moves 22 pixels in the direction of its sign; a delta of 0 counts as up,
     * which stops at zero. Every wheel event is reported as handled, even on pages too short to
     * scroll, where the scrollDown limit is 0.
     */
    @Override public boolean m_6050_(double mx, double my, double delta) {
        if (delta < 0) scrollDown(22);
        else           scrollUp(22);
        return true;
    }

    /**
     * maxScroll is lines × LINE_H − CONTENT_H, floored at 0. Page 11 has 16 lines: 16 × 13 − 170 =
     * 38, so three Down presses give 18, then 36, then stop at 38. An 11-line page gives 143 −
     * 170, below zero, so its offset stays 0.
     */
    private void scrollDown(int px) {
        Page p = PAGES[currentPage];
        int totalLines = p.lines().length;
        int maxScroll  = Math.max(0, totalLines * LINE_H - CONTENT_H);
        pageScroll = Math.min(maxScroll, pageScroll + px);
    }

    /**
     * Only the lower bound is needed here; scrollDown alone enforces the upper bound.
     */
    private void scrollUp(int px) {
        pageScroll = Math.max(0, pageScroll - px);
    }

    // ── Mouse ─────────────────────────────────────────────────────────────────
    @Override public boolean m_6375_(double mx, double my, int btn) {
        // Only button 0 is handled. Other buttons return false so the click is not reported as
        // consumed.
        if (btn != 0) return false;
        int imx = (int)mx, imy = (int)my;

        // Next button
        int nbx = wx + WIN_W - 72, nby = wy + WIN_H - 22;
        // The Next box is 68 by 16 pixels, starting 72 pixels left of the right edge and 22 pixels
        // above the bottom, matching drawNavButtons. Mouse coordinates are truncated to ints and
        // each range excludes its far edge. A click here behaves exactly like Space.
        if (imx >= nbx && imx < nbx+68 && imy >= nby && imy < nby+16) {
            if (!typeFinished) skipType(); else advance();
            return true;
        }
        // Back button
        if (currentPage > 0) {
            // The Back box is only tested when a previous page exists, matching the condition
            // under which drawNavButtons draws it.
            int bbx = wx + 4, bby = wy + WIN_H - 22;
            if (imx >= bbx && imx < bbx+60 && imy >= bby && imy < bby+16) {
                goBack(); return true;
            }
        }
        // Close / skip
        int sbx = wx + WIN_W/2 - 30, sby = wy + WIN_H - 22;
        // The centred 60-pixel Skip all box closes the whole guide from any page, regardless of
        // typing state.
        if (imx >= sbx && imx < sbx+60 && imy >= sby && imy < sby+16) { closeSelf(); return true; }

        // Click anywhere in the window to skip typing
        if (imx >= wx && imx < wx+WIN_W && imy >= wy && imy < wy+WIN_H && !typeFinished) {
            // The buttons are tested first, so a click on them is handled by the checks above.
            // Once typing is done, a click elsewhere in the window falls through and returns
            // false.
            skipType(); return true;
        }
        return false;
    }

    /**
     * On the last page the guide closes instead of turning, which is how the BEGIN button ends it.
     */
    private void advance() {
        if (currentPage < PAGES.length - 1) {
            flipToPage(currentPage + 1);
        } else {
            closeSelf();
        }
    }

    /**
     * Does nothing on the first page, yet the key handler still reports Left or Page Up as
     * handled.
     */
    private void goBack() {
        if (currentPage > 0) flipToPage(currentPage - 1);
    }

    /**
     * Runs in this order: sound, then clearing particles (their colour slots came from the old
     * page), then restarting the flash from zero even if one is running, then resetting page
     * state. Rapid presses restart the flash each time.
     */
    private void flipToPage(int page) {
        playPageFlip();
        particles.clear();
        pageFlipping = true;
        flipAnim = 0f;
        resetPage(page);
    }

    /**
     * Jumps straight to the full character count. From then on the tick method skips typing,
     * drawContent shows every line, and the blinking cursor is hidden.
     */
    private void skipType() {
        Page p = PAGES[currentPage];
        typedChars = totalChars(p);
        typeFinished = true;
    }

    /**
     * Plays the sound first, then calls m_7379_. Escape, Skip all and advancing past the last page
     * all end here.
     */
    private void closeSelf() {
        playClose();
        this.m_7379_();
    }

    // ── Render ────────────────────────────────────────────────────────────────
    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partial) {
        // Dark overlay
        gfx.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xBB000000);

        // Scales the frame from its centre. For example, openAnim 0.5 gives easeOut 0.875, so w =
        // 332 and h = 227, which places x at wx + 24 and y at wy + 16.
        float anim = easeOut(openAnim);
        int w = (int)(WIN_W * anim);
        int h = (int)(WIN_H * anim);
        int x = wx + (WIN_W - w) / 2;
        int y = wy + (WIN_H - h) / 2;
        Page page = PAGES[currentPage];

        drawWindowFrame(gfx, x, y, w, h, page);
        // openAnim first passes 0.5 on the 7th tick (0.56). Before that, only the overlay and
        // frame are drawn. Content is placed from the full-size wx and wy, so it appears at its
        // final position while the frame is still growing.
        if (openAnim < 0.5f) return; // only draw content once half open

        // Particles are drawn beneath the icon, title and text, and the buttons on top. The flip
        // darkening comes last so it covers all of them.
        drawParticles(gfx, page);
        drawIcon(gfx, page);
        drawTitle(gfx, page);
        drawContent(gfx, page);
        drawPageIndicator(gfx);
        drawNavButtons(gfx, mouseX, mouseY, page);

        // Page flip flash
        if (pageFlipping) {
            // sin(flipAnim·π) is 0 at the start and end of the flip and peaks at flipAnim 0.5,
            // giving alpha 180. The colour bits are zero, so it darkens only the full-size window
            // area.
            float a = (float)Math.sin(flipAnim * Math.PI);
            gfx.m_280509_(wx, wy, wx+WIN_W, wy+WIN_H, ((int)(a * 180) << 24));
        }
    }

    /**
     * Uses the animated rectangle passed in. Every colour is the page accent with its alpha byte
     * replaced, or a fixed dark tone.
     */
    private void drawWindowFrame(GuiGraphics gfx, int x, int y, int w, int h, Page page) {
        int accent = page.accentColor();

        // Outer glow
        for (int i = 8; i > 0; i--) {
            // Draws eight nested rectangles, from 8 pixels out down to 1 pixel out, with alpha 8 ×
            // (9 − i): 8 for the outermost, up to 64 for the innermost. The layers overlap, so the
            // glow gets stronger toward the window edge.
            int a = 8 * (9 - i);
            gfx.m_280509_(x-i, y-i, x+w+i, y+h+i,
                (a << 24) | (accent & 0x00FFFFFF));
        }

        // Drop shadow
        gfx.m_280509_(x+5, y+6, x+w+5, y+h+6, 0x66000000);

        // Main book body — parchment dark
        gfx.m_280509_(x, y, x+w, y+h, 0xF0_0A_08_10);

        // Gradient header
        int headerH = 48;
        for (int row = 0; row < headerH; row++) {
            float ft = (float)row / headerH;
            // The dark header colour is the accent's RGB divided by four per channel. The 0xFCFCFC
            // mask clears each channel's two low bits so the shift does not carry bits into the
            // channel below. For accent 0xFFCC55FF: 0xCC55FF & 0xFCFCFC = 0xCC54FC, and >> 2 gives
            // 0x33153F, so the rows fade from 0xFF33153F to 0xFF0A0810 over 48 rows.
            int dark = 0xFF000000 | ((accent & 0xFCFCFC) >> 2);
            gfx.m_280509_(x, y+row, x+w, y+row+1, lerpColor(dark, 0xFF0A0810, ft));
        }

        // Header scanlines
        for (int row = 0; row < headerH; row += 2)
            gfx.m_280509_(x, y+row, x+w, y+row+1, 0x07FFFFFF);

        // Accent header bar
        gfx.m_280509_(x, y, x+w, y+2, accent);
        // & binds tighter than |, so this is the accent's RGB with alpha 0x66.
        gfx.m_280509_(x, y+h-2, x+w, y+h, accent & 0x00FFFFFF | 0x66000000);

        // Left/right edge highlight
        gfx.m_280509_(x, y, x+2, y+h, (accent & 0x00FFFFFF) | 0xCC000000);
        gfx.m_280509_(x+w-2, y, x+w, y+h, (accent & 0x00FFFFFF) | 0xCC000000);

        // Top inner highlight
        gfx.m_280509_(x+2, y+2, x+w-2, y+3, 0x22_FFFFFF);
        gfx.m_280509_(x+2, y+2, x+3, y+h-2, 0x18_FFFFFF);

        // Corner ornaments
        float pulse = (float)(Math.sin(t * 0.07) * 0.5 + 0.5);
        // The corner colour pulses between the accent at alpha 0x88 and the full accent; the mask
        // keeps alpha at exactly 0x88. The sine period is about 90 ticks (2π / 0.07).
        int pc = lerpColor(accent & 0x88FFFFFF | 0x88000000, accent, pulse);
        // Length of each arm of the L-shaped corner brackets. Each arm is 2 pixels thick and inset
        // 2 pixels from the frame edge.
        int cs = 16;
        // top-left
        gfx.m_280509_(x+2, y+2, x+2+cs, y+4,  pc);
        gfx.m_280509_(x+2, y+2, x+4,    y+2+cs, pc);
        // top-right
        gfx.m_280509_(x+w-2-cs, y+2, x+w-2, y+4,  pc);
        gfx.m_280509_(x+w-4,    y+2, x+w-2, y+2+cs, pc);
        // bot-left
        gfx.m_280509_(x+2, y+h-4,    x+2+cs, y+h-2,  pc);
        gfx.m_280509_(x+2, y+h-2-cs, x+4,    y+h-2,  pc);
        // bot-right
        gfx.m_280509_(x+w-2-cs, y+h-4,    x+w-2, y+h-2,  pc);
        gfx.m_280509_(x+w-4,    y+h-2-cs, x+w-2, y+h-2,  pc);

        // Footer divider
        gfx.m_280509_(x+2, y+h-28, x+w-2, y+h-27, (accent & 0x00FFFFFF) | 0x33000000);

        // Progress bar at very top
        if (openAnim < 1f) return;
        // Waits until the window is fully open, because it is sized from w. With progress = (page
        // + 1) / 12 and barW 376, page 0 fills (int)(376 / 12) = 31 pixels and the last page fills
        // all 376. Each filled pixel gets its own colour, blended from the 0x88-alpha accent
        // toward the full accent by i / barW.
        float progress = (float)(currentPage + 1) / PAGES.length;
        int barW = w - 4;
        gfx.m_280509_(x+2, y,   x+2+barW, y+2, 0xFF222244);
        for (int i = 0; i < (int)(barW * progress); i++)
            gfx.m_280509_(x+2+i, y, x+3+i, y+2, lerpColor((accent&0x88FFFFFF)|0x88000000, accent, (float)i/barW));
    }

    // ── Icons (pixel art via fill) ────────────────────────────────────────────
    private void drawIcon(GuiGraphics gfx, Page page) {
        // The icon centre is fixed 20 pixels below the window top and does not follow the animated
        // frame. An iconType outside 0 to 8 matches no case, so nothing is drawn.
        int cx = wx + WIN_W/2, cy = wy + 20;
        switch (page.iconType()) {
            case 0 -> drawSpinningStar(gfx, cx, cy, page.accentColor());
            case 1 -> drawBlockClockIcon(gfx, cx, cy, page.accentColor());
            case 2 -> drawCategoryDots(gfx, cx, cy);
            case 3 -> drawDiamondStack(gfx, cx, cy, page.accentColor());
            case 4 -> drawKeyboardIcon(gfx, cx, cy, page.accentColor());
            case 5 -> drawLuckStar(gfx, cx, cy, page.accentColor());
            case 6 -> drawMultiplayerIcon(gfx, cx, cy, page.accentColor());
            case 7 -> drawTrophyIcon(gfx, cx, cy, page.accentColor());
            case 8 -> drawPortalIcon(gfx, cx, cy, page.accentColor());
        }
    }

    private void drawSpinningStar(GuiGraphics gfx, int cx, int cy, int color) {
        float pulse = (float)(Math.sin(t*0.1)*0.5+0.5);
        int col = lerpColor(color, 0xFFFFFFFF, pulse*0.3f);
        // Draw 6-pointed star rays
        for (int r = 0; r < 6; r++) {
            double angle = Math.toRadians(spinAngle + r*60);
            // Each of the six rays, at spinAngle + r × 60 degrees, is a row of 2-pixel dots from 2
            // to 9 pixels out. Alpha fades from 200 at d = 2 to 25 at d = 9 ((1 − 7/8) × 200).
            for (int d = 2; d < 10; d++) {
                int px = (int)(cx + Math.cos(angle)*d);
                int py = (int)(cy + Math.sin(angle)*d);
                float alpha = 1f - (d-2)/8f;
                int c = (col & 0x00FFFFFF) | ((int)(alpha*200)<<24);
                gfx.m_280509_(px-1, py-1, px+1, py+1, c);
            }
        }
        // Center dot
        gfx.m_280509_(cx-3, cy,   cx+3, cy+1, col);
        gfx.m_280509_(cx-2, cy-1, cx+2, cy+2, col);
        gfx.m_280509_(cx-1, cy-2, cx+1, cy+3, col);
    }

    private void drawBlockClockIcon(GuiGraphics gfx, int cx, int cy, int color) {
        // Brick pixel block
        int lx = cx-16;
        gfx.m_280509_(lx-3, cy-2, lx+3, cy+2, color);
        gfx.m_280509_(lx-1, cy-4, lx+1, cy+4, color);
        // Clock circle
        int rx = cx+14;
        // The clock face is a translucent 0x44-alpha square inside a 2-pixel border. Its two hands
        // run 4 pixels up and 4 pixels right from the centre.
        gfx.m_280509_(rx-6, cy-6, rx+6, cy+6, (color & 0x00FFFFFF) | 0x44000000);
        gfx.m_280509_(rx-6, cy-6, rx+6, cy-4, color);
        gfx.m_280509_(rx-6, cy+4, rx+6, cy+6, color);
        gfx.m_280509_(rx-6, cy-6, rx-4, cy+6, color);
        gfx.m_280509_(rx+4, cy-6, rx+6, cy+6, color);
        // Clock hands
        gfx.m_280509_(rx-1, cy-4, rx+1, cy,   color);
        gfx.m_280509_(rx,   cy,   rx+4, cy+1,  color);
    }

    private void drawCategoryDots(GuiGraphics gfx, int cx, int cy) {
        // 4 squares for 4 categories
        int[][] cols = {
            {cx-10, cy-3, 0xFF22CC55},
            {cx+2,  cy-3, 0xFF3399FF},
            {cx-10, cy+5, 0xFFDD3333},
            {cx+2,  cy+5, 0xFFAA33CC},
        };
        for (int[] c : cols) {
            // The phase term uses c[0]. The two columns differ by 12 pixels, so the right column's
            // pulse is 1.2 radians ahead of the left, while squares in the same column pulse
            // together.
            float pulse = (float)(Math.sin(t*0.08 + c[0]*0.1)*0.5+0.5);
            int col = lerpColor(c[2], 0xFFFFFFFF, pulse*0.3f);
            gfx.m_280509_(c[0]-4, c[1]-4, c[0]+4, c[1]+4, col);
            // Adds a 1-pixel top highlight blended 40% toward white over each square.
            gfx.m_280509_(c[0]-4, c[1]-4, c[0]+4, c[1]-3, lerpColor(col, 0xFFFFFFFF, 0.4f));
        }
    }

    private void drawDiamondStack(GuiGraphics gfx, int cx, int cy, int color) {
        // 6 colored blocks representing 6 rarities
        int[] rarColors = {0xFFAAAAAA, 0xFF55FF55, 0xFF4499FF, 0xFFCC55FF, 0xFFFFAA00, 0xFFFF4455};
        for (int i = 0; i < rarColors.length; i++) {
            // Six 5-pixel blocks at a 6-pixel pitch leave 1-pixel gaps and span cx−18 to cx+17,
            // one block per rarColors entry from left to right.
            int bx = cx - 18 + i * 6;
            int by = cy - 3;
            gfx.m_280509_(bx, by, bx+5, by+6, rarColors[i]);
            gfx.m_280509_(bx, by, bx+5, by+1, lerpColor(rarColors[i], 0xFFFFFFFF, 0.5f));
        }
    }

    private void drawKeyboardIcon(GuiGraphics gfx, int cx, int cy, int color) {
        // Keyboard body
        gfx.m_280509_(cx-12, cy-5, cx+12, cy+5, (color & 0x00FFFFFF) | 0x44000000);
        gfx.m_280509_(cx-12, cy-5, cx+12, cy-4, color);
        gfx.m_280509_(cx-12, cy+4, cx+12, cy+5, color);
        gfx.m_280509_(cx-12, cy-5, cx-11, cy+5, color);
        gfx.m_280509_(cx+11, cy-5, cx+12, cy+5, color);
        // Keys
        for (int i = -9; i <= 9; i += 6)
            gfx.m_280509_(cx+i-2, cy-3, cx+i+2, cy-1, color);
        // The loop above puts four top-row keys at offsets −9, −3, 3 and 9; this one puts three
        // bottom-row keys at −6, 0 and 6, staggered between them.
        for (int i = -6; i <= 6; i += 6)
            gfx.m_280509_(cx+i-2, cy+0, cx+i+2, cy+2, color);
        // Blinking key
        int blinkKey = (int)(t/15f) % 3;
        // (int)(t / 15) % 3 moves a white key across the first three top-row keys, 15 ticks each;
        // the fourth key at +9 is never highlighted.
        int[] blinkX = {cx-9, cx-3, cx+3};
        gfx.m_280509_(blinkX[blinkKey]-2, cy-3, blinkX[blinkKey]+2, cy-1, 0xFFFFFFFF);
    }

    private void drawLuckStar(GuiGraphics gfx, int cx, int cy, int color) {
        float pulse = (float)(Math.sin(t*0.1)*0.5+0.5);
        int col = lerpColor(color, 0xFFFFFFFF, pulse*0.4f);
        // 5-pointed star approximation
        int[][] pts = {{0,-8},{2,-2},{8,-2},{3,2},{5,8},{0,4},{-5,8},{-3,2},{-8,-2},{-2,-2}};
        // Each pair of neighbouring points gets a filled bounding box instead of a line. For
        // example, (0,−8) to (2,−2) fills a 3×7 box. The modulo joins the last point back to the
        // first.
        for (int i = 0; i < pts.length; i++) {
            int[] a = pts[i], b = pts[(i+1)%pts.length];
            // Draw line segments between points
            int x1=cx+a[0], y1=cy+a[1], x2=cx+b[0], y2=cy+b[1];
            gfx.m_280509_(Math.min(x1,x2), Math.min(y1,y2), Math.max(x1,x2)+1, Math.max(y1,y2)+1, col);
        }
        // A 6×6 centre square fills the middle that the boxes leave open.
        gfx.m_280509_(cx-3, cy-3, cx+3, cy+3, col);
    }

    private void drawMultiplayerIcon(GuiGraphics gfx, int cx, int cy, int color) {
        // Two small people silhouettes
        for (int i = 0; i < 2; i++) {
            // The two figures sit 16 pixels apart at cx−8 and cx+8. Their inner arms end at cx−1
            // and cx+1, the 2-pixel gap where the ping dot is drawn.
            int ox = cx - 8 + i * 16;
            // Head
            gfx.m_280509_(ox-3, cy-8, ox+3, cy-2, color);
            // Body
            gfx.m_280509_(ox-4, cy-1, ox+4, cy+5, (color & 0x00FFFFFF) | 0xCC000000);
            // Arms
            gfx.m_280509_(ox-7, cy,   ox-4, cy+3, color);
            gfx.m_280509_(ox+4, cy,   ox+7, cy+3, color);
            // Legs
            gfx.m_280509_(ox-3, cy+5, ox,   cy+8, color);
            gfx.m_280509_(ox,   cy+5, ox+3, cy+8, color);
        }
        // Pulsing dot between them
        float ping = (float)(Math.sin(t*0.15)*0.5+0.5);
        // The dot reaches full white at each peak, with a period of about 42 ticks (2π / 0.15).
        int pingCol = lerpColor(color, 0xFFFFFFFF, ping);
        gfx.m_280509_(cx-1, cy, cx+1, cy+1, pingCol);
    }

    private void drawTrophyIcon(GuiGraphics gfx, int cx, int cy, int color) {
        float pulse = (float)(Math.sin(t*0.08)*0.5+0.5);
        int col = lerpColor(color, 0xFFFFFFFF, pulse*0.3f);
        // Cup
        gfx.m_280509_(cx-6, cy-8, cx+6, cy+2,  col);
        gfx.m_280509_(cx-8, cy-6, cx-6, cy-2,  col); // left handle
        gfx.m_280509_(cx+6, cy-6, cx+8, cy-2,  col); // right handle
        gfx.m_280509_(cx-2, cy+2, cx+2, cy+6,  col); // stem
        gfx.m_280509_(cx-5, cy+6, cx+5, cy+8,  col); // base
        // Sparkle
        gfx.m_280509_(cx-1, cy-5, cx+1, cy-1, 0xFFFFFFFF);
        gfx.m_280509_(cx-3, cy-3, cx+3, cy-2, 0xFFFFFFFF);
    }

    private void drawPortalIcon(GuiGraphics gfx, int cx, int cy, int color) {
        // Swirling portal ring
        float pulse = (float)(Math.sin(t*0.1)*0.5+0.5);
        // Rings use r = 10, 8, 6 and 4 (the loop stops before 2), with alpha 0.4, 0.6, 0.8 and 1,
        // giving 102, 153, 204 and 255. Each ring is only four 1×4 ticks at the left, right, top
        // and bottom, not a full outline.
        for (int r = 10; r > 2; r -= 2) {
            float a = r == 10 ? 0.4f : r == 8 ? 0.6f : r == 6 ? 0.8f : r == 4 ? 1f : 0.5f;
            int c = (int)(a * 0xFF) << 24 | (color & 0x00FFFFFF);
            gfx.m_280509_(cx-r, cy-2, cx-r+1, cy+2, c);
            gfx.m_280509_(cx+r-1, cy-2, cx+r, cy+2, c);
            gfx.m_280509_(cx-2, cy-r, cx+2, cy-r+1, c);
            gfx.m_280509_(cx-2, cy+r-1, cx+2, cy+r, c);
        }
        // Center
        int pr = (int)(pulse * 3) + 2;
        // pr = (int)(pulse × 3) + 2 is a half-size from 2 to 5, so the centre square is 4 to 10
        // pixels wide.
        gfx.m_280509_(cx-pr, cy-pr, cx+pr, cy+pr, color);
    }

    // ── Title ─────────────────────────────────────────────────────────────────
    private void drawTitle(GuiGraphics gfx, Page page) {
        // The title stays hidden while easeOut(pageAnim) is below 0.1. After one tick,
        // easeOut(0.06) = 1 − 0.94³ ≈ 0.17, so the title is absent only before the first tick
        // after a page turn.
        float a = easeOut(pageAnim);
        if (a < 0.1f) return;
        // Drop shadow
        gfx.m_280137_(this.f_96547_, page.title(), wx + WIN_W/2 + 1, wy + 38, 0xFF000000);
        // Colored title
        float pulse = (float)(Math.sin(t*0.08)*0.5+0.5);
        // The title is drawn twice: a black copy 1 pixel right and down as a shadow, then a bold
        // copy whose colour pulses up to 25% toward white.
        int tc = lerpColor(page.accentColor(), 0xFFFFFFFF, pulse*0.25f);
        gfx.m_280137_(this.f_96547_, "§l" + page.title(), wx + WIN_W/2, wy + 37, tc);
        // Underline
        int tw = this.f_96547_.m_92895_(page.title());
        // The underline is centred on the measured width of the plain title, without the §l
        // prefix, capped at 360. Its width grows as uw = min(tw, 360·a) from the left end. For a
        // 200-pixel title it is complete once a ≥ 200/360 ≈ 0.56.
        int ux = wx + WIN_W/2 - Math.min(tw, 360)/2;
        int uw = (int)Math.min(tw, 360f * a);
        gfx.m_280509_(ux, wy+48, ux+uw, wy+49, page.accentColor());
        gfx.m_280509_(ux, wy+49, ux+uw, wy+50, (page.accentColor() & 0x00FFFFFF) | 0x44000000);
    }

    // ── Content ───────────────────────────────────────────────────────────────

    // Line height and visible area for content
    private static final int LINE_H      = 13;
    /**
     * Text starts at wy + 56, below the underline at wy + 48 to 50. The 170-pixel band ends at wy
     * + 226, above the footer divider at wy + 232 when fully open.
     */
    private static final int CONTENT_Y   = 56;  // wy-relative start
    private static final int CONTENT_H   = 170; // usable pixel height

    // Content scroll offset (pixels scrolled down)
    private int pageScroll = 0;

    private void drawContent(GuiGraphics gfx, Page page) {
        // startY is moved up by pageScroll, so lines scrolled above contentTop still advance the
        // position but fail the visibility test.
        int contentTop = wy + CONTENT_Y;
        int contentBottom = contentTop + CONTENT_H;
        int lx = wx + 16;
        int startY = contentTop - pageScroll;

        int charCount = 0;
        for (String line : page.lines()) {
            // charCount is the number of characters in all earlier lines. The loop stops once the
            // revealed characters are used up, so an empty line right after a fully typed line
            // appears only when the next character is typed.
            if (charCount >= typedChars) break;

            // A 27-character first line with typedChars 10 shows substring(0, 10) plus the cursor.
            // Each § code takes one character and is revealed like text.
            int charsThisLine = Math.min(line.length(), typedChars - charCount);
            String display = line.substring(0, charsThisLine);
            // The current line is the one where charCount ≤ typedChars < charCount + length while
            // typing runs. Its cursor shows for 8 ticks and hides for 8, because (int)(t / 8)
            // alternates between even and odd.
            boolean isCurrentLine = charCount + line.length() > typedChars &&
                                    charCount <= typedChars && !typeFinished;

            if (isCurrentLine && (int)(t / 8f) % 2 == 0)
                display += "§f|";

            // Only draw if within the visible content area
            if (startY + LINE_H > contentTop && startY < contentBottom) {
                // Any line overlapping the visible band is drawn whole, so a line partly past the
                // top or bottom edge is not cut.
                gfx.m_280056_(this.f_96547_, display, lx, startY, 0xFFCCCCCC, false);
            }

            // Adds the full line length even for a partly revealed line; the check at the top of
            // the loop then stops on the next pass.
            charCount += line.length();
            startY += LINE_H;
        }

        // ── Scrollbar ─────────────────────────────────────────────────────────
        int totalH = page.lines().length * LINE_H;
        // The scrollbar appears only when content is taller than 170 pixels. Page 11's 208 pixels
        // give thumbH = max(16, 170 × 170 / 208) = 138 and 32 pixels of thumb travel over
        // maxScroll 38. At scroll 19 the thumb sits 19 × 32 / 38 = 16 pixels down.
        if (totalH > CONTENT_H) {
            int sbX   = wx + WIN_W - 10;
            int sbH   = CONTENT_H;
            gfx.m_280509_(sbX, contentTop, sbX + 4, contentTop + sbH, 0x22FFFFFF);
            // The floor of 1 keeps the thumb position divisor non-zero.
            int maxScroll = Math.max(1, totalH - CONTENT_H);
            int thumbH    = Math.max(16, sbH * CONTENT_H / totalH);
            int thumbY    = contentTop + (pageScroll * (sbH - thumbH) / maxScroll);
            int ac        = page.accentColor();
            gfx.m_280509_(sbX, thumbY, sbX + 4, thumbY + thumbH, (ac & 0x00FFFFFF) | 0x99000000);
            gfx.m_280509_(sbX, thumbY, sbX + 1, thumbY + thumbH, lerpColor(ac, 0xFFFFFFFF, 0.4f));
            // Scroll hints
            if (pageScroll > 0)
                gfx.m_280137_(this.f_96547_, "§8▲ scroll",
                        wx + WIN_W/2, contentTop - 10, 0xFF554433);
            // The bottom hint appears until the end is reached, and its colour argument pulses
            // with a period of about 42 ticks.
            if (pageScroll < maxScroll) {
                // Pulsing arrow
                float pulse = (float)(Math.sin(t * 0.15) * 0.5 + 0.5);
                int hintCol = lerpColor(0xFF554433, 0xFF886622, pulse);
                gfx.m_280137_(this.f_96547_, "§8▼ scroll",
                        wx + WIN_W/2, contentBottom + 2, hintCol);
            }
        }
    }

    // ── Particles ─────────────────────────────────────────────────────────────
    private void drawParticles(GuiGraphics gfx, Page page) {
        int[] colors = {page.accentColor(), 0xFFFFFFFF,
                        lerpColor(page.accentColor(), 0xFF000000, 0.5f), 0xFFFFDD44};
        for (float[] p : particles) {
            // Alpha fades in over the first 20% of life and out over the last 20%. With lifetime
            // 80 and age 8, the ratio is 0.1, alpha is 0.5 and the drawn alpha is 90. Particles
            // are 2×2 until half their life, then 4×4.
            float lifeRatio = p[4] / p[5];
            float alpha = lifeRatio < 0.2f ? lifeRatio/0.2f :
                          lifeRatio > 0.8f ? (1f-lifeRatio)/0.2f : 1f;
            // Slot p[6] is 0 to 3, fixed at spawn, but the colours come from the current page's
            // accent at draw time. Slot 0 is the accent, 1 is 0xFFFFFFFF, 2 is the accent halfway
            // to black and 3 is 0xFFFFDD44. Page 5, for example, spawns slot 1.
            int col = colors[(int)p[6] % colors.length];
            int a   = (int)(alpha * 180);
            int size = lifeRatio < 0.5f ? 1 : 2;
            gfx.m_280509_((int)p[0]-size, (int)p[1]-size,
                     (int)p[0]+size, (int)p[1]+size,
                     (a << 24) | (col & 0x00FFFFFF));
        }
    }

    // ── Page indicator ────────────────────────────────────────────────────────
    private void drawPageIndicator(GuiGraphics gfx) {
        // Twelve dots at a 7-pixel pitch span 84 pixels, starting 42 pixels left of centre at wx +
        // 148. The current dot is 5×4 in the accent with a lighter top row; the others are 4×3.
        int total = PAGES.length;
        int dotW  = 7;
        int totalW = total * dotW;
        int startX = wx + WIN_W/2 - totalW/2;
        int dotY   = wy + WIN_H - 10;
        for (int i = 0; i < total; i++) {
            boolean cur = i == currentPage;
            int col = cur ? PAGES[currentPage].accentColor() : 0xFF333355;
            int bx  = startX + i * dotW;
            gfx.m_280509_(bx, dotY, bx + (cur?5:4), dotY + (cur?4:3),
                cur ? col : 0xFF333355);
            if (cur) gfx.m_280509_(bx, dotY, bx+5, dotY+1, lerpColor(col, 0xFFFFFFFF, 0.5f));
        }
    }

    // ── Nav buttons ───────────────────────────────────────────────────────────
    private void drawNavButtons(GuiGraphics gfx, int mx, int my, Page page) {
        // The row at wy + 238 is the same one the click handler tests.
        int by = wy + WIN_H - 22;

        // Scroll hint
        int totalH = page.lines().length * LINE_H;
        // Repeats the maxScroll formula of scrollDown and drawContent. It right-aligns a second
        // hint 16 pixels from the right edge and 10 pixels above the buttons, worded by whether
        // more text remains below.
        if (totalH > CONTENT_H) {
            int maxScroll = Math.max(1, totalH - CONTENT_H);
            String hint = pageScroll < maxScroll ? "§8▼ scroll for more" : "§8▲ scroll up";
            gfx.m_280056_(this.f_96547_, hint, wx + WIN_W - 16 - this.f_96547_.m_92895_(hint), by - 10, 0xFF554433, false);
        }

        if (currentPage > 0) {
            int bbx = wx + 4;
            boolean hov = mx>=bbx && mx<bbx+60 && my>=by && my<by+16;
            drawNavBtn(gfx, bbx, by, 60, 16, "§7◀ Back", 0xFF333355, 0xFF555577, hov);
        }
        int sbx = wx + WIN_W/2 - 30;
        boolean sHov = mx>=sbx && mx<sbx+60 && my>=by && my<by+16;
        drawNavBtn(gfx, sbx, by, 60, 16, "§8Skip all", 0xFF1A1A2A, 0xFF333344, sHov);
        boolean isLast = currentPage == PAGES.length - 1;
        // The label matches what a click does: Skip while typing, Next afterwards. The last page
        // always reads BEGIN, though a click there while typing still only finishes the text
        // first.
        String nextLabel = isLast ? "§a§l▶ BEGIN!" : (typeFinished ? "§fNext ▶" : "§8Skip ▶");
        int nbx = wx + WIN_W - 72;
        boolean nHov = mx>=nbx && mx<nbx+68 && my>=by && my<by+16;
        // On the last page the button uses a fixed colour pair instead of the page accent.
        int nbPrimary = isLast ? 0xFF22CC55 : page.accentColor();
        int nbDark    = isLast ? 0xFF0A4420 : 0xFF111122;
        drawNavBtn(gfx, nbx, by, 68, 16, nextLabel, nbDark, nbPrimary, nHov);
    }

    private void drawNavBtn(GuiGraphics gfx, int bx, int by, int bw, int bh,
                             String label, int dark, int primary, boolean hov) {
        // Hover adds three glow rings with alpha 12 × (4 − i): 12 for the outermost and 36 for the
        // innermost.
        if (hov) {
            for (int i=3; i>0; i--)
                gfx.m_280509_(bx-i, by-i, bx+bw+i, by+bh+i, (12*(4-i))<<24|(primary&0x00FFFFFF));
        }
        // The body gradient runs top to bottom. When hovered, it goes from dark blended 30% toward
        // primary to dark blended 10% toward primary; otherwise it is flat dark.
        for (int row=0; row<bh; row++) {
            float ft = (float)row/bh;
            gfx.m_280509_(bx, by+row, bx+bw, by+row+1,
                lerpColor(hov?lerpColor(dark,primary,0.3f):dark,
                          hov?lerpColor(dark,primary,0.1f):dark, ft));
        }
        // The top edge is full primary when hovered and primary at alpha 0x88 otherwise. The left
        // edge is 0xAA or 0x44, and the bottom and right edges are a fixed dark colour, giving a
        // bevel.
        gfx.m_280509_(bx, by, bx+bw, by+1, hov?primary:(primary&0x88FFFFFF)|0x88000000);
        gfx.m_280509_(bx, by, bx+1, by+bh, hov?(primary&0xAAFFFFFF)|0xAA000000:(primary&0x44FFFFFF)|0x44000000);
        gfx.m_280509_(bx, by+bh-1, bx+bw, by+bh, 0xFF111122);
        gfx.m_280509_(bx+bw-1, by, bx+bw, by+bh, 0xFF111122);
        gfx.m_280137_(this.f_96547_, label, bx+bw/2, by+4, 0xFFFFFFFF);
    }

    // ── Sounds ────────────────────────────────────────────────────────────────
    private void playPageFlip() {
        // The sound is skipped when f_96541_.f_91074_ is null, because the call reads three values
        // from it. The page turn itself still goes ahead.
        if (f_96541_.f_91074_ != null)
            f_96541_.f_91073_.m_7785_(
                f_96541_.f_91074_.m_20185_(), f_96541_.f_91074_.m_20186_(), f_96541_.f_91074_.m_20189_(),
                SoundEvents.f_11713_, SoundSource.MASTER, 0.5f, 1.0f, false);
    }

    /**
     * Same guard as the flip sound, using its own numbers 0.6 and 1.2 instead of 0.5 and 1.0. This
     * sound event is reached through get(), while the flip sound's field is passed directly.
     */
    private void playClose() {
        if (f_96541_.f_91074_ != null)
            f_96541_.f_91073_.m_7785_(
                f_96541_.f_91074_.m_20185_(), f_96541_.f_91074_.m_20186_(), f_96541_.f_91074_.m_20189_(),
                SoundEvents.f_12490_.get(), SoundSource.MASTER, 0.6f, 1.2f, false);
    }

    /**
     * Sums line lengths, counting § codes and adding nothing for empty lines: {"ab", "", "cde"}
     * gives 5. It is the ceiling for typedChars and the value skipType jumps to.
     */
    private static int totalChars(Page p) {
        int n = 0; for (String l : p.lines()) n += l.length(); return n;
    }

    @Override public boolean m_7043_() { return false; }

    /**
     * Cubic ease-out: 0 maps to 0, 0.5 to 0.875 and 1 to 1. The parameter t hides the tick field
     * of the same name.
     */
    private static float easeOut(float t) {
        return 1f - (float)Math.pow(1f - t, 3);
    }

    /**
     * Blends two ARGB ints channel by channel. >>> keeps an alpha of 0xFF at 255 instead of −1.
     * For example, lerpColor(0xFF000000, 0xFFFFFFFF, 0.5f) gives each RGB channel 0 + 255 × 0.5 =
     * 127.5, truncated to 127, so 0xFF7F7F7F. t is not clamped; every caller here passes a value
     * from 0 to 1.
     */
    private static int lerpColor(int a, int b, float t) {
        int aa=a>>>24,ar=(a>>16)&0xFF,ag=(a>>8)&0xFF,ab=a&0xFF;
        int ba=b>>>24,br=(b>>16)&0xFF,bg=(b>>8)&0xFF,bb=b&0xFF;
        return ((int)(aa+(ba-aa)*t)<<24)|((int)(ar+(br-ar)*t)<<16)|((int)(ag+(bg-ag)*t)<<8)|(int)(ab+(bb-ab)*t);
    }
}
