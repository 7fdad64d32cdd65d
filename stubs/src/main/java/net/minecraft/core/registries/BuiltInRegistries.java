// Stand-in for Minecraft 1.20.1 (not the game): the vanilla registries the mod reads (filled by the constant classes).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Registry<MobEffect> f_256974_ = make("mob_effect"); // MOB_EFFECT
    public static final Registry<Item> f_257033_ = make("item");             // ITEM

    private static <T> Registry<T> make(String name) {
        return new Registry<>(ResourceKey.m_135788_(new ResourceLocation("minecraft", name)));
    }
}
