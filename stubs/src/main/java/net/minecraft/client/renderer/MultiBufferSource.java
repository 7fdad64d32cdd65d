// Stand-in for Minecraft 1.20.1 (not the game): hands out a vertex sink per render type; BufferSource counts what they took.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    // getBuffer
    VertexConsumer m_6299_(RenderType type);

    // host-facing: a fresh source that counts the vertices it is given
    static BufferSource counting() {
        return new BufferSource();
    }

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        public BufferSource() {}

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            // Each type keeps its own builder; nothing is ever ended or drawn.
            return buffers.computeIfAbsent(type, t -> new BufferBuilder());
        }

        // host-facing: vertices taken, over all render types
        public int vertexCount() {
            return buffers.values().stream().mapToInt(BufferBuilder::vertexCount).sum();
        }
    }
}
