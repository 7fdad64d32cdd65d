/*
 * Event groups; a winning vote name is matched to these constants by valueOf.
 */
package com.selrilin.registry;

public enum EventCategory {
    POSITIVE, NEUTRAL, NEGATIVE, CHAOS
}
