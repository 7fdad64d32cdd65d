/*
 * Holds the latest luck figures received, as static values that update overwrites and the getters
 * read back.
 */
package com.selrilin.client;

public class ClientLuckCache {
    private static int totalLuck = 0;
    private static int lastEarned = 0;
    private static boolean lastNewRecord = false;
    private static int lastHighScore = 0;

    public static void update(int total, int earned, boolean newRecord, int highScore) {
        totalLuck = total;
        lastEarned = earned;
        lastNewRecord = newRecord;
        // A high score of 0 or less keeps the previous one, while the other three fields are
        // always overwritten, even with 0.
        if (highScore > 0) lastHighScore = highScore;
    }

    public static int getTotalLuck()     { return totalLuck; }
    public static int getLastEarned()    { return lastEarned; }
    public static boolean wasLastNewRecord() { return lastNewRecord; }
    public static int getLastHighScore() { return lastHighScore; }
}
