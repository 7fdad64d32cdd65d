/*
 * Handles a request with no payload. The server tries to take BOOST_COST luck from the sender
 * through LuckTracker. On success it activates ChaosTriggerHandler's luck boost for that UUID,
 * tells the player, and sends the new balance back as a SyncLuckPacket; otherwise it reports the
 * shortfall.
 */
package com.selrilin.network;

import com.selrilin.util.ChaosTriggerHandler;
import com.selrilin.util.LuckTracker;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Client → Server: spend luck to boost next event to Rare+ rarity.
 */
public class SpendLuckPacket {

    public static final int BOOST_COST = 10;

    /**
     * Nothing is written, so the message id alone identifies the request, and decode simply builds
     * a new instance.
     */
    public static void encode(SpendLuckPacket msg, FriendlyByteBuf buf) {}

    public static SpendLuckPacket decode(FriendlyByteBuf buf) {
        return new SpendLuckPacket();
    }

    public static void handle(SpendLuckPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        ctx.get().enqueueWork(() -> {
            if (player == null) return;
            LuckTracker tracker = LuckTracker.get(player.f_8924_);
            // The boolean returned by spendLuck picks the branch, and the boost is activated only
            // when it is true.
            if (tracker.spendLuck(player.m_20148_(), BOOST_COST)) {
                ChaosTriggerHandler.activateLuckBoost(player.m_20148_());
                // The SyncLuckPacket that follows carries earned 0, so the client updates its
                // cached balance but skips the luck-earned chat and achievement path.
                player.m_213846_(Component.m_237113_(
                        "§d✦ Lucky Boost activated! §7Next event is guaranteed Rare+"));
                // Update client luck display
                NetworkHandler.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new SyncLuckPacket(
                                tracker.getLuck(player.m_20148_()), 0, false, 0));
            } else {
                // On failure the current balance is shown, for example "Need 10, have 4".
                player.m_213846_(Component.m_237113_(
                        "§cNot enough Luck! §7Need " + BOOST_COST + ", have "
                        + tracker.getLuck(player.m_20148_())));
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
