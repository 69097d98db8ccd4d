/*
 * Checks SkywatchData's NBT codec and the journal updates made by recordShower and
 * withLongestObservation.
 */
package com.obdeno.celestialshowers.skywatch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.obdeno.celestialshowers.skywatch.SkywatchData.AlertMode;

import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2519;

import org.junit.jupiter.api.Test;

class SkywatchDataTest {
    private static SkywatchData decode(class_2487 nbt) {
        return SkywatchData.CODEC.codec().parse(class_2509.field_11560, nbt).getOrThrow();
    }

    @Test
    void codecFillsAbsentFieldsAndReadsAlertNamesLeniently() {
        // An empty compound decodes to empty(); ACTIONBAR matches ACTION_BAR, a negative count
        // becomes 0, phase bits above the low eight are dropped, and an unknown name such as loud
        // falls back to OFF.
        assertEquals(SkywatchData.empty(), decode(new class_2487()));
        class_2487 nbt = new class_2487();
        nbt.method_10566("alerts", class_2519.method_23256("ACTIONBAR"));
        nbt.method_10569("showers_observed", -4);
        nbt.method_10569("observed_moon_phases", 0x1FF);
        assertEquals(new SkywatchData(AlertMode.ACTION_BAR, 0, 0, 0xFF), decode(nbt));
        nbt.method_10566("alerts", class_2519.method_23256("loud"));
        assertEquals(AlertMode.OFF, decode(nbt).alertMode());

        SkywatchData data = new SkywatchData(AlertMode.CHAT, 3, 400, 0b101);
        assertEquals(data, decode((class_2487) SkywatchData.CODEC.codec().encodeStart(class_2509.field_11560, data).getOrThrow()));
    }

    @Test
    void journalCountsShowersSaturatesAndKeepsTheLongestWatch() {
        // Two showers count 2; the longest watch is 39 ticks, which reads back as 1 whole second.
        SkywatchData data = SkywatchData.empty().recordShower(9, 39).recordShower(1, 20);
        assertEquals(2, data.showersObserved());
        assertEquals(1, data.observedMoonPhases());
        assertEquals(1, data.longestObservationSeconds());
        // A count already at Integer.MAX_VALUE stays there instead of wrapping.
        assertEquals(Integer.MAX_VALUE, new SkywatchData(AlertMode.OFF, Integer.MAX_VALUE, 0, 0).recordShower(0, 0).showersObserved());
        // A watch no longer than the recorded 39 returns the same instance.
        assertSame(data, data.withLongestObservation(39));
        assertEquals(60, data.withLongestObservation(60).longestObservationTicks());
    }
}
