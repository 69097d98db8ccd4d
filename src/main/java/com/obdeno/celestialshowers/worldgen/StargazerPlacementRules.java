/*
 * Judges a candidate site from plain heights and a surface flag alone, with no world access;
 * StargazerCampStructure gathers the samples and passes them here.
 */
package com.obdeno.celestialshowers.worldgen;

public final class StargazerPlacementRules {
    public static final int MIN_SURFACE_Y = 100;
    public static final int MAX_HEIGHT_VARIATION = 4;
    public static final int SAMPLE_RADIUS = 6;

    private StargazerPlacementRules() {
    }

    /**
     * Rejects a site with no dry surface, a center below MIN_SURFACE_Y (100), or a spread above
     * MAX_HEIGHT_VARIATION (4) across all nine heights. For example, a center of 110 with
     * neighbours from 108 to 112 has a spread of 4 and passes.
     */
    public static boolean isEligible(
        int centerHeight, int[] surroundingHeights, boolean hasSolidDrySurface
    ) {
        if (surroundingHeights.length != 8) {
            throw new IllegalArgumentException("Stargazer camps require eight surrounding height samples");
        }
        if (!hasSolidDrySurface || centerHeight < MIN_SURFACE_Y) {
            return false;
        }

        int minHeight = centerHeight;
        int maxHeight = centerHeight;
        int surroundingTotal = 0;
        for (int height : surroundingHeights) {
            minHeight = Math.min(minHeight, height);
            maxHeight = Math.max(maxHeight, height);
            surroundingTotal += height;
        }
        if (maxHeight - minHeight > MAX_HEIGHT_VARIATION) {
            return false;
        }

        // The center must be at least as high as the average of its neighbours.
        int sampleCount = surroundingHeights.length;
        // Multiplying the center by eight avoids integer division. A total of 881 fails for a
        // center of 110, since 880 < 881, even though 881 / 8 rounds down to 110.
        return centerHeight * sampleCount >= surroundingTotal;
    }
}
