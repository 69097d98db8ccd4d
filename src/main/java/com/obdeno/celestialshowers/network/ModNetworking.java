/*
 * Registers the codecs for the server-to-client effect payload and the client-to-server wish
 * payload. Every received wish is routed to CelestialNightEvents.tryWish with the sending player,
 * and the payload's contents are never read.
 */
package com.obdeno.celestialshowers.network;

import com.obdeno.celestialshowers.event.CelestialNightEvents;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class ModNetworking {
    private ModNetworking() {
    }

    public static void register() {
        PayloadTypeRegistry.playS2C().register(CelestialEffectPayload.TYPE, CelestialEffectPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(WishPayload.TYPE, WishPayload.STREAM_CODEC);

        ServerPlayNetworking.registerGlobalReceiver(WishPayload.TYPE, (payload, context) ->
                CelestialNightEvents.tryWish(context.player()));
    }
}
