/*
 * Sends effect payloads straight to the player with PacketDistributor, ticks the host and counts
 * the client's particles by name. This checks that every effect type draws and that density
 * settings, the vanilla particle setting and the client config toggles thin or silence bursts. It
 * also checks that the cap evicts effects and that a restart clears them. The last test checks
 * SkyParticleProjection.project on its own. Client config values are static and are reset in
 * finally blocks.
 */
package com.obdeno.celestialshowers.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obdeno.celestialshowers.TestHost;
import com.obdeno.celestialshowers.config.CelestialClientConfig;
import com.obdeno.celestialshowers.network.CelestialEffectPayload;
import com.obdeno.celestialshowers.network.CelestialEffectPayload.EffectType;
import com.obdeno.celestialshowers.platform.PacketDistributor;

import java.util.Map;

import net.minecraft.class_243;
import net.minecraft.class_4066;

import org.junit.jupiter.api.Test;

class ClientEffectsTest {
    /**
     * Both end points are fixed, so every draw uses the same path, about 80.6 blocks long (80
     * along x and 10 down).
     */
    private static final class_243 HIGH_START = new class_243(-40, 150, 60);
    private static final class_243 HIGH_END = new class_243(40, 140, 60);

    private static Map<String, Integer> draw(TestHost t, EffectType type, int variant, int ticks) {
        // Each payload lasts 100 ticks and carries the fixed 5L value, so only the type and
        // variant change between draws.
        PacketDistributor.sendToPlayer(t.host.player, new CelestialEffectPayload(type, HIGH_START, HIGH_END, 100, 5L, variant));
        t.host.tick(ticks);
        // Map.copyOf takes an unmodifiable snapshot, so later ticks on the same host do not change
        // the returned counts.
        return Map.copyOf(t.host.client.particles);
    }

    private static int total(Map<String, Integer> particles) {
        return particles.values().stream().mapToInt(Integer::intValue).sum();
    }

    @Test
    void everyPayloadTypeDrawsItsParticles() {
        for (EffectType type : EffectType.values()) {
            // Variant 1 run for 20 ticks must draw something for every type. Each type gets a
            // fresh host so its counts do not mix with another's.
            assertTrue(total(draw(new TestHost(), type, 1, 20)) > 0, type.name());
        }
        assertTrue(draw(new TestHost(), EffectType.IMPACT, 0, 1).containsKey("flash"));
        assertTrue(draw(new TestHost(), EffectType.WISH, 0, 1).containsKey("dust"));
    }

    @Test
    void densityAndTheVanillaParticleSettingThinTheBursts() {
        // One tick of an impact at full density gives 36 plus 1 particles. The vanilla MINIMAL
        // setting cuts the burst to 10 and BALANCED density cuts it to 22, with the one extra
        // particle kept each time.
        assertEquals(36 + 1, total(draw(new TestHost(), EffectType.IMPACT, 0, 1)));
        TestHost minimal = new TestHost();
        minimal.host.particles(class_4066.MINIMAL);
        try {
            assertEquals(10 + 1, total(draw(minimal, EffectType.IMPACT, 0, 1)));
        } finally {
            minimal.host.particles(class_4066.ALL);
        }
        CelestialClientConfig.VISUAL_DENSITY.set(CelestialClientConfig.VisualDensity.BALANCED);
        try {
            assertEquals(22 + 1, total(draw(new TestHost(), EffectType.IMPACT, 0, 1)));
        } finally {
            CelestialClientConfig.VISUAL_DENSITY.set(CelestialClientConfig.VisualDensity.FULL);
        }
    }

    @Test
    void reducedFlashesDropTheImpactFlashAndFlames() {
        TestHost t = new TestHost();
        CelestialClientConfig.REDUCED_FLASHES.set(true);
        try {
            Map<String, Integer> impact = draw(t, EffectType.IMPACT, 0, 1);
            // With reduced flashes, the impact's counts must hold neither a flash key nor a flame
            // key.
            assertFalse(impact.containsKey("flash") || impact.containsKey("flame"), impact.toString());
        } finally {
            CelestialClientConfig.REDUCED_FLASHES.set(false);
        }
    }

