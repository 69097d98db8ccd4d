/*
 * Registers one extra villager trade through Fabric's TradeOfferHelper: a class_3853.class_1654
 * offer built from the CAMPS_ON_MAPS structure tag and the stargazer_camp filled-map name key,
 * together with the other constants passed to it.
 */
package com.obdeno.celestialshowers.worldgen;

import com.obdeno.celestialshowers.CelestialShowers;

import net.fabricmc.fabric.api.object.builder.v1.trade.TradeOfferHelper;
import net.minecraft.class_21;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3852;
import net.minecraft.class_3853;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class StargazerCampTrades {
    /**
     * Tag key in the class_7924.field_41246 registry with the id on_stargazer_camp_maps; the offer
     * receives this tag rather than one structure.
     */
    private static final class_6862<class_3195> CAMPS_ON_MAPS = class_6862.method_40092(
        class_7924.field_41246,
        class_2960.method_60655(CelestialShowers.MOD_ID, "on_stargazer_camp_maps")
    );

    private StargazerCampTrades() {
    }

    /**
     * Adds the offer for class_3852.field_17054 at the level passed as 4 to
     * registerVillagerOffers.
     */
    public static void register() {
        TradeOfferHelper.registerVillagerOffers(
            class_3852.field_17054,
            4,
            trades -> trades.add(new class_3853.class_1654(
                18,
                CAMPS_ON_MAPS,
                "filled_map.celestial_showers.stargazer_camp",
                class_21.field_84,
                3,
                15
            ))
        );
    }
}
