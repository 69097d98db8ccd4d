/*
 * Drives the stardust and star chart items through the example host and asserts the exact lines it
 * prints for uses, effects, sounds, payloads and tooltips. Config values are static, so each test
 * that changes one restores it in a finally block.
 */
package com.obdeno.celestialshowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obdeno.celestialshowers.config.CelestialConfig;

import java.util.List;

import org.junit.jupiter.api.Test;

class ItemsTest {
    @Test
    void stardustBlessesAtNightThenCoolsDownAndRefusesWhileStillStrong() {
        TestHost t = new TestHost();
        // Time 12999 plus one tick is the first tick of night, which stardust needs.
        t.nightfall(0);
        t.host.tick(1);
        t.host.hold("celestial_showers:stardust", 3);
        t.host.use();
        // One use consumes one of three stardust, grants both effects, plays the chime and sends a
        // WISH payload, leaving two in hand.
        assertTrue(t.out.containsAll(List.of("use: consume", "effect minecraft:night_vision 6000 ticks, amplifier 0",
                "effect minecraft:luck 2400 ticks, amplifier 0", "sound minecraft:block.amethyst_block.chime",
                "action bar: The stars bless you.", "payload WISH duration 2 variant 0", "holding 2 celestial_showers:stardust")),
                t.out.toString());

        t.out.clear();
        // Used again at once, it fails with no message. Used 200 ticks later, the refusal says the
        // blessing is still strong. In neither case is the stack touched.
        t.host.use();
        assertEquals(List.of("use: fail", "holding 2 celestial_showers:stardust"), t.out);
        t.host.tick(200);
        t.out.clear();
        t.host.use();
        assertEquals(List.of("use: fail", "action bar: Your stardust blessing is still strong.",
                "holding 2 celestial_showers:stardust"), t.out);

        // After 1501 ticks in all, a use in creative mode blesses again yet leaves the count at 2.
        t.host.tick(1300);
        t.host.creative(true);
        t.out.clear();
        t.host.use();
        assertTrue(t.out.contains("holding 2 celestial_showers:stardust"), t.out.toString());
        assertTrue(t.saw("action bar: The stars bless you."));
    }

    @Test
    void stardustRefusesByDayUnderARoofAndWhenDisabled() {
        TestHost t = new TestHost();
        t.host.hold("celestial_showers:stardust", 1);
        // This first use happens in daytime and the second under the stone block at y 80 above the
        // player. Both get the open-sky refusal.
        t.host.use();
        t.nightfall(0);
        t.host.tick(1);
        t.host.setblock(0, 80, 0, "minecraft:stone");
        t.host.use();
        t.host.setblock(0, 80, 0, "minecraft:air");
        // Disabling the config gives its own message, and the finally block resets it so other
        // tests see it enabled.
        CelestialConfig.STARDUST_BLESSING.set(false);
        try {
            t.host.use();
        } finally {
            CelestialConfig.STARDUST_BLESSING.set(true);
        }
        assertEquals(2, t.count("action bar: Stardust only works at night under open sky."), t.out.toString());
        assertEquals(1, t.count("action bar: Stardust blessings are disabled."));
        assertFalse(t.saw("effect"));
        // Each of the three refusals leaves the single stardust in hand.
        assertEquals(3, t.count("holding 1 celestial_showers:stardust"));
    }

    @Test
    void itemTooltipsAndGlint() {
        TestHost t = new TestHost();
        t.host.hold("celestial_showers:stardust", 1);
        t.host.tooltip();
        t.host.hold("celestial_showers:star_chart", 1);
        t.host.tooltip();
        // The list is exact: stardust gives two lines plus the glint, and the star chart gives two
        // lines and no glint.
        assertEquals(List.of("Use at night under open sky", "Grants Night Vision and Luck", "(glint)",
                "Use to read the sky forecast", "Sneak and use to open your skywatch journal"), t.out);
    }

    @Test
    void starChartShowsTheForecastOrSneakingTheJournalWithOneSharedCooldown() {
        TestHost t = new TestHost();
        t.host.hold("celestial_showers:star_chart", 1);
        t.host.use();
        t.host.sneak(true);
        // This sneaking use, right after the forecast, prints nothing because reading the forecast
        // and opening the journal share one cooldown. After 20 ticks the sneaking use opens the
        // journal.
        t.host.use();
        assertEquals(1, t.count("chat: Daytime. Tonight's moon: Full Moon."), t.out.toString());
        assertFalse(t.saw("Skywatch Journal"));
        t.host.tick(20);
        t.host.use();
        assertTrue(t.saw("chat: Skywatch Journal"));
    }
}
