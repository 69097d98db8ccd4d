/*
 * Hooks client-only behaviour into startup: at client setup it routes network payloads to the
 * client effects handler and registers the mod's configuration screen.
 */
package com.obdeno.celestialshowers.client;

import com.obdeno.celestialshowers.network.ModNetworking;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Dist.CLIENT limits registration to the client, so dedicated servers never load these client
 * classes.
 */
@EventBusSubscriber(modid = "celestial_showers", value = Dist.CLIENT)
public final class CelestialClientBootstrap {
    private CelestialClientBootstrap() {
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        ModNetworking.setClientHandler(CelestialClientEffects::accept);
        // orElseThrow aborts setup if this mod id is not found; the cast makes the constructor
        // reference an IConfigScreenFactory.
        ModList.get().getModContainerById("celestial_showers").orElseThrow()
                .registerExtensionPoint(IConfigScreenFactory.class, (IConfigScreenFactory) CelestialConfigScreen::new);
    }
}
