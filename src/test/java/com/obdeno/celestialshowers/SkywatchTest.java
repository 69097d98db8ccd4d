/*
 * Checks spyglass skywatching: looking at a running meteor shower through a spyglass prints the
 * sky forecast and, after set stretches of watching, grants advancements and fills the journal.
 * The third test calls SkywatchService.recordObservationProgress directly with a moon phase, a
 * tick count and a flag, then reads SkywatchService.data and the player's log.
 */
package com.obdeno.celestialshowers;

import static com.obdeno.celestialshowers.network.CelestialEffectPayload.EffectType.METEOR_SHOWER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obdeno.celestialshowers.skywatch.SkywatchService;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class SkywatchTest {
    @Test
    void spyglassShowsTheForecastAndWatchingAShowerFillsTheJournal() {
        TestHost t = new TestHost();
        t.startNight();
        t.host.command("/celestialshowers trigger meteor_shower");
        // The player looks at the middle of the shower's path before raising the spyglass.
        t.lookAtLast(METEOR_SHOWER);
        t.host.hold("minecraft:spyglass", 1);
        t.host.use();
        // Skywatcher is granted at 100 ticks of watching, not at 99, and patient_stargazer after
        // 300.
        t.host.tick(99);
        assertTrue(t.saw("action bar: Sky: Clear night (Full Moon): a meteor shower is under way"), t.out.toString());
        assertFalse(t.saw("advancement celestial_showers:skywatcher"));
        t.host.tick(1);
        assertTrue(t.saw("advancement celestial_showers:skywatcher"));
        t.host.tick(200);
        assertTrue(t.saw("advancement celestial_showers:patient_stargazer"));

        t.host.command("/celestialshowers journal");
        // 300 ticks is 15 seconds at 20 ticks a second, and the one watched shower counts one moon
        // phase.
        assertTrue(t.saw("chat: Showers watched: 1 | Longest watch: 15 sec | Moon phases: 1/8"), t.out.toString());
    }

    @Test
    void lookingAwayOrPuttingTheSpyglassDownRestartsTheCount() {
        TestHost t = new TestHost();
        t.startNight();
        t.host.command("/celestialshowers trigger meteor_shower");
        t.host.hold("minecraft:spyglass", 1);
        t.host.use();
        t.lookAtLast(METEOR_SHOWER);
        // Neither 60-tick stretch reaches 100: looking away resets the count, and so does
        // releasing the spyglass and using it again.
        t.host.tick(60);
        t.host.look(180, 0);
        t.host.tick(1);
        t.lookAtLast(METEOR_SHOWER);
        t.host.tick(60);
        t.host.release();
        t.host.tick(1);
        t.host.use();
        t.host.tick(60);
        assertFalse(t.saw("advancement celestial_showers:skywatcher"), t.out.toString());
    }

    @Test
    void observationIsCountedOncePerShowerAndMoonPhasesAddUp() {
        class_3222 player = new TestHost().host.player;
        // The call returns true once 100 ticks are reached, as at 100 and 120, and false at 99.
        assertFalse(SkywatchService.recordObservationProgress(player, 0, 99, false));
        assertTrue(SkywatchService.recordObservationProgress(player, 0, 100, false));
        assertTrue(SkywatchService.recordObservationProgress(player, 0, 120, true));
        SkywatchService.recordObservationProgress(player, 0, 121, true);
        // The calls with the flag true add no shower, so only the call at 100 ticks with the flag
        // false is counted. The test expects the longest watch to be 120 ticks.
        assertEquals(1, SkywatchService.data(player).showersObserved());
        assertEquals(120, SkywatchService.data(player).longestObservationTicks());
        // Three calls met the threshold, but skywatcher is logged only once.
        assertEquals(1, player.log.stream().filter(line -> line.contains("skywatcher")).count());

        SkywatchService.recordObservationProgress(player, 0, 301, true);
        assertFalse(player.log.contains("advancement celestial_showers:patient_stargazer"));
        // The test expects patient_stargazer only after the call with 300 ticks, not after the one
        // with 301.
        SkywatchService.recordObservationProgress(player, 0, 300, true);
        assertTrue(player.log.contains("advancement celestial_showers:patient_stargazer"));

        SkywatchService.recordObservationProgress(player, 8, 100, false);
        SkywatchService.recordObservationProgress(player, 1, 100, false);
        SkywatchService.recordObservationProgress(player, 2, 100, false);
        assertFalse(player.log.contains("advancement celestial_showers:moonwise"));
        // Moonwise is granted once phase 3 is recorded after phases 0, 8, 1 and 2.
        SkywatchService.recordObservationProgress(player, 3, 100, false);
        assertTrue(player.log.contains("advancement celestial_showers:moonwise"));
        // The four calls with the flag false each add a shower: 1 + 4 = 5.
        assertEquals(5, SkywatchService.data(player).showersObserved());
    }
}
