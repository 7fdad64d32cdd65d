// Stand-in for Minecraft 1.20.1 (not the game): the server's online players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> m_11314_() { return players; } // getPlayers
    public int m_11309_() { return players.size(); }         // getPlayerCount

    public ServerPlayer m_11259_(UUID id) { // getPlayer
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** Host-facing: a player logs in (joins the list and its level). */
    public ServerPlayer addPlayer(ServerPlayer player) {
        if (!players.contains(player)) players.add(player);
        player.m_284548_().addPlayer(player);
        return player;
    }

    /** Host-facing: a player logs out. */
    public void removePlayer(ServerPlayer player) {
        players.remove(player);
        player.m_284548_().removePlayer(player);
    }
}
