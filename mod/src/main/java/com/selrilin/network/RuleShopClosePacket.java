/*
 * A message with no payload, so only its arrival carries meaning. Encode writes nothing and decode
 * builds a fresh instance. The handler asks the shop handler to close for the sending player.
 */
package com.selrilin.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

public class RuleShopClosePacket {

    public RuleShopClosePacket() {
    }

    public static void encode(RuleShopClosePacket msg, FriendlyByteBuf buf) {
    }

    public static RuleShopClosePacket decode(FriendlyByteBuf buf) {
        return new RuleShopClosePacket();
    }

    public static void handle(RuleShopClosePacket msg, Supplier<net.minecraftforge.network.NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        // The sender is read before queuing; the close runs later on the server thread and is
        // skipped when there is no sender, yet the packet is still marked handled.
        ctx.get().enqueueWork(() -> {
            if (player != null) {
                com.selrilin.rulebreaker.RuleShopHandler.handleClose(player);
            }
        });
        ctx.get().setPacketHandled(true);
    }

}
