// Stand-in for Minecraft 1.20.1 (not the game): an item lying in the world; it falls and vanishes after 5 minutes.
package net.minecraft.world.entity.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        item = stack;
    }

    @Override public Component m_7755_() { return item.m_41786_(); }

    @Override public void m_8119_() {
        super.m_8119_();
        moveWithGravity(0.04, 0.98);
        // Nearby stacks never merge in this stub, while Minecraft joins matching item entities
        // lying close together.
        if (++age >= 6000 || item.m_41619_()) m_146870_();
    }
}
