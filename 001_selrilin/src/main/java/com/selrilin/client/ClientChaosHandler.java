/*
 * Reacts on the client to an incoming chaos event: it looks the event up by id, records it for
 * achievements, posts a chat line, arms a control-inversion countdown and opens a chain of
 * screens. The roulette screen opens the add-on screens when it closes. When both add-ons are
 * enabled, the card choice screen opens the item drop screen when it closes. The countdown is
 * shared static state: onEventReceived sets it, tickInvertControls lowers it by one per call, and
 * isControlsInverted reads it.
 */
package com.selrilin.client;

import com.selrilin.config.ChaosConfig;
import com.selrilin.gui.CardChoiceScreen;
import com.selrilin.gui.ItemDropScreen;
import com.selrilin.gui.RouletteScreen;
import com.selrilin.registry.ChaosEvent;
import com.selrilin.registry.ChaosEventRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ClientChaosHandler {

    private static int invertControlsTicksLeft = 0;

    /**
     * A duration of zero or less leaves any countdown already running untouched, so an event
     * without inversion does not cancel an earlier one.
     */
    public static void onEventReceived(String eventId, int invertControlsDuration) {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is tracked or shown while no world is loaded.
        if (mc.f_91073_ == null) return;
        ChaosEvent event = ChaosEventRegistry.BY_ID.get(eventId);
        // Unknown ids are dropped silently, before achievements or chat see them.
        if (event == null) return;

        // Achievement tracking (works in both singleplayer and multiplayer)
        AchievementManager.onEventReceived(eventId, event.getCategory().name(), event.getRarity().name());

        // Chat message — MP-aware if 2+ players
        boolean mp = ClientSharedState.isMultiplayerMode();
        String name = Component.m_237115_(event.getTranslationKey()).getString();
        // The shared-event message needs both multiplayer mode and at least two players;
        // multiplayer mode with a single player falls back to the normal message.
        if (mp && ClientSharedState.getPlayerCount() >= 2) {
            ChaosChatRenderer.addMPEventMessage(name, ClientSharedState.getPlayerCount());
        } else {
            ChaosChatRenderer.addEventMessage(name,
                event.getCategory().name(), event.getRarity().name());
        }

        // Invert controls duration
        if (invertControlsDuration > 0) invertControlsTicksLeft = invertControlsDuration;

        // Open GUI chain: roulette first, then addons
        if (!ChaosConfig.ENABLE_GUI.get()) { openAddons(); return; }

        // The override runs the roulette's own close behaviour first and then opens the add-ons,
        // so the add-ons always follow the roulette rather than replacing it.
        mc.m_91152_(new RouletteScreen(event) {
            @Override public void m_7379_() {
                super.m_7379_();
                ClientChaosHandler.openAddons();
            }
        });
    }

    public static void openAddons() {
        Minecraft mc = Minecraft.m_91087_();
        boolean card = ChaosConfig.ADDON_CARD_CHOICE.get();
        boolean drop = ChaosConfig.ADDON_ITEM_DROP.get();
        // Card choice always comes first; with neither add-on enabled, nothing is opened after the
        // roulette.
        if (card && drop) {
            mc.m_91152_(new CardChoiceScreen() {
                @Override public void m_7379_() {
                    super.m_7379_();
                    Minecraft.m_91087_().m_91152_(new ItemDropScreen());
                }
            });
        } else if (card) {
            mc.m_91152_(new CardChoiceScreen());
        } else if (drop) {
            mc.m_91152_(new ItemDropScreen());
        }
    }

    public static void tickInvertControls() {
        // Stops at zero, so extra ticks never drive the counter negative.
        if (invertControlsTicksLeft > 0) invertControlsTicksLeft--;
    }

    /**
     * For example, a duration of 100 keeps controls inverted for the next 100 tick calls.
     */
    public static boolean isControlsInverted() {
        return invertControlsTicksLeft > 0;
    }
}
