/*
 * Builds the lines of a sky forecast for a level, each a class_2561 made from a translation key
 * and its arguments, using CelestialNightEvents.status and CelestialNightEvents.isCelestialNight.
 * forecast picks one headline by case: no sky, not a celestial night, method_8419 or method_8546
 * true, or else an active, scheduled or quiet shower. It may then append a next-shower line and an
 * impact line. moonPhase and approximateTime format the arguments, and spyglassReport reuses
 * forecast.
 */
package com.obdeno.celestialshowers.skywatch;

import com.obdeno.celestialshowers.event.CelestialNightEvents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_3218;

public final class CelestialForecasts {
    private CelestialForecasts() {
    }

    /**
     * Every branch adds a headline first, so the first element is always the headline. A
     * next_shower line follows only in the day, clouds and quiet cases. An impact line follows
     * only on a celestial night when both weather checks are false.
     */
    public static List<class_2561> forecast(class_3218 level) {
        List<class_2561> lines = new ArrayList<>();
        if (!level.method_8597().method_29960()) {
            CelestialNightEvents.CelestialStatus status = CelestialNightEvents.status(level);
            class_2561 moon = moonPhase(status.moonPhase());
            if (!CelestialNightEvents.isCelestialNight(level)) {
                lines.add(class_2561.method_43469("command.celestial_showers.forecast.day", moon));
                addNextShowerLine(lines, status.visualShowerClearNightsUntil());
            } else if (level.method_8419() || level.method_8546()) {
                lines.add(class_2561.method_43469("command.celestial_showers.forecast.clouds", moon));
                addNextShowerLine(lines, status.visualShowerClearNightsUntil());
            } else {
                if (status.visualShowerActive()) {
                    lines.add(class_2561.method_43469(
                        "command.celestial_showers.forecast.active",
                        moon,
                        approximateTime(status.visualShowerTicksRemaining())
                    ));
                } else if (status.visualShowerScheduled()) {
                    lines.add(class_2561.method_43469(
                        "command.celestial_showers.forecast.scheduled",
                        moon,
                        approximateTime(status.visualShowerTicksUntil())
                    ));
                } else {
                    lines.add(class_2561.method_43469(
                        "command.celestial_showers.forecast.quiet",
                        moon,
                        status.scheduledStars()
                    ));
                    addNextShowerLine(lines, status.visualShowerClearNightsUntil());
                }

                // Checked apart from the shower branch, so an impact line can follow an active,
                // scheduled or quiet headline.
                if (status.meteoriteImpactScheduled()) {
                    lines.add(class_2561.method_43469(
                        "command.celestial_showers.forecast.impact",
                        approximateTime(status.meteoriteImpactTicksUntil())
                    ));
                }
            }
        } else {
            lines.add(class_2561.method_43471("command.celestial_showers.forecast.no_sky"));
        }

        return lines;
    }

    /**
     * Only the headline from forecast goes into the spyglass message; any next-shower or impact
     * line is dropped.
     */
    public static class_2561 spyglassReport(class_3218 level) {
        List<class_2561> forecast = forecast(level);
        return forecast.isEmpty()
            ? class_2561.method_43471("command.celestial_showers.forecast.no_sky")
            : class_2561.method_43469("message.celestial_showers.spyglass", forecast.getFirst());
    }

    /**
     * floorMod maps any int into 0..7, so out-of-range phases wrap: -1 gives 7 and the
     * waxing_gibbous key, and 9 gives 1 and waning_gibbous.
     */
    public static class_2561 moonPhase(int phase) {
        String name = switch (Math.floorMod(phase, 8)) {
            case 0 -> "full";
            case 1 -> "waning_gibbous";
            case 2 -> "last_quarter";
            case 3 -> "waning_crescent";
            case 4 -> "new";
            case 5 -> "waxing_crescent";
            case 6 -> "first_quarter";
            default -> "waxing_gibbous";
        };
        return class_2561.method_43471("moon.celestial_showers." + name);
    }

    /**
     * A negative count adds nothing, while zero is still shown.
     */
    private static void addNextShowerLine(List<class_2561> lines, long clearNightsUntil) {
        if (clearNightsUntil >= 0L) {
            lines.add(class_2561.method_43469("command.celestial_showers.forecast.next_shower", clearNightsUntil));
        }
    }

    /**
     * Ticks become seconds rounded up, with negatives clamped to 0 and a floor of one second; from
     * 60 seconds on, the seconds are rounded up again to minutes. For example, 0 ticks gives 1
     * second and 21 ticks gives 2 seconds. 1200 ticks gives 60 seconds, so 1 minute, and 1201
     * ticks gives 61 seconds, so 2 minutes.
     */
    private static class_2561 approximateTime(long ticks) {
        long safeTicks = Math.max(0L, ticks);
        long seconds = Math.max(1L, (safeTicks + 19L) / 20L);
        if (seconds < 60L) {
            return class_2561.method_43469("command.celestial_showers.forecast.seconds", seconds);
        }

        long minutes = (seconds + 59L) / 60L;
        return class_2561.method_43469("command.celestial_showers.forecast.minutes", minutes);
    }
}
