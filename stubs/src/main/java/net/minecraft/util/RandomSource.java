// Stand-in for Minecraft 1.20.1 (not the game): a random number source over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    private RandomSource(Random random) { this.random = random; }

    public static RandomSource m_216327_() { return new RandomSource(new Random()); } // create

    public int m_188503_(int bound) { return random.nextInt(bound); } // nextInt(bound)
    public double m_188500_() { return random.nextDouble(); }         // nextDouble
    public float m_188501_() { return random.nextFloat(); }           // nextFloat
    public double m_188583_() { return random.nextGaussian(); }       // nextGaussian
}
