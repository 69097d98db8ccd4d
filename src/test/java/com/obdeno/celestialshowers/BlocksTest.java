/*
 * Places mod blocks in the example host and reads the host's printed output for particle lines. It
 * also calls the lantern block's display-tick method directly against a stub world to measure
 * sparkle heights. Each test builds its own TestHost, so no state is shared between them.
 */
package com.obdeno.celestialshowers;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obdeno.celestialshowers.registry.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2394;
import net.minecraft.class_2680;
import net.minecraft.class_3749;
import net.minecraft.class_5819;

import org.junit.jupiter.api.Test;

class BlocksTest {
    @Test
    void hotMeteoriteGivesOffSmokeOrFlameAndACoolOneDoesNot() {
        TestHost t = new TestHost();
        t.host.setblock(3, 64, 3, "celestial_showers:meteorite_block[hot=true]");
        // Sixty ticks give the hot block's random particles time to appear. Either smoke or flame
        // passes, and the printed output serves as the failure message.
        t.host.tick(60);
        assertTrue(t.saw("smoke") || t.saw("flame"), t.out.toString());

        // Clearing the log first means only lines printed after the block turns cool are checked
        // for particles.
        t.out.clear();
        t.host.setblock(3, 64, 3, "celestial_showers:meteorite_block");
        t.host.tick(60);
        assertFalse(t.saw("particles"), t.out.toString());
    }

    @Test
    void starLanternSparklesUnlessWaterlogged() {
        TestHost t = new TestHost();
        t.host.setblock(2, 64, 2, "celestial_showers:star_lantern");
        t.host.tick(80);
        assertTrue(t.saw("dust"), t.out.toString());

        t.out.clear();
        t.host.setblock(2, 64, 2, "celestial_showers:star_lantern[waterlogged=true]");
        t.host.tick(80);
        assertFalse(t.saw("particles"), t.out.toString());
    }

    @Test
    void lanternSparklesSitLowerWhenHanging() {
        class_2680 standing = ModBlocks.STAR_LANTERN.get().method_9564();
        // Every sparkle from the default state must sit between 0.72 and 0.96 above the block's
        // base. With class_3749.field_16545 set true, every sparkle must sit between 0.42 and
        // 0.66, lower, as the test name says.
        assertTrue(sparkleHeights(standing).stream().allMatch(y -> y >= 0.72 && y <= 0.96));
        assertTrue(sparkleHeights(standing.method_11657(class_3749.field_16545, true)).stream().allMatch(y -> y >= 0.42 && y <= 0.66));
    }

    private static List<Double> sparkleHeights(class_2680 state) {
        List<Double> heights = new ArrayList<>();
        class_1937 world = new class_1937(true, 0, 64) {
            @Override
            public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
                // The block is placed at y 70, so only the offset is recorded: a particle spawned
                // at y 70.8 is stored as 0.8.
                heights.add(y - 70);
            }
        };
        // A fixed seed keeps the 400 calls repeatable from run to run.
        class_5819 random = class_5819.method_43049(3);
        for (int i = 0; i < 400; i++) {
            state.getBlock().method_9496(state, world, new class_2338(0, 70, 0), random);
        }
        // allMatch is true on an empty list, so this guard keeps the range checks from passing
        // when no particle was spawned.
        assertFalse(heights.isEmpty());
        return heights;
    }
}
