/*
 * Carries the luck total, the amount just earned, a new-record flag and a high score from server
 * to client. On arrival every value is stored in ClientLuckCache. Only when earned is positive
 * does the client also notify AchievementManager and add a chat-history entry through
 * ChaosChatRenderer.
 */
package com.selrilin.network;

import com.selrilin.client.AchievementManager;
import com.selrilin.client.ChaosChatRenderer;
import com.selrilin.client.ClientLuckCache;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: syncs current luck balance and shows a luck-earned message.
 */
public class SyncLuckPacket {

    private final int totalLuck;
    private final int earned;
    private final boolean newRecord;
    private final int highScore;

    public SyncLuckPacket(int totalLuck, int earned, boolean newRecord, int highScore) {
        this.totalLuck = totalLuck;
        this.earned = earned;
        this.newRecord = newRecord;
        this.highScore = highScore;
    }

    public static void encode(SyncLuckPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.totalLuck);
        buf.m_130130_(msg.earned);
        buf.writeBoolean(msg.newRecord);
        buf.m_130130_(msg.highScore);
    }

    public static SyncLuckPacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the reads happen in the order
        // encode wrote them: int, int, boolean, int.
        return new SyncLuckPacket(buf.m_130242_(), buf.m_130242_(),
                buf.readBoolean(), buf.m_130242_());
    }

    public static void handle(SyncLuckPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor runs the body only on the client distribution, so the client-only classes
        // are never touched on a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            ClientLuckCache.update(msg.totalLuck, msg.earned, msg.newRecord, msg.highScore);
            if (msg.earned > 0) {
                AchievementManager.onLuckEarned(msg.earned, msg.totalLuck);
                // Post luck earned message to chat history
                String playerName = Minecraft.m_91087_().f_91074_ != null
                        ? Minecraft.m_91087_().f_91074_.m_7755_().getString()
                        : "You";
                // The name passed here falls back to "You" when there is no local player yet.
                ChaosChatRenderer.addLuckMessage(playerName, msg.earned, msg.totalLuck);
            }
        }));
        ctx.get().setPacketHandled(true);
    }
}
