package com.selrilin;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

/** The text one frame draws (the HUD overlays, then the open screen), as the host's shot draws it. */
final class FrameText {
    private FrameText() {}

    /** Each drawn string without colour codes, as "text@x,y". */
    static List<String> of(Main game) {
        // Filled only by the draw override below, so it holds just the strings drawn during this
        // call.
        List<String> out = new ArrayList<>();
        GuiGraphics g = new GuiGraphics(game.mc, new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB)) {
            @Override public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
                // Drops each section sign and the character after it, so "§6Hi" drawn at 4,8 is
                // kept as "Hi@4,8"; null text is still drawn but not recorded.
                if (text != null) out.add(text.replaceAll("§.", "") + "@" + x + "," + y);
                return super.m_280056_(font, text, x, y, color, shadow);
            }
        };
        // The HUD overlay event is posted before the screen is drawn, keeping the order given in
        // the class comment.
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(game.mc.m_91268_(), g, 0f, VanillaGuiOverlay.HOTBAR.type()));
        if (game.mc.f_91080_ != null) game.mc.f_91080_.m_88315_(g, 0, 0, 0f);
        return out;
    }

    /** All drawn strings joined by spaces, without positions. */
    static String joined(Main game) {
        // lastIndexOf keeps an '@' that is part of the text: "a@b@3,4" gives "a@b".
        return String.join(" ", of(game).stream().map(s -> s.substring(0, s.lastIndexOf('@'))).toList());
    }
}
