/*
 * Wires up the client side. init registers this handler and the HUD, toast, chat, cursor and
 * overlay renderers on the Forge event bus and sets up key bindings. At the end of each client
 * tick it advances every component's per-tick state, notices entering and leaving a world, and
 * resets session state on both. On joining it schedules a welcome screen 80 ticks later, and while
 * one of the mod's own screens is open it keeps events blocked. Movement input is negated while
 * controls are inverted, and checkMPTransition posts a chat notice when the game switches into
 * multiplayer.
 */
package com.selrilin.client;

import com.selrilin.client.messenger.ClientChatCache;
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

    /**
     * -1 means no welcome is pending, a positive value is ticks still to wait, and 0 means show it
     * this tick.
     */
    private static int welcomeDelay = -1;
    private static boolean wasInWorld = false;
    private static boolean wasMultiplayer = false;

    public static void init(IEventBus modBus) {
        MinecraftForge.EVENT_BUS.register(new ClientSetup());
        MinecraftForge.EVENT_BUS.register(new ChaosHudOverlay());
        MinecraftForge.EVENT_BUS.register(new AchievementToastRenderer());
        MinecraftForge.EVENT_BUS.register(new ChaosChatRenderer());
        MinecraftForge.EVENT_BUS.register(new CursorRenderer());
        MinecraftForge.EVENT_BUS.register(new YouTuberOverlay());
        KeyBindings.init();
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Ticks fire in two phases, so filtering to END makes every counter advance once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();

        ChaosHudOverlay.tickCooldown();
        AchievementManager.tick();
        ChaosChatRenderer.tick();
        CursorRenderer.tick();
        YouTuberOverlay.tick();
        ClientChaosHandler.tickInvertControls();

        boolean inWorld = mc.f_91073_ != null && mc.f_91074_ != null;
        // Rising edge, meaning the player just joined a world.
        if (inWorld && !wasInWorld) {
            WelcomeState.resetSession();
            welcomeDelay = 80;
        }
        // Falling edge: also empties the chat cache and cancels any pending welcome.
        if (!inWorld && wasInWorld) {
            WelcomeState.resetSession();
            ClientChatCache.clear();
            welcomeDelay = -1;
        }
        wasInWorld = inWorld;

        // Set to 80 on the join tick and lowered to 79 the same tick, it reaches 0 on tick 80 and
        // fires on tick 81, about four seconds at 20 ticks per second.
        if (welcomeDelay > 0) {
            welcomeDelay--;
        } else if (welcomeDelay == 0) {
            welcomeDelay = -1;
            // The delay is reset to -1 first, so if a screen is already open the welcome is
            // skipped rather than retried.
            if (inWorld && mc.f_91080_ == null
                    && !WelcomeState.hasShownThisSession()
                    && WelcomeState.isFirstEverLaunch()) {
                WelcomeState.markShown();
                // Blocks events at once; from the next tick, the screen-type check below keeps
                // them blocked while the welcome screen stays open.
                WelcomeState.setEventsBlocked(true);
                mc.m_91152_(new WelcomeJournalScreen());
            }
        }

        // Outside a world the blocked flag keeps whatever value it last had.
        if (inWorld) {
            boolean modScreen = mc.f_91080_ instanceof WelcomeJournalScreen
                            || mc.f_91080_ instanceof EventJournalScreen
                            || mc.f_91080_ instanceof SettingsScreen
                            || mc.f_91080_ instanceof MinigameHubScreen
                            || mc.f_91080_ instanceof BaseMinigameScreen
                            || mc.f_91080_ instanceof AchievementScreen;
            WelcomeState.setEventsBlocked(modScreen);
        }
    }

    // Invert strafe and forward movement input, after the keys are read and before the player moves
    @SubscribeEvent
    public void onMovementInput(MovementInputUpdateEvent event) {
        // A sign flip keeps the input's magnitude and only reverses its direction.
        if (ClientChaosHandler.isControlsInverted()) {
            event.getInput().f_108566_ = -event.getInput().f_108566_;
            event.getInput().f_108567_ = -event.getInput().f_108567_;
        }
    }

    /** Announces the switch into multiplayer mode once per transition. */
    public static void checkMPTransition(boolean isNowMP, int playerCount) {
        // wasMultiplayer is updated on every call, so leaving multiplayer mode and entering it
        // again shows the notice again.
        if (isNowMP && !wasMultiplayer) {
            ChaosChatRenderer.addSystemMessage(
                "👥  MULTIPLAYER MODE",
                "Chaos is now shared with " + playerCount + " players!",
                "§7Press §eTab §7to vote · §eV §7to pause for everyone"
            );
        }
        wasMultiplayer = isNowMP;
    }
}
