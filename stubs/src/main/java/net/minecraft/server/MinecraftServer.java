// Stand-in for Minecraft 1.20.1 (not the game): the integrated server: one flat overworld and a player list.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private int tickCount;

    public MinecraftServer() {
        overworld = new ServerLevel(this, Level.f_46428_);
        playerList = new PlayerList(this);
    }

    public ServerLevel m_129783_() { return overworld; }  // overworld
    public PlayerList m_6846_() { return playerList; }    // getPlayerList
    public int m_129921_() { return tickCount; }          // getTickCount

    /** Host-facing: one server tick (level time, weather, every entity's tick). */
    public void tickServer() {
        tickCount++;
        overworld.m_8793_(() -> true);
    }
}
