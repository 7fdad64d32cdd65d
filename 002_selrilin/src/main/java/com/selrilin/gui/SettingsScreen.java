/*
 * Shows a centered, tabbed settings window for the chaos roulette options and edits a local copy
 * of ChaosConfig values that is written back by saveToConfig. Values are copied into fields on
 * construction, and m_7856_ places the tab, Save and Reset buttons. The render pass grows the
 * frame by an eased open animation, then draws the active tab. Toggles and sliders are drawn by
 * hand, so the click handlers repeat each tab's layout arithmetic to map a mouse position onto a
 * field. Slider values change only during rendering, while draggingSlider names the slider held
 * down, and the mouse release clears it.
 */
package com.selrilin.gui;

import com.selrilin.client.KeyBindings;
import com.selrilin.config.ChaosConfig;
import com.selrilin.registry.ChaosEventRegistry;

import java.util.List;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.controls.KeyBindsScreen;
import net.minecraft.network.chat.Component;

/**
 * Two separate pieces of layout are kept in step. The render methods place each control from row
 * counters, and checkSliderClick, handleToggleClick and m_6375_ rebuild the same coordinates from
 * wx, wy and fixed offsets, so moving a row in one needs the matching change in the other.
 */
public class SettingsScreen extends Screen {

    /* ── layout ──────────────────────────────────────────────────────────── */
    private static final int WIN_W   = 320;
    /**
     * The frame is 320 by 260. Content sits 16 pixels in, so WIN_W - 32 is the width used for
     * cards, list rows and separators on every tab.
     */
    private static final int WIN_H   = 260;
    /**
     * These are the top-left corner of the full-size window, set in m_7856_ and shared by
     * rendering and hit testing.
     */
    private int wx, wy;

    /* ── tabs ─────────────────────────────────────────────────────────────── */
    private int activeTab = 0;
    /**
     * The order must match the case numbers in the render switch and the activeTab checks in the
     * input handlers: 5 is Language, 4 is Controls, 3 is Rarities.
     */
    private static final String[] TAB_NAMES = {"General","Trigger","Categories","Rarities","Controls","Language"};

    /* ── local state (copied from config on open) ─────────────────────────── */
    private int     blocksThreshold;
    /**
     * Thresholds use 0 as "off". The slider ranges are 0–200 blocks and 0–300 seconds.
     */
    private int     secondsThreshold;
    private boolean enableEvents;
    private boolean enableGui;
    private boolean enableHud;
    private boolean enableSounds;
    private boolean enablePositive;
    private boolean enableNeutral;
    private boolean enableNegative;
    private boolean enableChaos;
    private boolean enableChains;
    /**
     * This is a whole percent kept in 0–100 by its slider. The cast from the slider's double
     * truncates, so 49.9 becomes 49.
     */
    private int     chainChance;
    /**
     * These are per-rarity multipliers in the range 0.0–5.0. The Rarities tab scales a fixed base
     * weight by each one to preview the odds.
     */
    private double  weightCommon, weightUncommon, weightRare, weightEpic, weightLegendary, weightMythic;

    /* ── slider dragging ─────────────────────────────────────────────────── */
    private int    draggingSlider = -1;  // index of slider being dragged
    /**
     * draggingSlider uses -1 for no drag. Otherwise it holds the id passed to drawSlider: 1 is
     * chain chance, 2 is blocks, 3 is seconds, and 4 to 9 are the six rarity weights in RarEntry
     * order.
     */
    private static final int SLIDER_W = 140, SLIDER_H = 10;

    /* ── open animation ──────────────────────────────────────────────────── */
    private float openAnim = 0f;

    /**
     * Config values are read once here. Later edits stay in the fields until saveToConfig runs,
     * and Reset re-reads from ChaosConfig.
     */
    public SettingsScreen() {
        super(Component.m_237113_("Chaos Settings"));
        loadFromConfig();
    }

    /**
     * This reads every ChaosConfig entry into its matching field. Any edit not yet saved is
     * overwritten, which is what Reset relies on.
     */
    private void loadFromConfig() {
        blocksThreshold  = ChaosConfig.BLOCKS_TO_TRIGGER.get();
        secondsThreshold = ChaosConfig.SECONDS_TO_TRIGGER.get();
        enableEvents     = ChaosConfig.ENABLE_EVENTS.get();
        enableGui        = ChaosConfig.ENABLE_GUI.get();
        enableHud        = ChaosConfig.ENABLE_HUD.get();
        enableSounds     = ChaosConfig.ENABLE_SOUNDS.get();
        enablePositive   = ChaosConfig.ENABLE_POSITIVE.get();
        enableNeutral    = ChaosConfig.ENABLE_NEUTRAL.get();
        enableNegative   = ChaosConfig.ENABLE_NEGATIVE.get();
        enableChaos      = ChaosConfig.ENABLE_CHAOS.get();
        enableChains     = ChaosConfig.ENABLE_CHAINS.get();
        chainChance      = ChaosConfig.CHAIN_CHANCE_PERCENT.get();
        weightCommon     = ChaosConfig.WEIGHT_COMMON.get();
        weightUncommon   = ChaosConfig.WEIGHT_UNCOMMON.get();
        weightRare       = ChaosConfig.WEIGHT_RARE.get();
        weightEpic       = ChaosConfig.WEIGHT_EPIC.get();
        weightLegendary  = ChaosConfig.WEIGHT_LEGENDARY.get();
        weightMythic     = ChaosConfig.WEIGHT_MYTHIC.get();
    }

    /**
     * This writes every local field back through set, in the same order as loadFromConfig. Save &
     * Close, the Controls-tab button and m_7379_ all call it.
     */
    private void saveToConfig() {
        ChaosConfig.BLOCKS_TO_TRIGGER.set(blocksThreshold);
        ChaosConfig.SECONDS_TO_TRIGGER.set(secondsThreshold);
        ChaosConfig.ENABLE_EVENTS.set(enableEvents);
        ChaosConfig.ENABLE_GUI.set(enableGui);
        ChaosConfig.ENABLE_HUD.set(enableHud);
        ChaosConfig.ENABLE_SOUNDS.set(enableSounds);
        ChaosConfig.ENABLE_POSITIVE.set(enablePositive);
        ChaosConfig.ENABLE_NEUTRAL.set(enableNeutral);
        ChaosConfig.ENABLE_NEGATIVE.set(enableNegative);
        ChaosConfig.ENABLE_CHAOS.set(enableChaos);
        ChaosConfig.ENABLE_CHAINS.set(enableChains);
        ChaosConfig.CHAIN_CHANCE_PERCENT.set(chainChance);
        ChaosConfig.WEIGHT_COMMON.set(weightCommon);
        ChaosConfig.WEIGHT_UNCOMMON.set(weightUncommon);
        ChaosConfig.WEIGHT_RARE.set(weightRare);
        ChaosConfig.WEIGHT_EPIC.set(weightEpic);
        ChaosConfig.WEIGHT_LEGENDARY.set(weightLegendary);
        ChaosConfig.WEIGHT_MYTHIC.set(weightMythic);
    }

