/*
 * Carries a snapshot of the Rulebreaker shop from the server to the client. The snapshot holds an
 * entity id, luck, owned and enabled values, a price and an open flag. The handler queues work on
 * the main thread that only runs on the client dist, where it forwards all six values to
 * RuleShopClient.onState. On a dedicated server the queued task does nothing.
 */
package com.selrilin.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;

public class RuleShopStatePacket {
    private final int entityId;
    private final int luck;
    /**
     * `owned` and `enabled` are sent as whole ints. ChaosRule.bit gives the rule with ordinal n
     * the bit 1 << n; for example, SAFETY_NET is 2.
     */
    private final int owned;
    private final int enabled;
    private final int price;
    private final boolean open;

    public RuleShopStatePacket(int entityId, int luck, int owned, int enabled, int price, boolean open) {
        this.entityId = entityId;
        this.luck = luck;
        this.owned = owned;
        this.enabled = enabled;
        this.price = price;
        this.open = open;
    }

    public static void encode(RuleShopStatePacket m, FriendlyByteBuf buf) {
        buf.m_130130_(m.entityId);
        buf.m_130130_(m.luck);
        buf.m_130130_(m.owned);
        buf.m_130130_(m.enabled);
        buf.m_130130_(m.price);
        buf.writeBoolean(m.open);
    }

    public static RuleShopStatePacket decode(FriendlyByteBuf buf) {
        // Arguments are evaluated left to right. The five int reads therefore fill entityId, luck,
        // owned, enabled and price in that order, matching the write order in encode, and the
        // boolean comes last.
        return new RuleShopStatePacket(buf.m_130242_(), buf.m_130242_(), buf.m_130242_(), buf.m_130242_(), buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(RuleShopStatePacket m, Supplier<net.minecraftforge.network.NetworkEvent.Context> ctx) {
        // The double supplier means the client class is only reached inside the lambda run on
        // Dist.CLIENT. The server never has to resolve RuleShopClient.
        ctx.get().enqueueWork(() ->
            net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(
                net.minecraftforge.api.distmarker.Dist.CLIENT,
                () -> () -> com.selrilin.client.rulebreaker.RuleShopClient
                    .onState(m.entityId, m.luck, m.owned, m.enabled, m.price, m.open)));
        ctx.get().setPacketHandled(true);
    }

}
