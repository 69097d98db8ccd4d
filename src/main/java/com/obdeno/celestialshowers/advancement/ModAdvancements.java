/*
 * Holds the path names of the mod's advancements and a helper that completes one for a player by
 * id.
 */
package com.obdeno.celestialshowers.advancement;

import com.obdeno.celestialshowers.CelestialShowers;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8779;

public final class ModAdvancements {
    public static final String LOOK_UP = "look_up";
    public static final String MAKE_A_WISH = "make_a_wish";
    public static final String FALLEN_STAR = "fallen_star";
    public static final String SKYWATCHER = "skywatcher";
    public static final String PATIENT_STARGAZER = "patient_stargazer";
    public static final String MOONWISE = "moonwise";

    private ModAdvancements() {
    }

    /**
     * Builds the id from the mod namespace and the given path, and returns quietly if nothing is
     * loaded under it. Otherwise it passes every criterion key of that entry, one by one, to the
     * player's tracker.
     */
    public static void grant(class_3222 player, String path) {
        class_8779 advancement = player.field_13995.method_3851()
                .method_12896(class_2960.method_60655(CelestialShowers.MOD_ID, path));
        if (advancement == null) {
            return;
        }

        for (String criterion : advancement.comp_1920().comp_1915().keySet()) {
            player.method_14236().method_12878(advancement, criterion);
        }
    }
}
