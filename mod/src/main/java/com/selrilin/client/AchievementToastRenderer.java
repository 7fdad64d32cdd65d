/*
 * Draws AchievementManager's current toast at the top-right of the screen, once per frame after
 * the hotbar overlay. The horizontal slide comes from the smaller of two eased values: the
 * manager's fade-in value and an exit value taken from the last 15 remaining ticks. The toast is
 * layered as a fading shadow, dark background, gradient top bar, borders, item icon, header,
 * title, truncated description and tier stars, all tinted by a per-tier colour. It keeps no state
 * of its own and only reads the manager's getters.
 */
package com.selrilin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Renders a slide-in achievement toast overlay in the top-right corner.
 * Hooked into RenderGuiOverlayEvent.
 */
public class AchievementToastRenderer {

    private static final int TOAST_W   = 160;
    private static final int TOAST_H   = 36;
    private static final int MARGIN    = 8;

    @SubscribeEvent
    public void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Limiting drawing to the hotbar's post event draws the toast once per frame, not once per
        // overlay.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;

        AchievementManager.Achievement toast = AchievementManager.getCurrentToast();
        if (toast == null) return;

        GuiGraphics gfx = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();

        // Slide-in/out from right
        float anim    = easeOut(AchievementManager.getToastAnim());
        int   tLeft   = AchievementManager.getToastTicksLeft();
        // Example: 5 ticks left gives t = 1/3, and easeOut returns 1 - (2/3)^3 ≈ 0.70, so the
        // toast is partly slid out.
        float exitAnim = tLeft < 15 ? easeOut(tLeft / 15f) : 1f;
        float finalAnim = Math.min(anim, exitAnim);

        // At finalAnim 0 the offset is 172, putting the left edge at sw + 4, just past the right
        // edge of the screen; at 1 the toast sits MARGIN from the edge.
        int slideX = (int) ((1f - finalAnim) * (TOAST_W + 12));
        int tx = sw - TOAST_W - MARGIN + slideX;
        int ty = MARGIN;

        // Tier colour
        int[] tierColors = { 0xFFCD7F32, 0xFFC0C0C0, 0xFFFFD700, 0xFF44CCFF };
        // Tiers above 3 use the last colour.
        int tierColor = tierColors[Math.min(toast.tier(), 3)];

        // Shadow
        for (int i = 4; i > 0; i--) {
            // i = 4 is the outermost ring with alpha 10, and i = 1 is the innermost with alpha 40.
            // All are scaled by finalAnim, so the shadow fades in with the slide.
            int a = (int)(10 * (5 - i) * finalAnim);
            gfx.m_280509_(tx - i, ty - i, tx + TOAST_W + i, ty + TOAST_H + i,
                (a << 24) | (tierColor & 0xFFFFFF));
        }

        // Background
        gfx.m_280509_(tx, ty, tx + TOAST_W, ty + TOAST_H, 0xEE0A0A14);
        // Top glow bar
        for (int row = 0; row < 4; row++) {
            // Rows 0 to 3 use t = 0, 0.25, 0.5 and 0.75, blending from the tier colour toward the
            // background colour.
            float t = row / 4f;
            int col = lerpColor(tierColor, 0xFF0A0A14, t);
            gfx.m_280509_(tx, ty + row, tx + TOAST_W, ty + row + 1, col);
        }
        // Bottom border
        gfx.m_280509_(tx, ty + TOAST_H - 2, tx + TOAST_W, ty + TOAST_H, (tierColor & 0x88FFFFFF));
        // Top, left and right borders
        gfx.m_280509_(tx, ty, tx + TOAST_W, ty + 1, tierColor);
        gfx.m_280509_(tx, ty, tx + 1, ty + TOAST_H, tierColor);
        // The 0x88FFFFFF mask keeps the RGB and leaves an alpha of 0x88 from the opaque tier
        // colour, so the right and bottom edges are drawn translucent.
        gfx.m_280509_(tx + TOAST_W - 1, ty, tx + TOAST_W, ty + TOAST_H, (tierColor & 0x88FFFFFF));

        // Icon
        gfx.m_280480_(new ItemStack(toast.icon()), tx + 4, ty + 10);

        // Text
        Font font = mc.f_91062_;
        String header = switch (toast.tier()) {
            case 0 -> "\u00A76Achievement!";
            case 1 -> "\u00A77Achievement!";
            case 2 -> "\u00A7eAchievement!";
            case 3 -> "\u00A7bLEGENDARY Achievement!";
            default -> "Achievement!";
        };
        gfx.m_280056_(font, header, tx + 24, ty + 5, tierColor, true);
        gfx.m_280056_(font, "\u00A7f" + toast.title(), tx + 24, ty + 16, 0xFFFFFFFF, true);

        // Description (truncated)
        String desc = toast.description();
        // Text wider than 132 pixels is cut to fit 128 pixels before ".." is appended, which
        // leaves room for the dots.
        if (font.m_92895_(desc) > TOAST_W - 28) desc = font.m_92834_(desc, TOAST_W - 32) + "..";
        gfx.m_280056_(font, "\u00A78" + desc, tx + 24, ty + 25, 0xFF888888, false);

        // Stars for tier
        String stars = "\u2605".repeat(toast.tier() + 1);
        // Draws tier + 1 stars, right-aligned 4 pixels from the toast's right edge using the
        // measured width of the star string.
        gfx.m_280056_(font, "\u00A76" + stars, tx + TOAST_W - font.m_92895_(stars) - 4, ty + 26, tierColor, false);
    }

    private static float easeOut(float t) {
        // Cubic ease-out: 0 maps to 0 and 1 to 1, while 0.5 already gives 0.875, so motion is fast
        // at first and slow at the end.
        return 1f - (float) Math.pow(1f - t, 3);
    }

    /**
     * Interpolates each RGB channel linearly, truncating to int, and always returns full alpha; t
     * = 0 gives a's RGB and t = 1 gives b's.
     */
    private static int lerpColor(int a, int b, float t) {
        int ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
        int br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
        return 0xFF000000
            | ((int)(ar + (br-ar)*t) << 16)
            | ((int)(ag + (bg-ag)*t) << 8)
            | (int)(ab + (bb-ab)*t);
    }
}
