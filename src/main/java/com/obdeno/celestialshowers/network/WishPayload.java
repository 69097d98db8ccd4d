/*
 * Defines a payload with no fields whose only information is its arrival, identified by the "wish"
 * id under the mod's namespace.
 */
package com.obdeno.celestialshowers.network;

import com.obdeno.celestialshowers.CelestialShowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record WishPayload() implements class_8710 {
    public static final WishPayload INSTANCE = new WishPayload();

    public static final class_8710.class_9154<WishPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655(CelestialShowers.MOD_ID, "wish"));

    /**
     * Built from the shared INSTANCE rather than from read and write methods, since the record has
     * no fields to carry.
     */
    public static final class_9139<class_9129, WishPayload> STREAM_CODEC =
            class_9139.method_56431(WishPayload.INSTANCE);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
