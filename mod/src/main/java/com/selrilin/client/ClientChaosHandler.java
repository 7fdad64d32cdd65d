/*
 * Drives received chaos events on the client. onEventReceived records achievements, posts a chat
 * line, starts the invert-controls timer and shows a roulette; with the GUI off, it instead asks
 * the server to run the event and goes straight to the addon screens. Events that arrive while a
 * roulette is showing wait in a static queue, each roulette close replays the next one, and only
 * the last close opens the addons. triggerRandomNow feeds a locally weighted pick into the same
 * path, and the timer is counted down by tickInvertControls and read by isControlsInverted.
 */
package com.selrilin.client;

import com.selrilin.config.ChaosConfig;
import com.selrilin.gui.CardChoiceScreen;
import com.selrilin.gui.ItemDropScreen;
import com.selrilin.gui.RouletteScreen;
import com.selrilin.registry.ChaosEvent;
import com.selrilin.registry.ChaosEventRegistry;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ClientChaosHandler {

    // ── Invert controls state ──────────────────────────────────────────────────
    private static int invertControlsTicksLeft = 0;

    // ── Chained events waiting, in arrival order, for the roulette to close ────
    private record Pending(String eventId, int invertDuration) {}
    /**
     * Shared by every roulette this class opens. It is emptied one entry per close, or all at once
     * when a roulette is removed without closing.
     */
    private static final Deque<Pending> pendingEvents = new ArrayDeque<>();

    public static void onEventReceived(String eventId, int invertControlsDuration) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        ChaosEvent event = ChaosEventRegistry.BY_ID.get(eventId);
        if (event == null) return;

        // Queued events skip achievements, chat and the timer until they are replayed, which is
        // why the invert duration travels with the id.
        if (mc.f_91080_ instanceof RouletteScreen && ChaosConfig.ENABLE_GUI.get()) {
            // A chain event: show it once the roulettes before it close
            pendingEvents.add(new Pending(eventId, invertControlsDuration));
            return;
        }

        // Track achievements
        AchievementManager.onEventReceived(eventId,
                event.getCategory().name(),
                event.getRarity().name());

        // Show chat message (MP shows player count)
        boolean mp = ClientSharedState.isMultiplayerMode();
        String name = Component.m_237115_(event.getTranslationKey()).getString();
        // A multiplayer session with a single player still gets the solo message, which shows
        // category and rarity.
        if (mp && ClientSharedState.getPlayerCount() >= 2) {
            ChaosChatRenderer.addMPEventMessage(name, ClientSharedState.getPlayerCount());
        } else {
            ChaosChatRenderer.addEventMessage(name, event.getCategory().name(), event.getRarity().name());
        }

        // ── Invert controls ───────────────────────────────────────────────
        if (invertControlsDuration > 0) {
            invertControlsTicksLeft = invertControlsDuration;
        }

        if (!ChaosConfig.ENABLE_GUI.get()) {
            // No roulette wheel — ask the server to run the event directly, then addons
            com.selrilin.network.NetworkHandler.CHANNEL.sendToServer(
                    new com.selrilin.network.ExecuteEventPacket(eventId));
            openAddons();
            return;
        }

        mc.m_91152_(new RouletteScreen(event) {
            private boolean closing;
            @Override public void m_7861_() {
                super.m_7861_();
                // closing is only set in m_7379_, so this clears the queue just when the roulette
                // is removed some other way.
                if (!closing) pendingEvents.clear(); // replaced (death, disconnect): its chain goes with it
            }
            @Override public void m_7379_() {
                closing = true;
                super.m_7379_();
                Pending chained = pendingEvents.poll();
                if (chained != null) {
                    AchievementManager.onChainEvent();
                    // The replayed event opens its own roulette with this same override, so a
                    // queue of three empties over three closes.
                    onEventReceived(chained.eventId(), chained.invertDuration());
                } else {
                    ClientChaosHandler.openAddons();
                }
            }
        });

    }

    /** Picks a weighted random enabled event and shows it on this client. */
    public static void triggerRandomNow() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        List<String> disabled = ChaosConfig.DISABLED_EVENTS.get().stream()
                .map(Object::toString).toList();

        List<ChaosEvent> pool = new ArrayList<>();
        List<Double> weights = new ArrayList<>();
        for (ChaosEvent e : ChaosEventRegistry.ALL_EVENTS) {
            if (disabled.contains(e.getId())) continue;
            if (!ChaosConfig.isCategoryEnabled(e.getCategory())) continue;
            // The weight is the rarity base weight times its configured multiplier, so a zero on
            // either side drops the event from the pool.
            double w = e.getRarity().getBaseWeight() * ChaosConfig.getRarityWeight(e.getRarity());
            if (w <= 0) continue;
            pool.add(e);
            weights.add(w);
        }
        if (pool.isEmpty()) return;

        double total = 0;
        for (double w : weights) total += w;
        // With weights 3 and 1, the total is 4: a roll of 3.5 passes the first cumulative bound of
        // 3 and stops at 4, picking the second event.
        double roll = Math.random() * total;
        double cum = 0;
        ChaosEvent chosen = pool.get(pool.size() - 1);
        for (int i = 0; i < pool.size(); i++) {
            cum += weights.get(i);
            if (roll <= cum) { chosen = pool.get(i); break; }
        }

        // A duration of 0 means a random local trigger never starts or resets the invert timer.
        onEventReceived(chosen.getId(), 0);
    }

    /**
     * With both addons enabled, the item-drop screen opens when the card screen closes; with
     * neither enabled, nothing is opened.
     */
    public static void openAddons() {
        Minecraft mc = Minecraft.m_91087_();
        boolean card = ChaosConfig.ADDON_CARD_CHOICE.get();
        boolean drop = ChaosConfig.ADDON_ITEM_DROP.get();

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

    /** Counts the invert-controls timer down by one tick. */
    public static void tickInvertControls() {
        if (invertControlsTicksLeft > 0) invertControlsTicksLeft--;
    }

    public static boolean isControlsInverted() {
        return invertControlsTicksLeft > 0;
    }
}
