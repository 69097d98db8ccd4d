/*
 * Checks the numeric ranges EventPlanner draws from by feeding it fixed BoundedRandom sources,
 * plus the moon-phase adjustments, which take no random input. Each LOW and HIGH pair gives the
 * smallest and largest result a setting can produce.
 */
package com.obdeno.celestialshowers.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obdeno.celestialshowers.config.CelestialConfig.MeteoriteImpactFrequency;
import com.obdeno.celestialshowers.event.EventPlanner.Pace;
import com.obdeno.celestialshowers.event.EventPlanner.ShowerProfile;

import java.util.List;

import org.junit.jupiter.api.Test;

class EventPlannerTest {
    /**
     * LOW always rolls 0 and HIGH always rolls bound - 1, the two ends of a roll from 0 to bound -
     * 1.
     */
    private static final EventPlanner.BoundedRandom LOW = bound -> 0;
    private static final EventPlanner.BoundedRandom HIGH = bound -> bound - 1;

    @Test
    void delaysAndCountsSpanTheirDocumentedRanges() {
        // Impact delays span VERY_RARE 15 to 25, RARE 8 to 14 and OCCASIONAL 4 to 7; OFF gives
        // Integer.MAX_VALUE even with HIGH.
        assertEquals(List.of(15, 25, 8, 14, 4, 7), List.of(
                EventPlanner.meteoriteImpactDelay(MeteoriteImpactFrequency.VERY_RARE, LOW),
                EventPlanner.meteoriteImpactDelay(MeteoriteImpactFrequency.VERY_RARE, HIGH),
                EventPlanner.meteoriteImpactDelay(MeteoriteImpactFrequency.RARE, LOW),
                EventPlanner.meteoriteImpactDelay(MeteoriteImpactFrequency.RARE, HIGH),
                EventPlanner.meteoriteImpactDelay(MeteoriteImpactFrequency.OCCASIONAL, LOW),
                EventPlanner.meteoriteImpactDelay(MeteoriteImpactFrequency.OCCASIONAL, HIGH)));
        assertEquals(Integer.MAX_VALUE, EventPlanner.meteoriteImpactDelay(MeteoriteImpactFrequency.OFF, HIGH));
        // Shower delays run RARE 5 to 8, NORMAL 2 to 4 and FREQUENT 1 to 2, with TESTING at 1 even
        // on HIGH; star counts run RARE 0 to 1, NORMAL 0 to 3, FREQUENT 2 to 5 and TESTING 5 to
        // 10.
        assertEquals(List.of(5, 8, 2, 4, 1, 2, 1), List.of(
                EventPlanner.visualShowerDelay(Pace.RARE, LOW), EventPlanner.visualShowerDelay(Pace.RARE, HIGH),
                EventPlanner.visualShowerDelay(Pace.NORMAL, LOW), EventPlanner.visualShowerDelay(Pace.NORMAL, HIGH),
                EventPlanner.visualShowerDelay(Pace.FREQUENT, LOW), EventPlanner.visualShowerDelay(Pace.FREQUENT, HIGH),
                EventPlanner.visualShowerDelay(Pace.TESTING, HIGH)));
        assertEquals(List.of(0, 1, 0, 3, 2, 5, 5, 10), List.of(
                EventPlanner.shootingStarCount(Pace.RARE, LOW), EventPlanner.shootingStarCount(Pace.RARE, HIGH),
                EventPlanner.shootingStarCount(Pace.NORMAL, LOW), EventPlanner.shootingStarCount(Pace.NORMAL, HIGH),
                EventPlanner.shootingStarCount(Pace.FREQUENT, LOW), EventPlanner.shootingStarCount(Pace.FREQUENT, HIGH),
                EventPlanner.shootingStarCount(Pace.TESTING, LOW), EventPlanner.shootingStarCount(Pace.TESTING, HIGH)));
    }

