/*
 * Round-trips CelestialWorldData through NBT: method_75 writes the fields into a fresh class_2487
 * and load reads them back, in both tests with null as the second argument. The second test covers
 * missing keys and malformed list entries.
 */
package com.obdeno.celestialshowers.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;

import org.junit.jupiter.api.Test;

class CelestialWorldDataTest {
    @Test
    void savedStateLoadsBackFieldForField() {
        CelestialWorldData data = new CelestialWorldData();
        data.day = 4;
        data.nightActive = true;
        data.visualShowerClearNightsUntil = 2;
        data.meteoriteImpactClearNightsUntil = 0;
        data.brightStarNight = true;
        data.starTimes.addAll(List.of(300, 900));
        data.cometTimes.add(5000);
        data.visualShowerTime = 1200;
        data.meteoriteImpactTime = 4000;
        data.meteoriteImpactWarningStarted = true;
        UUID wisher = UUID.randomUUID();
        data.wishedPlayers.add(wisher);
        data.flights.add(new MeteorFlight(new class_243(1, 2, 3), new class_243(4, 5, 6), 10, 70, 8));
        data.pendingMeteors.add(new MeteorPlan(new class_243(1, 2, 3), new class_243(4, 5, 6), 20, 60, 9));

        CelestialWorldData loaded = CelestialWorldData.load(data.method_75(new class_2487(), null), null);
        // Fields are compared as one list so a failure shows them all; day and the two clear-night
        // counters need Long literals because a boxed Integer never equals a Long.
        assertEquals(List.of(4L, true, 2L, 0L, true, List.of(300, 900), List.of(5000), 1200, 4000, true, Set.of(wisher)),
                List.of(loaded.day, loaded.nightActive, loaded.visualShowerClearNightsUntil, loaded.meteoriteImpactClearNightsUntil,
                        loaded.brightStarNight, loaded.starTimes, loaded.cometTimes, loaded.visualShowerTime, loaded.meteoriteImpactTime,
                        loaded.meteoriteImpactWarningStarted, loaded.wishedPlayers));
        // Flights and pending meteors are compared element by element with equals, so each
        // position and number has to survive the trip.
        assertEquals(data.flights, loaded.flights);
        assertEquals(data.pendingMeteors, loaded.pendingMeteors);
    }

    @Test
    void absentKeysReadAsUnsetAndBadEntriesAreSkipped() {
        CelestialWorldData empty = CelestialWorldData.load(new class_2487(), null);
        // Missing keys read as -1, the unset marker for the day, both clear-night counters and
        // both times.
        assertEquals(List.of(-1L, -1L, -1L, -1, -1), List.of(empty.day, empty.visualShowerClearNightsUntil,
                empty.meteoriteImpactClearNightsUntil, empty.visualShowerTime, empty.meteoriteImpactTime));
        assertFalse(empty.nightActive);

        CelestialWorldData data = new CelestialWorldData();
        data.flights.add(new MeteorFlight(new class_243(1, 2, 3), new class_243(4, 5, 6), 10, 70, 8));
        class_2487 nbt = data.method_75(new class_2487(), null);
        class_2499 flights = (class_2499) nbt.method_10580("Flights");
        // An empty compound appended to the saved Flights list must be skipped, leaving only the
        // original flight.
        flights.add(new class_2487());
        class_2499 wishes = new class_2499();
        // Of these two entries only the real UUID string survives, giving a set of size 1.
        wishes.add(class_2519.method_23256("not-a-uuid"));
        wishes.add(class_2519.method_23256(UUID.randomUUID().toString()));
        nbt.method_10566("WishedPlayers", wishes);

        CelestialWorldData loaded = CelestialWorldData.load(nbt, null);
        assertEquals(data.flights, loaded.flights);
        assertEquals(1, loaded.wishedPlayers.size());
    }
}
