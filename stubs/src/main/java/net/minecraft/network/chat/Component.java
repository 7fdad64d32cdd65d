// Stand-in for Minecraft 1.20.1 (not the game): chat text; translatable text resolves through Language.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    static MutableComponent m_237113_(String text) { return MutableComponent.literal(text); } // literal
    static MutableComponent m_237115_(String key) { return MutableComponent.translatable(key, null, new Object[0]); } // translatable
    static MutableComponent m_237110_(String key, Object... args) { return MutableComponent.translatable(key, null, args); } // translatable
    static MutableComponent m_264568_(String key, String fallback) { return MutableComponent.translatable(key, fallback, new Object[0]); } // translatableWithFallback
    static MutableComponent m_237119_() { return MutableComponent.literal(""); } // empty
}