    @Test
    void showerProfilesSplitTheRollAndBoundTheirDurations() {
        // A roll of 54 or less is QUIET, 55 to 89 NORMAL and 90 or more GRAND; durations then span
        // QUIET 300 to 400, NORMAL 460 to 540 and GRAND 700 to 900.
        assertEquals(ShowerProfile.QUIET, EventPlanner.showerProfile(bound -> 54));
        assertEquals(ShowerProfile.NORMAL, EventPlanner.showerProfile(bound -> 55));
        assertEquals(ShowerProfile.NORMAL, EventPlanner.showerProfile(bound -> 89));
        assertEquals(ShowerProfile.GRAND, EventPlanner.showerProfile(bound -> 90));
        assertEquals(List.of(300, 400, 460, 540, 700, 900), List.of(
                ShowerProfile.QUIET.duration(LOW), ShowerProfile.QUIET.duration(HIGH),
                ShowerProfile.NORMAL.duration(LOW), ShowerProfile.NORMAL.duration(HIGH),
                ShowerProfile.GRAND.duration(LOW), ShowerProfile.GRAND.duration(HIGH)));
    }

    @Test
    void starTimesStartInThePaceWindowAndStrictlyIncrease() {
        // The list size differs from the count passed in: TESTING with 2 yields five times 40
        // apart from 80, NORMAL with 4 also yields five, and RARE with 0 yields none.
        assertEquals(List.of(80, 120, 160, 200, 240), EventPlanner.shootingStarTimes(Pace.TESTING, 2, LOW));
        List<Integer> times = EventPlanner.shootingStarTimes(Pace.NORMAL, 4, HIGH);
        assertEquals(5, times.size());
        assertEquals(1699, times.getFirst());
        for (int i = 1; i < times.size(); i++) {
            assertTrue(times.get(i) - times.get(i - 1) >= 80);
        }
        assertEquals(List.of(), EventPlanner.shootingStarTimes(Pace.RARE, 0, HIGH));
        // Gaps to the next star reach 3000 for RARE on HIGH and run from 80 on LOW to 1800 on HIGH
        // for NORMAL.
        assertEquals(List.of(1800 + 1200, 80, 650 + 1150), List.of(EventPlanner.nextStarGap(Pace.RARE, HIGH),
                EventPlanner.nextStarGap(Pace.NORMAL, LOW), EventPlanner.nextStarGap(Pace.NORMAL, HIGH)));
    }

    @Test
    void moonPhaseAdjustsStarsShowerDelayAndChance() {
        // A second argument of -3 counts like 3; with base 1, 4 adds two stars, 3 adds one and 2
        // adds none, and a base of 0 stays 0.
        assertEquals(List.of(3, 2, 2, 1, 0), List.of(EventPlanner.moonAdjustedStarCount(1, 4), EventPlanner.moonAdjustedStarCount(1, 3),
                EventPlanner.moonAdjustedStarCount(1, -3), EventPlanner.moonAdjustedStarCount(1, 2), EventPlanner.moonAdjustedStarCount(0, 8)));
        // A delay of 2 becomes 1 at 4 and 3 at 0, and stays 2 at 6; a delay of 1 is not cut below
        // 1 at 4.
        assertEquals(List.of(1, 1, 3, 2), List.of(EventPlanner.moonAdjustedShowerDelay(1, 4), EventPlanner.moonAdjustedShowerDelay(2, 4),
                EventPlanner.moonAdjustedShowerDelay(2, 0), EventPlanner.moonAdjustedShowerDelay(2, 6)));
        // No tolerance here, so 0.6 at 4 must come out exactly 1.0F; 0 halves the chance and 7
        // leaves it unchanged.
        assertEquals(1.0F, EventPlanner.moonAdjustedShowerChance(0.6F, 4));
        assertEquals(0.6F, EventPlanner.moonAdjustedShowerChance(0.4F, 5), 1e-6);
        assertEquals(0.3F, EventPlanner.moonAdjustedShowerChance(0.6F, 0), 1e-6);
        assertEquals(0.6F, EventPlanner.moonAdjustedShowerChance(0.6F, 7), 1e-6);
    }
}
