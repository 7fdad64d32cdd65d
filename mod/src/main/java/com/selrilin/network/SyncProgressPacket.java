/*
 * A server-to-client update carrying two progress fractions and a cooldown tick count, passed
 * straight to ChaosHudOverlay's setters on the client.
 */
package com.selrilin.network;

import com.selrilin.client.ChaosHudOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncProgressPacket {

    private final float blockProgress;
    private final float timeProgress;
    private final int cooldownTicks;

    public SyncProgressPacket(float blockProgress, float timeProgress, int cooldownTicks) {
        this.blockProgress = blockProgress;
        this.timeProgress = timeProgress;
        this.cooldownTicks = cooldownTicks;
    }

    /**
     * decode reads float, float, then the integer, in this same order. Changing one side without
     * the other misaligns every field.
     */
    public static void encode(SyncProgressPacket msg, FriendlyByteBuf buf) {
        buf.writeFloat(msg.blockProgress);
        buf.writeFloat(msg.timeProgress);
        buf.m_130130_(msg.cooldownTicks);
    }

    public static SyncProgressPacket decode(FriendlyByteBuf buf) {
        return new SyncProgressPacket(buf.readFloat(), buf.readFloat(), buf.m_130242_());
    }

    public static void handle(SyncProgressPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Running inside enqueueWork and DistExecutor means the setters execute on the main client
        // thread and never on a dedicated server.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                ChaosHudOverlay.setBlockProgress(msg.blockProgress);
                ChaosHudOverlay.setTimeProgress(msg.timeProgress);
                ChaosHudOverlay.setCooldown(msg.cooldownTicks);
            })
        );
        ctx.get().setPacketHandled(true);
    }
}
