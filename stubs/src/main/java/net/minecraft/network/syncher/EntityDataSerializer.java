// Stand-in for Minecraft 1.20.1 (not the game): how a synced entity value is written to and read from a buffer.
package net.minecraft.network.syncher;

import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.network.FriendlyByteBuf;

public interface EntityDataSerializer<T> {
    void m_6856_(FriendlyByteBuf buf, T value); // write
    T m_6709_(FriendlyByteBuf buf);             // read

    static <T> EntityDataSerializer<T> m_238095_(BiConsumer<FriendlyByteBuf, T> writer, Function<FriendlyByteBuf, T> reader) { // simple
        return new EntityDataSerializer<>() {
            @Override public void m_6856_(FriendlyByteBuf buf, T value) { writer.accept(buf, value); }
            @Override public T m_6709_(FriendlyByteBuf buf) { return reader.apply(buf); }
        };
    }
}
