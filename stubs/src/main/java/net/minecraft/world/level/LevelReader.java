// Stand-in for Minecraft 1.20.1 (not the game): reading the level's blocks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends CollisionGetter {
    BlockState m_8055_(BlockPos pos);                    // getBlockState
    int m_6924_(Heightmap.Types type, int x, int z);     // getHeight
}
