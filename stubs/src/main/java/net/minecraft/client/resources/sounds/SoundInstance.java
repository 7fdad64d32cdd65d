// Stand-in for Minecraft 1.20.1 (not the game): a sound to be played (nothing is heard).
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
