// Stand-in for Minecraft 1.20.1 (not the game): the client player's movement input, from the movement keys held.
package net.minecraft.client.player;

/**
 * The game's Input also holds key flags, jumping and sneaking.
 */
public class Input {
    public float f_108566_; // leftImpulse
    public float f_108567_; // forwardImpulse
}
