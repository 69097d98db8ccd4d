/*
 * Maps celestial event state to the short phrases the status command prints, and holds the trigger
 * usage text. Both methods test their inputs in a fixed priority and return the first phrase that
 * fits.
 */
package com.obdeno.celestialshowers.command;

final class CelestialCommandFeedback {
    static final String TRIGGER_USAGE = "Usage: /celestialshowers trigger <shooting_star|meteor_shower|meteorite_impact>";

    private CelestialCommandFeedback() {
    }

    static String visualShowerStatus(boolean nightActive, boolean scheduled, boolean active, long clearNightsUntil) {
        if (active) {
            return "visual meteor shower active";
        }
        if (scheduled) {
            return "visual meteor shower scheduled tonight";
        }
        // A negative count means no countdown is known, so the text falls back to the night-based
        // wording. For example, 3 gives "next visual shower: in 3 clear nights".
        if (clearNightsUntil >= 0L) {
            return "next visual shower: in " + clearNightsUntil + " clear nights";
        }
        return nightActive ? "no visual meteor shower scheduled tonight" : "visual meteor shower schedule pending nightfall";
    }

    static String meteoriteImpactStatus(
            boolean nightActive,
            boolean scheduled,
            int activeImpacts,
            long clearNightsUntil,
            boolean enabled
    ) {
        if (activeImpacts > 0) {
            return "meteorite impact falling";
        }
        if (scheduled) {
            return "meteorite impact scheduled tonight";
        }
        // This is checked after the falling and scheduled cases, so an impact already under way is
        // still reported while impacts are turned off.
        if (!enabled) {
            return "meteorite impacts disabled";
        }
        if (clearNightsUntil >= 0L) {
            return "next meteorite impact: in " + clearNightsUntil + " clear nights";
        }
        return nightActive ? "no meteorite impact scheduled tonight" : "meteorite impact schedule pending nightfall";
    }
}
