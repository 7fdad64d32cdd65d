/*
 * Hooks the mod's client side into Forge and drives its per-tick client logic. init registers the
 * key mappings on the mod bus, and puts this class, three overlay and renderer objects and the key
 * handler on the game bus. At the end of each client tick it advances the HUD cooldown, toasts,
 * chat fades and control inversion. It then detects world join and leave, opens the welcome
 * journal after a delay, and passes the events-blocked state to WelcomeState according to the open
 * screen.
 */
package com.selrilin.client;

import com.selrilin.gui.AchievementScreen;
import com.selrilin.gui.BaseMinigameScreen;
import com.selrilin.gui.EventJournalScreen;
import com.selrilin.gui.MinigameHubScreen;
import com.selrilin.gui.SettingsScreen;
import com.selrilin.gui.WelcomeJournalScreen;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ClientSetup {

  // Delay before showing journal (in ticks, 20 ticks = 1 second)
  private static int welcomeDelay = -1;
  /**
   * Whether the previous tick was in a world; comparing it with the current value detects the join
   * and leave edges.
   */
  private static boolean wasInWorld = false;

  public static void init(IEventBus modBus) {
    // Register keybindings
    modBus.addListener(KeyBindings::register);

    // Register client events
    MinecraftForge.EVENT_BUS.register(new ClientSetup());
    MinecraftForge.EVENT_BUS.register(new ChaosHudOverlay());
    MinecraftForge.EVENT_BUS.register(new AchievementToastRenderer());
    MinecraftForge.EVENT_BUS.register(new ChaosChatRenderer());
    KeyBindings.init();
  }

  @SubscribeEvent
  public void onClientTick(TickEvent.ClientTickEvent event) {
    // ClientTickEvent fires in both START and END phases, so without this filter every counter
    // below would advance twice per tick.
    if (event.phase != TickEvent.Phase.END) return;

    Minecraft mc = Minecraft.m_91087_();

    // Tick the cooldown bar
    ChaosHudOverlay.tickCooldown();

    // Tick achievement toast
    AchievementManager.tick();

    // Tick chaos chat messages fade
    ChaosChatRenderer.tick();

    // Tick control inversion
    ClientChaosHandler.tickInvertControls();

    // World join/leave reset
    boolean inWorld = mc.f_91073_ != null && mc.f_91074_ != null;
    // Join edge: clear session state and arm the countdown.
    if (inWorld && !wasInWorld) {
      WelcomeState.resetSession();
      // Wait 80 ticks (4 seconds)
      welcomeDelay = 80;
    }
    // Leave edge: disarming the countdown stops a pending journal from opening outside a world.
    if (!inWorld && wasInWorld) {
      WelcomeState.resetSession();
      welcomeDelay = -1;
    }
    wasInWorld = inWorld;

    // Count down delay then open journal
    if (welcomeDelay > 0) {
      // Trace: the join tick sets 80 and decrements to 79 in the same pass, so the value reaches 0
      // on the 80th tick after join and the journal check runs on the tick after that.
      welcomeDelay--;
    } else if (welcomeDelay == 0) {
      // Disarm first, so the check below runs once per join whether or not it passes.
      welcomeDelay = -1;
      // Any failed condition here loses the chance until the next join, because the delay is
      // already -1.
      if (inWorld
          && mc.f_91080_ == null
          && !WelcomeState.hasShownThisSession()
          && WelcomeState.isFirstEverLaunch()) {
        WelcomeState.markShown();
        WelcomeState.setEventsBlocked(true);
        mc.m_91152_(new WelcomeJournalScreen());
      }
    }

    // Outside a world the blocked flag is left as it is; leaving a world already cleared it
    // through resetSession.
    if (inWorld) {
      // Events stay blocked only if a chaos-related screen is open
      boolean modScreen =
          mc.f_91080_ instanceof WelcomeJournalScreen
              || mc.f_91080_ instanceof EventJournalScreen
              || mc.f_91080_ instanceof SettingsScreen
              || mc.f_91080_ instanceof MinigameHubScreen
              || mc.f_91080_ instanceof BaseMinigameScreen
              || mc.f_91080_ instanceof AchievementScreen;
      // Called every tick, but WelcomeState sends a packet only when the value changes.
      WelcomeState.setEventsBlocked(modScreen);
    }
  }

  // Negate the player's movement impulses while controls are inverted, after the keys are read and before it moves
  @SubscribeEvent
  public void onMovementInput(MovementInputUpdateEvent event) {
    if (ClientChaosHandler.isControlsInverted()) {
      event.getInput().f_108566_ = -event.getInput().f_108566_;
      event.getInput().f_108567_ = -event.getInput().f_108567_;
    }
  }

  /**
   * Announces only on the false-to-true edge, so repeated calls with true post the message once.
   */
  public static void checkMPTransition(boolean isNowMP, int playerCount) {
    if (isNowMP && !wasMultiplayer) {
      ChaosChatRenderer.addSystemMessage(
          "👥  MULTIPLAYER MODE",
          "Chaos is now shared with " + playerCount + " players!",
          "§7Press §eTab §7to vote · §eV §7to pause for everyone");
    }
    wasMultiplayer = isNowMP;
  }

  /**
   * Last mode passed to checkMPTransition; a call with false re-arms the announcement.
   */
  private static boolean wasMultiplayer = false;
}
