// Stand-in for Minecraft 1.20.1 (not the game): the level's raids; a player with Bad Omen starts or extends one where they stand.
package net.minecraft.world.entity.raid;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class Raids {
    private final List<Raid> raids = new ArrayList<>();

    public Raid m_37963_(ServerPlayer player) { // createOrExtendRaid
        MobEffectInstance omen = player.m_21124_(MobEffects.f_19594_);
        if (omen == null) return null;
        Raid raid = null;
        for (Raid r : raids)
            if (r.m_37780_().m_123341_() - player.m_20185_() < 96 && player.m_20185_() - r.m_37780_().m_123341_() < 96
                    && Math.abs(r.m_37780_().m_123343_() - player.m_20189_()) < 96) raid = r;
        if (raid == null) {
            raid = new Raid(raids.size() + 1, player.m_20183_());
            raids.add(raid);
        }
        raid.absorb(omen.m_19564_() + 1);
        player.m_21195_(MobEffects.f_19594_);
        return raid;
    }

    /** Host-facing: the raids so far. */
    public List<Raid> all() { return raids; }
}
