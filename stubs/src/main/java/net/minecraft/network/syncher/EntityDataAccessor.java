// Stand-in for Minecraft 1.20.1 (not the game): the id and serializer of one synced entity value.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
    public int m_135015_() { return id; }                          // getId
    public EntityDataSerializer<T> m_135016_() { return serializer; } // getSerializer
}