    /**
     * m_7856_ runs again after a tab switch, a Reset and a language change. It recomputes wx and
     * wy each time and calls m_169413_ before adding the fixed buttons.
     */
    @Override
    protected void m_7856_() {
        // This centers the window. For example, f_96543_ = 480 gives wx = (480 - 320) / 2 = 80.
        wx = (this.f_96543_ - WIN_W) / 2;
        wy = (this.f_96544_ - WIN_H) / 2;
        this.m_169413_();

        /* ── tab buttons ── */
        int tabW = WIN_W / TAB_NAMES.length;
        // tabW is 320 / 6 = 53 in integer maths, so the six tabs span 318 pixels. Each button is
        // one pixel narrower than its slot, and all sit in a strip 16 pixels above the window.
        for (int i = 0; i < TAB_NAMES.length; i++) {
            final int idx = i;
            // idx is a final copy of i, so each lambda keeps its own tab number. The click sets
            // activeTab and re-runs m_7856_.
            this.m_142416_(Button.m_253074_(
                Component.m_237113_(TAB_NAMES[i]),
                btn -> { activeTab = idx; m_7856_(); }
            ).m_252987_(wx + i * tabW, wy - 16, tabW - 1, 14)
             .m_253136_());
        }

        /* ── save button ── */
        this.m_142416_(Button.m_253074_(
            Component.m_237113_("§a✔ Save & Close"),
            btn -> { saveToConfig(); this.m_7379_(); }
        ).m_252987_(wx + WIN_W/2 - 55, wy + WIN_H - 22, 110, 16)
         .m_253136_());

        /* ── reset button ── */
        this.m_142416_(Button.m_253074_(
            Component.m_237113_("§c↺ Reset"),
            btn -> { loadFromConfig(); m_7856_(); }
        ).m_252987_(wx + WIN_W - 58, wy + WIN_H - 22, 54, 16)
         .m_253136_());
    }

    /**
     * Each call advances openAnim by 0.08 and clamps it at 1. The twelfth call reaches 0.96 and
     * the thirteenth finishes the animation.
     */
    @Override
    public void m_86600_() {
        // Once openAnim reaches 1 it is never reset, because no method here lowers it.
        if (openAnim < 1f) openAnim = Math.min(1f, openAnim + 0.08f);
    }

