// Stand-in for Minecraft 1.20.1 (not the game): a raid started at a place, with the bad-omen level it absorbed (no waves here).
package net.minecraft.world.entity.raid;

import net.minecraft.core.BlockPos;

public class Raid {
    private final int id;
    private final BlockPos center;
    private int badOmenLevel;

    public Raid(int id, BlockPos center) { this.id = id; this.center = center; }

    public BlockPos m_37780_() { return center; }     // getCenter
    public int m_37772_() { return 5; }               // getMaxBadOmenLevel (normal difficulty)

    void absorb(int level) { badOmenLevel = Math.min(m_37772_(), badOmenLevel + level); }

    @Override public String toString() { return "Raid#" + id + " at " + center + " (bad omen " + badOmenLevel + ")"; }
}
