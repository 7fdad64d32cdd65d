// Stand-in for Minecraft 1.20.1 (not the game): attribute suppliers by entity kind (the host adds those from EntityAttributeCreationEvent).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) { return SUPPLIERS.get(type); } // getSupplier

    /** Host-facing: the map the mod filled through EntityAttributeCreationEvent.put. */
    public static void putAll(Map<? extends EntityType<?>, AttributeSupplier> map) { SUPPLIERS.putAll(map); }
}
