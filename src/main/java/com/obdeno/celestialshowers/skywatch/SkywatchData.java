/*
 * Holds one player's skywatch record: an alert mode, a count of recorded showers, the longest
 * observation in ticks, and an 8-bit mask of moon phases seen. The record is immutable, so each
 * with or record method returns a new instance through the compact constructor, which normalizes
 * every value. CODEC marks every field optional, so missing keys load as the same values empty()
 * uses.
 */
package com.obdeno.celestialshowers.skywatch;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record SkywatchData(
    AlertMode alertMode,
    int showersObserved,
    int longestObservationTicks,
    int observedMoonPhaseMask
) {
    public static final MapCodec<SkywatchData> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
        AlertMode.CODEC.optionalFieldOf("alerts", AlertMode.OFF).forGetter(SkywatchData::alertMode),
        Codec.INT.optionalFieldOf("showers_observed", 0).forGetter(SkywatchData::showersObserved),
        Codec.INT.optionalFieldOf("longest_observation_ticks", 0).forGetter(SkywatchData::longestObservationTicks),
        Codec.INT.optionalFieldOf("observed_moon_phases", 0).forGetter(SkywatchData::observedMoonPhaseMask)
    ).apply(instance, SkywatchData::new));

    /**
     * Runs on every construction, including codec loads: a null mode becomes OFF, negative numbers
     * become 0, and only the low eight mask bits are kept, one per phase 0..7.
     */
    public SkywatchData {
        alertMode = alertMode == null ? AlertMode.OFF : alertMode;
        showersObserved = Math.max(0, showersObserved);
        longestObservationTicks = Math.max(0, longestObservationTicks);
        observedMoonPhaseMask &= 0xFF;
    }

    public static SkywatchData empty() {
        return new SkywatchData(AlertMode.OFF, 0, 0, 0);
    }

    public SkywatchData withAlertMode(AlertMode mode) {
        return new SkywatchData(mode, showersObserved, longestObservationTicks, observedMoonPhaseMask);
    }

    /**
     * The count stops at Integer.MAX_VALUE instead of wrapping. The phase wraps with floorMod, so
     * phase 9 sets the bit of value 2, and recording phases 0 then 2 leaves the mask at 5.
     */
    public SkywatchData recordShower(int moonPhase, int observedTicks) {
        int count = showersObserved == Integer.MAX_VALUE ? Integer.MAX_VALUE : showersObserved + 1;
        int phaseBit = 1 << Math.floorMod(moonPhase, 8);
        return new SkywatchData(
            alertMode,
            count,
            Math.max(longestObservationTicks, observedTicks),
            observedMoonPhaseMask | phaseBit
        );
    }

    /**
     * Returns this unchanged unless the new value is strictly larger.
     */
    public SkywatchData withLongestObservation(int observedTicks) {
        if (observedTicks <= longestObservationTicks) {
            return this;
        }
        return new SkywatchData(alertMode, showersObserved, observedTicks, observedMoonPhaseMask);
    }

    /**
     * Counts distinct phases seen, so mask 5 gives 2.
     */
    public int observedMoonPhases() {
        return Integer.bitCount(observedMoonPhaseMask);
    }

    /**
     * Integer division truncates, so 39 ticks reports 1 second.
     */
    public int longestObservationSeconds() {
        return longestObservationTicks / 20;
    }

    public enum AlertMode {
        OFF("off"),
        CHAT("chat"),
        ACTION_BAR("actionbar");

        private static final Codec<AlertMode> CODEC = Codec.STRING.xmap(
            AlertMode::fromSerializedName,
            AlertMode::serializedName
        );

        private final String serializedName;

        AlertMode(String serializedName) {
            this.serializedName = serializedName;
        }

        public String serializedName() {
            return serializedName;
        }

        public String translationKey() {
            return "command.celestial_showers.alerts.mode." + serializedName;
        }

        /**
         * Matching ignores case, so "ActionBar" parses as ACTION_BAR, and an unknown name falls
         * back to OFF instead of failing the decode.
         */
        private static AlertMode fromSerializedName(String name) {
            for (AlertMode mode : values()) {
                if (mode.serializedName.equalsIgnoreCase(name)) {
                    return mode;
                }
            }
            return OFF;
        }
    }
}
