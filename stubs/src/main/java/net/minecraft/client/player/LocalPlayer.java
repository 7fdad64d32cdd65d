// Stand-in for Minecraft 1.20.1 (not the game): the client's own player; the host copies the server player's state into it each tick.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener f_108617_; // connection
    protected final Minecraft f_108619_;         // minecraft
    public final Input f_108618_ = new Input();  // input

    public LocalPlayer(Minecraft minecraft, ClientLevel level, UUID uuid, String name) {
        super(level, new GameProfile(uuid, name));
        this.f_108619_ = minecraft;
        this.f_108617_ = new ClientPacketListener(name);
    }

    // displayClientMessage: shown to the player, here on standard output
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[ACTION BAR] " : "[CHAT] ") + message.getString());
    }

    // host-facing (as the game's aiStep): the movement keys held become the input, Forge's event may change it,
    // and the player's strafe and forward inputs (xxa, zza) take it
    public void tickInput(boolean up, boolean down, boolean left, boolean right) {
        // Sneaking and item use, which slow the game's input, leave it unchanged here.
        f_108618_.f_108567_ = (up ? 1 : 0) - (down ? 1 : 0);
        f_108618_.f_108566_ = (left ? 1 : 0) - (right ? 1 : 0);
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, f_108618_));
        f_20900_ = f_108618_.f_108566_;
        f_20902_ = f_108618_.f_108567_;
    }
}
