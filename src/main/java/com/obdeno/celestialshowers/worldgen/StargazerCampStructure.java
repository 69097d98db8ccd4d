/*
 * Defines a world-generation structure that places its jigsaw start pool only where sampled
 * terrain passes StargazerPlacementRules.isEligible. method_38676 reads surface heights and
 * surface blocks at the chunk's center point and at eight points around it. On success, it hands
 * an anchor one block above the highest sample to class_3778.method_30419, along with the start
 * pool and the stargazer_camp_start jigsaw name. CODEC stores the base settings from method_42697
 * plus a required start_pool field, and method_41618 returns ModStructures.STARGAZER_CAMP.
 */
package com.obdeno.celestialshowers.worldgen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.obdeno.celestialshowers.CelestialShowers;
import com.obdeno.celestialshowers.registry.ModStructures;

import java.util.Optional;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2682;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3481;
import net.minecraft.class_3778;
import net.minecraft.class_3785;
import net.minecraft.class_4966;
import net.minecraft.class_6880;
import net.minecraft.class_7151;
import net.minecraft.class_8891;
import net.minecraft.class_9778;
import net.minecraft.class_9822;

public final class StargazerCampStructure extends class_3195 {
    public static final MapCodec<StargazerCampStructure> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
        method_42697(instance),
        class_3785.field_24954.fieldOf("start_pool").forGetter(structure -> structure.startPool)
    ).apply(instance, StargazerCampStructure::new));

    private static final class_2960 START_JIGSAW = class_2960.method_60655(
        CelestialShowers.MOD_ID, "stargazer_camp_start"
    );
    /**
     * Eight points on a square ring SAMPLE_RADIUS (6) blocks out, taken in turn around the center;
     * isEligible throws for any count but eight, so this table must keep eight entries.
     */
    private static final int[][] SAMPLE_OFFSETS = {
        {0, -StargazerPlacementRules.SAMPLE_RADIUS},
        {StargazerPlacementRules.SAMPLE_RADIUS, -StargazerPlacementRules.SAMPLE_RADIUS},
        {StargazerPlacementRules.SAMPLE_RADIUS, 0},
        {StargazerPlacementRules.SAMPLE_RADIUS, StargazerPlacementRules.SAMPLE_RADIUS},
        {0, StargazerPlacementRules.SAMPLE_RADIUS},
        {-StargazerPlacementRules.SAMPLE_RADIUS, StargazerPlacementRules.SAMPLE_RADIUS},
        {-StargazerPlacementRules.SAMPLE_RADIUS, 0},
        {-StargazerPlacementRules.SAMPLE_RADIUS, -StargazerPlacementRules.SAMPLE_RADIUS}
    };

    private final class_6880<class_3785> startPool;

    public StargazerCampStructure(class_3195.class_7302 settings, class_6880<class_3785> startPool) {
        super(settings);
        this.startPool = startPool;
    }

    @Override
    protected Optional<class_3195.class_7150> method_38676(class_3195.class_7149 context) {
        class_1923 chunkPos = context.comp_568();
        int centerX = chunkPos.method_33940();
        int centerZ = chunkPos.method_33942();

        TerrainSample terrain = sampleTerrain(context, centerX, centerZ);
        if (!StargazerPlacementRules.isEligible(
            terrain.centerHeight(), terrain.surroundingHeights(), terrain.hasSolidDrySurface()
        )) {
            // An ineligible site yields no structure for this chunk.
            return Optional.empty();
        }

        // Basing the anchor on the highest of the nine samples keeps it above every sampled
        // surface: with a center at 110 and a neighbour at 113, the anchor y is 114.
        class_2338 anchor = new class_2338(centerX, terrain.maxHeight() + 1, centerZ);
        return class_3778.method_30419(
            context, startPool, Optional.of(START_JIGSAW), 1, anchor, false, Optional.empty(),
            32, class_8891.field_46826,
            class_9778.field_51953, class_9822.field_52238
        );
    }

    /**
     * The dry-surface flag is ANDed over all nine points, so one failing point fails the whole
     * site. maxHeight starts at the center and rises with each sample.
     */
    private static TerrainSample sampleTerrain(class_3195.class_7149 context, int centerX, int centerZ) {
        int centerHeight = surfaceHeight(context, centerX, centerZ);
        int maxHeight = centerHeight;
        boolean hasSolidDrySurface = isSolidDrySurface(context, centerX, centerZ, centerHeight);
        int[] surroundingHeights = new int[SAMPLE_OFFSETS.length];
        for (int index = 0; index < SAMPLE_OFFSETS.length; index++) {
            int sampleX = centerX + SAMPLE_OFFSETS[index][0];
            int sampleZ = centerZ + SAMPLE_OFFSETS[index][1];
            int sampleHeight = surfaceHeight(context, sampleX, sampleZ);
            surroundingHeights[index] = sampleHeight;
            maxHeight = Math.max(maxHeight, sampleHeight);
            hasSolidDrySurface &= isSolidDrySurface(context, sampleX, sampleZ, sampleHeight);
        }
        return new TerrainSample(centerHeight, maxHeight, surroundingHeights, hasSolidDrySurface);
    }

    /**
     * All nine samples go through this same method_18028 call with field_13194 and the context's
     * comp_569 and comp_564, so their heights are compared on one basis.
     */
    private static int surfaceHeight(class_3195.class_7149 context, int x, int z) {
        return context.comp_562().method_18028(
            x, z, class_2902.class_2903.field_13194, context.comp_569(), context.comp_564()
        );
    }

    /**
     * Reads the column's block at the height returned by surfaceHeight; any one of the five checks
     * failing rejects that point.
     */
    private static boolean isSolidDrySurface(class_3195.class_7149 context, int x, int z, int surfaceY) {
        class_4966 column = context.comp_562().method_26261(
            x, z, context.comp_569(), context.comp_564()
        );
        class_2680 surface = column.method_32892(surfaceY);
        return !surface.method_26215()
            && surface.method_26227().method_15769()
            && !surface.method_27852(class_2246.field_27879)
            && !surface.method_26164(class_3481.field_15503)
            && surface.method_26234(class_2682.field_12294, class_2338.field_10980);
    }

    @Override
    public class_7151<?> method_41618() {
        return ModStructures.STARGAZER_CAMP.get();
    }

    /**
     * surroundingHeights holds the heights in SAMPLE_OFFSETS order.
     */
    private record TerrainSample(
        int centerHeight, int maxHeight, int[] surroundingHeights, boolean hasSolidDrySurface
    ) {
    }
}
