// Stand-in for Minecraft 1.20.1 (not the game): a creeper; lightning makes it charged.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Creeper extends PathfinderMob {
    private boolean powered;

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    @Override public void m_8038_(ServerLevel level, LightningBolt bolt) { // thunderHit
        super.m_8038_(level, bolt);
        powered = true;
    }
}