    /**
     * The dimming fill and the growing frame are drawn every frame. Tab content, the title and the
     * separators appear only after the animation completes.
     */
    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partial) {
        /* dim background */
        gfx.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x88000000);

        // easeOut maps t to 1 - (1 - t)^3. For example, openAnim 0.5 gives 0.875, so the frame is
        // drawn 280 by 227 pixels, centered on the final window.
        float anim = easeOut(openAnim);

        // The size shrinks around the window center, not the corner. drawX and drawY move inward
        // by half of the missing width and height.
        int drawW = (int)(WIN_W * anim);
        int drawH = (int)(WIN_H * anim);
        int drawX = wx + (WIN_W - drawW) / 2;
        int drawY = wy + (WIN_H - drawH) / 2;

        /* glow */
        for (int gi = 6; gi > 0; gi--) {
            // Six rectangles are stacked from the outermost inward, with alpha 8 at gi = 6 up to
            // 48 at gi = 1. The overlaps build a halo that grows denser near the edge.
            int ga = (8 * (7 - gi));
            gfx.m_280509_(drawX - gi, drawY - gi, drawX+drawW+gi, drawY+drawH+gi,
                (ga << 24) | 0x4444CC);
        }
        /* main bg */
        gfx.m_280509_(drawX, drawY, drawX + drawW, drawY + drawH, 0xF00A0A18);
        /* header gradient */
        for (int row = 0; row < 28; row++) {
            // Each of the 28 one-pixel rows blends between the two header colors. Row 14 gives t =
            // 0.5, so the channels are 18, 18, 49.
            float t2 = row / 28f;
            int rc = lerpColor(0xFF1A1A4A, 0xFF0A0A18, t2);
            gfx.m_280509_(drawX, drawY + row, drawX + drawW, drawY + row + 1, rc);
        }
        /* border */
        gfx.m_280509_(drawX,           drawY,           drawX+drawW, drawY+2,      0xFF6666FF);
        gfx.m_280509_(drawX,           drawY,           drawX+2,     drawY+drawH,  0xFF6666FF);
        gfx.m_280509_(drawX+drawW-2,   drawY,           drawX+drawW, drawY+drawH,  0xFF6666FF);
        gfx.m_280509_(drawX,           drawY+drawH-2,   drawX+drawW, drawY+drawH,  0xFF4444AA);
        /* corner accents */
        gfx.m_280509_(drawX, drawY, drawX+8, drawY+2, 0xFFCCCCFF);
        gfx.m_280509_(drawX+drawW-8, drawY, drawX+drawW, drawY+2, 0xFFCCCCFF);

        // During the animation the frame is drawn, then super renders the widgets and the method
        // returns early. The title, tab content and tab indicator are skipped until the window is
        // full size.
        if (openAnim < 1f) { super.m_88315_(gfx, mouseX, mouseY, partial); return; }

        /* ── title ── */
        String title = "§b⚙ §lCHAOS ROULETTE §r§b⚙";
        gfx.m_280137_(this.f_96547_, title, wx + WIN_W/2, wy + 8, 0xFFCCCCFF);
        String sub = "§7" + TAB_NAMES[activeTab] + " Settings";
        gfx.m_280137_(this.f_96547_, sub, wx + WIN_W/2, wy + 20, 0xFF666688);

        /* tab bar underline */
        gfx.m_280509_(wx+10, wy+30, wx+WIN_W-10, wy+31, 0xFF333366);

        /* active tab indicator */
        int tabW = WIN_W / TAB_NAMES.length;
        // The active tab is highlighted with the same slot arithmetic as the buttons, so it lines
        // up over the chosen button in the strip above the window.
        gfx.m_280509_(wx + activeTab * tabW, wy - 16, wx + (activeTab+1)*tabW - 1, wy - 2, 0x44AAAAFF);
        gfx.m_280509_(wx + activeTab * tabW, wy - 17, wx + (activeTab+1)*tabW - 1, wy - 16, 0xFF6666FF);

        /* content area */
        int cx = wx + 16; // content x
        int cy = wy + 36; // content y

        // Content starts at (wx + 16, wy + 36). The click handlers hard-code the same offsets, so
        // a change here must be mirrored there.
        switch (activeTab) {
            case 0 -> renderGeneralTab(gfx, cx, cy, mouseX, mouseY);
            case 1 -> renderTriggerTab(gfx, cx, cy, mouseX, mouseY);
            case 2 -> renderCategoriesTab(gfx, cx, cy, mouseX, mouseY);
            case 3 -> renderRaritiesTab(gfx, cx, cy, mouseX, mouseY);
            case 4 -> renderControlsTab(gfx, cx, cy, mouseX, mouseY);
            case 5 -> renderLanguageTab(gfx, cx, cy, mouseX, mouseY);
        }

        /* bottom separator */
        gfx.m_280509_(wx+10, wy+WIN_H-28, wx+WIN_W-10, wy+WIN_H-27, 0xFF333366);

        // super is called last, so the fixed buttons are drawn over the tab content.
        super.m_88315_(gfx, mouseX, mouseY, partial);
    }

    /* ════════════════════════════════════════════════════════════════════ */
    /*  TAB: GENERAL                                                         */
    /* ════════════════════════════════════════════════════════════════════ */
    private void renderGeneralTab(GuiGraphics gfx, int x, int y, int mx, int my) {
        // Rows are 22 pixels apart. Row 0 is the Core header, toggles fill rows 1 to 4, row 5 is
        // the Chains header, row 6 is the chain toggle and row 7 is the slider, which matches the
        // offsets in handleToggleClick and checkSliderClick.
        int rowH = 22;
        int row = 0;

        // Section: Core
        drawSectionHeader(gfx, x, y + row*rowH, "Core");
        row++;

        // drawToggle returns the value unchanged, so these assignments never flip anything. The
        // flip happens in handleToggleClick when the mouse is pressed.
        enableEvents = drawToggle(gfx, x, y+row*rowH, "Enable Events",
            "Master switch for all chaos events", enableEvents, mx, my);
        row++;
        enableGui = drawToggle(gfx, x, y+row*rowH, "Show Roulette Wheel",
            "Show the spinning wheel when an event triggers", enableGui, mx, my);
        row++;
        enableHud = drawToggle(gfx, x, y+row*rowH, "Show HUD Bars",
            "Progress bars above hotbar", enableHud, mx, my);
        row++;
        enableSounds = drawToggle(gfx, x, y+row*rowH, "Enable Sounds",
            "Play sounds during events", enableSounds, mx, my);
        row++;

        // Section: Chains
        drawSectionHeader(gfx, x, y + row*rowH, "Chains");
        row++;
        enableChains = drawToggle(gfx, x, y+row*rowH, "Enable Chain Events",
            "Small chance one event triggers another", enableChains, mx, my);
        row++;

        drawLabel(gfx, x, y+row*rowH, "Chain Chance", chainChance + "%");
        // The returned value is where a drag takes effect. While draggingSlider is 1, drawSlider
        // recomputes it from the mouse x every frame.
        chainChance = (int) drawSlider(gfx, x+160, y+row*rowH, 1, chainChance, 0, 100, mx, my);
    }

    /* ════════════════════════════════════════════════════════════════════ */
    /*  TAB: TRIGGER                                                         */
    /* ════════════════════════════════════════════════════════════════════ */
    private void renderTriggerTab(GuiGraphics gfx, int x, int y, int mx, int my) {
        // Row 0 is the header and rows 1 to 2 are the info box. Row 3 is a header, row 4 holds the
        // blocks slider (id 2), row 5 its preview, row 6 a header and row 7 the seconds slider (id
        // 3).
        int rowH = 22;
        int row = 0;

        drawSectionHeader(gfx, x, y + row*rowH, "Trigger Conditions");
        row++;

        // info box
        gfx.m_280509_(x, y+row*rowH, x+WIN_W-32, y+row*rowH+36, 0x22AAAAFF);
        gfx.m_280509_(x, y+row*rowH, x+2, y+row*rowH+36, 0xFF4444CC);
        gfx.m_280488_(this.f_96547_, "§7Events fire when EITHER condition", x+6, y+row*rowH+4, 0xFFAAAAAA);
        gfx.m_280488_(this.f_96547_, "§7is met, whichever comes first.", x+6, y+row*rowH+14, 0xFFAAAAAA);
        gfx.m_280488_(this.f_96547_, "§7Set to §f0§7 to disable a trigger.", x+6, y+row*rowH+24, 0xFFAAAAAA);
        // The info box is 36 pixels tall, so it takes two 22-pixel rows before the next section.
        row += 2;

        drawSectionHeader(gfx, x, y + row*rowH, "⛏ Block Break Trigger");
        row++;
        drawLabel(gfx, x, y+row*rowH, "Blocks to break",
            blocksThreshold==0 ? "§cOFF" : "§f" + blocksThreshold);
        // This allows 0–200. A result of 0 shows OFF in the label and a "disabled" line in the
        // preview below.
        blocksThreshold = (int) drawSlider(gfx, x+160, y+row*rowH, 2,
            blocksThreshold, 0, 200, mx, my);
        row++;
        String bPreview = blocksThreshold==0 ? "§8Block trigger: disabled"
            : "§7Event every §e" + blocksThreshold + " §7blocks broken";
        gfx.m_280488_(this.f_96547_, bPreview, x+4, y+row*rowH, 0xFFAAAAAA);
        row++;

        drawSectionHeader(gfx, x, y + row*rowH, "⏱ Time Trigger");
        row++;
        drawLabel(gfx, x, y+row*rowH, "Seconds",
            secondsThreshold==0 ? "§cOFF" : "§f" + secondsThreshold + "s");
        secondsThreshold = (int) drawSlider(gfx, x+160, y+row*rowH, 3,
            secondsThreshold, 0, 300, mx, my);
        row++;
        String tPreview = secondsThreshold==0 ? "§8Time trigger: disabled"
            : "§7Event every §e" + secondsThreshold + " §7seconds";
        gfx.m_280488_(this.f_96547_, tPreview, x+4, y+row*rowH, 0xFFAAAAAA);
    }

    /* ════════════════════════════════════════════════════════════════════ */
    /*  TAB: CATEGORIES                                                      */
    /* ════════════════════════════════════════════════════════════════════ */
    private void renderCategoriesTab(GuiGraphics gfx, int x, int y, int mx, int my) {
        // Cards are 28 pixels apart. The header takes row 0 and card i sits at row 1 + i, which
        // handleToggleClick mirrors with by = wy + 36 + 28.
        int rowH = 28;
        int row = 0;

        drawSectionHeader(gfx, x, y, "Event Categories");
        row++;

        List<CatEntry> cats = List.of(
            new CatEntry("✦ Positive", "Beneficial events (items, buffs, healing)",
                0xFF22AA44),
            new CatEntry("~ Neutral", "Neither good nor bad (time, weather, animals)",
                0xFF3388FF),
            new CatEntry("✘ Negative", "Harmful events (mobs, debuffs, traps)",
                0xFFAA2222),
            new CatEntry("? Chaos", "Unpredictable — anything goes!",
                0xFF882299)
        );

        // This snapshot is taken before the loop. Each card's toggle shows the value at the start
        // of the frame and writes the same value back through the switch.
        boolean[] values = { enablePositive, enableNeutral, enableNegative, enableChaos };
        String[]  keys   = { "POSITIVE", "NEUTRAL", "NEGATIVE", "CHAOS" };

        for (int i = 0; i < cats.size(); i++) {
            CatEntry cat = cats.get(i);
            // Each card is drawn 22 pixels tall inside its 28-pixel slot. The toggle sits 6 pixels
            // down at x + WIN_W - 52.
            int cy = y + (row + i) * rowH;

            // card background
            gfx.m_280509_(x, cy, x+WIN_W-32, cy+rowH-6, 0x22000000);
            gfx.m_280509_(x, cy, x+3, cy+rowH-6, cat.color);

            // category dot
            gfx.m_280509_(x+7, cy+7, x+15, cy+15, cat.color);

            // name + desc
            gfx.m_280488_(this.f_96547_, "§l" + cat.name(), x+20, cy+4, cat.color);
            gfx.m_280488_(this.f_96547_, "§8" + cat.desc(), x+20, cy+14, 0xFF555566);

            // toggle
            boolean toggled = drawToggleRaw(gfx, x+WIN_W-52, cy+6, values[i], mx, my);
            // The case numbers follow the order of the cats list: Positive, Neutral, Negative,
            // Chaos.
            switch (i) {
                case 0 -> enablePositive = toggled;
                case 1 -> enableNeutral  = toggled;
                case 2 -> enableNegative = toggled;
                case 3 -> enableChaos    = toggled;
            }
        }

        // The pool count is taken after the toggles. It counts every registered event whose
        // category is enabled, and shows 0 when enableEvents is off, whatever the category toggles
        // say.
        row += cats.size();
        // event count info
        long totalEnabled = enableEvents
            ? ChaosEventRegistry.ALL_EVENTS.stream()
                .filter(e -> switch (e.getCategory()) {
                    case POSITIVE -> enablePositive;
                    case NEUTRAL  -> enableNeutral;
                    case NEGATIVE -> enableNegative;
                    case CHAOS    -> enableChaos;
                }).count()
            : 0L;
        gfx.m_280488_(this.f_96547_,
            "§7Events in pool: §f" + totalEnabled + "§7/§f" + ChaosEventRegistry.ALL_EVENTS.size(),
            x, y + row*rowH + 4, 0xFF888888);
    }

    /* ════════════════════════════════════════════════════════════════════ */
    /*  TAB: CONTROLS                                                        */
    /* ════════════════════════════════════════════════════════════════════ */
    private void renderControlsTab(GuiGraphics gfx, int x, int y, int mx, int my) {
        // The list starts 50 pixels below the header and places each key 20 pixels below the last.
        // The button area is fixed at y + WIN_H - 80, however many keys are listed.
        drawSectionHeader(gfx, x, y, "Keybindings");

        // info
        int infoY = y + 14;
        gfx.m_280509_(x, infoY, x+WIN_W-32, infoY+28, 0x22AAAAFF);
        gfx.m_280509_(x, infoY, x+2, infoY+28, 0xFF4444CC);
        gfx.m_280488_(this.f_96547_, "§7To change a key: open §fMinecraft Controls§7,", x+6, infoY+4, 0xFFAAAAAA);
        gfx.m_280488_(this.f_96547_, "§7find §fChaos Roulette§7 section and click a binding.", x+6, infoY+14, 0xFFAAAAAA);

        int row = y + 50;
        int col1 = x + 4;
        int col2 = x + 160;

        List<KeyEntry> keys = List.of(
            new KeyEntry("Open Journal", KeyBindings.OPEN_JOURNAL),
            new KeyEntry("Open Settings", KeyBindings.OPEN_SETTINGS),
            new KeyEntry("Open Arcade",   KeyBindings.OPEN_MINIGAMES),
            new KeyEntry("Pause/Resume",  KeyBindings.TOGGLE_PAUSE)
        );

        // header
        gfx.m_280509_(x, row-4, x+WIN_W-32, row-3, 0xFF333366);

        for (KeyEntry entry : keys) {
            // The hover band for each row runs from 2 pixels above the text to 14 below, which
            // matches the highlight rectangle.
            boolean hovered = mx >= x && mx < x+WIN_W-32 && my >= row-2 && my < row+14;
            if (hovered) gfx.m_280509_(x, row-2, x+WIN_W-32, row+14, 0x22FFFFFF);

            gfx.m_280056_(this.f_96547_, "§7" + entry.label(), col1, row, 0xFFCCCCCC, false);

            // key badge
            String keyName = entry.key().m_90863_().getString();
            // When m_90864_ returns true, the badge is blue. Otherwise it turns red and gets a
            // pencil mark after it.
            boolean isDefault = entry.key().m_90864_();
            int badgeColor = isDefault ? 0xFF222244 : 0xFF442222;
            int textColor  = isDefault ? 0xFFAAAAFF : 0xFFFFAAAA;
            int badgeW = this.f_96547_.m_92895_(keyName) + 10;
            int bx = col2;
            gfx.m_280509_(bx, row-1, bx+badgeW, row+11, badgeColor);
            gfx.m_280509_(bx, row-1, bx+badgeW, row, isDefault ? 0xFF4444AA : 0xFFAA4444);
            gfx.m_280509_(bx, row+10, bx+badgeW, row+11, 0xFF111122);
            gfx.m_280509_(bx, row-1, bx+1, row+11, isDefault ? 0xFF4444AA : 0xFFAA4444);
            gfx.m_280509_(bx+badgeW-1, row-1, bx+badgeW, row+11, 0xFF111122);

            gfx.m_280056_(this.f_96547_, keyName, bx+5, row, textColor, false);

            // modified indicator
            if (!isDefault) {
                gfx.m_280056_(this.f_96547_, "§c✎", bx+badgeW+3, row, 0xFFFF8888, false);
            }

            // The row separator is drawn after the advance, 7 pixels above the next row, so it
            // falls between two entries.
            row += 20;
            gfx.m_280509_(x, row-7, x+WIN_W-32, row-6, 0x22FFFFFF);
        }

        // open mc controls button
        int btnY = y + WIN_H - 80;
        gfx.m_280509_(x, btnY, x+WIN_W-32, btnY+1, 0xFF333366);

        // button
        int btnW = 180, btnH = 22;
        // The 180-pixel button is centered in the 288-pixel content width. That is 54 pixels in
        // from x, and btnY then moves 10 below the divider line.
        int btnX = x + (WIN_W-32 - btnW)/2;
        btnY += 10;
        // Hover adds three glow layers, with alpha 8, 16 and 24 from the outermost in, and
        // lightens the fill and edges. The click itself is handled in m_6375_.
        boolean btnHov = mx >= btnX && mx < btnX+btnW && my >= btnY && my < btnY+btnH;
        if (btnHov) {
            for (int gi = 3; gi > 0; gi--)
                gfx.m_280509_(btnX-gi, btnY-gi, btnX+btnW+gi, btnY+btnH+gi, (8*(4-gi)<<24)|0x6666FF);
        }
        gfx.m_280509_(btnX, btnY, btnX+btnW, btnY+btnH, btnHov ? 0xFF1E1E3E : 0xFF141428);
        gfx.m_280509_(btnX, btnY, btnX+btnW, btnY+2, btnHov ? 0xFF8888FF : 0xFF5555AA);
        gfx.m_280509_(btnX, btnY+btnH-2, btnX+btnW, btnY+btnH, 0xFF222244);
        gfx.m_280509_(btnX, btnY, btnX+2, btnY+btnH, btnHov ? 0xFF6666CC : 0xFF444488);
        gfx.m_280509_(btnX+btnW-2, btnY, btnX+btnW, btnY+btnH, 0xFF222244);

        String btnText = "⌨  Open Minecraft Controls";
        gfx.m_280137_(this.f_96547_, btnHov ? "§f§l"+btnText : "§9"+btnText,
            btnX + btnW/2, btnY+7, 0xFFFFFFFF);

        gfx.m_280137_(this.f_96547_, "§8Find §7\"Chaos Roulette\"§8 section to rebind keys",
            x + (WIN_W-32)/2, btnY+btnH+8, 0xFF555577);

        if (btnHov && Minecraft.m_91087_().f_91067_ != null) {
        }
    }

    /* ════════════════════════════════════════════════════════════════════ */
    /*  TAB: RARITIES                                                        */
    /* ════════════════════════════════════════════════════════════════════ */
    private void renderRaritiesTab(GuiGraphics gfx, int x, int y, int mx, int my) {
        // The percentages shown are each rarity's share of the sum of base × multiplier across all
        // six rarities.
        drawSectionHeader(gfx, x, y, "Rarity Weight Multipliers");
        gfx.m_280488_(this.f_96547_,
            "§8Higher = appears more often (1.0 = default)",
            x, y+14, 0xFF555566);

        List<RarEntry> rarities = List.of(
            new RarEntry("◆ Common",     0xFFAAAAAA, 4),
            new RarEntry("◆◆ Uncommon",  0xFF55FF55, 5),
            new RarEntry("◆◆◆ Rare",     0xFF4488FF, 6),
            new RarEntry("◆◆◆◆ Epic",    0xFFBB44FF, 7),
            new RarEntry("◆◆◆◆◆ Legendary", 0xFFFFAA00, 8),
            new RarEntry("◆◆◆◆◆◆ Mythic", 0xFFFF4444, 9)
        );

        double[] weights = {weightCommon, weightUncommon, weightRare,
                            weightEpic, weightLegendary, weightMythic};
        // These are the base weights for the six rarities, summing to 100. With every multiplier
        // at 1.0 each share equals its base, so Common shows 50.0%.
        double[] baseWeights = {50, 28, 13, 6, 2.5, 0.5};
        double total = 0;
        for (int i = 0; i < weights.length; i++) total += baseWeights[i] * weights[i];
        // If every multiplier is 0, total falls back to 1.0 to avoid dividing by zero, and each
        // row then shows 0.0%.
        if (total <= 0) total = 1.0;

        // Worked case: Common at 2.0 and the rest at 1.0 make total 150. Common shows 100 / 150 ≈
        // 66.7%, and Rare shows 13 / 150 ≈ 8.7%.
        for (int i = 0; i < rarities.size(); i++) {
            RarEntry rar = rarities.get(i);
            int ry = y + 26 + i*26;

            // row bg
            gfx.m_280509_(x, ry, x+WIN_W-32, ry+20, i%2==0 ? 0x11FFFFFF : 0x00000000);

            // rarity name
            gfx.m_280488_(this.f_96547_, rar.name(), x+2, ry+6, rar.color);

            // value preview
            String wStr = String.format("%.1fx", weights[i]);
            // The text and percentage use weights[i] before this row's slider updates it, so a
            // drag appears in the numbers on the following frame.
            gfx.m_280488_(this.f_96547_, wStr, x+130, ry+6, 0xFFFFFFFF);

            // effective chance
            double eff = baseWeights[i] * weights[i] / total * 100.0;
            String effStr = "§8~" + String.format("%.1f", eff) + "%";
            gfx.m_280488_(this.f_96547_, effStr, x+165, ry+6, 0xFF888888);

            // slider  (0.0 – 5.0)
            weights[i] = drawSlider(gfx, x+200, ry+5, rar.sliderIdx,
                weights[i], 0.0, 5.0, mx, my);
        }

        // write back
        weightCommon    = weights[0]; weightUncommon  = weights[1];
        // Slider results are collected in the local array and copied back here, because drawSlider
        // cannot write to the fields directly.
        weightRare      = weights[2]; weightEpic       = weights[3];
        weightLegendary = weights[4]; weightMythic     = weights[5];
    }

    /* ════════════════════════════════════════════════════════════════════ */
    /*  TAB: LANGUAGE                                                        */
    /* ════════════════════════════════════════════════════════════════════ */

    // [code, nativeName, englishName]
    private static final String[][] LANGUAGES = {
        {"en_us", "English",          "English (US)"},
        {"ru_ru", "Русский",          "Russian"},
        {"de_de", "Deutsch",          "German"},
        {"fr_fr", "Français",         "French"},
        {"es_es", "Español",          "Spanish"},
        {"pt_br", "Português (BR)",   "Portuguese (Brazil)"},
        {"zh_cn", "中文 (简体)",      "Chinese Simplified"},
        {"ja_jp", "日本語",           "Japanese"},
        {"ko_kr", "한국어",           "Korean"},
        {"pl_pl", "Polski",          "Polish"},
        {"uk_ua", "Українська",      "Ukrainian"},
        {"tr_tr", "Türkçe",          "Turkish"},
    };

    // Languages that have full mod translations (all events translated)
    private static final Set<String> AVAILABLE = Set.of(
        "en_us", "ru_ru"
    );

    /**
     * This is the index of the first visible language. m_6050_ keeps it between 0 and
     * LANGUAGES.length - LANG_ROWS_VIS, which is 0 to 5 for the 12 entries.
     */
    private int langScroll = 0;
    /**
     * Only seven of the twelve rows are drawn at once. The rest are reached by scrolling.
     */
    private static final int LANG_ROWS_VIS = 7;

    private void renderLanguageTab(GuiGraphics gfx, int x, int y, int mx, int my) {
        // The current code is read on every frame. After a click changes it, the highlighted row
        // follows on the next draw.
        String currentLang = Minecraft.m_91087_().m_91102_().m_264236_();

        drawSectionHeader(gfx, x, y, "Interface Language");

        // info box
        int infoY = y + 14;
        gfx.m_280509_(x, infoY, x + WIN_W - 32, infoY + 36, 0x22AAAAFF);
        gfx.m_280509_(x, infoY, x + 2, infoY + 36, 0xFF4444CC);
        gfx.m_280488_(this.f_96547_, "§fChanges the language of the mod's UI and events.", x+6, infoY+4, 0xFFCCCCCC);
        gfx.m_280488_(this.f_96547_, "§7Events with §a✓ Full support §7have complete translations.", x+6, infoY+14, 0xFFAAAAAA);
        gfx.m_280488_(this.f_96547_, "§7Others fall back to English for untranslated strings.", x+6, infoY+24, 0xFFAAAAAA);

        // listY is y + 14 + 44. The click handler rebuilds it as wy + 36 + 14 + 44, so the two
        // must change together.
        int listY = infoY + 44;
        int rowH  = 22;
        int listW = WIN_W - 32;

        // column header
        gfx.m_280509_(x, listY - 2, x + listW, listY - 1, 0xFF222244);

        // The loop also stops at the end of the array, so the list can never read past the last
        // language.
        for (int i = 0; i < LANG_ROWS_VIS; i++) {
            int idx = i + langScroll;
            if (idx >= LANGUAGES.length) break;

            String[] lang = LANGUAGES[idx];
            String code    = lang[0];
            String native_ = lang[1];
            String english = lang[2];

            int rowY = listY + i * rowH;
            // A current row gets a green fill, stripe and name. Any other available row is lit
            // only while hovered, and the rest get alternating faint stripes.
            boolean isCurrent = code.equals(currentLang);
            boolean isAvail   = AVAILABLE.contains(code);
            // Hover only changes the look of available rows. The click handler applies whatever
            // listed row is under the pointer, including ones outside AVAILABLE.
            boolean hov = mx >= x && mx < x + listW && my >= rowY && my < rowY + rowH;

            // row bg
            if (isCurrent) {
                gfx.m_280509_(x, rowY, x + listW, rowY + rowH, 0xFF0A2A0A);
            } else if (hov && isAvail) {
                gfx.m_280509_(x, rowY, x + listW, rowY + rowH, 0x22FFFFFF);
            } else {
                gfx.m_280509_(x, rowY, x + listW, rowY + rowH, i%2==0 ? 0x0AFFFFFF : 0x00000000);
            }

            // left stripe
            gfx.m_280509_(x, rowY, x+2, rowY+rowH,
                isCurrent ? 0xFF55FF55 : (isAvail ? 0xFF4444AA : 0xFF333333));

            // flag placeholder - draw a colored mini-flag using rectangles
            int flagColor = getFlagColor(code);
            // Each chip is filled with getFlagColor. Its top and left 2-pixel edges use lighten of
            // the same color for a bevel.
            gfx.m_280509_(x+5, rowY+5, x+19, rowY+rowH-5, flagColor);
            gfx.m_280509_(x+5, rowY+5, x+19, rowY+7, lighten(flagColor));
            gfx.m_280509_(x+5, rowY+5, x+7, rowY+rowH-5, lighten(flagColor));

            // language code badge
            gfx.m_280509_(x+22, rowY+6, x+46, rowY+rowH-6, 0xFF111122);
            gfx.m_280509_(x+22, rowY+6, x+46, rowY+7, 0xFF333355);
            gfx.m_280137_(this.f_96547_, "§7" + code, x+34, rowY+8, 0xFF888899);

            // language names
            int nameCol = isCurrent ? 0xFF55FF55 : (isAvail ? 0xFFFFFFFF : 0xFF666677);
            gfx.m_280056_(this.f_96547_, native_, x + 50, rowY + 4, nameCol, false);
            gfx.m_280056_(this.f_96547_, "§8" + english, x + 50, rowY + 13, 0xFF666677, false);

            // availability badge
            if (isAvail) {
                String badge = "§a✓ Full";
                int bw = this.f_96547_.m_92895_("✓ Full") + 6;
                int bx2 = x + listW - bw - 4;
                gfx.m_280509_(bx2, rowY+6, bx2+bw, rowY+rowH-6, 0xFF0A2A0A);
                gfx.m_280509_(bx2, rowY+6, bx2+bw, rowY+7, 0xFF224422);
                gfx.m_280056_(this.f_96547_, badge, bx2+3, rowY+8, 0xFF55FF55, false);
            } else {
                String badge = "§8EN fallback";
                int bw = this.f_96547_.m_92895_("EN fallback") + 6;
                int bx2 = x + listW - bw - 4;
                gfx.m_280509_(bx2, rowY+6, bx2+bw, rowY+rowH-6, 0xFF1A1A1A);
                gfx.m_280509_(bx2, rowY+6, bx2+bw, rowY+7, 0xFF333333);
                gfx.m_280056_(this.f_96547_, badge, bx2+3, rowY+8, 0xFF555555, false);
            }

            // current indicator
            if (isCurrent) {
                gfx.m_280056_(this.f_96547_, "§a● ACTIVE", x+listW-70, rowY+rowH-10,
                    0xFF55FF55, false);
            }

            // separator
            gfx.m_280509_(x, rowY+rowH-1, x+listW, rowY+rowH, 0x15FFFFFF);
        }

        // scroll indicators
        if (LANGUAGES.length > LANG_ROWS_VIS) {
            // The scrollbar is drawn only while the array has more entries than the visible rows.
            // It sits 2 pixels right of the list.
            int sbX = x + listW + 2;
            int listH = LANG_ROWS_VIS * rowH;
            gfx.m_280509_(sbX, listY, sbX+3, listY+listH, 0xFF111122);
            // The thumb height is proportional to the visible fraction, with an 8-pixel minimum.
            // Here listH = 154, so 154 × 7 / 12 = 89.
            int barH = Math.max(8, listH * LANG_ROWS_VIS / LANGUAGES.length);
            int maxScr = Math.max(1, LANGUAGES.length - LANG_ROWS_VIS);
            // The thumb moves 65 / 5 = 13 pixels per scroll step. At langScroll 5 it reaches listY
            // + 65, so its bottom meets the track end at 154.
            int barY = listY + langScroll * (listH-barH) / maxScr;
            gfx.m_280509_(sbX, barY, sbX+3, barY+barH, 0xFF4444AA);
            gfx.m_280509_(sbX, barY, sbX+1, barY+barH, 0xFF8888FF);
        }

        // footer hint
        int footY = listY + LANG_ROWS_VIS * rowH + 4;
        gfx.m_280509_(x, footY, x + listW, footY + 1, 0xFF222244);
        gfx.m_280137_(this.f_96547_,
            "§7Click a language to apply • Minecraft restarts language instantly",
            x + listW/2, footY + 4, 0xFF666688);
        gfx.m_280137_(this.f_96547_,
            "§8To add your language: translate §7lang/en_us.json §8and name it §7<code>.json",
            x + listW/2, footY + 14, 0xFF444455);
    }

    /**
     * Unknown codes get the grey default, so a new LANGUAGES row still renders before a color is
     * added here.
     */
    private int getFlagColor(String code) {
        return switch (code) {
            case "en_us" -> 0xFF3C3B6E; // blue
            case "ru_ru" -> 0xFF003087; // blue (RU flag simplified)
            case "de_de" -> 0xFF000000; // black
            case "fr_fr" -> 0xFF0055A4; // blue
            case "es_es" -> 0xFFAA151B; // red
            case "pt_br" -> 0xFF009C3B; // green
            case "zh_cn" -> 0xFFDE2910; // red
            case "ja_jp" -> 0xFFBC002D; // red
            case "ko_kr" -> 0xFF003478; // blue
            case "pl_pl" -> 0xFFDC143C; // red
            case "uk_ua" -> 0xFF005BBB; // blue
            case "tr_tr" -> 0xFFE30A17; // red
            default      -> 0xFF444455;
        };
    }

    /**
     * 60 is added to each RGB channel, clamped at 255, with alpha forced opaque. For example,
     * 0xFF3C3B6E becomes 0xFF7877AA.
     */
    private int lighten(int color) {
        int r = (color >> 16) & 0xFF, g = (color >> 8) & 0xFF, b = color & 0xFF;
        r = Math.min(255, r + 60); g = Math.min(255, g + 60); b = Math.min(255, b + 60);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }



    /**
     * The text is drawn at y with a rule at y + 8, across the full content width.
     */
    private void drawSectionHeader(GuiGraphics gfx, int x, int y, String text) {
        gfx.m_280509_(x, y+8, x+WIN_W-32, y+9, 0xFF333366);
        gfx.m_280488_(this.f_96547_, "§9" + text, x, y, 0xFF8888FF);
    }

    /**
     * The value column starts 110 pixels right of the label. Sliders start at x + 160, to the
     * right of both.
     */
    private void drawLabel(GuiGraphics gfx, int x, int y, String label, String value) {
        gfx.m_280488_(this.f_96547_, "§7" + label, x, y+1, 0xFFAAAAAA);
        gfx.m_280488_(this.f_96547_, value,       x+110, y+1, 0xFFFFFFFF);
    }

    /**
     * The tooltip shows only while the pointer is over the label text itself. The hover width
     * comes from m_92895_ of the label, without its color prefix.
     */
    private boolean drawToggle(GuiGraphics gfx, int x, int y, String label, String tooltip,
                               boolean value, int mx, int my) {
        gfx.m_280488_(this.f_96547_, "§7" + label, x, y+2, 0xFFCCCCCC);

        /* tooltip on hover */
        if (mx >= x && mx < x + this.f_96547_.m_92895_(label) && my >= y && my < y+12) {
            gfx.m_280488_(this.f_96547_, "§8" + tooltip, x, y+14, 0xFF555566);
        }

        return drawToggleRaw(gfx, x + WIN_W - 52, y, value, mx, my);
    }

    /**
     * This only draws the switch and returns value unchanged. The 36 by 12 size must match
     * isInToggle, which handles the actual flip.
     */
    private boolean drawToggleRaw(GuiGraphics gfx, int x, int y, boolean value, int mx, int my) {
        int tw = 36, th = 12;
        boolean hovered = mx >= x && mx < x+tw && my >= y && my < y+th;

        int trackColor = value ? 0xFF2255AA : 0xFF333333;
        if (hovered) trackColor = value ? 0xFF3366CC : 0xFF444444;

        gfx.m_280509_(x, y, x+tw, y+th, trackColor);
        gfx.m_280509_(x, y, x+tw, y+1, 0xFF555577);
        gfx.m_280509_(x, y+th-1, x+tw, y+th, 0xFF222233);

        // When on, the knob sits at the right end (x + 24) with ON on its left. When off, it sits
        // at x with OFF drawn at x + 18.
        int kx = value ? x+tw-th : x;
        gfx.m_280509_(kx+1, y+1, kx+th-1, y+th-1, 0xFFEEEEFF);
        gfx.m_280509_(kx+3, y+3, kx+th-3, y+th-3,
            value ? 0xFF5599FF : 0xFF888899);

        gfx.m_280488_(this.f_96547_, value ? "§aON" : "§cOFF",
            x + (value ? 4 : 18), y+2, 0xFFFFFFFF);

        return value;
    }

    /**
     * The current value is returned, recomputed from the mouse only while draggingSlider equals
     * sliderIdx. Callers must store the result for a drag to stick.
     */
    private double drawSlider(GuiGraphics gfx, int x, int y, int sliderIdx,
                               double value, double min, double max, int mx, int my) {
        int sw = SLIDER_W, sh = SLIDER_H;
        boolean hovered = mx >= x && mx < x+sw && my >= y && my < y+sh;
        // Dragging tracks only the x position. Once grabbed, the value follows the mouse even when
        // it leaves the track, until the button is released.
        boolean dragging = draggingSlider == sliderIdx;

        /* drag */
        if (dragging) {
            // The pointer offset becomes a proportion of the 140-pixel width, then is clamped. For
            // example, mx - x = 70 on 0..100 gives 50, and a pointer left of x gives min.
            value = min + (double)(mx - x) / sw * (max - min);
            value = Math.max(min, Math.min(max, value));
        }

        // This assumes max differs from min. t = 0.5 fills 70 pixels, and the knob is centered on
        // the fill end from x + 65 to x + 75.
        float t = (float)((value - min) / (max - min));
        int filled = (int)(sw * t);

        /* track */
        gfx.m_280509_(x, y+sh/2-2, x+sw,     y+sh/2+2, 0xFF222233);
        // Both the fill and the knob brighten while hovered or dragged.
        gfx.m_280509_(x, y+sh/2-2, x+filled, y+sh/2+2, hovered||dragging
            ? 0xFF5599FF : 0xFF3366CC);

        /* knob */
        int kx = x + filled - sh/2;
        gfx.m_280509_(kx, y, kx+sh, y+sh, 0xFF111122);
        gfx.m_280509_(kx+1, y+1, kx+sh-1, y+sh-1, hovered||dragging
            ? 0xFFCCDDFF : 0xFFAAAACC);

        return value;
    }

    /* ═══════════════════════════════════════════════════════════════════ */
    /*  INTERACTION                                                          */
    /* ═══════════════════════════════════════════════════════════════════ */

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Only the left button is handled here. The language and controls hits return true
        // straight away, so they never reach the slider and toggle checks.
        if (button == 0) {
            // Language tab click
            if (activeTab == 5) {
                // This repeats renderLanguageTab's geometry: content x at wx + 16, list top at wy
                // + 36 + 14 + 44, and rows 22 pixels tall, offset by langScroll.
                int x   = wx + 16;
                int infoY = wy + 36 + 14;
                int listY = infoY + 44;
                int rowH  = 22;
                int listW = WIN_W - 32;
                for (int i = 0; i < LANG_ROWS_VIS; i++) {
                    int idx = i + langScroll;
                    if (idx >= LANGUAGES.length) break;
                    int rowY = listY + i * rowH;
                    if (mx >= x && mx < x+listW && my >= rowY && my < rowY+rowH) {
                        String code = LANGUAGES[idx][0];
                        Minecraft mc2 = Minecraft.m_91087_();
                        mc2.f_91066_.f_92075_ = code;
                        // The new code is stored in f_91066_.f_92075_ and passed to m_264110_.
                        // Then m_6213_ runs with m_91098_(), and f_91066_.m_92169_ follows, in
                        // that order.
                        mc2.m_91102_().m_264110_(code);
                        mc2.m_91102_().m_6213_(mc2.m_91098_());
                        mc2.f_91066_.m_92169_();
                        // The layout is rebuilt after the change, so the fixed buttons are
                        // recreated.
                        m_7856_();
                        return true;
                    }
                }
            }
            // Controls tab button — open MC controls
            if (activeTab == 4) {
                // cy + WIN_H - 80 + 10 equals the render's btnY, since the render's y is wy + 36.
                int x = wx + 16;
                int cy = wy + 36;
                int btnY = cy + WIN_H - 80 + 10; // recompute same as render
                int btnW = 180, btnH = 22;
                int btnX = x + (WIN_W-32 - btnW)/2;
                if (mx >= btnX && mx < btnX+btnW && my >= btnY && my < btnY+btnH) {
                    // Local edits are written to ChaosConfig before the key-binding screen opens,
                    // with this screen passed as its first argument.
                    saveToConfig();
                    Minecraft.m_91087_().m_91152_(
                        new KeyBindsScreen(
                            this, Minecraft.m_91087_().f_91066_));
                    return true;
                }
            }
            // Both checks run on every left click that is not consumed above. At most one control
            // matches, because each checked slider and toggle occupies a distinct row.
            checkSliderClick((int)mx, (int)my);
            handleToggleClick((int)mx, (int)my);
        }
        return super.m_6375_(mx, my, button);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // Language tab scroll
        if (activeTab == 5) {
            // Scroll moves against the delta, so a positive delta scrolls up. The result is
            // clamped to 0..5, and a fractional delta is truncated, so 3 - 0.5 becomes 2.
            langScroll = (int)Math.max(0, Math.min(LANGUAGES.length - LANG_ROWS_VIS,
                langScroll - delta));
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    /**
     * The y offsets copy the render rows: chain chance is at row 7 with 22-pixel rows, blocks and
     * seconds at rows 4 and 7, and rarity i at 26 + 26i + 5 with ids 4 + i.
     */
    private void checkSliderClick(int mx, int my) {
        int x  = wx + 16;
        if (activeTab == 0) {
            // Chain chance slider (row 7 in general)
            tryActivateSlider(mx, my, x+160, wy+36+7*22, 1);
        } else if (activeTab == 1) {
            tryActivateSlider(mx, my, x+160, wy+36+4*22, 2);  // blocks
            tryActivateSlider(mx, my, x+160, wy+36+7*22, 3);  // seconds
        } else if (activeTab == 3) {
            for (int i = 0; i < 6; i++)
                tryActivateSlider(mx, my, x+200, wy+36+26+i*26+5, 4+i);
        }
    }

    /**
     * Only the id is recorded here. The value changes on the next render, when drawSlider sees the
     * matching id.
     */
    private void tryActivateSlider(int mx, int my, int sx, int sy, int idx) {
        if (mx >= sx && mx < sx+SLIDER_W && my >= sy && my < sy+SLIDER_H)
            draggingSlider = idx;
    }

    /**
     * Each hit flips its field once per press. Clicks on other tabs, and misses, leave every field
     * unchanged.
     */
    private void handleToggleClick(int mx, int my) {
        int x  = wx + 16;
        // toggles are drawn relative to the content x
        int tx = x + WIN_W - 52;

        if (activeTab == 0) {
            /* enable events */
            if (isInToggle(mx, my, tx, wy+36+1*22)) enableEvents = !enableEvents;
            /* enable gui */
            if (isInToggle(mx, my, tx, wy+36+2*22)) enableGui = !enableGui;
            /* enable hud */
            if (isInToggle(mx, my, tx, wy+36+3*22)) enableHud = !enableHud;
            /* enable sounds */
            if (isInToggle(mx, my, tx, wy+36+4*22)) enableSounds = !enableSounds;
            /* enable chains */
            if (isInToggle(mx, my, tx, wy+36+6*22)) enableChains = !enableChains;
        } else if (activeTab == 2) {
            // The first card starts one 28-pixel row below the content top, and each toggle sits 6
            // pixels into its card, as in renderCategoriesTab.
            int bx = x+WIN_W-52, by = wy+36+1*28;
            if (isInToggle(mx, my, bx, by+0*28+6)) enablePositive = !enablePositive;
            if (isInToggle(mx, my, bx, by+1*28+6)) enableNeutral  = !enableNeutral;
            if (isInToggle(mx, my, bx, by+2*28+6)) enableNegative = !enableNegative;
            if (isInToggle(mx, my, bx, by+3*28+6)) enableChaos    = !enableChaos;
        }
    }

    /**
     * This box must stay at 36 by 12 to match drawToggleRaw's drawn switch.
     */
    private boolean isInToggle(int mx, int my, int tx, int ty) {
        return mx >= tx && mx < tx+36 && my >= ty && my < ty+12;
    }

    @Override
    public boolean m_6348_(double mx, double my, int button) {
        // Releasing the left button ends any drag. The slider keeps the value from its last
        // rendered frame.
        if (button == 0) draggingSlider = -1;
        return super.m_6348_(mx, my, button);
    }

    @Override
    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        // Nothing is added here. Drag motion is read from the mouse position inside drawSlider on
        // every frame.
        return super.m_7979_(mx, my, button, dx, dy);
    }

    @Override public boolean m_7043_() { return false; }

    @Override
    public void m_7379_() {
        // Local fields are written to ChaosConfig before super runs, so leaving by m_7379_ keeps
        // the edits. Save & Close saves once itself and again here.
        saveToConfig();
        super.m_7379_();
    }

    /* ── helpers ────────────────────────────────────────────────────────── */
    private static float easeOut(float t) { return 1f - (float) Math.pow(1-t, 3); }
    /**
     * Each RGB channel is blended linearly from a to b. The int casts truncate toward zero, alpha
     * is always forced to 0xFF, and the alpha of both inputs is ignored.
     */
    private static int lerpColor(int a, int b, float t) {
        int ar=(a>>16)&0xFF, ag=(a>>8)&0xFF, ab=a&0xFF;
        int br=(b>>16)&0xFF, bg=(b>>8)&0xFF, bb=b&0xFF;
        return 0xFF000000|((int)(ar+(br-ar)*t)<<16)|((int)(ag+(bg-ag)*t)<<8)|(int)(ab+(bb-ab)*t);
    }

    /* ── data records ────────────────────────────────────────────────────── */
    private record CatEntry(String name, String desc, int color) {}
    /**
     * sliderIdx must equal the 4 + i ids that checkSliderClick uses for the same row, or a click
     * on one row would drag another.
     */
    private record RarEntry(String name, int color, int sliderIdx) {}
    private record KeyEntry(String label, KeyMapping key) {}
}
