// Stand-in for Minecraft 1.20.1 (not the game): the client's connection; a sent command shows in the log as the server logs it.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    private final String playerName;

    public ClientPacketListener(String playerName) {
        this.playerName = playerName;
    }

    // sendCommand: the stand-in runs no vanilla commands; it prints what the server would log
    public void m_246623_(String command) {
        System.out.println("[Server] " + playerName + " issued server command: /" + command);
    }
}
