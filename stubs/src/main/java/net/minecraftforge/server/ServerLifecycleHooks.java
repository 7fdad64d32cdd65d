// Stand-in for Forge 47 (not the game): the running integrated server, set by the host.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() { return currentServer; }

    /** Host-facing: the server that started (null when it stops). */
    public static void setCurrentServer(MinecraftServer server) { currentServer = server; }
}
