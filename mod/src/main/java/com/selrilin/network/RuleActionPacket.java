/*
 * Carries a rule index and a toggle flag from the client to the server. The handler queues work on
 * the main thread that passes both values, unchanged, to RuleShopHandler.handleAction for the
 * sending player. The index is not range-checked here.
 */
package com.selrilin.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

public class RuleActionPacket {
    private final int ruleIndex;
    private final boolean toggle;

    public RuleActionPacket(int ruleIndex, boolean toggle) {
        this.ruleIndex = ruleIndex;
        this.toggle = toggle;
    }

    public static void encode(RuleActionPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.ruleIndex);
        buf.writeBoolean(msg.toggle);
    }

    public static RuleActionPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so this reads the index first and the boolean
        // second, which is the order encode writes them.
        return new RuleActionPacket(buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(RuleActionPacket msg, Supplier<net.minecraftforge.network.NetworkEvent.Context> ctx) {
        // The sender is read before the work is queued. It can be null, for example when the
        // packet arrives on a client, and the queued task then does nothing.
        ServerPlayer player = ctx.get().getSender();
        ctx.get().enqueueWork(() -> {
            if (player != null) {
                com.selrilin.rulebreaker.RuleShopHandler.handleAction(player, msg.ruleIndex, msg.toggle);
            }
        });
        // The packet is marked handled right away, even though the actual work runs later on the
        // queued task.
        ctx.get().setPacketHandled(true);
    }

}
