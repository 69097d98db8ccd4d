/*
 * Checks MeteorFlight timing and motion, and the NBT codec of MeteorPlan.
 */
package com.obdeno.celestialshowers.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2497;
import net.minecraft.class_2509;

import org.junit.jupiter.api.Test;

class MeteorCodecsTest {
    private static final class_243 START = new class_243(0, 100, 0);
    private static final class_243 END = new class_243(40, 64, 0);

    @Test
    void flightExpiresWhenMalformedOrLongAfterImpact() {
        // Equal third and fourth arguments, or 10 and 211, make a flight already expired at 0.
        assertTrue(new MeteorFlight(START, END, 10, 10, 0).expired(0));
        assertTrue(new MeteorFlight(START, END, 10, 211, 0).expired(0));
        MeteorFlight flight = new MeteorFlight(START, END, 10, 110, 0);
        // A well-formed flight lasts exactly RECOVERY_TICKS past its fourth argument of 110 and
        // expires one tick later.
        assertFalse(flight.expired(110 + MeteorFlight.RECOVERY_TICKS));
        assertTrue(flight.expired(111 + MeteorFlight.RECOVERY_TICKS));
    }

    @Test
    void flightHoldsBeforeLaunchAcceleratesAndStopsAtTheEnd() {
        MeteorFlight flight = new MeteorFlight(START, END, 10, 110, 0);
        assertEquals(START, flight.position(0));
        // Tick 60 is halfway between launch at 10 and impact at 110, yet the position is only a
        // quarter of the way, so the meteor speeds up; it stays at END afterwards.
        assertEquals(START.method_35590(END, 0.25), flight.position(60));
        assertEquals(END, flight.position(500));
    }

    @Test
    void planCodecRoundTripsAndRefusesADelayOutOfRange() {
        // The negative last value -9 round-trips, while a delay key set to -1 is refused.
        MeteorPlan plan = new MeteorPlan(START, END, 200, 1, -9L);
        class_2487 nbt = (class_2487) MeteorPlan.CODEC.encodeStart(class_2509.field_11560, plan).getOrThrow();
        assertEquals(plan, MeteorPlan.CODEC.parse(class_2509.field_11560, nbt).getOrThrow());

        nbt.method_10566("delay", new class_2497(-1));
        assertTrue(MeteorPlan.CODEC.parse(class_2509.field_11560, nbt).isError());
    }
}
