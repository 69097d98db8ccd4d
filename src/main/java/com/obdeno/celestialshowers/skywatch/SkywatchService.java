/*
 * Reads and updates a player's SkywatchData through ModAttachments.get and ModAttachments.set, and
 * sends the player lines about alert settings and journal stats. Because SkywatchData is
 * immutable, every change builds a new value that must be written back with ModAttachments.set.
 * recordObservationProgress takes and returns a recorded flag, so successive calls for one
 * observation pass the last result back in as showerAlreadyRecorded.
 */
package com.obdeno.celestialshowers.skywatch;

import com.obdeno.celestialshowers.advancement.ModAdvancements;
import com.obdeno.celestialshowers.registry.ModAttachments;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class SkywatchService {
    public static final int OBSERVATION_TICKS = 100;
    public static final int PATIENT_OBSERVATION_TICKS = 300;
    private static final int MOONWISE_PHASES = 4;

    private SkywatchService() {
    }

    public static SkywatchData data(class_3222 player) {
        return ModAttachments.get(player);
    }

    public static void setAlertMode(class_3222 player, SkywatchData.AlertMode mode) {
        // Reads, updates and stores back in one step; a null mode is stored as OFF by the
        // SkywatchData constructor.
        ModAttachments.set(player, data(player).withAlertMode(mode));
        player.method_43496(class_2561.method_43469(
            "command.celestial_showers.alerts.changed",
            class_2561.method_43471(mode.translationKey())
        ));
    }

    public static void showAlertMode(class_3222 player) {
        player.method_43496(class_2561.method_43469(
            "command.celestial_showers.alerts.current",
            class_2561.method_43471(data(player).alertMode().translationKey())
        ));
    }

    public static void showJournal(class_3222 player) {
        SkywatchData data = data(player);
        player.method_43496(class_2561.method_43471("command.celestial_showers.journal.title"));
        player.method_43496(class_2561.method_43469(
            "command.celestial_showers.journal.stats",
            data.showersObserved(),
            data.longestObservationSeconds(),
            data.observedMoonPhases()
        ));
        player.method_43496(class_2561.method_43469(
            "command.celestial_showers.journal.alerts",
            class_2561.method_43471(data.alertMode().translationKey())
        ));
    }

    /**
     * Delivery follows the stored mode: CHAT goes through method_43496, ACTION_BAR through
     * method_7353 with true, and OFF sends nothing.
     */
    public static void alert(class_3222 player, class_2561 message) {
        switch (data(player).alertMode()) {
            case CHAT -> player.method_43496(message);
            case ACTION_BAR -> player.method_7353(message, true);
            default -> {
            }
        }
    }

    /**
     * The first call with the flag false and at least OBSERVATION_TICKS (100) records the shower
     * with its ticks, stores it and grants SKYWATCHER; below 100 nothing is stored. After that,
     * the longest observation is raised only at multiples of 20 ticks, so 120 is saved but 130 is
     * not.
     */
    public static boolean recordObservationProgress(
        class_3222 player, int moonPhase, int observedTicks, boolean showerAlreadyRecorded
    ) {
        SkywatchData data = data(player);
        boolean recorded = showerAlreadyRecorded;
        boolean recordedNow = false;
        if (!recorded && observedTicks >= OBSERVATION_TICKS) {
            data = data.recordShower(moonPhase, observedTicks);
            ModAttachments.set(player, data);
            ModAdvancements.grant(player, ModAdvancements.SKYWATCHER);
            recorded = true;
            recordedNow = true;
        } else if (recorded && observedTicks % 20 == 0 && observedTicks > data.longestObservationTicks()) {
            data = data.withLongestObservation(observedTicks);
            ModAttachments.set(player, data);
        }

        // Equality means this grant fires only on a call made with exactly 300 ticks.
        if (observedTicks == PATIENT_OBSERVATION_TICKS) {
            ModAdvancements.grant(player, ModAdvancements.PATIENT_STARGAZER);
        }

        // Checked only on the call that records a new shower, the only step here that can add a
        // phase bit; four distinct phases are needed.
        if (recordedNow && data.observedMoonPhases() >= MOONWISE_PHASES) {
            ModAdvancements.grant(player, ModAdvancements.MOONWISE);
        }
        return recorded;
    }
}
