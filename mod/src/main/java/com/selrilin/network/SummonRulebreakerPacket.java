/*
 * A payload-free message whose arrival asks the server to toggle the summon for the player who
 * sent it. Encode writes nothing and decode makes a new instance.
 */
package com.selrilin.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

public class SummonRulebreakerPacket {

    public SummonRulebreakerPacket() {
    }

    public static void encode(SummonRulebreakerPacket msg, FriendlyByteBuf buf) {
    }

    public static SummonRulebreakerPacket decode(FriendlyByteBuf buf) {
        return new SummonRulebreakerPacket();
    }

    public static void handle(SummonRulebreakerPacket msg, Supplier<net.minecraftforge.network.NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        // The sender is captured outside the queued task. The toggle then runs on the server
        // thread only when that sender is not null, and the packet is marked handled either way.
        ctx.get().enqueueWork(() -> {
            if (player != null) {
                com.selrilin.rulebreaker.RuleShopHandler.toggleSummon(player);
            }
        });
        ctx.get().setPacketHandled(true);
    }

}
