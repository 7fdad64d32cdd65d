package com.selrilin.network;

import com.selrilin.client.messenger.ClientChatCache;
import com.selrilin.client.messenger.StickerRegistry;
import com.selrilin.util.ChatHistory;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Chat message sent in both directions.
 *
 * Client → Server (C2S):  sender and time are empty, content is the raw text / sticker id.
 * Server → Client (S2C):  sender and time are filled in by the server.
 */
public class ChatMessagePacket {

    /**
     * These numbers travel in the packet, so both sides must agree on them; the sender check
     * depends on TEXT to EMOTE being the contiguous range 0 to 2.
     */
    public static final int TYPE_TEXT    = 0;
    public static final int TYPE_STICKER = 1;
    public static final int TYPE_EMOTE   = 2;
    public static final int TYPE_SYSTEM  = 3;

    private final int    type;
    private final String content;   // text / sticker id / emote key
    private final String sender;    // player name on server→client
    private final long   time;      // ms on server→client

    // C2S constructor (sender and time are populated by the server)
    public ChatMessagePacket(int type, String content) {
        // The empty sender and 0 time only fill the wire fields; the server discards them and
        // stamps its own.
        this(type, content, "", 0L);
    }

    // S2C / deserialisation constructor
    public ChatMessagePacket(int type, String content, String sender, long time) {
        this.type    = type;
        this.content = content;
        this.sender  = sender;
        this.time    = time;
    }

    public int    getType()    { return type;    }
    public String getContent() { return content; }
    public String getSender()  { return sender;  }
    public long   getTime()    { return time;    }

    // ── Serialisation ─────────────────────────────────────────────────────────

    public static void encode(ChatMessagePacket msg, FriendlyByteBuf buf) {
        // The limits 512 and 64 here must match those in decode, and decode reads the fields in
        // this order.
        buf.m_130130_(msg.type);
        buf.m_130072_(msg.content, 512);
        buf.m_130072_(msg.sender,  64);
        buf.writeLong(msg.time);
    }

    public static ChatMessagePacket decode(FriendlyByteBuf buf) {
        return new ChatMessagePacket(
            buf.m_130242_(),
            buf.m_130136_(512),
            buf.m_130136_(64),
            buf.readLong()
        );
    }

    // ── Handler ───────────────────────────────────────────────────────────────

    public static void handle(ChatMessagePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // A null sender means the packet came from the server, so this side is the client.
        if (ctx.get().getSender() == null) {
            // Server → Client
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientChatCache.addMessage(msg)));
            ctx.get().setPacketHandled(true);
            return;
        }

        // Client → Server
        ServerPlayer sender = ctx.get().getSender();
        ctx.get().enqueueWork(() -> {
            if (sender == null) return;
            if (msg.type < TYPE_TEXT || msg.type > TYPE_EMOTE) return;   // the system type is the server's own

            // Both checks and the stored copy use the trimmed text, so "  hi  " is kept as "hi";
            // the 200 limit is well under the 512 the wire allows.
            String raw = msg.content.trim();
            if (raw.isEmpty() || raw.length() > 200) return;
            if (msg.type == TYPE_STICKER && !StickerRegistry.isValid(raw)) return;

            // The packet is rebuilt instead of forwarded, so the name and time always come from
            // the server.
            ChatMessagePacket broadcast = new ChatMessagePacket(
                msg.type, raw,
                sender.m_7755_().getString(),
                System.currentTimeMillis()
            );

            // Persist in the world's chat history
            ChatHistory.get(sender.f_8924_).add(broadcast);

            // Broadcast to everyone currently online
            for (ServerPlayer p : sender.f_8924_.m_6846_().m_11314_()) {
                // The sender is in this list too, so it gets back its own message with the
                // server's stamp.
                NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> p), broadcast);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
