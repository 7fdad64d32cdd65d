/*
 * Carries one category string from client to server. If the string is empty, the handler clears
 * the sender's vote in SharedChaosState. If it is one of the four accepted names, the handler
 * stores the vote, confirms it to the sender and tells every other online player. In both cases
 * the updated state is then pushed to all players through syncToAll.
 */
package com.selrilin.network;

import com.selrilin.util.SharedChaosState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server: cast or clear a category vote.
 * category = "POSITIVE", "NEUTRAL", "NEGATIVE", "CHAOS", or "" to clear.
 */
public class CastVotePacket {

    private final String category;

    public CastVotePacket(String category) {
        this.category = category;
    }

    public static void encode(CastVotePacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.category);
    }

    public static CastVotePacket decode(FriendlyByteBuf buf) {
        return new CastVotePacket(buf.m_130277_());
    }

    public static void handle(CastVotePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        ctx.get().enqueueWork(() -> {
            if (player == null) return;
            SharedChaosState state = SharedChaosState.get(player.f_8924_);

            if (msg.category.isEmpty()) {
                state.clearVote(player.m_20148_());
                player.m_213846_(Component.m_237113_("§7[SelriLin] §8Vote cleared."));
            } else {
                boolean valid = msg.category.equals("POSITIVE") || msg.category.equals("NEUTRAL")
                        || msg.category.equals("NEGATIVE") || msg.category.equals("CHAOS");
                // Any other string ends the task here, before syncToAll, so an unknown category
                // changes nothing and sends nothing.
                if (!valid) return;
                state.setCategoryVote(player.m_20148_(), msg.category);
                String catDisplay = switch (msg.category) {
                    case "POSITIVE" -> "§aPositive ✦";
                    case "NEUTRAL"  -> "§9Neutral ~";
                    case "NEGATIVE" -> "§cNegative ✘";
                    case "CHAOS"    -> "§5Chaos ?";
                    // Only the four validated names reach this switch, so this arm is never taken.
                    // "CHAOS", for example, is shown as "§5Chaos ?".
                    default         -> msg.category;
                };
                player.m_213846_(Component.m_237113_(
                        "§6[SelriLin] §7Voted for " + catDisplay));

                // Notify other players in the chat tab
                String playerName = player.m_7755_().getString();
                for (ServerPlayer p : player.f_8924_.m_6846_().m_11314_()) {
                    // Players are compared by UUID so that the sender, who already received the
                    // "Voted for" line, is skipped.
                    if (!p.m_20148_().equals(player.m_20148_())) {
                        p.m_213846_(Component.m_237113_(
                            "§6[SelriLin] §e" + playerName + " §7voted for " + catDisplay));
                    }
                }
            }

            // This runs after either a clear or a valid vote, so every client receives the new
            // vote state.
            state.syncToAll(player.f_8924_);
        });
        ctx.get().setPacketHandled(true);
    }
}
