/*
 * Sends a payload to one server player, silently skipping it when ServerPlayNetworking.canSend
 * reports that the player's connection cannot receive that payload's type.
 */
package com.obdeno.celestialshowers.platform;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(class_3222 player, class_8710 payload) {
        if (ServerPlayNetworking.canSend(player, payload.method_56479())) {
            ServerPlayNetworking.send(player, payload);
        }
    }
}
