// Stand-in for Minecraft 1.20.1 (not the game): the client singleton with its player, level, screen, font, options and a 640x360 window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.io.File;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;
    private static Minecraft instance;

    public LocalPlayer f_91074_;        // player
    public ClientLevel f_91073_;        // level
    public Screen f_91080_;             // screen
    public final Font f_91062_;         // font
    public final Options f_91066_;      // options
    public final MouseHandler f_91067_; // mouseHandler
    public final File f_91069_;         // gameDirectory

    private final Window window = new Window(GUI_WIDTH, GUI_HEIGHT);
    private final ResourceManager resourceManager = new ResourceManager();
    private final LanguageManager languageManager;
    private final SoundManager soundManager = new SoundManager();
    private final SkinManager skinManager = new SkinManager();

    public Minecraft(File gameDir) {
        instance = this;
        this.f_91069_ = gameDir;
        this.f_91062_ = new Font();
        this.f_91066_ = new Options(this, gameDir);
        this.f_91067_ = new MouseHandler(this);
        this.languageManager = new LanguageManager(f_91066_.f_92075_);
        languageManager.m_6213_(resourceManager); // the game loads the options' language at start
    }

    // getInstance
    public static Minecraft m_91087_() {
        return instance;
    }

    // setScreen: the old screen is told it was removed, the new one is set up with the GUI size
    public void m_91152_(Screen screen) {
        Screen old = this.f_91080_;
        if (old != null && screen != old) old.m_7861_();
        this.f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    // getWindow
    public Window m_91268_() { return window; }

    // getResourceManager
    public ResourceManager m_91098_() { return resourceManager; }

    // getLanguageManager
    public LanguageManager m_91102_() { return languageManager; }

    // getSoundManager
    public SoundManager m_91106_() { return soundManager; }

    // getSkinManager
    public SkinManager m_91109_() { return skinManager; }
}
