/*
 * Registers the stargazer camp structure type in class_7923.field_41147 with a supplier of
 * StargazerCampStructure.CODEC, and exposes it through STARGAZER_CAMP.
 */
package com.obdeno.celestialshowers.registry;

import com.obdeno.celestialshowers.CelestialShowers;
import com.obdeno.celestialshowers.worldgen.StargazerCampStructure;

import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7151;
import net.minecraft.class_7923;

public final class ModStructures {
    private static final class_7151<StargazerCampStructure> CAMP_TYPE = class_2378.method_10230(
            class_7923.field_41147,
            class_2960.method_60655(CelestialShowers.MOD_ID, "stargazer_camp"),
            () -> StargazerCampStructure.CODEC
    );

    public static final Supplier<class_7151<StargazerCampStructure>> STARGAZER_CAMP = () -> CAMP_TYPE;

    private ModStructures() {
    }

    /**
     * Calling this empty method initialises the class, which performs the registration in
     * CAMP_TYPE's initialiser.
     */
    public static void init() {
    }
}
