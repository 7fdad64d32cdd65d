/*
 * Tells one client which chaos event fired, by id, and how long controls stay inverted, which is 0
 * for any event other than INVERT_CONTROLS. The id is written before the duration and decode reads
 * them in that order; handle then passes both to ClientChaosHandler on the client main thread.
 */
package com.selrilin.network;

import com.selrilin.client.ClientChaosHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class TriggerEventPacket {

    private final String eventId;
    private final int    invertControlsDuration;

    public TriggerEventPacket(String eventId, int invertControlsDuration) {
        this.eventId                 = eventId;
        this.invertControlsDuration  = invertControlsDuration;
    }

    public static void encode(TriggerEventPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.eventId);
        buf.m_130130_(msg.invertControlsDuration);
    }

    public static TriggerEventPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the id is read before the duration, matching
        // encode.
        return new TriggerEventPacket(buf.m_130277_(), buf.m_130242_());
    }

    public static void handle(TriggerEventPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientChaosHandler.onEventReceived(
                            msg.eventId,
                            msg.invertControlsDuration));
        });
        ctx.get().setPacketHandled(true);
    }

    public String getEventId()               { return eventId; }
    public int    getInvertControlsDuration() { return invertControlsDuration; }
}
