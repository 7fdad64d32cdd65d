/*
 * Declares the mod's key mappings, registers them with Forge through register, and reacts to
 * presses in onKeyInput, which is subscribed on the game bus once init creates an instance. Most
 * keys open one of the mod's screens. Others trigger a local random event, toggle an overlay, ask
 * the server to summon an entity, or flip a pause flag that is mirrored to the server. Presses are
 * only acted on when no screen is open.
 */
package com.selrilin.client;

import com.selrilin.gui.EventJournalScreen;
import com.selrilin.gui.EventMapScreen;
import com.selrilin.gui.MessengerScreen;
import com.selrilin.gui.MinigameHubScreen;
import com.selrilin.gui.SettingsScreen;
import com.selrilin.gui.VoteScreen;
import com.selrilin.gui.WelcomeJournalScreen;
import com.selrilin.gui.YouTuberScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

/**
 * All bindings use category "key.categories.selrilin".
 */
public class KeyBindings {
    // [
    public static final KeyMapping OPEN_JOURNAL = new KeyMapping(
            "key.selrilin.journal",
            GLFW.GLFW_KEY_LEFT_BRACKET, "key.categories.selrilin");

    // H
    public static final KeyMapping OPEN_SETTINGS = new KeyMapping(
            "key.selrilin.settings",
            GLFW.GLFW_KEY_H, "key.categories.selrilin");

    // V
    public static final KeyMapping TOGGLE_PAUSE = new KeyMapping(
            "key.selrilin.pause",
            GLFW.GLFW_KEY_V, "key.categories.selrilin");

    // G
    public static final KeyMapping OPEN_MINIGAMES = new KeyMapping(
            "key.selrilin.minigames",
            GLFW.GLFW_KEY_G, "key.categories.selrilin");

    // M
    public static final KeyMapping OPEN_MAP = new KeyMapping(
            "key.selrilin.map",
            GLFW.GLFW_KEY_M, "key.categories.selrilin");

    // B
    public static final KeyMapping OPEN_MESSENGER = new KeyMapping(
            "key.selrilin.messenger",
            GLFW.GLFW_KEY_B, "key.categories.selrilin");

    // Tab
    public static final KeyMapping OPEN_VOTE = new KeyMapping(
            "key.selrilin.vote",
            GLFW.GLFW_KEY_TAB, "key.categories.selrilin");

    // X
    public static final KeyMapping OPEN_WELCOME = new KeyMapping(
            "key.selrilin.welcome",
            GLFW.GLFW_KEY_X, "key.categories.selrilin");

    // U
    public static final KeyMapping OPEN_YOUTUBER = new KeyMapping(
            "key.selrilin.youtuber",
            GLFW.GLFW_KEY_U, "key.categories.selrilin");

    // I
    public static final KeyMapping YT_INSTANT_EVENT = new KeyMapping(
            "key.selrilin.instant_event",
            GLFW.GLFW_KEY_I, "key.categories.selrilin");

    // Z
    public static final KeyMapping SUMMON_RULEBREAKER = new KeyMapping(
            "key.selrilin.summon_koganei",
            GLFW.GLFW_KEY_Z, "key.categories.selrilin");

    /**
     * Client-local pause flag, toggled only by TOGGLE_PAUSE; the server learns each new value
     * through SyncPausePacket.
     */
    private static boolean paused = false;

    public static boolean isPaused() { return paused; }

