/*
 * Registers, on the mod event bus and on the client side only, the Rulebreaker entity renderer and
 * a sprite-set provider for each of the four particle types in RbParticles.
 */
package com.selrilin.client.rulebreaker;

import com.selrilin.rulebreaker.ModEntities;
import com.selrilin.rulebreaker.ModParticles;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "selrilin", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class RulebreakerClientEvents {
    private RulebreakerClientEvents() {}

    @SubscribeEvent
    public static void onRenderers(EntityRenderersEvent.RegisterRenderers e) {
        // The constructor reference is called with the renderer context, and each renderer it
        // creates loads its own model.
        e.registerEntityRenderer(ModEntities.RULEBREAKER.get(), RulebreakerRenderer::new);
    }

    @SubscribeEvent
    public static void onParticles(RegisterParticleProvidersEvent e) {
        // registerSpriteSet hands each provider constructor the sprite set for that particle type,
        // which the provider then passes to every particle it builds.
        e.registerSpriteSet(ModParticles.RB_SPARKLE.get(), RbParticles.SparkleProvider::new);
        e.registerSpriteSet(ModParticles.RB_RUNE.get(), RbParticles.RuneProvider::new);
        e.registerSpriteSet(ModParticles.RB_PETAL.get(), RbParticles.PetalProvider::new);
        e.registerSpriteSet(ModParticles.RB_CIRCLE.get(), RbParticles.CircleProvider::new);
    }
}
