// Stand-in for Minecraft 1.20.1 (not the game): the client's view of the server level (same blocks, entities, time); particles and local sounds go to the client.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final Level serverLevel;
    private final Map<UUID, RemotePlayer> remotePlayers = new HashMap<>();

    public ClientLevel(Level serverLevel) {
        super(serverLevel.m_46472_(), true);
        this.serverLevel = serverLevel;
    }

    // the server level's entities, players included (the stand-in sends no entity packets; the client reads them directly)
    @Override
    public List<Entity> getEntities() { return serverLevel.getEntities(); }

    // players: the local player for the server player it follows, a RemotePlayer (made once, kept in step) for each other one
    @Override
    public List<AbstractClientPlayer> m_6907_() {
        LocalPlayer local = Minecraft.m_91087_() == null ? null : Minecraft.m_91087_().f_91074_;
        List<AbstractClientPlayer> out = new ArrayList<>();
        for (Player p : serverLevel.m_6907_()) {
            if (local != null && p.m_20148_().equals(local.m_20148_())) {
                out.add(local);
                continue;
            }
            RemotePlayer r = remotePlayers.computeIfAbsent(p.m_20148_(), id -> new RemotePlayer(this, p.m_36316_()));
            r.syncFrom(p);
            out.add(r);
        }
        remotePlayers.keySet().retainAll(out.stream().map(AbstractClientPlayer::m_20148_).toList());
        return out;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) { return serverLevel.m_8055_(pos); }

    @Override
    public long m_46467_() { return serverLevel.m_46467_(); }

    // addParticle: made by the type's registered provider and kept in the particle engine
    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        ParticleEngine.add(particle, this, x, y, z, dx, dy, dz);
    }

    // playLocalSound: handed to the sound manager (which plays nothing)
    @Override
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.at(sound, source, volume, pitch, x, y, z));
    }
}
