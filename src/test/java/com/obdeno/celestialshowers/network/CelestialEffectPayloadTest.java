/*
 * Checks how CelestialEffectPayload decodes an unknown type and how resumeShower rewrites its
 * packed variant field.
 */
package com.obdeno.celestialshowers.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obdeno.celestialshowers.network.CelestialEffectPayload.EffectType;

import net.minecraft.class_243;
import net.minecraft.class_9129;

import org.junit.jupiter.api.Test;

class CelestialEffectPayloadTest {
    @Test
    void anUnknownTypeIdReadsAsTheNearestKnownType() {
        class_9129 out = new class_9129();
        // Type id 200 lies past the known types and is expected to decode as WISH; the writes that
        // follow fill the remaining fields so the payload decodes.
        out.method_10804(200);
        for (int i = 0; i < 6; i++) {
            out.method_52940(0);
        }
        out.method_10804(1).method_52974(2).method_10804(3);
        assertEquals(EffectType.WISH, CelestialEffectPayload.STREAM_CODEC.decode(new class_9129(out.toByteArray())).effectType());
    }

    @Test
    void resumeShowerPacksElapsedTicksAboveTheVariantBits() {
        CelestialEffectPayload shower = new CelestialEffectPayload(EffectType.METEOR_SHOWER, class_243.field_1353, class_243.field_1353,
                600, 1, 3 | (7 << 5));
        // The low five bits keep variant 3 and the bits above hold the elapsed ticks, so 40 packs
        // as 3 | 1280 = 1283; elapsed ticks are clamped to 0 through the 600 passed in.
        assertEquals(3 | (40 << 5), shower.resumeShower(40).variant());
        assertEquals(40, shower.resumeShower(40).showerElapsedTicks());
        assertEquals(600, shower.resumeShower(9000).showerElapsedTicks());
        assertEquals(0, shower.resumeShower(-5).showerElapsedTicks());
    }
}
