/*
 * Entry point of the mod, run by Forge when it loads the class named by MOD_ID. The constructor
 * registers the common config file, hooks common setup to register networking, adds a client-only
 * setup listener that calls ClientSetup.init, and registers two handler objects on Forge's global
 * event bus. Setup listeners run later than this constructor, during the mod lifecycle.
 */
package com.selrilin;

import com.selrilin.client.ClientSetup;
import com.selrilin.config.ChaosConfig;
import com.selrilin.network.NetworkHandler;
import com.selrilin.util.ChaosTriggerHandler;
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
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register config
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ChaosConfig.SPEC, "selrilin-common.toml");

        // Setup
        bus.addListener(this::commonSetup);
        // The nested lambda is the Supplier<Runnable> form DistExecutor expects. The outer
        // supplier is only invoked on the client, so ClientSetup is never referenced on a
        // dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> bus.addListener((FMLClientSetupEvent e) -> ClientSetup.init(bus)));

        // Register event handlers on Forge's event bus
        MinecraftForge.EVENT_BUS.register(new ChaosTriggerHandler());
        MinecraftForge.EVENT_BUS.register(new PlayerLifecycleHandler());
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Runs on both client and server during common setup, after every constructor has
        // finished.
        NetworkHandler.register();
    }
}
