// Stand-in for Minecraft 1.20.1 (not the game): takes sounds to play; plays nothing, counts them.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private int played;
    private SoundInstance last;

    // play
    public void m_120367_(SoundInstance sound) {
        played++;
        last = sound;
    }

    public int playedCount() { return played; }

    public SoundInstance lastPlayed() { return last; }
}
