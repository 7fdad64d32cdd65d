/*
 * Applies shop state sent for an entity on the client by updating an already open RuleShopScreen
 * or, when asked, opening a new one.
 */
package com.selrilin.client.rulebreaker;

import com.selrilin.gui.RuleShopScreen;

import net.minecraft.client.Minecraft;

public final class RuleShopClient {
    private RuleShopClient() {}

    /**
     * With no local player the update is dropped; an open shop screen is updated even if open is
     * false, and entityId is used only when a new screen is created.
     */
    public static void onState(int entityId, int luck, int owned, int enabled, int price, boolean open) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (mc.f_91080_ instanceof RuleShopScreen screen) {
            screen.applyState(luck, owned, enabled, price);
            return;
        }
        if (open) {
            mc.m_91152_(new RuleShopScreen(entityId, luck, owned, enabled, price));
        }
    }
}
