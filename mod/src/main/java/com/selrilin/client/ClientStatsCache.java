/*
 * Caches per-event counts and totals on the client, replaced wholesale by update and read through
 * getters.
 */
package com.selrilin.client;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ClientStatsCache {

  private static Map<String, Integer> stats = new HashMap<>();
  private static int totalEvents = 0;
  private static int uniqueEvents = 0;

  public static void update(Map<String, Integer> newStats, int total, int unique) {
    // Copying keeps later changes to the caller's map out of the cache.
    stats = new HashMap<>(newStats);
    totalEvents = total;
    uniqueEvents = unique;
  }

  public static Map<String, Integer> getStats() {
    return Collections.unmodifiableMap(stats);
  }

  public static int getCount(String eventId) {
    return stats.getOrDefault(eventId, 0);
  }

  public static boolean hasSeen(String eventId) {
    // Only a positive count counts as seen, so an entry of 0 reads as unseen.
    return stats.containsKey(eventId) && stats.get(eventId) > 0;
  }

  public static int getTotalEvents() {
    return totalEvents;
  }

  public static int getUniqueEvents() {
    return uniqueEvents;
  }
}
