/*
 * Registers the celestialshowers command tree and routes each subcommand to a small handler. Each
 * handler reads the invoking source, calls into CelestialForecasts, SkywatchService or
 * CelestialNightEvents, and sends text feedback back to the source. The status output is built
 * from one status value for the source's level plus the meteorite frequency setting, with the
 * phrases formatted by CelestialCommandFeedback. The three trigger handlers follow the same order:
 * they gate with canTrigger, attempt the forced event, then report success or failure.
 */
package com.obdeno.celestialshowers.command;

import com.mojang.brigadier.CommandDispatcher;
import com.obdeno.celestialshowers.config.CelestialConfig;
import com.obdeno.celestialshowers.event.CelestialNightEvents;
import com.obdeno.celestialshowers.skywatch.CelestialForecasts;
import com.obdeno.celestialshowers.skywatch.SkywatchData;
import com.obdeno.celestialshowers.skywatch.SkywatchService;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class CelestialCommands {
    private CelestialCommands() {
    }

    /**
     * journal and alerts are offered only to player sources. status and trigger need permission
     * level 2. Handlers return 1 on success and 0 on failure as the Brigadier result.
     */
    public static void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        // A bare trigger prints the usage text and still returns 1; only the named event literals
        // start anything. In the same way, a bare alerts shows the current mode when no mode
        // literal follows.
        dispatcher.register(class_2170.method_9247("celestialshowers")
          .then(class_2170.method_9247("forecast")
            .executes(context -> showForecast(context.getSource())))
          .then(class_2170.method_9247("journal")
            .requires(source -> source.method_44023() != null)
            .executes(context -> showJournal(context.getSource())))
          .then(class_2170.method_9247("alerts")
            .requires(source -> source.method_44023() != null)
            .executes(context -> showAlertMode(context.getSource()))
            .then(class_2170.method_9247("off")
              .executes(context -> setAlertMode(context.getSource(), SkywatchData.AlertMode.OFF)))
            .then(class_2170.method_9247("chat")
              .executes(context -> setAlertMode(context.getSource(), SkywatchData.AlertMode.CHAT)))
            .then(class_2170.method_9247("actionbar")
              .executes(context -> setAlertMode(context.getSource(), SkywatchData.AlertMode.ACTION_BAR))))
          .then(class_2170.method_9247("status")
            .requires(source -> source.method_9259(2))
            .executes(context -> showStatus(context.getSource())))
          .then(class_2170.method_9247("trigger")
            .requires(source -> source.method_9259(2))
            .executes(context -> showTriggerUsage(context.getSource()))
            .then(class_2170.method_9247("shooting_star")
              .executes(context -> triggerShootingStar(context.getSource())))
            .then(class_2170.method_9247("meteor_shower")
              .executes(context -> triggerMeteorShower(context.getSource())))
            .then(class_2170.method_9247("meteorite_impact")
              .executes(context -> triggerMeteoriteImpact(context.getSource())))));
    }

    private static int showForecast(class_2168 source) {
        // Each line the forecast yields is sent to the source in order, and the command returns 1
        // even when it yields nothing.
        CelestialForecasts.forecast(source.method_9225()).forEach(source::method_45068);
        return 1;
    }

    private static int showJournal(class_2168 source) {
        class_3222 player = source.method_44023();
        // When method_44023 yields null, the handler returns 0 without calling the service,
        // matching the requires check on the node.
        if (player == null) {
            return 0;
        }
        SkywatchService.showJournal(player);
        return 1;
    }

    private static int showAlertMode(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) {
            return 0;
        }
        SkywatchService.showAlertMode(player);
        return 1;
    }

    private static int setAlertMode(class_2168 source, SkywatchData.AlertMode mode) {
        class_3222 player = source.method_44023();
        if (player == null) {
            return 0;
        }
        SkywatchService.setAlertMode(player, mode);
        return 1;
    }

    private static int showStatus(class_2168 source) {
        // The fields of this one status value feed both phrase builders and the message line
        // below.
        var status = CelestialNightEvents.status(source.method_9225());
        String visualShower = CelestialCommandFeedback.visualShowerStatus(
            status.nightActive(),
            status.visualShowerScheduled(),
            status.visualShowerActive(),
            status.visualShowerClearNightsUntil());
        String impact = CelestialCommandFeedback.meteoriteImpactStatus(
            status.nightActive(),
            status.meteoriteImpactScheduled(),
            status.activeMeteoriteImpacts(),
            status.meteoriteImpactClearNightsUntil(),
            CelestialConfig.METEORITE_IMPACT_FREQUENCY.get()
                != CelestialConfig.MeteoriteImpactFrequency.OFF);
        // For example, phase 4, night active, 2 queued and 1 visible give "Celestial Showers: New
        // Moon | night active | 2 stars queued | 1 stars visible | " followed by the two phrases.
        String message = "Celestial Showers: "
            + moonPhaseName(status.moonPhase())
            + " | "
            + (status.nightActive() ? "night active" : "night inactive")
            + " | "
            + status.scheduledStars()
            + " stars queued | "
            + status.activeStars()
            + " stars visible | "
            + visualShower
            + " | "
            + impact;
        source.method_45068(class_2561.method_43470(message));
        return 1;
    }

    private static int showTriggerUsage(class_2168 source) {
        source.method_45068(class_2561.method_43470(CelestialCommandFeedback.TRIGGER_USAGE));
        return 1;
    }

    private static int triggerShootingStar(class_2168 source) {
        class_3218 level = source.method_9225();
        if (!canTrigger(source, level)) {
            return 0;
        }
        // canTrigger has already sent its own reason on failure, so this text covers only a
        // refusal from the event layer.
        if (!CelestialNightEvents.forceShootingStar(level)) {
            source.method_45068(class_2561.method_43470("A shooting star could not be started here."));
            return 0;
        }
        source.method_45068(class_2561.method_43470("Started a shooting star for a nearby player."));
        return 1;
    }

    private static int triggerMeteorShower(class_2168 source) {
        class_3218 level = source.method_9225();
        if (!canTrigger(source, level)) {
            return 0;
        }
        if (!CelestialNightEvents.forceMeteorShower(level)) {
            source.method_45068(class_2561.method_43470("A visual meteor shower could not be started here."));
            return 0;
        }
        source.method_45068(class_2561.method_43470("Started a visual meteor shower for nearby players."));
        return 1;
    }

    private static int triggerMeteoriteImpact(class_2168 source) {
        class_3218 level = source.method_9225();
        if (!canTrigger(source, level)) {
            return 0;
        }
        if (!CelestialNightEvents.forceMeteoriteImpact(level)) {
            source.method_45068(class_2561.method_43470("A safe meteorite impact could not be started nearby."));
            return 0;
        }
        source.method_45068(class_2561.method_43470("Started a meteorite impact near a nearby player."));
        return 1;
    }

    /**
     * The checks run in order and stop at the first failure, sending exactly one reason: an empty
     * player list in the level is reported before the night check. Callers return 0 right after a
     * false result.
     */
    private static boolean canTrigger(class_2168 source, class_3218 level) {
        if (level.method_18456().isEmpty()) {
            source.method_45068(class_2561.method_43470("No players are available in this dimension."));
            return false;
        }
        if (!CelestialNightEvents.isCelestialNight(level)) {
            source.method_45068(class_2561.method_43470("Celestial events can only be started at night in a natural sky dimension."));
            return false;
        }
        return true;
    }

    private static String moonPhaseName(int phase) {
        // floorMod wraps any int into 0..7, negatives included. For example, 9 maps to 1 (Waning
        // Gibbous), and -1 maps to 7, which falls to the default Waxing Gibbous.
        return switch (Math.floorMod(phase, 8)) {
            case 0 -> "Full Moon";
            case 1 -> "Waning Gibbous";
            case 2 -> "Last Quarter";
            case 3 -> "Waning Crescent";
            case 4 -> "New Moon";
            case 5 -> "Waxing Crescent";
            case 6 -> "First Quarter";
            default -> "Waxing Gibbous";
        };
    }
}