    /**
     * Added as a mod-bus listener in the mod constructor; each of the twelve declared mappings is
     * registered once here.
     */
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(OPEN_JOURNAL);
        event.register(OPEN_SETTINGS);
        event.register(TOGGLE_PAUSE);
        event.register(OPEN_MINIGAMES);
        event.register(OPEN_VOTE);
        event.register(OPEN_MAP);
        event.register(OPEN_MESSENGER);
        event.register(OPEN_WELCOME);
        event.register(OPEN_YOUTUBER);
        event.register(YT_INSTANT_EVENT);
        // YT_TOGGLE_OVERLAY is declared below, but all static initializers run when the class
        // loads, before this method can be called, so it is never null here.
        event.register(YT_TOGGLE_OVERLAY);
        event.register(SUMMON_RULEBREAKER);
    }

    // O
    public static final KeyMapping YT_TOGGLE_OVERLAY = new KeyMapping(
            "key.selrilin.toggle_overlay",
            GLFW.GLFW_KEY_O, "key.categories.selrilin");

    public static void init() {
        // onKeyInput is an instance method, so an object must be registered for the game bus to
        // deliver key events to it.
        MinecraftForge.EVENT_BUS.register(new KeyBindings());
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        // When any screen is already open the whole handler returns, and pause toggling is skipped
        // along with everything else.
        if (mc.f_91080_ != null) return;

        // Each binding is checked on its own, so one key event can act on several bindings if more
        // than one reports a press; the calls run in the order below.
        if (OPEN_JOURNAL.m_90859_()) {
            mc.m_91152_(new EventJournalScreen());
        }
        if (OPEN_SETTINGS.m_90859_()) {
            mc.m_91152_(new SettingsScreen());
        }

        if (OPEN_MINIGAMES.m_90859_()) {
            mc.m_91152_(new MinigameHubScreen());
        }
        if (OPEN_MAP.m_90859_()) {
            mc.m_91152_(new EventMapScreen());
        }
        if (OPEN_MESSENGER.m_90859_()) {
            mc.m_91152_(new MessengerScreen());
        }
        if (OPEN_WELCOME.m_90859_()) {
            mc.m_91152_(new WelcomeJournalScreen());
        }
        if (SUMMON_RULEBREAKER.m_90859_()) {
            com.selrilin.network.NetworkHandler.CHANNEL.sendToServer(
                    new com.selrilin.network.SummonRulebreakerPacket());
        }
        if (OPEN_YOUTUBER.m_90859_()) {
            mc.m_91152_(new YouTuberScreen());
        }
        if (YT_INSTANT_EVENT.m_90859_()) {
            // The notice is sent even when triggerRandomNow returned without picking anything.
            ClientChaosHandler.triggerRandomNow();
            if (mc.f_91074_ != null)
                mc.f_91074_.m_5661_(
                        Component.m_237113_("§d[YT] §f⚡ Event triggered!"), true);
        }
        if (YT_TOGGLE_OVERLAY.m_90859_()) {
            // The label reads the state after toggling, so it shows the new value.
            YouTuberOverlay.toggle();
            if (mc.f_91074_ != null)
                mc.f_91074_.m_5661_(
                        Component.m_237113_("§d[YT] §fOverlay: §e" +
                                (YouTuberOverlay.isEnabled() ? "ON" : "OFF")), true);
        }

        if (OPEN_VOTE.m_90859_()) {
            mc.m_91152_(new VoteScreen());
        }

        if (TOGGLE_PAUSE.m_90859_()) {
            // The flag flips before sending, so the packet carries the new state; it flips even
            // when no player is present.
            paused = !paused;
            // Tell the server about the new pause state
            com.selrilin.network.NetworkHandler.CHANNEL.sendToServer(
                    new com.selrilin.network.SyncPausePacket(paused));
            if (mc.f_91074_ != null) {
                // Only the wording changes to say everyone in multiplayer mode; the state sent is
                // the same either way.
                boolean mp = ClientSharedState.isMultiplayerMode();
                if (paused) {
                    String msg = mp
                            ? "§6[SelriLin] §cPAUSED for everyone §7— press §eV§7 to resume"
                            : "§6[SelriLin] §cPAUSED §7— press §eV§7 to resume";
                    mc.f_91074_.m_5661_(Component.m_237113_(msg), true);
                } else {
                    String msg = mp
                            ? "§6[SelriLin] §aRESUMED for everyone §7— chaos is back!"
                            : "§6[SelriLin] §aRESUMED §7— chaos is back!";
                    mc.f_91074_.m_5661_(Component.m_237113_(msg), true);
                }
            }
        }
    }

}
