// Stand-in for Forge 47 (not the game): delivers messages in-process, always through FriendlyByteBuf (encode, decode, handle).
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Codec<M> codec = new Codec<>(index & 0xff, encoder, decoder, handler);
        byType.put(messageType, codec);
        byIndex.put(codec.index(), codec);
    }

    /** Client to server: handled with the local player's ServerPlayer as sender. */
    public <M> void sendToServer(M message) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        UUID local = localPlayerId();
        ServerPlayer sender = server == null || local == null ? null : server.m_6846_().m_11259_(local);
        if (sender == null) throw new IllegalStateException("sendToServer on " + name + " with no server connection");
        // Forge writes the packet to the connection and handles it later on the receiving side,
        // but here decoding and the handler run on the calling thread before sendToServer returns.
        deliver(encode(message), sender);
    }

    /** Server to client: runs on the client when the target is the local player; to others it is encoded and dropped. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        UUID local = localPlayerId();
        for (ServerPlayer player : target.players()) {
            ByteBuf wire = encode(message);
            // As in sendToServer, this delivery is synchronous, while Forge sends over the network
            // and handles the packet when it arrives.
            if (local != null && local.equals(player.m_20148_())) deliver(wire, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> ByteBuf encode(M message) {
        Codec<M> codec = (Codec<M>) byType.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
        ByteBuf wire = Unpooled.buffer();
        wire.writeByte(codec.index());
        codec.encoder().accept(message, new FriendlyByteBuf(wire));
        return wire;
    }

    @SuppressWarnings("unchecked")
    private void deliver(ByteBuf wire, ServerPlayer sender) {
        ByteBuf in = Unpooled.copiedBuffer(wire);
        Codec<Object> codec = (Codec<Object>) byIndex.get((int) in.readUnsignedByte());
        Object message = codec.decoder().apply(new FriendlyByteBuf(in));
        if (in.readableBytes() != 0)
            throw new IllegalStateException("Packet " + message.getClass().getName() + " on channel " + name + ": decode left "
                + in.readableBytes() + " of " + (wire.writerIndex() - 1) + " encoded bytes unread (encode and decode disagree)");
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        codec.handler().accept(message, () -> context);
    }

    private static UUID localPlayerId() {
        Minecraft mc = Minecraft.m_91087_();
        return mc == null || mc.f_91074_ == null ? null : mc.f_91074_.m_20148_();
    }
}
