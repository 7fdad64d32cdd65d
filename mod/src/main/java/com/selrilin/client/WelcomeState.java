/*
 * Tracks whether the welcome journal has been shown in this session and ever, keeping the latter
 * as a flag file under the directory given by f_91069_. It also holds the events-blocked flag and
 * reports each change to the server.
 */
package com.selrilin.client;

import com.selrilin.network.NetworkHandler;
import com.selrilin.network.SetEventsBlockedPacket;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

public class WelcomeState {

  private static boolean shownThisSession = false;
  private static boolean eventsBlocked = false;
  /**
   * Null means the flag file has not been checked yet; after the first check the answer is cached.
   */
  private static Boolean everSeen = null;

  private static Path getFlagFile() {
    return Minecraft.m_91087_().f_91069_.toPath().resolve("selrilin_seen.txt");
  }

  public static boolean isFirstEverLaunch() {
    if (everSeen == null) {
      everSeen = Files.exists(getFlagFile());
    }
    return !everSeen;
  }

  /**
   * Errors are swallowed; if the write fails, everSeen stays as it was and the journal can show
   * again in a later game session.
   */
  public static void markEverSeen() {
    try {
      Path f = getFlagFile();
      if (!Files.exists(f)) {
        Files.writeString(f, "seen");
      }
      everSeen = true;
    } catch (Exception ignored) {
    }
  }

  public static boolean hasShownThisSession() {
    return shownThisSession;
  }

  public static void markShown() {
    shownThisSession = true;
    markEverSeen();
  }

  public static void resetSession() {
    shownThisSession = false;
    // Clears the local flag directly, without sending anything to the server.
    eventsBlocked = false;
  }

  public static boolean areEventsBlocked() {
    return eventsBlocked;
  }

  public static void setEventsBlocked(boolean blocked) {
    // Returning on an unchanged value keeps the per-tick calls from ClientSetup from sending a
    // packet every tick.
    if (eventsBlocked == blocked) return;
    eventsBlocked = blocked;
    try {
      // Send failures are ignored; the local flag is already updated.
      NetworkHandler.CHANNEL.sendToServer(new SetEventsBlockedPacket(blocked));
    } catch (Exception ignored) {
    }
  }
}
