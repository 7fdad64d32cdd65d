// Stand-in for Minecraft 1.20.1 (not the game): an explosion: hurts and pushes entities in reach, breaks blocks unless told not to.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final boolean fire;
    private final boolean breakBlocks;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, boolean breakBlocks) {
        this.level = level; this.source = source;
        this.x = x; this.y = y; this.z = z;
        this.radius = radius; this.fire = fire; this.breakBlocks = breakBlocks;
    }

    public void m_46061_() { // explode: damage entities, collect blocks
        double reach = radius * 2.0;
        AABB box = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        Vec3 center = new Vec3(x, y, z);
        for (Entity e : level.m_6443_(Entity.class, box, e -> e != source && e.m_6084_())) {
            double dist = Math.sqrt(e.m_20182_().m_82557_(center)) / reach;
            if (dist > 1.0) continue;
            double impact = 1.0 - dist;
            // Damage ignores how much of the entity the blast can see, while Minecraft scales
            // impact by that exposure and truncates the damage to a whole number.
            e.m_6469_(level.m_269111_().explosion(source), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            Vec3 d = e.m_20182_().m_82520_(-x, -y, -z);
            double len = Math.sqrt(d.m_82557_(Vec3.f_82478_));
            if (len > 0) e.m_20256_(e.m_20184_().m_82520_(d.f_82479_ / len * impact, d.f_82480_ / len * impact, d.f_82481_ / len * impact));
        }
        if (!breakBlocks) return;
        int r = (int) Math.ceil(radius);
        for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
            // Blocks are picked by distance alone here, while Minecraft casts rays whose strength
            // each block's blast resistance uses up.
            if (dx * dx + dy * dy + dz * dz > radius * radius) continue;
            BlockPos p = BlockPos.m_274561_(x + dx, y + dy, z + dz);
            var b = level.m_8055_(p).m_60734_();
            if (!b.isAir() && b != Blocks.f_50080_ && b != Blocks.f_50752_) toBlow.add(p);
        }
    }

    public void m_46075_() { // finalizeExplosion: remove blocks, maybe set fires
        for (BlockPos p : toBlow) level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
        if (!fire) return;
        for (BlockPos p : toBlow)
            if (level.m_213780_().m_188503_(3) == 0 && level.blocksMotion(p.m_7918_(0, -1, 0))) level.m_7731_(p, Blocks.f_50083_.m_49966_(), 3);
    }
}
