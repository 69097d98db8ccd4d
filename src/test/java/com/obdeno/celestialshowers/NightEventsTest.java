/*
 * Runs whole nights in the example host and checks the celestial events through the payloads the
 * client received, the printed lines and CelestialNightEvents.status. nightfall sets the time so
 * the next tick starts the night. untilScheduled then jumps the clock to just before a planned
 * shower or impact, and landNextTo waits out a meteor's flight. Several tests restart the host
 * mid-night to show that the schedule, hot meteorites, the alert choice and the one-wish-per-night
 * rule are kept. Config changes are undone in finally blocks because the config is shared by all
 * tests.
 */
package com.obdeno.celestialshowers;

import static com.obdeno.celestialshowers.network.CelestialEffectPayload.EffectType.AMBIENCE;
import static com.obdeno.celestialshowers.network.CelestialEffectPayload.EffectType.COMET;
import static com.obdeno.celestialshowers.network.CelestialEffectPayload.EffectType.IMPACT;
import static com.obdeno.celestialshowers.network.CelestialEffectPayload.EffectType.METEOR;
import static com.obdeno.celestialshowers.network.CelestialEffectPayload.EffectType.METEOR_SHOWER;
import static com.obdeno.celestialshowers.network.CelestialEffectPayload.EffectType.SHOOTING_STAR;
import static com.obdeno.celestialshowers.network.CelestialEffectPayload.EffectType.WARNING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obdeno.celestialshowers.block.MeteoriteBlock;
import com.obdeno.celestialshowers.config.CelestialConfig;
import com.obdeno.celestialshowers.event.CelestialNightEvents;
import com.obdeno.celestialshowers.network.CelestialEffectPayload;
import com.obdeno.celestialshowers.registry.ModBlocks;

