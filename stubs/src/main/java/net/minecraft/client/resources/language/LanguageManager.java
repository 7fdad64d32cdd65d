// Stand-in for Minecraft 1.20.1 (not the game): the selected language code; reloading makes it the language text is translated with.
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;
import net.minecraft.server.packs.resources.ResourceManager;

public class LanguageManager {
    private String selected;

    public LanguageManager(String selected) {
        this.selected = selected;
    }

    // getSelected
    public String m_264236_() { return selected; }

    // setSelected
    public void m_264110_(String code) { this.selected = code; }

    // onResourceManagerReload: the selected language becomes the one text is translated with
    public void m_6213_(ResourceManager resources) {
        // Unlike the game, resources are ignored here.
        Language.m_128114_(Language.load(selected));
    }
}
