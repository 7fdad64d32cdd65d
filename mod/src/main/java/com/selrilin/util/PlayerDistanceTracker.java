/*
 * Keeps an in-memory, per-player distance total and a random threshold, and reports true each time
 * the total reaches its threshold.
 */
package com.selrilin.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerDistanceTracker {
    // Per player: [distance accumulated, current random threshold]
    private static final Map<UUID, double[]> DATA = new HashMap<>();
    public static void reset(UUID id) { DATA.remove(id); }
    public static boolean addDistance(UUID id, double dist, double minT, double maxT) {
        double[] d = DATA.computeIfAbsent(id, k -> {
            double t = minT + Math.random() * (maxT - minT);
            return new double[]{0, t};
        });
        d[0] += dist;
        // Example: threshold 50, adding 30 then 25 gives 55, so this returns true, resets the
        // total to 0 discarding the extra 5, and draws a new threshold between minT and maxT.
        if (d[0] >= d[1]) {
            d[0] = 0;
            d[1] = minT + Math.random() * (maxT - minT);
            return true;
        }
        return false;
    }
}