import java.util.List;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class NightEventsTest {
    @Test
    void nightBuildsItsScheduleFiresStarsWishableCometsAndAmbienceAndDaytimeEndsIt() {
        TestHost t = new TestHost();
        // The TESTING preset makes events frequent enough for a comet to appear within the loop
        // below.
        CelestialConfig.EVENT_FREQUENCY_PRESET.set(CelestialConfig.FrequencyPreset.TESTING);
        try {
            t.nightfall(0);
            // 161 ticks into the night, exactly two AMBIENCE payloads have been sent.
            t.host.tick(161);
            assertEquals(2, t.count("payload AMBIENCE"));
            assertTrue(CelestialNightEvents.status(t.host.world).nightActive());
            // At most 80 steps of 100 ticks, 8000 in all, are spent waiting for a comet. The
            // preset is restored even if an assertion fails.
            for (int i = 0; i < 80 && t.last(COMET) == null; i++) {
                t.host.tick(100);
            }
        } finally {
            CelestialConfig.EVENT_FREQUENCY_PRESET.set(CelestialConfig.FrequencyPreset.NORMAL);
        }
        assertNotNull(t.last(SHOOTING_STAR));
        assertNotNull(t.last(COMET));
        assertTrue(t.saw("sound minecraft:block.amethyst_block.chime"));
        // Looking at the middle of the comet's path and pressing use makes a wish on it, which
        // grants luck for 8400 ticks.
        t.lookAtLast(COMET);
        t.host.keyUse();
        assertTrue(t.saw("effect minecraft:luck 8400 ticks"), t.out.toString());

        // Setting the time to 23001 and ticking once moves past the night, so status reports it
        // inactive.
        t.host.time(23_001);
        t.host.tick(1);
        assertFalse(CelestialNightEvents.status(t.host.world).nightActive());
    }

    @Test
    void showerReachesPlayersInRangeResumesForLateArrivalsAndEndsWithAlertsAndStop() {
        TestHost t = new TestHost();
        t.host.op(2);
        t.host.command("/celestialshowers alerts chat");
        // The second player has no client, so only its own log shows what reaches it. It stands
        // where the shower is triggered.
        class_3222 anchor = t.joinOther(0.5, 0.5);
        // Moving the main player 2000 blocks away puts it out of range when the shower begins.
        t.host.tp(2000, 64, 2000);
        t.nightfall(0);
        t.host.tick(1);
        t.host.command("/celestialshowers trigger meteor_shower");
        assertTrue(t.saw("Started a visual meteor shower"), t.out.toString());
        // Out of range, the main player gets no shower payload, while the anchor's log holds only
        // a sound line.
        assertNull(t.last(METEOR_SHOWER));
        assertEquals(List.of("sound minecraft:field_14800"), anchor.log);

        t.host.tick(40);
        // Coming back after 40 ticks, the player is caught up: the payload reports 41 ticks
        // already elapsed, and no begin alert appears for this late arrival.
        t.host.tp(0.5, 64, 0.5);
        t.host.tick(1);
        CelestialEffectPayload shower = t.last(METEOR_SHOWER);
        assertEquals(41, shower.showerElapsedTicks());
        assertFalse(t.saw("chat: A meteor shower has begun"));

        // Ticking for the shower's duration brings a final shower payload with duration 0 and the
        // faded alert in chat.
        t.host.tick(shower.duration());
        assertEquals(0, t.last(METEOR_SHOWER).duration());
        assertTrue(t.saw("chat: The meteor shower has faded."));
    }

    /** Night after night until one has the event scheduled; the next tick then comes lead ticks before it. */
    private static void untilScheduled(TestHost t, Predicate<CelestialNightEvents.CelestialStatus> scheduled,
                                       ToLongFunction<CelestialNightEvents.CelestialStatus> ticksUntil, int lead) {
        // Days start at 1, and at most 20 nights are tried.
        long day = 0;
        do {
            t.nightfall(++day);
            t.host.tick(1);
        } while (!scheduled.test(CelestialNightEvents.status(t.host.world)) && day < 20);
        // For example, with the clock at 37000, ticksUntil 500 and lead 1, the clock is set to
        // 37498. The next tick is then 37499, one tick before the event at 37500.
        t.host.time(t.host.world.method_8510() + ticksUntil.applyAsLong(CelestialNightEvents.status(t.host.world)) - lead - 1);
    }

    @Test
    void scheduledShowerStartsOnItsTick() {
        TestHost t = new TestHost();
        untilScheduled(t, CelestialNightEvents.CelestialStatus::visualShowerScheduled,
                CelestialNightEvents.CelestialStatus::visualShowerTicksUntil, 1);
        // Two ticks run from one tick before the shower through its start tick.
        t.host.tick(2);
        assertNotNull(t.last(METEOR_SHOWER), t.out.toString());
    }

    @Test
    void scheduledImpactWarnsKeepsItsPlanOverARestartLandsHotAndCools() {
        TestHost t = new TestHost();
        untilScheduled(t, CelestialNightEvents.CelestialStatus::meteoriteImpactScheduled,
                CelestialNightEvents.CelestialStatus::meteoriteImpactTicksUntil, 160);
        t.host.tick(1);
        CelestialEffectPayload warning = t.last(WARNING);
        assertNotNull(warning, t.out.toString());
        assertTrue(t.saw("sound minecraft:field_14800"));

        // The restart comes between the warning and the impact, so the impact that follows must
        // come from the saved plan. Up to 400 ticks are allowed for it.
        t.host.restart();
        for (int i = 0; i < 400 && t.last(IMPACT) == null; i++) {
            t.host.tick(1);
        }
        assertNotNull(t.last(METEOR));
        // The meteorite is expected in the block that holds the warning path's end point.
        class_2338 landed = class_2338.method_49638(warning.end());
        class_2680 meteorite = t.host.world.method_8320(landed);
        assertTrue(meteorite.method_27852(ModBlocks.METEORITE_BLOCK.get()) && meteorite.method_11654(MeteoriteBlock.HOT));
        assertTrue(t.saw("advancement celestial_showers:fallen_star"));
        assertTrue(t.saw("broken"));

        // After 1200 more ticks the meteorite has cooled.
        t.host.tick(1200);
        assertFalse(t.host.world.method_8320(landed).method_11654(MeteoriteBlock.HOT));
    }

    @Test
    void impactBreaksOnlySafeBlocksAndHurtsOnlyWhenDamageIsOn() {
        TestHost t = new TestHost();
        t.host.op(2);
        // Every 3 by 3 crater floor holds stone and each block it must leave alone.
        List<class_2680> floor = List.of(class_2246.field_10340.method_9564(), ModBlocks.STARDUST_BLOCK.get().method_9564(),
                class_2246.field_9987.method_9564(), class_2246.CHEST.method_9564(), class_2246.WATER.method_9564());
        for (int x = -60; x <= 60; x++) {
            for (int z = -60; z <= 60; z++) {
                // floorMod keeps the index in 0..4 even for negative sums. Across any 3 by 3
                // patch, x+z runs over five consecutive values (for example 0 to 4 for x and z in
                // 0..2), so each of the five states appears.
                t.host.world.method_8652(new class_2338(x, 63, z), floor.get(Math.floorMod(x + z, 5)), 3);
            }
        }
        t.nightfall(0);
        t.host.tick(1);
        // The log is cleared first so that broken and damage lines come only from this impact.
        t.out.clear();
        t.host.command("/celestialshowers trigger meteorite_impact");
        landNextTo(t);
        assertNotNull(t.last(IMPACT));
        // Equal counts mean every broken block was stone, so the stardust block, field_9987, the
        // chest and the water all stay.
        assertEquals(t.count("broken"), t.count("minecraft:stone broken"), t.out.toString());
        assertTrue(t.saw("broken") && t.saw("damage"));

        // With impact damage off, a second impact still sends its payload but no damage line
        // appears. The finally block turns damage back on.
        CelestialConfig.METEOR_IMPACT_DAMAGE.set(false);
        try {
            t.out.clear();
            t.host.command("/celestialshowers trigger meteorite_impact");
            landNextTo(t);
        } finally {
            CelestialConfig.METEOR_IMPACT_DAMAGE.set(true);
        }
        assertTrue(t.saw("payload IMPACT"), t.out.toString());
        assertFalse(t.saw("damage"));
    }

    /** Waits for the meteor's flight and stands the player a block from where it lands. */
    private static void landNextTo(TestHost t) {
        // received already holds earlier payloads. A METEOR payload counts only if it sits at this
        // index or later, so a meteor from an earlier trigger is not taken for the new one.
        int impacts = t.host.received.size();
        while (t.last(METEOR) == null || t.host.received.indexOf(t.last(METEOR)) < impacts) {
            t.host.tick(1);
        }
        class_243 end = t.last(METEOR).end();
        // Standing one block along x from the landing point puts the player within the impact's
        // reach, and the 100 ticks let it land.
        t.host.tp(end.field_1352 + 1, end.field_1351, end.field_1350);
        t.host.tick(100);
    }

    @Test
    void wishOnAShootingStarOncePerNight() {
        TestHost t = new TestHost();
        // startNight makes the player an operator so the trigger command works.
        t.startNight();
        t.host.command("/celestialshowers trigger shooting_star");
        t.lookAtLast(SHOOTING_STAR);
        t.host.keyUse();
        assertTrue(t.saw("effect minecraft:luck"), t.out.toString());
        assertTrue(t.saw("advancement celestial_showers:make_a_wish"));
        assertTrue(t.saw("payload WISH"));

        // A second star on the same night grants no luck.
        t.out.clear();
        t.host.command("/celestialshowers trigger shooting_star");
        t.lookAtLast(SHOOTING_STAR);
        t.host.keyUse();
        assertFalse(t.saw("effect minecraft:luck"), t.out.toString());
    }

    @Test
    void wishNeedsAnEmptyHandAndNoScreen() {
        TestHost t = new TestHost();
        t.startNight();
        t.host.command("/celestialshowers trigger shooting_star");
        t.lookAtLast(SHOOTING_STAR);
        // Holding the star chart blocks the wish. After the hand is emptied, the open config
        // screen blocks it too.
        t.host.hold("celestial_showers:star_chart", 1);
        t.host.keyUse();
        t.host.hold("empty", 1);
        t.host.command("/celestialconfig");
        t.host.keyUse();
        assertFalse(t.saw("payload WISH"), t.out.toString());
    }

    @Test
    void lookingAtAShootingStarUnderOpenSkyGrantsLookUp() {
        TestHost t = new TestHost();
        t.startNight();
        // Stone at y 70 above the player hides the sky, so looking at the star for five ticks
        // grants nothing until the block is removed.
        t.host.setblock(0, 70, 0, "minecraft:stone");
        t.host.command("/celestialshowers trigger shooting_star");
        t.lookAtLast(SHOOTING_STAR);
        t.host.tick(5);
        assertFalse(t.saw("advancement celestial_showers:look_up"));

        t.host.setblock(0, 70, 0, "minecraft:air");
        t.host.tick(5);
        assertTrue(t.saw("advancement celestial_showers:look_up"), t.out.toString());
    }

    @Test
    void scheduleFlightJournalAndWishesSurviveARestart() {
        TestHost t = new TestHost();
        t.startNight();
        // Action bar alerts are set before the restart and read back after it.
        t.host.command("/celestialshowers alerts actionbar");
        t.host.command("/celestialshowers trigger shooting_star");
        t.lookAtLast(SHOOTING_STAR);
        t.host.keyUse();
        assertTrue(t.saw("advancement celestial_showers:make_a_wish"));
        t.host.command("/celestialshowers trigger meteorite_impact");
        // The status is captured right after the impact is triggered, so its scheduled stars and
        // clear-nights count can be compared after the restart.
        CelestialNightEvents.CelestialStatus before = CelestialNightEvents.status(t.host.world);
        t.host.tick(5);

        t.host.restart();
        t.out.clear();
        // Operator level 2 is granted again after each restart, before any command runs.
        t.host.op(2);
        assertEquals(before.scheduledStars(), CelestialNightEvents.status(t.host.world).scheduledStars());
        assertEquals(before.visualShowerClearNightsUntil(), CelestialNightEvents.status(t.host.world).visualShowerClearNightsUntil());
        // 150 ticks let the impact triggered before the restart land while still hot.
        t.host.tick(150);
        assertNotNull(t.last(IMPACT), t.out.toString());
        class_2338 landed = class_2338.method_49638(t.last(METEOR).end());
        assertTrue(t.host.world.method_8320(landed).method_11654(MeteoriteBlock.HOT));
        t.host.restart();
        t.host.op(2);
        // Cooling also completes across a second restart.
        t.host.tick(1200);
        assertFalse(t.host.world.method_8320(landed).method_11654(MeteoriteBlock.HOT));
        t.host.command("/celestialshowers alerts");
        assertTrue(t.saw("chat: Shower alerts: Action Bar"));

        t.host.command("/celestialshowers trigger shooting_star");
        t.lookAtLast(SHOOTING_STAR);
        t.host.keyUse();
        // The wish made before the restarts still counts for this night, so a new star gives no
        // luck.
        assertFalse(t.saw("effect minecraft:luck"), t.out.toString());
    }
}
