/*
 * Bootstraps the mod. The constructor runs once at load and registers the common config, then
 * hooks the entity and particle registers and an attribute listener onto the mod event bus. It
 * also adds client-only key and setup listeners and puts two handler objects on the game event
 * bus. Network registration waits for the common setup event, which reaches commonSetup.
 */
package com.selrilin;

import com.selrilin.client.ClientSetup;
import com.selrilin.config.ChaosConfig;
import com.selrilin.network.NetworkHandler;
import com.selrilin.util.PlayerLifecycleHandler;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(SelriLinMod.MOD_ID)
public class SelriLinMod {
    public static final String MOD_ID = "selrilin";

    public SelriLinMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ChaosConfig.SPEC, "selrilin-common.toml");

        modBus.addListener(this::commonSetup);
        com.selrilin.rulebreaker.ModEntities.ENTITIES.register(modBus);
        com.selrilin.rulebreaker.ModParticles.PARTICLES.register(modBus);
        modBus.addListener(com.selrilin.rulebreaker.ModEntities::onAttributes);

        // The nested lambda keeps client-only classes from loading on a dedicated server, so both
        // of these listeners exist only on the client.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                // Key mappings are registered while the game window is built, before client setup
                modBus.addListener(com.selrilin.client.KeyBindings::register);
                modBus.addListener((FMLClientSetupEvent e) -> ClientSetup.init(modBus));
        });

        MinecraftForge.EVENT_BUS.register(new com.selrilin.util.ChaosTriggerHandler());
        MinecraftForge.EVENT_BUS.register(new PlayerLifecycleHandler());
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Runs during common setup, after the constructor has finished wiring the buses.
        NetworkHandler.register();
    }
}
