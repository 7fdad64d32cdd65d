// Stand-in for Minecraft 1.20.1 (not the game): a falling block; it falls and is placed where it lands.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.f_49992_.m_49966_();
    public int f_31942_; // time

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) { super(type, level); }

    /** Turns the block at pos into a falling block entity (the block becomes air). */
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) { // fall
        FallingBlockEntity e = new FallingBlockEntity(EntityType.f_20450_, level);
        e.blockState = state;
        e.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(e);
        return e;
    }

    @Override public Component m_7755_() { return blockState.m_60734_().m_49954_(); }

    @Override public void m_8119_() {
        super.m_8119_();
        f_31942_++;
        moveWithGravity(0.04, 0.98);
        if (m_20096_()) {
            BlockPos here = m_20183_();
            if (m_9236_().m_8055_(here).m_247087_()) m_9236_().m_7731_(here, blockState, 3);
            m_146870_();
        } else if (f_31942_ > 600) {
            m_146870_();
        }
    }
}
