/*
 * Holds the deferred register for entity types in the `selrilin` namespace. Its one entry,
 * `rulebreaker`, is built from RulebreakerEntity::new in the MISC category. onAttributes supplies
 * that type's attributes when the attribute-creation event fires. ENTITIES must be attached to the
 * mod event bus, or the type is never registered and RULEBREAKER.get() cannot resolve.
 */
package com.selrilin.rulebreaker;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    private ModEntities() {
    }

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "selrilin");

    /**
     * The builder lambda only runs when the registry fires, so the type does not exist before
     * then. The final call passes the same `rulebreaker` name used for the registry entry.
     */
    public static final RegistryObject<EntityType<RulebreakerEntity>> RULEBREAKER =
            ENTITIES.register("rulebreaker",
                    () -> EntityType.Builder.<RulebreakerEntity>m_20704_(RulebreakerEntity::new, MobCategory.MISC)
                            .m_20699_(0.9f, 1.9f)
                            .m_20702_(10)
                            .m_20717_(2)
                            .m_20719_()
                            .m_20712_("rulebreaker"));

    public static void onAttributes(net.minecraftforge.event.entity.EntityAttributeCreationEvent event) {
        // Relies on the type already being registered when this event fires. The builder returned
        // by createAttributes is finished with m_22265_ before it is stored for the type.
        event.put(RULEBREAKER.get(), RulebreakerEntity.createAttributes().m_22265_());
    }
}
