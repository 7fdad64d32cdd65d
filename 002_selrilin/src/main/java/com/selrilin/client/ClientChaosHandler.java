/*
 * Handles a chaos event id pushed to the client. It looks the event up, records it with
 * AchievementManager, posts a notification card, starts the inverted-controls countdown and, when
 * the GUI is enabled, opens a RouletteScreen for it. The inversion timer is one static tick count:
 * tickInvertControls lowers it by one per call, and isControlsInverted reports whether any time is
 * left.
 */
package com.selrilin.client;

import com.selrilin.config.ChaosConfig;
import com.selrilin.gui.RouletteScreen;
import com.selrilin.registry.ChaosEvent;
import com.selrilin.registry.ChaosEventRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ClientChaosHandler {

    // How many ticks are left for the inverted controls event.
    private static int invertControlsTicksLeft = 0;

    public static void onEventReceived(String eventId, int invertControlsDuration) {
        Minecraft mc = Minecraft.m_91087_();
        // Ignored while f_91073_ is null; unknown ids are dropped as well, before any achievement
        // or message.
        if (mc.f_91073_ == null) return;

        ChaosEvent event = ChaosEventRegistry.BY_ID.get(eventId);
        if (event == null) return;

        AchievementManager.onEventReceived(eventId,
            event.getCategory().name(), event.getRarity().name());

        boolean mp = ClientSharedState.isMultiplayerMode();
        String name = Component.m_237115_(event.getTranslationKey()).getString();

        // A lone player in multiplayer mode still gets the category and rarity card.
        if (mp && ClientSharedState.getPlayerCount() >= 2) {
            ChaosChatRenderer.addMPEventMessage(name, ClientSharedState.getPlayerCount());
        } else {
            ChaosChatRenderer.addEventMessage(name,
                event.getCategory().name(), event.getRarity().name());
        }

        // Activate inverted controls on the client side.
        if (invertControlsDuration > 0) {
            // A new duration replaces any time left rather than adding to it; 0 or less leaves a
            // running inversion untouched.
            invertControlsTicksLeft = invertControlsDuration;
        }

        // Checked last, so achievements, the card and the inversion still happen with the GUI off.
        if (!ChaosConfig.ENABLE_GUI.get()) return;

        mc.m_91152_(new RouletteScreen(event));
    }

    /** Called every client tick to count down the inverted-controls effect. */
    public static void tickInvertControls() {
        if (invertControlsTicksLeft > 0) invertControlsTicksLeft--;
    }

    /** True while the inverted-controls event is active. */
    public static boolean isControlsInverted() {
        return invertControlsTicksLeft > 0;
    }
}
