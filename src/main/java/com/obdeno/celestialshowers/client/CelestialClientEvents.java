/*
 * Sets up the client side. It gives the star lantern a render layer and hands incoming effect
 * payloads to the client effects. Each client tick it ticks those effects and watches the use key
 * to send a wish. It also adds a client command that opens the config screen.
 */
package com.obdeno.celestialshowers.client;

import com.obdeno.celestialshowers.network.CelestialEffectPayload;
import com.obdeno.celestialshowers.network.WishPayload;
import com.obdeno.celestialshowers.registry.ModBlocks;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1921;
import net.minecraft.class_310;

public final class CelestialClientEvents implements ClientModInitializer {
    /**
     * Use-key state from the previous tick; comparing against it turns a held key into one
     * rising-edge event.
     */
    private boolean wasUsing;

    @Override
    public void onInitializeClient() {
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.STAR_LANTERN.get(), class_1921.method_23581());
        ClientPlayNetworking.registerGlobalReceiver(CelestialEffectPayload.TYPE,
                (payload, context) -> CelestialClientEffects.accept(payload));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            CelestialClientEffects.tick();
            // A wish is sent once per fresh press of the use key with an empty main hand.
            boolean using = client.field_1755 == null && client.field_1724 != null
                    && client.field_1690.field_1904.method_1434();
            // Fires only on the tick the key goes from up to down. canSend is false when the
            // server has not registered the wish channel, so nothing is sent then.
            if (using && !wasUsing && client.field_1724.method_6047().method_7960()
                    && ClientPlayNetworking.canSend(WishPayload.TYPE)) {
                ClientPlayNetworking.send(WishPayload.INSTANCE);
            }
            // Updated every tick, even when no wish is sent, so keeping the key held after
            // pressing it with an item in hand never sends later.
            wasUsing = using;
        });
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registries) -> dispatcher.register(
                ClientCommandManager.literal("celestialconfig")
                        .executes(context -> {
                            class_310 client = context.getSource().getClient();
                            // The current screen becomes the parent, so leaving the config screen
                            // returns there.
                            client.execute(() -> client.method_1507(new CelestialConfigScreen(client.field_1755)));
                            return 1;
                        })));
    }
}
