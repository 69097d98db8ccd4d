// Stand-in for Fabric API: client-side play networking. The payloads the client received are kept,
// so that the host can print them.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    public static final List<class_8710> RECEIVED = new ArrayList<>();
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    public static boolean hasReceiver(class_8710.class_9154<?> id) {
        return RECEIVERS.containsKey(id.id());
    }

    /** Only where the server registered a receiver for the id. */
    public static boolean canSend(class_8710.class_9154<?> id) {
        return class_310.method_1551().field_1687 != null && ServerPlayNetworking.hasReceiver(id);
    }

    /** Sent from the client's player, which is the server's player in the integrated host. */
    public static void send(class_8710 payload) {
        if (!canSend(payload.method_56479())) {
            throw new IllegalStateException("The server cannot receive " + payload.method_56479().id());
        }
        ServerPlayNetworking.receive((class_3222) class_310.method_1551().field_1724,
                PayloadTypeRegistry.playC2S().cross(payload));
    }

    /** A payload from the server, read on the client. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(T payload) {
        RECEIVED.add(payload);
        ((PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479().id())).receive(payload, new Context(class_310.method_1551()));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {
    }
}
