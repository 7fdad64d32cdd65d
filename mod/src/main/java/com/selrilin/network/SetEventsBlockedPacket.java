/*
 * A single boolean from a client adds or removes that client's UUID in the static blockedPlayers
 * set. Other server code reads the set through isBlocked.
 */
package com.selrilin.network;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server: marks the sending player as having events blocked or unblocked.
 * The server keeps the set of blocked players.
 */
public class SetEventsBlockedPacket {

    private final boolean blocked;

    public SetEventsBlockedPacket(boolean blocked) {
        this.blocked = blocked;
    }

    public static void encode(SetEventsBlockedPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.blocked);
    }

    public static SetEventsBlockedPacket decode(FriendlyByteBuf buf) {
        return new SetEventsBlockedPacket(buf.readBoolean());
    }

    // Players whose events are currently blocked
    public static final Set<UUID> blockedPlayers = Collections.synchronizedSet(new HashSet<>());

    public static void handle(SetEventsBlockedPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        ctx.get().enqueueWork(() -> {
            if (player == null) return;
            // Sets ignore duplicates, so sending the same value twice leaves the set unchanged,
            // and removing an absent id does nothing.
            if (msg.blocked) {
                blockedPlayers.add(player.m_20148_());
            } else {
                blockedPlayers.remove(player.m_20148_());
            }
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Each call on the synchronized wrapper is serialized. An id that was never added returns
     * false.
     */
    public static boolean isBlocked(UUID playerId) {
        return blockedPlayers.contains(playerId);
    }
}
