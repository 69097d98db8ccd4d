/*
 * Checks where a stargazer camp may start in two ways. One test edits blocks through TestHost and
 * reads its camp messages. The other calls StargazerPlacementRules.isEligible directly with eight
 * sample heights.
 */
package com.obdeno.celestialshowers.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obdeno.celestialshowers.TestHost;

import java.util.List;

import org.junit.jupiter.api.Test;

class StargazerCampTest {
    @Test
    void campStartsOneAboveTheHighestSampleOnHighLevelSolidGround() {
        TestHost t = new TestHost();
        t.host.camp(0, 0);
        t.host.ground(110);
        // After ground(110) the camp starts at 8 110 8; a stone at the centre lifts it to 111, one
        // above the highest sample.
        t.host.camp(0, 0);
        t.host.setblock(8, 110, 8, "minecraft:stone");
        t.host.camp(0, 0);
        // Each of these blocks at the centre stops the camp.
        for (String wet : List.of("minecraft:powder_snow", "minecraft:water", "minecraft:lantern[waterlogged=true]", "minecraft:oak_leaves")) {
            t.host.setblock(8, 110, 8, wet);
            t.host.camp(0, 0);
        }
        t.host.setblock(8, 110, 8, "minecraft:air");
        // Clearing the centre two blocks deep also stops it.
        t.host.setblock(8, 109, 8, "minecraft:air");
        t.host.camp(0, 0);
        // The centre stays at the average while one sample stands a block higher.
        t.host.setblock(8, 109, 8, "minecraft:stone");
        t.host.setblock(14, 110, 8, "minecraft:stone");
        t.host.setblock(2, 109, 8, "minecraft:air");
        t.host.camp(0, 0);
        assertEquals(List.of("no camp here", "camp starts at 8 110 8", "camp starts at 8 111 8", "no camp here", "no camp here",
                        "no camp here", "no camp here", "no camp here", "camp starts at 8 111 8"),
                t.out.stream().filter(line -> line.contains("camp")).toList());
    }

    @Test
    void placementNeedsHeightDryGroundAFlatSpreadAndACentreAtLeastTheAverage() {
        int[] level = {100, 100, 100, 100, 100, 100, 100, 100};
        // Flat ground at 100 passes unless the last flag is false; the same flatness at 99 fails.
        assertTrue(StargazerPlacementRules.isEligible(100, level, true));
        assertFalse(StargazerPlacementRules.isEligible(100, level, false));
        assertFalse(StargazerPlacementRules.isEligible(99, new int[] {99, 99, 99, 99, 99, 99, 99, 99}, true));
        // A spread of 4 passes and 5 fails; a centre of 101 under an average of (2*102 + 6*101) /
        // 8 = 101.25 fails; fewer than eight samples throw.
        assertTrue(StargazerPlacementRules.isEligible(100, new int[] {98, 102, 100, 100, 100, 100, 100, 100}, true));
        assertFalse(StargazerPlacementRules.isEligible(100, new int[] {97, 102, 100, 100, 100, 100, 100, 100}, true));
        assertFalse(StargazerPlacementRules.isEligible(101, new int[] {102, 102, 101, 101, 101, 101, 101, 101}, true));
        assertThrows(IllegalArgumentException.class, () -> StargazerPlacementRules.isEligible(100, new int[7], true));
    }
}
