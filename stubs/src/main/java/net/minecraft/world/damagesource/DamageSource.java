// Stand-in for Minecraft 1.20.1 (not the game): one instance of damage: its type and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Entity causingEntity;

    public DamageSource(DamageType type, Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    public boolean m_269533_(TagKey<DamageType> tag) { return type.tags().contains(tag); } // is

    @Override public String toString() { return "DamageSource (" + type.msgId() + ")"; }
}
