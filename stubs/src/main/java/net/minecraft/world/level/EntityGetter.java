// Stand-in for Minecraft 1.20.1 (not the game): finding entities and players in a level.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> filter); // getEntitiesOfClass
    List<? extends Player> m_6907_(); // players
}
