// Stand-in for Minecraft 1.20.1 (not the game): a plain list of the key mappings and their keys; Escape goes back.
package net.minecraft.client.gui.screens.controls;

import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Unlike the game's screen, which shows the bindings in a scrolling list with buttons to rebind or
 * reset them, this stub only draws each name and its key, with no way to change a key.
 */
public class KeyBindsScreen extends Screen {
    private static final int TOP = 30, ROW = 12;
    private final Screen lastScreen;
    private final Options options;

    public KeyBindsScreen(Screen lastScreen, Options options) {
        super(Component.m_237113_("Key Binds"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
        g.m_280137_(f_96547_, f_96539_.getString(), f_96543_ / 2, 10, 0xFFFFFF);
        List<KeyMapping> keys = options.keyMappings;
        for (int i = 0; i < keys.size(); i++) {
            KeyMapping k = keys.get(i);
            int y = TOP + i * ROW;
            g.m_280056_(f_96547_, Component.m_237115_(k.getName()).getString(), f_96543_ / 2 - 150, y, 0xFFFFFF, false);
            g.m_280056_(f_96547_, KeyMapping.keyName(k.getKeyCode()), f_96543_ / 2 + 60, y, k.m_90864_() ? 0xFFFFFF : 0xFF5555, false);
        }
    }

    @Override
    public void m_7379_() {
        options.m_92169_();
        f_96541_.m_91152_(lastScreen);
    }
}
