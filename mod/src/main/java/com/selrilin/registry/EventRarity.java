/*
 * Base pick weights, where lower means rarer; RARE's 13.0 is the cutoff for the rare-plus pick.
 */
package com.selrilin.registry;

public enum EventRarity {
    COMMON    (50.0),
    UNCOMMON  (28.0),
    RARE      (13.0),
    EPIC      (6.0),
    LEGENDARY (2.5),
    MYTHIC    (0.5);

    private final double baseWeight;
    EventRarity(double baseWeight) { this.baseWeight = baseWeight; }
    public double getBaseWeight() { return baseWeight; }
}
