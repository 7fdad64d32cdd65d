/*
 * Defines five rebindable key mappings in one category and reacts to their presses by opening mod
 * screens or toggling a pause. register must be given to the mod bus, as ClientSetup.init does,
 * and init puts the input listener on the game bus. Presses are ignored while any screen is open.
 * The pause toggle flips a local flag, sends it to the server and shows an action-bar message
 * whose wording depends on multiplayer mode.
 */
package com.selrilin.client;

import com.selrilin.gui.EventJournalScreen;
import com.selrilin.gui.MinigameHubScreen;
import com.selrilin.gui.SettingsScreen;
import com.selrilin.gui.VoteScreen;
import com.selrilin.network.NetworkHandler;
import com.selrilin.network.SyncPausePacket;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class KeyBindings {

  /**
   * The second constructor argument is the default key code; players can rebind it in the controls
   * menu.
   */
  public static final KeyMapping OPEN_JOURNAL =
      new KeyMapping("key.selrilin.journal", 91, "key.categories.selrilin");

  public static final KeyMapping OPEN_SETTINGS =
      new KeyMapping("key.selrilin.settings", 72, "key.categories.selrilin");

  public static final KeyMapping TOGGLE_PAUSE =
      new KeyMapping("key.selrilin.pause", 86, "key.categories.selrilin");

  public static final KeyMapping OPEN_MINIGAMES =
      new KeyMapping("key.selrilin.minigames", 71, "key.categories.selrilin");

  public static final KeyMapping OPEN_VOTE =
      new KeyMapping("key.selrilin.vote", 258, "key.categories.selrilin");

  /**
   * This client's last requested pause state; only onKeyInput changes it, and server-side pause is
   * kept separately in ClientSharedState.
   */
  private static boolean paused = false;

  public static boolean isPaused() {
    return paused;
  }

  /**
   * Each mapping must be registered here, or it will not appear in the controls menu.
   */
  public static void register(RegisterKeyMappingsEvent event) {
    event.register(OPEN_JOURNAL);
    event.register(OPEN_SETTINGS);
    event.register(TOGGLE_PAUSE);
    event.register(OPEN_MINIGAMES);
    event.register(OPEN_VOTE);
  }

  public static void init() {
    MinecraftForge.EVENT_BUS.register(new KeyBindings());
  }

  @SubscribeEvent
  public void onKeyInput(InputEvent.Key event) {
    Minecraft mc = Minecraft.m_91087_();
    // Returning while any screen is open keeps the typing in that screen from triggering these
    // actions.
    if (mc.f_91080_ != null) return;

    // These checks are independent ifs rather than else-ifs, so every mapping is tested on each
    // key event.
    if (OPEN_JOURNAL.m_90859_()) {
      mc.m_91152_(new EventJournalScreen());
    }
    if (OPEN_SETTINGS.m_90859_()) {
      mc.m_91152_(new SettingsScreen());
    }
    if (OPEN_MINIGAMES.m_90859_()) {
      mc.m_91152_(new MinigameHubScreen());
    }
    if (OPEN_VOTE.m_90859_()) {
      mc.m_91152_(new VoteScreen());
    }
    if (TOGGLE_PAUSE.m_90859_()) {
      paused = !paused;
      // The server is told the new state before any feedback, so the message below reflects what
      // was sent.
      NetworkHandler.CHANNEL.sendToServer(new SyncPausePacket(paused));
      // Show action bar feedback
      if (mc.f_91074_ != null) {
        boolean mp = ClientSharedState.isMultiplayerMode();
        if (paused) {
          String msg =
              mp
                  ? "§6[SelriLin] §cPAUSED for everyone §7— press §eV§7 to resume"
                  : "§6[SelriLin] §cPAUSED §7— press §eV§7 to resume";
          mc.f_91074_.m_5661_(Component.m_237113_(msg), true);
        } else {
          String msg =
              mp
                  ? "§6[SelriLin] §aRESUMED for everyone §7— chaos is back!"
                  : "§6[SelriLin] §aRESUMED §7— chaos is back!";
          mc.f_91074_.m_5661_(Component.m_237113_(msg), true);
        }
      }
    }
  }
}
