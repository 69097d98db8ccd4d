/*
 * Pins the priority order of the status lines for the visual meteor shower and for meteorite
 * impacts: each assertion sets a higher-priority flag along with lower ones and expects only the
 * highest one's text.
 */
package com.obdeno.celestialshowers.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CelestialCommandFeedbackTest {
    @Test
    void showerStatusPrefersActiveThenScheduledThenCountdownThenNightfall() {
        assertEquals("visual meteor shower active", CelestialCommandFeedback.visualShowerStatus(true, true, true, 3));
        assertEquals("visual meteor shower scheduled tonight", CelestialCommandFeedback.visualShowerStatus(true, true, false, 3));
        // A countdown of 0 still prints as a count; the -1 in the next assertion is what gives the
        // no-shower text.
        assertEquals("next visual shower: in 0 clear nights", CelestialCommandFeedback.visualShowerStatus(true, false, false, 0));
        assertEquals("no visual meteor shower scheduled tonight", CelestialCommandFeedback.visualShowerStatus(true, false, false, -1));
        assertEquals("visual meteor shower schedule pending nightfall", CelestialCommandFeedback.visualShowerStatus(false, false, false, -1));
    }

    @Test
    void impactStatusStillReportsFallingAndScheduledImpactsWhenDisabled() {
        assertEquals("meteorite impact falling", CelestialCommandFeedback.meteoriteImpactStatus(true, true, 1, 2, false));
        assertEquals("meteorite impact scheduled tonight", CelestialCommandFeedback.meteoriteImpactStatus(true, true, 0, 2, false));
        // With the last argument false and nothing falling or scheduled, the disabled text wins
        // over the countdown of 2 that appears once that argument is true.
        assertEquals("meteorite impacts disabled", CelestialCommandFeedback.meteoriteImpactStatus(true, false, 0, 2, false));
        assertEquals("next meteorite impact: in 2 clear nights", CelestialCommandFeedback.meteoriteImpactStatus(true, false, 0, 2, true));
        assertEquals("no meteorite impact scheduled tonight", CelestialCommandFeedback.meteoriteImpactStatus(true, false, 0, -1, true));
        assertEquals("meteorite impact schedule pending nightfall", CelestialCommandFeedback.meteoriteImpactStatus(false, false, 0, -1, true));
    }
}