    @Test
    void shimmerAndEmberTogglesSilenceTheirEffects() {
        TestHost t = new TestHost();
        CelestialClientConfig.CELESTIAL_SHIMMER.set(false);
        CelestialClientConfig.METEOR_SHOWER_WARNING_EMBERS.set(false);
        try {
            // With both toggles off, variant 0 of AMBIENCE and of WARNING draws nothing, while
            // AMBIENCE variant 1 still draws.
            assertEquals(0, total(draw(t, EffectType.AMBIENCE, 0, 40)));
            assertEquals(0, total(draw(t, EffectType.WARNING, 0, 40)));
            assertTrue(total(draw(t, EffectType.AMBIENCE, 1, 40)) > 0);
        } finally {
            CelestialClientConfig.CELESTIAL_SHIMMER.set(true);
            CelestialClientConfig.METEOR_SHOWER_WARNING_EMBERS.set(true);
        }
    }

    @Test
    void wispsLingerAfterAShootingStarOnlyWhenEnabled() {
        assertTrue(total(wispsAfterAStar()) > 0);
        CelestialClientConfig.FALLING_STARDUST_WISPS.set(false);
        try {
            // With wisps off, the 20 ticks after the star ends are empty.
            assertEquals(0, total(wispsAfterAStar()));
        } finally {
            CelestialClientConfig.FALLING_STARDUST_WISPS.set(true);
        }
    }

    /** The particles of the 20 ticks after a star of 100 ticks has ended. */
    private static Map<String, Integer> wispsAfterAStar() {
        TestHost t = new TestHost();
        // 101 ticks run the 100-tick star past its end before counting starts.
        draw(t, EffectType.SHOOTING_STAR, 0, 101);
        t.host.tick(20);
        return t.host.client.particles;
    }

    @Test
    void theCapEvictsTheOldestEffects() {
        TestHost t = new TestHost();
        // Nine WISH payloads are sent against a cap of 8. Each draws 18 particles in its first
        // tick, so a total of 8 * 18 = 144 shows that exactly one was dropped.
        CelestialClientConfig.MAX_ACTIVE_EFFECTS.set(8);
        try {
            for (int i = 0; i < 9; i++) {
                PacketDistributor.sendToPlayer(t.host.player, new CelestialEffectPayload(EffectType.WISH, HIGH_START, HIGH_END, 2, i, 0));
            }
            t.host.tick(1);
            assertEquals(8 * 18, total(t.host.client.particles));
        } finally {
            CelestialClientConfig.MAX_ACTIVE_EFFECTS.set(32);
        }
    }

    @Test
    void aWorldChangeClearsTheEffects() {
        TestHost t = new TestHost();
        PacketDistributor.sendToPlayer(t.host.player, new CelestialEffectPayload(EffectType.COMET, HIGH_START, HIGH_END, 200, 5L, 0));
        // A restart while the 200-tick comet is active leaves no particles in the next five ticks.
        t.host.restart();
        t.host.tick(5);
        assertTrue(t.host.client.particles.isEmpty(), t.host.client.particles.toString());
    }

    @Test
    void farSkyPointsArePulledWithinTheViewDistance() {
        class_243 eye = new class_243(0, 64, 0);
        // At view distance 12, a point 192 blocks straight up is pulled to 96 blocks, and the
        // scale is the ratio 96 / 192 = 0.5.
        SkyParticleProjection.Projected far = SkyParticleProjection.project(new class_243(0, 64 + 192, 0), eye, 12);
        assertEquals(0.5, far.scale(), 1e-9);
        assertEquals(new class_243(0, 64 + 96, 0), far.position());
        // A point 200 blocks out and 6 up keeps scale 1.0, and so does one 86 blocks straight up.
        assertEquals(1.0, SkyParticleProjection.project(new class_243(200, 70, 0), eye, 12).scale());
        assertEquals(1.0, SkyParticleProjection.project(new class_243(0, 150, 0), eye, 12).scale());
        // At view distance 0, a point 100 blocks up gets scale 8 / 100, the ratio a pull to 8
        // blocks would give.
        assertEquals(8.0 / 100, SkyParticleProjection.project(new class_243(0, 164, 0), eye, 0).scale(), 1e-9);
    }
}
