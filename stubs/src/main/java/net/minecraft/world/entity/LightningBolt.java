// Stand-in for Minecraft 1.20.1 (not the game): a lightning strike: sets a fire and hits entities nearby, then is gone.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

public class LightningBolt extends Entity {
    private int life = 2;
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    public void m_20874_(boolean visualOnly) { this.visualOnly = visualOnly; } // setVisualOnly

    @Override public void m_8119_() {
        super.m_8119_();
        if (life == 2 && !visualOnly && m_9236_() instanceof ServerLevel level) {
            BlockPos pos = m_20183_();
            // Fire is placed on every strike in this stub, while Minecraft first checks the
            // difficulty and the fire-spread game rule.
            if (level.m_8055_(pos).m_60795_() && level.blocksMotion(pos.m_7918_(0, -1, 0))) level.m_7731_(pos, Blocks.f_50083_.m_49966_(), 3);
            AABB box = new AABB(m_20185_() - 3, m_20186_() - 3, m_20189_() - 3, m_20185_() + 3, m_20186_() + 9, m_20189_() + 3);
            for (Entity e : level.m_6443_(Entity.class, box, e -> e.m_6084_() && e != this)) e.m_8038_(level, this);
        }
        if (--life < 0) m_146870_();
    }
}
