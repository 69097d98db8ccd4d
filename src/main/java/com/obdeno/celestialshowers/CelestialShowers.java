/*
 * Sets up the mod when the loader initializes it. Blocks, items and structures are registered
 * first, then the network payloads and camp trades. Last come the command and world hooks, so
 * night events run at the end of each world tick and are told when a world unloads.
 */
package com.obdeno.celestialshowers;

import com.mojang.logging.LogUtils;
import com.obdeno.celestialshowers.command.CelestialCommands;
import com.obdeno.celestialshowers.event.CelestialNightEvents;
import com.obdeno.celestialshowers.network.ModNetworking;
import com.obdeno.celestialshowers.registry.ModBlocks;
import com.obdeno.celestialshowers.registry.ModItems;
import com.obdeno.celestialshowers.registry.ModStructures;
import com.obdeno.celestialshowers.worldgen.StargazerCampTrades;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;

import org.slf4j.Logger;

public final class CelestialShowers implements ModInitializer {
    public static final String MOD_ID = "celestial_showers";
    public static final Logger LOGGER = LogUtils.getLogger();

    @Override
    public void onInitialize() {
        ModBlocks.init();
        ModItems.init();
        ModStructures.init();
        ModNetworking.register();
        StargazerCampTrades.register();
        // The callback also supplies registries and a selection; only the dispatcher is passed on.
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, selection) ->
                CelestialCommands.registerCommands(dispatcher));
        ServerTickEvents.END_WORLD_TICK.register(CelestialNightEvents::onLevelTick);
        // The server argument is dropped because the unload handler needs only the world.
        ServerWorldEvents.UNLOAD.register((server, level) -> CelestialNightEvents.onLevelUnload(level));
    }
}
