/*
 * Client-side snapshot of the shared chaos state: trigger progress, cooldown, pause status and
 * pausers, multiplayer mode, player count and vote tallies. update replaces every field in one
 * call and parses the vote string, and the getters return the latest snapshot.
 */
package com.selrilin.client;

import java.util.LinkedHashMap;
import java.util.Map;

public class ClientSharedState {

  private static float blockProgress = 0f;
  private static float timeProgress = 0f;
  private static int cooldownTicks = 0;
  private static boolean globallyPaused = false;
  private static String pausedByNames = "";
  private static boolean multiplayerMode = false;
  private static int playerCount = 1;
  /**
   * LinkedHashMap keeps votes in the order they appear in the synced string.
   */
  private static Map<String, Integer> voteCounts = new LinkedHashMap<>();

  public static void update(
      float bProg,
      float tProg,
      int cd,
      boolean paused,
      String pausedBy,
      boolean mpMode,
      int pCount,
      String voteStr) {
    blockProgress = bProg;
    timeProgress = tProg;
    cooldownTicks = cd;
    globallyPaused = paused;
    pausedByNames = pausedBy;
    multiplayerMode = mpMode;
    playerCount = pCount;
    // A fresh map each time drops stale options and leaves maps handed out earlier unchanged.
    voteCounts = new LinkedHashMap<>();

    // Expects "id:count,id:count". Trace: "a:2,b:3" gives {a=2, b=3}. "a:x" is skipped on the
    // parse error, "a:1:2" is skipped because it splits into three parts, and a repeated id keeps
    // its last count. A null voteStr throws here.
    if (!voteStr.isEmpty()) {
      for (String part : voteStr.split(",")) {
        String[] kv = part.split(":");
        if (kv.length == 2) {
          try {
            voteCounts.put(kv[0], Integer.parseInt(kv[1]));
          } catch (NumberFormatException ignored) {
          }
        }
      }
    }
  }

  public static float getBlockProgress() {
    return blockProgress;
  }

  public static float getTimeProgress() {
    return timeProgress;
  }

  public static int getCooldownTicks() {
    return cooldownTicks;
  }

  public static boolean isGloballyPaused() {
    return globallyPaused;
  }

  public static String getPausedByNames() {
    return pausedByNames;
  }

  public static boolean isMultiplayerMode() {
    return multiplayerMode;
  }

  public static int getPlayerCount() {
    return playerCount;
  }

  /**
   * Returns the live map rather than a copy.
   */
  public static Map<String, Integer> getVoteCounts() {
    return voteCounts;
  }

  /**
   * Sums all tallies; 0 for an empty map, e.g. {a=2, b=3} gives 5.
   */
  public static int getTotalVotes() {
    return voteCounts.values().stream().mapToInt(Integer::intValue).sum();
  }
}
