// Stand-in for Minecraft 1.20.1 (not the game): block collision questions.
package net.minecraft.world.level;

import net.minecraft.world.phys.AABB;

public interface CollisionGetter {
    boolean m_45772_(AABB box); // noCollision
}
