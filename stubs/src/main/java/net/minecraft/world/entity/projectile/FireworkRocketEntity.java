// Stand-in for Minecraft 1.20.1 (not the game): a firework rocket; it rises for its flight time, then bursts (is removed).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FireworkRocketEntity extends Entity {
    private int life;
    private int lifetime;
    private ItemStack stack = ItemStack.f_41583_;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) { super(type, level); }

    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20451_, level);
        m_6034_(x, y, z);
        this.stack = stack.m_41777_();
        int flight = stack.m_41783_() == null ? 1 : 1 + stack.m_41783_().m_128469_("Fireworks").m_128445_("Flight");
        lifetime = 10 * flight + f_19796_.m_188503_(6) + f_19796_.m_188503_(7);
        m_20256_(new Vec3(f_19796_.m_188583_() * 0.001, 0.05, f_19796_.m_188583_() * 0.001));
    }

    @Override public void m_8119_() {
        super.m_8119_();
        Vec3 v = m_20184_();
        m_20256_(new Vec3(v.f_82479_ * 1.15, v.f_82480_ + 0.04, v.f_82481_ * 1.15));
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        // Reaching its lifetime only removes the rocket here, while Minecraft also bursts it and,
        // when it has explosions, damages entities nearby.
        if (++life > lifetime) m_146870_();
    }
}
