// Stand-in for Minecraft 1.20.1 (not the game): a sound to be played; only its name is kept.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
    String describe();
}
