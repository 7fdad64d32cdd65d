// Stand-in for Minecraft 1.20.1 (not the game): the server's level: ticks time, weather and entities; SavedData storage; raids.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.raid.Raids;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final Raids raids = new Raids();
    private final List<ServerPlayer> players = new ArrayList<>();
    private int clearWeatherTime, rainTime, thunderTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }              // getServer
    public DimensionDataStorage m_8895_() { return dataStorage; }   // getDataStorage
    public Raids m_8905_() { return raids; }                         // getRaids
    @Override public List<ServerPlayer> m_6907_() { return players; } // players

    public void addPlayer(ServerPlayer p) { if (!players.contains(p)) players.add(p); m_7967_(p); }
    public void removePlayer(ServerPlayer p) { players.remove(p); entities.remove(p); }

    /** Host-facing: one line for the host's status output. */
    public String describe() {
        return m_46472_().m_135782_() + ": game time " + gameTime + ", day time " + dayTime + " (time of day " + dayTime % 24000 + ")"
                + ", weather " + (thundering ? "thunder" : raining ? "rain" : "clear") + ", " + entities.size() + " entities, "
                + players.size() + " players" + (raids.all().isEmpty() ? "" : ", raids " + raids.all());
    }

    public void m_8615_(long time) { dayTime = time; } // setDayTime

    public void m_8606_(int clearTime, int rainTime, boolean raining, boolean thundering) { // setWeatherParameters
        this.clearWeatherTime = clearTime;
        this.rainTime = rainTime;
        this.thunderTime = rainTime;
        this.raining = raining;
        this.thundering = thundering;
    }

    /** Sends particles to the players here; the local player's client level spawns them, spread as the game spreads them. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { // sendParticles
        int sent = 0;
        for (ServerPlayer p : players) {
            // Every player in the list counts toward the result wherever they stand, while the
            // game counts only players within 32 blocks of the point.
            sent++;
            if (!p.isLocal()) continue;
            Minecraft mc = Minecraft.m_91087_();
            if (mc == null || mc.f_91073_ == null) continue;
            for (int i = 0; i < Math.max(1, count); i++) {
                double ox = m_213780_().m_188583_() * dx, oy = m_213780_().m_188583_() * dy, oz = m_213780_().m_188583_() * dz;
                double vx = count == 0 ? dx * speed : m_213780_().m_188583_() * speed;
                double vy = count == 0 ? dy * speed : m_213780_().m_188583_() * speed;
                double vz = count == 0 ? dz * speed : m_213780_().m_188583_() * speed;
                mc.f_91073_.m_7106_(particle, x + (count == 0 ? 0 : ox), y + (count == 0 ? 0 : oy), z + (count == 0 ? 0 : oz), vx, vy, vz);
            }
        }
        return sent;
    }

    /** One tick: game and day time, weather, then every entity (tickCount++, tick()); removed ones leave the list. */
    public void m_8793_(BooleanSupplier hasTimeLeft) { // tick
        gameTime++;
        // Day time advances every tick here, while the game advances it only when the
        // daylight-cycle game rule is on.
        dayTime++;
        tickWeather();
        for (Entity e : new ArrayList<>(entities)) {
            if (e.m_213877_()) continue;
            e.f_19797_++;
            e.m_8119_();
        }
        entities.removeIf(e -> e.m_213877_() && !(e instanceof ServerPlayer));
    }

    /**
     * Weather only ends here: a running rain or thunder timer counts down and clears its flag at
     * zero, and nothing starts either again, while the game also turns rain and thunder on when
     * their timers run out in clear weather.
     */
    private void tickWeather() {
        if (clearWeatherTime > 0) {
            clearWeatherTime--;
            raining = thundering = false;
            return;
        }
        if (raining && rainTime <= 0) rainTime = 12000 + m_213780_().m_188503_(12000);
        if (thundering && thunderTime <= 0) thunderTime = 3600 + m_213780_().m_188503_(12000);
        if (rainTime > 0 && --rainTime == 0) raining = false;
        if (thunderTime > 0 && --thunderTime == 0) thundering = false;
    }
}
