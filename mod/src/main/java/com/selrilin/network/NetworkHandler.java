/*
 * Sets up the mod's single network channel, `selrilin:main`, and registers every packet type on
 * it. Each type is registered with its encoder, decoder and handler. A connection is accepted only
 * when both sides report exactly the same protocol string. Message ids come from a static counter
 * in call order. Both sides must therefore register the same packets in the same order, and
 * inserting a packet anywhere shifts the ids of every packet after it.
 */
package com.selrilin.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    /**
     * Both acceptance predicates compare the peer's value to this string. A client and server with
     * different values here will not accept each other's channel.
     */
    private static final String PROTOCOL = "10";

    /**
     * This stays null until register runs. Senders such as RuleEngine.afterEvent use it directly,
     * so register must be called before any packet is sent.
     */
    public static SimpleChannel CHANNEL;

    /**
     * The counter is post-incremented, so TriggerEventPacket gets id 0, SyncProgressPacket 1, and
     * so on, up to AddonRewardPacket at 17. It is never reset, so a second call to register would
     * continue counting from 18.
     */
    private static int id = 0;

    public static void register() {
        // The third argument decides which server versions the client accepts, and the fourth
        // decides which client versions the server accepts. Both use plain equality with PROTOCOL,
        // so a peer reporting any other value, or none, is not matched.
        CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("selrilin", "main"),
            () -> PROTOCOL,
            proto -> PROTOCOL.equals(proto),
            proto -> PROTOCOL.equals(proto)
        );

        // Each call binds one class to its id and to its encoder, decoder and handler. The decoder
        // must read fields in exactly the order the encoder wrote them.
        CHANNEL.registerMessage(id++,
            TriggerEventPacket.class,
            TriggerEventPacket::encode,
            TriggerEventPacket::decode,
            TriggerEventPacket::handle
        );

        CHANNEL.registerMessage(id++,
            SyncProgressPacket.class,
            SyncProgressPacket::encode,
            SyncProgressPacket::decode,
            SyncProgressPacket::handle
        );

        CHANNEL.registerMessage(id++,
            SyncStatsPacket.class,
            SyncStatsPacket::encode,
            SyncStatsPacket::decode,
            SyncStatsPacket::handle
        );

        CHANNEL.registerMessage(id++,
            ExecuteEventPacket.class,
            ExecuteEventPacket::encode,
            ExecuteEventPacket::decode,
            ExecuteEventPacket::handle
        );

        CHANNEL.registerMessage(id++,
            SyncPausePacket.class,
            SyncPausePacket::encode,
            SyncPausePacket::decode,
            SyncPausePacket::handle
        );

        CHANNEL.registerMessage(id++,
            ReportMinigameScorePacket.class,
            ReportMinigameScorePacket::encode,
            ReportMinigameScorePacket::decode,
            ReportMinigameScorePacket::handle
        );

        CHANNEL.registerMessage(id++,
            SyncLuckPacket.class,
            SyncLuckPacket::encode,
            SyncLuckPacket::decode,
            SyncLuckPacket::handle
        );

        CHANNEL.registerMessage(id++,
            SpendLuckPacket.class,
            SpendLuckPacket::encode,
            SpendLuckPacket::decode,
            SpendLuckPacket::handle
        );

        CHANNEL.registerMessage(id++,
            SyncSharedStatePacket.class,
            SyncSharedStatePacket::encode,
            SyncSharedStatePacket::decode,
            SyncSharedStatePacket::handle
        );

        CHANNEL.registerMessage(id++,
            CastVotePacket.class,
            CastVotePacket::encode,
            CastVotePacket::decode,
            CastVotePacket::handle
        );

        CHANNEL.registerMessage(id++,
            SetEventsBlockedPacket.class,
            SetEventsBlockedPacket::encode,
            SetEventsBlockedPacket::decode,
            SetEventsBlockedPacket::handle
        );

        CHANNEL.registerMessage(id++,
            SyncEventLocationsPacket.class,
            SyncEventLocationsPacket::encode,
            SyncEventLocationsPacket::decode,
            SyncEventLocationsPacket::handle
        );

        CHANNEL.registerMessage(id++,
            ChatMessagePacket.class,
            ChatMessagePacket::encode,
            ChatMessagePacket::decode,
            ChatMessagePacket::handle
        );

        // --- Rulebreaker ---
        CHANNEL.registerMessage(id++,
            SummonRulebreakerPacket.class,
            SummonRulebreakerPacket::encode,
            SummonRulebreakerPacket::decode,
            SummonRulebreakerPacket::handle
        );
        // Gets id 14. Its handler acts on the sending player, so it is sent from client to server.
        CHANNEL.registerMessage(id++,
            RuleActionPacket.class,
            RuleActionPacket::encode,
            RuleActionPacket::decode,
            RuleActionPacket::handle
        );
        CHANNEL.registerMessage(id++,
            RuleShopClosePacket.class,
            RuleShopClosePacket::encode,
            RuleShopClosePacket::decode,
            RuleShopClosePacket::handle
        );
        // Gets id 16. Its handler only does work on the client dist, so it is sent from server to
        // client.
        CHANNEL.registerMessage(id++,
            RuleShopStatePacket.class,
            RuleShopStatePacket::encode,
            RuleShopStatePacket::decode,
            RuleShopStatePacket::handle
        );

        // --- Addons ---
        CHANNEL.registerMessage(id++,
            AddonRewardPacket.class,
            AddonRewardPacket::encode,
            AddonRewardPacket::decode,
            AddonRewardPacket::handle
        );
    }

}
