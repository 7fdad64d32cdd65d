// Stand-in for Minecraft 1.20.1 (not the game): a UI sound with its pitch and volume (nothing is heard).
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance implements SoundInstance {
    private final Object sound;
    private final float volume;
    private final float pitch;

    private SimpleSoundInstance(Object sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    // forUI(sound, pitch, volume)
    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound, volume, pitch);
    }

    // forUI(holder, pitch), volume 0.25 as in the game
    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch) {
        return new SimpleSoundInstance(sound, 0.25F, pitch);
    }

    // host-facing: a sound at a place in the level (what ClientLevel.playLocalSound plays)
    public static SimpleSoundInstance at(SoundEvent sound, SoundSource source, float volume, float pitch, double x, double y, double z) {
        return new SimpleSoundInstance(sound + " (" + source + ") at " + Math.round(x) + " " + Math.round(y) + " " + Math.round(z), volume, pitch);
    }
}
