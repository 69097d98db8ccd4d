/*
 * Describes one visual effect as a record of an effect type, start and end points stored as six
 * doubles, a duration, a random seed and an int variant. The extra constructor and start()/end()
 * convert between those doubles and class_243 points. The stream codec writes and reads the fields
 * in one fixed order. resumeShower and showerElapsedTicks pack an elapsed tick count into the bits
 * of variant above its lowest five, which keep the original variant.
 */
package com.obdeno.celestialshowers.network;

import com.obdeno.celestialshowers.CelestialShowers;

import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record CelestialEffectPayload(
        EffectType effectType,
        double startX,
        double startY,
        double startZ,
        double endX,
        double endY,
        double endZ,
        int duration,
        long seed,
        int variant
) implements class_8710 {
    public static final class_8710.class_9154<CelestialEffectPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655(CelestialShowers.MOD_ID, "celestial_effect"));

    public static final class_9139<class_9129, CelestialEffectPayload> STREAM_CODEC =
            class_9139.method_56437(CelestialEffectPayload::write, CelestialEffectPayload::read);

    public CelestialEffectPayload(
            EffectType effectType,
            class_243 start,
            class_243 end,
            int duration,
            long seed,
            int variant
    ) {
        this(
                effectType,
                start.field_1352,
                start.field_1351,
                start.field_1350,
                end.field_1352,
                end.field_1351,
                end.field_1350,
                duration,
                seed,
                variant
        );
    }

    public class_243 start() {
        return new class_243(this.startX, this.startY, this.startZ);
    }

    public class_243 end() {
        return new class_243(this.endX, this.endY, this.endZ);
    }

    /**
     * Clamps elapsedTicks to 0..duration and stores it shifted left by five over the kept low
     * bits. With duration 600, variant 3 and elapsedTicks 100, the new variant is 3 | 3200 = 3203.
     * Counts of 2^27 or more lose their top bits.
     */
    public CelestialEffectPayload resumeShower(int elapsedTicks) {
        int clampedElapsedTicks = Math.max(0, Math.min(this.duration, elapsedTicks));
        return new CelestialEffectPayload(
                this.effectType,
                this.start(),
                this.end(),
                this.duration,
                this.seed,
                (this.variant & 0x1F) | (clampedElapsedTicks << 5)
        );
    }

    /**
     * The unsigned shift undoes the packing: 3203 >>> 5 gives 100, capped by duration, or by 0
     * when duration is negative.
     */
    public int showerElapsedTicks() {
        return Math.min(Math.max(0, this.duration), this.variant >>> 5);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    /**
     * Field order here must match read exactly. The type travels as its enum ordinal, so
     * reordering the EffectType constants changes what each id means.
     */
    private static void write(class_9129 buffer, CelestialEffectPayload payload) {
        buffer.method_10804(payload.effectType.ordinal());
        buffer.method_52940(payload.startX);
        buffer.method_52940(payload.startY);
        buffer.method_52940(payload.startZ);
        buffer.method_52940(payload.endX);
        buffer.method_52940(payload.endY);
        buffer.method_52940(payload.endZ);
        buffer.method_10804(payload.duration);
        buffer.method_52974(payload.seed);
        buffer.method_10804(payload.variant);
    }

    private static CelestialEffectPayload read(class_9129 buffer) {
        int typeId = buffer.method_10816();
        EffectType[] values = EffectType.values();
        // Out-of-range ids are clamped to the nearest known type
        EffectType type = values[Math.max(0, Math.min(typeId, values.length - 1))];
        // Java evaluates constructor arguments left to right, so these reads consume the buffer in
        // the same order write produced it.
        return new CelestialEffectPayload(
                type,
                buffer.readDouble(),
                buffer.readDouble(),
                buffer.readDouble(),
                buffer.readDouble(),
                buffer.readDouble(),
                buffer.readDouble(),
                buffer.method_10816(),
                buffer.readLong(),
                buffer.method_10816()
        );
    }

    public enum EffectType {
        SHOOTING_STAR,
        COMET,
        METEOR_SHOWER,
        METEOR,
        IMPACT,
        AMBIENCE,
        WARNING,
        WISH
    }
}
