package com.selrilin.network;

import com.selrilin.util.LuckTracker;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Sent from client to server when a minigame ends.
 * The score is mapped to a luck reward (higher score = more luck).
 */
public class ReportMinigameScorePacket {

    private final String game;
    private final int score;

    public ReportMinigameScorePacket(String game, int score) {
        this.game = game;
        this.score = score;
    }

    public static void encode(ReportMinigameScorePacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.game);
        buf.m_130130_(msg.score);
    }

    public static ReportMinigameScorePacket decode(FriendlyByteBuf buf) {
        return new ReportMinigameScorePacket(buf.m_130277_(), buf.m_130242_());
    }

    public static void handle(ReportMinigameScorePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        ctx.get().enqueueWork(() -> {
            if (player == null) return;

            // Clamp the client-reported score to a sane range.
            int score = Math.max(0, Math.min(msg.score, 999_999));

            // Score thresholds per game divide score to get luck
            int divisor = switch (msg.game) {
                case "snake"  -> 2;     // 100 score = 50 luck
                case "tetris" -> 50;    // 1000 score = 20 luck
                case "dino"   -> 20;    // 400 distance = 20 luck
                // For an unknown game name, even the largest clamped score (999,999 / 1,000,000)
                // earns 0 luck, but the score is still passed to reportScore.
                default       -> 1_000_000;
            };
            // For example, a snake score of 150 gives 75, which is capped to 50, and a tetris
            // score of 49 gives 0.
            int earned = Math.min(Math.max(0, score / divisor), 50); // cap 50 luck per game

            LuckTracker tracker = LuckTracker.get(player.f_8924_);
            // The clamped score is stored, not the raw value the client sent.
            boolean newRecord = tracker.reportScore(player.m_20148_(), msg.game, score);

            if (earned > 0) {
                tracker.addLuck(player.m_20148_(), earned);
            }

            int totalLuck = tracker.getLuck(player.m_20148_());
            int highScore = tracker.getHighScore(player.m_20148_(), msg.game);

            // Send updated luck back to client to display
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new SyncLuckPacket(totalLuck, earned, newRecord, highScore));

            // Chat reward message
            if (earned > 0) {
                // Only a positive reward produces a luck message, but the SyncLuckPacket above is
                // always sent.
                player.m_213846_(Component.m_237113_(
                        "§d✦ +" + earned + " Luck §7(" + totalLuck + " total)"));
            }
            if (newRecord) {
                player.m_213846_(Component.m_237113_(
                        "§6New high score: §f" + score + "§7!"));
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
