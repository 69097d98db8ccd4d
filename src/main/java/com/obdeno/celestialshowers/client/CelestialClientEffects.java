/*
 * Drives client-side particle visuals for celestial events that arrive as CelestialEffectPayload
 * packets. accept filters each packet against client config, replaces any earlier ambience or
 * meteor shower, and queues a VisualEffect. tick advances every queued effect, plus the falling
 * wisps that shooting stars leave behind, and drops those that report they are finished. ACTIVE,
 * WISPS and lastLevel are static state shared by both entry points; a change of level clears both
 * lists. Each effect seeds its random source from the payload, so the same payload always draws
 * the same sequence of positions and colours.
 */
package com.obdeno.celestialshowers.client;

import com.obdeno.celestialshowers.config.CelestialClientConfig;
import com.obdeno.celestialshowers.network.CelestialEffectPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_703;

import org.joml.Vector3f;

public final class CelestialClientEffects {
    // Star colours: white cores with gold and blue variation.
    private static final class_2390 STAR_WHITE = dust(1.0F, 1.0F, 1.0F, 2.25F);
    private static final class_2390 STAR_GOLD = dust(1.0F, 0.90F, 0.56F, 1.85F);
    private static final class_2390 STAR_BLUE = dust(0.46F, 0.82F, 1.0F, 1.65F);

    // Shooting-star colours; fireballs use the gold core.
    private static final class_2390 SHOOTING_WHITE = dust(1.0F, 1.0F, 1.0F, 4.25F);
    private static final class_2390 SHOOTING_GOLD = dust(1.0F, 0.96F, 0.72F, 3.7F);
    private static final class_2390 SHOOTING_BLUE = dust(0.62F, 0.90F, 1.0F, 3.3F);
    private static final class_2390 SHOOTING_TRAIL = dust(1.0F, 0.94F, 0.68F, 3.5F);

    // Meteor shower and meteor colours: warm white, yellow, orange and red.
    private static final class_2390 SHOWER_CORE = dust(1.0F, 1.0F, 0.86F, 3.0F);
    private static final class_2390 SHOWER_GOLD = dust(1.0F, 0.94F, 0.68F, 3.5F);
    private static final class_2390 SHOWER_YELLOW = dust(1.0F, 0.90F, 0.45F, 3.5F);
    private static final class_2390 SHOWER_ORANGE = dust(1.0F, 0.58F, 0.22F, 3.5F);
    private static final class_2390 SHOWER_RED = dust(1.0F, 0.32F, 0.18F, 3.5F);
    private static final class_2390 METEOR_CORE = dust(1.0F, 0.88F, 0.56F, 2.8F);
    private static final class_2390 METEOR_TRAIL = dust(1.0F, 0.36F, 0.14F, 2.0F);

    /**
     * Ordered oldest first, so when the cap in accept evicts at index 0, the oldest effect goes
     * first.
     */
    private static final List<VisualEffect> ACTIVE = new ArrayList<>();
    /**
     * Filled only when a shooting star finishes, and capped at 64 there by dropping the oldest
     * wisp.
     */
    private static final List<Wisp> WISPS = new ArrayList<>();
    /**
     * The level seen on the previous accept or tick; when the current level differs, both lists
     * are cleared so effects never carry over into another world.
     */
    private static class_638 lastLevel;

    private CelestialClientEffects() {
    }

    /**
     * Runs filters and replacement before the capacity check. That way a replacement frees its own
     * slot instead of evicting an unrelated effect.
     */
    public static void accept(CelestialEffectPayload payload) {
        class_310 minecraft = class_310.method_1551();
        class_638 level = minecraft.field_1687;
        // Clearing happens before the null check, so a packet that arrives after the level is gone
        // still wipes stale effects.
        if (lastLevel != level) {
            ACTIVE.clear();
            WISPS.clear();
            lastLevel = level;
        }
        if (level == null) return;
        // Warning embers and plain shimmer ambience (variant 0) are dropped here when their config
        // toggles are off. Bright ambience variants pass regardless of the shimmer toggle.
        if (payload.effectType() == CelestialEffectPayload.EffectType.WARNING
                && !CelestialClientConfig.METEOR_SHOWER_WARNING_EMBERS.get()) return;
        if (payload.effectType() == CelestialEffectPayload.EffectType.AMBIENCE
                && payload.variant() == 0
                && !CelestialClientConfig.CELESTIAL_SHIMMER.get()) return;

        // Only one ambience effect is kept; a newer packet replaces the old one.
        if (payload.effectType() == CelestialEffectPayload.EffectType.AMBIENCE) {
            ACTIVE.removeIf(effect -> effect.payload.effectType() == CelestialEffectPayload.EffectType.AMBIENCE);
        }
        // A newer shower packet replaces the old one; a non-positive duration only clears it.
        if (payload.effectType() == CelestialEffectPayload.EffectType.METEOR_SHOWER) {
            ACTIVE.removeIf(effect -> effect.payload.effectType() == CelestialEffectPayload.EffectType.METEOR_SHOWER);
            if (payload.duration() <= 0) return;
        }
        while (ACTIVE.size() >= CelestialClientConfig.MAX_ACTIVE_EFFECTS.get()) ACTIVE.remove(0);
        ACTIVE.add(new VisualEffect(payload));
    }

    /**
     * Clears everything when there is no level and resets when the level changes. It then ages
     * effects only while method_1493 reports false, so nothing advances or spawns during those
     * ticks.
     */
    public static void tick() {
        class_310 minecraft = class_310.method_1551();
        class_638 level = minecraft.field_1687;
        if (level == null) {
            ACTIVE.clear();
            WISPS.clear();
            lastLevel = null;
            return;
        }
        // The first level seen is adopted without clearing, because no earlier world's effects can
        // be queued yet.
        if (lastLevel == null) {
            lastLevel = level;
        } else if (lastLevel != level) {
            ACTIVE.clear();
            WISPS.clear();
            lastLevel = level;
        }
        if (minecraft.method_1493()) return;

        int vanillaParticleMode = minecraft.field_1690.method_42475().method_41753().ordinal(); // 0=ALL, 1=DECREASED, 2=MINIMAL
        // Maps the config onto 0 (most particles) to 2 (fewest). For example, BALANCED with
        // vanilla DECREASED gives min(2, 1 + 1) = 2, and REDUCED always gives 2 whatever the
        // vanilla setting.
        int densityMode = switch (CelestialClientConfig.VISUAL_DENSITY.get()) {
            case FULL -> vanillaParticleMode;
            case BALANCED -> Math.min(2, vanillaParticleMode + 1);
            case REDUCED -> 2;
        };
        // Effects tick before wisps, so wisps that a finishing shooting star adds in this pass are
        // also ticked once in the same pass.
        ACTIVE.removeIf(effect -> !effect.tick(level, minecraft, densityMode));
        WISPS.removeIf(wisp -> !wisp.tick(level, densityMode));
    }

    private static class_2390 dust(float red, float green, float blue, float scale) {
        return new class_2390(new Vector3f(red, green, blue), scale);
    }

    /**
     * Per-spawn thinning gate. Mode 0 always passes, mode 1 rejects one draw value out of three,
     * and any higher mode passes on only one value out of three. Each call consumes a draw from
     * the given random source.
     */
    private static boolean allow(class_5819 random, int particleMode) {
        return switch (particleMode) {
            case 0 -> true;
            case 1 -> random.method_43048(3) != 0;
            default -> random.method_43048(3) == 0;
        };
    }

    /**
     * Spawns at the world position as given. With reduced flashes, dust colour is scaled to 55%
     * and its size to 65%; other particle types pass through unchanged.
     */
    private static void particle(class_638 level, class_2394 particle, class_243 point, class_243 velocity) {
        if (CelestialClientConfig.REDUCED_FLASHES.get() && particle instanceof class_2390 dust) {
            Vector3f color = new Vector3f(dust.method_59843()).mul(0.55F);
            particle = new class_2390(color, dust.method_59846() * 0.65F);
        }
        level.method_8406(particle,
                point.field_1352, point.field_1351, point.field_1350,
                velocity.field_1352, velocity.field_1351, velocity.field_1350);
    }

    /** Dust particles are projected relative to the camera and drawn as tinted end-rod glows;
     *  other particles are spawned as always-visible particles at the given point. */
    private static void skyParticle(class_638 level, class_2394 particle, class_243 point, class_243 velocity) {
        skyParticle(level, particle, point, velocity, 1.0F);
    }

    /**
     * Under reduced flashes, the end-rod particle is swapped for STAR_GOLD dust, so it then takes
     * the projected glow path below instead of the always-visible spawn.
     */
    private static void skyParticle(class_638 level, class_2394 particle, class_243 point,
            class_243 velocity, float sizeMultiplier) {
        boolean reducedFlashes = CelestialClientConfig.REDUCED_FLASHES.get();
        if (reducedFlashes && particle == class_2398.field_11207) {
            particle = STAR_GOLD;
        }
        if (!(particle instanceof class_2390 dust)) {
            level.method_17452(particle, true,
                    point.field_1352, point.field_1351, point.field_1350,
                    velocity.field_1352, velocity.field_1351, velocity.field_1350);
            return;
        }

        class_310 minecraft = class_310.method_1551();
        // The point is re-projected relative to the camera eye using the option from method_38521.
        // Velocity is scaled by the same projection factor, so drift stays proportional to the
        // projected position.
        class_243 eye = minecraft.field_1773.method_19418().method_19326();
        SkyParticleProjection.Projected projected = SkyParticleProjection.project(
                point, eye, minecraft.field_1690.method_38521());
        class_243 rendered = projected.position();
        class_243 motion = velocity.method_1021(projected.scale());
        class_703 glow = minecraft.field_1713.method_3056(class_2398.field_11207,
                rendered.field_1352, rendered.field_1351, rendered.field_1350,
                motion.field_1352, motion.field_1351, motion.field_1350);
        // The glow can come back null, in which case nothing is tinted or resized.
        if (glow != null) {
            glow.method_3084(dust.method_59843().x() * (reducedFlashes ? 0.55F : 1.0F),
                    dust.method_59843().y() * (reducedFlashes ? 0.55F : 1.0F),
                    dust.method_59843().z() * (reducedFlashes ? 0.55F : 1.0F));
            // Final size is dust scale × 1.5 × projection scale × sizeMultiplier, with a further
            // 0.65 under reduced flashes. For example, STAR_WHITE (2.25) at projection scale 1
            // gives 3.375.
            glow.method_3087(dust.method_59846() * 1.5F * (float) projected.scale()
                    * sizeMultiplier * (reducedFlashes ? 0.65F : 1.0F));
            glow.method_3077(10);
        }
    }

    /**
     * A single queued effect. It dispatches on the payload type each tick and keeps its own age,
     * seeded random source and, for showers, the streaks it has spawned.
     */
    private static final class VisualEffect {
        private final CelestialEffectPayload payload;
        private final class_5819 random;
        private final List<ShowerStreak> showerStreaks = new ArrayList<>();
        private int age;
        private boolean finishEmitted;

        VisualEffect(CelestialEffectPayload payload) {
            this.payload = payload;
            this.random = class_5819.method_43049(payload.seed());
            // A shower starts at its already-elapsed tick count. A shower joined midway therefore
            // stays in step with the streak schedule and ends after only duration minus elapsed
            // further ticks.
            this.age = payload.effectType() == CelestialEffectPayload.EffectType.METEOR_SHOWER
                    ? payload.showerElapsedTicks() : 0;
        }

        boolean tick(class_638 level, class_310 minecraft, int particleMode) {
            boolean active = switch (payload.effectType()) {
                case SHOOTING_STAR -> tickStar(level, particleMode);
                case COMET -> tickComet(level, particleMode);
                case METEOR_SHOWER -> tickMeteorShower(level, particleMode);
                case METEOR -> tickMeteor(level, particleMode);
                case IMPACT -> tickImpact(level, particleMode);
                case AMBIENCE -> tickAmbience(level, minecraft, particleMode);
                case WARNING -> tickWarning(level, minecraft, particleMode);
                case WISH -> tickWish(level, particleMode);
            };
            age++;
            // Age is incremented after drawing, so an effect runs at ages 0 through duration. For
            // example, duration 40 gives 41 ticks before it is removed.
            return active && age <= payload.duration();
        }

        private boolean tickStar(class_638 level, int particleMode) {
            // Progress runs from 0 to 1 over the duration; max(1, …) avoids division by zero when
            // the duration is 0.
            double progress = class_3532.method_15350((double) age / Math.max(1, payload.duration()), 0.0, 1.0);
            class_243 point = payload.start().method_35590(payload.end(), smooth(progress));
            // Roughly one seed in 64 (the low six bits all zero, e.g. seed 128) becomes a
            // fireball. A fireball uses the gold core, a longer trail and larger glows.
            boolean fireball = (payload.seed() & 0x3FL) == 0L;
            class_2394 core = fireball
                    ? SHOOTING_GOLD
                    : switch (payload.variant() % 3) {
                        case 1 -> SHOOTING_GOLD;
                        case 2 -> SHOOTING_BLUE;
                        default -> SHOOTING_WHITE;
                    };

            if (allow(random, particleMode)) {
                // Core, a white halo beside it and a drifting end-rod spark; fireballs are drawn larger.
                skyParticle(level, core, point, class_243.field_1353, fireball ? 2.8F : 1.0F);
                skyParticle(level, SHOOTING_WHITE, point.method_1019(jitterPoint(0.1D)), class_243.field_1353, fireball ? 2.6F : 1.0F);
                skyParticle(level, class_2398.field_11207, point, jitter(0.006D));
            }

            emitTrail(level, point, payload.start(), payload.end(), fireball ? 26 : 14, SHOOTING_TRAIL,
                    particleMode, true, fireball ? 1.8F : 1.0F);
            // Fires once, on the second-to-last age or later. The flag stops repeats on the final
            // tick.
            if (!finishEmitted && age >= payload.duration() - 1) {
                finishEmitted = true;
                if (CelestialClientConfig.FALLING_STARDUST_WISPS.get()) {
                for (int i = 0; i < 6; i++) {
                    // Each of the six wisps is placed within 3.5 blocks of the end point. It falls
                    // at 0.025 to 0.045 per tick plus jitter, and lives 60 to 120 ticks.
                    if (WISPS.size() >= 64) WISPS.remove(0);
                    WISPS.add(new Wisp(payload.end().method_1019(jitterPoint(3.5D)),
                            jitter(0.009D).method_1031(0.0D, -0.025D - random.method_43058() * 0.02D, 0.0D),
                            60 + random.method_43048(61), random.method_43055()));
                }
                }
            }
            return true;
        }

        private boolean tickComet(class_638 level, int particleMode) {
            double progress = class_3532.method_15350((double) age / Math.max(1, payload.duration()), 0.0, 1.0);
            class_243 point = payload.start().method_35590(payload.end(), smooth(progress));
            if (allow(random, particleMode)) {
                skyParticle(level, STAR_WHITE, point, class_243.field_1353);
                skyParticle(level, STAR_BLUE, point.method_1019(jitterPoint(0.15D)), class_243.field_1353);
            }
            // The trail colour alternates by variant parity: even variants use blue, odd variants
            // gold.
            emitTrail(level, point, payload.start(), payload.end(), 11,
                    payload.variant() % 2 == 0 ? STAR_BLUE : STAR_GOLD, particleMode, true);
            return true;
        }

        /** Spawns shower streaks at an interval and up to a count set by the shower profile. */
        private boolean tickMeteorShower(class_638 level, int particleMode) {
            // Only the low two bits of variant select the profile. For example, variant 6 gives
            // profile 2: a new streak every 20 ticks, at most 3 at once. Profiles 1 and 3 both use
            // 32 ticks and 2 streaks.
            int profile = payload.variant() & 3;
            int interval = switch (profile) {
                case 0 -> 48;
                case 2 -> 20;
                default -> 32;
            };
            int maximumStreaks = switch (profile) {
                case 0 -> 1;
                case 2 -> 3;
                default -> 2;
            };
            // Spawning is keyed to age, so a full set of streaks only skips a slot; it does not
            // delay the schedule.
            if (age % interval == 0 && showerStreaks.size() < maximumStreaks) {
                showerStreaks.add(createShowerStreak());
            }
            // Streaks share this effect's random source, so their draws interleave with the
            // shower's own.
            showerStreaks.removeIf(streak -> !streak.tick(level, particleMode));
            return true;
        }

        /**
         * When start and end nearly coincide, a fixed, slightly downward direction is used. The
         * sideways axis is the horizontal perpendicular, falling back to +x for a vertical
         * direction.
         */
        private ShowerStreak createShowerStreak() {
            class_243 axis = payload.end().method_1020(payload.start());
            // Streaks roughly follow the shower axis, slightly tilted and offset around its midpoint.
            class_243 direction = axis.method_1027() < 0.001D ? new class_243(1.0D, -0.12D, 0.0D) : axis.method_1029();
            class_243 side = new class_243(-direction.field_1350, 0.0D, direction.field_1352);
            side = side.method_1027() < 0.001D ? new class_243(1.0D, 0.0D, 0.0D) : side.method_1029();
            // The heading is tilted up to ±0.08 sideways and ±0.035 vertically, then renormalised.
            direction = direction.method_1019(side.method_1021(-0.08D + random.method_43058() * 0.16D))
                    .method_1031(0.0D, -0.035D + random.method_43058() * 0.07D, 0.0D).method_1029();
            // The centre lies within ±18 blocks sideways and ±10 vertically of the shower
            // midpoint. The streak spans 64 to 96 blocks centred there and lasts 65 to 85 ticks.
            class_243 center = payload.start().method_35590(payload.end(), 0.5D)
                    .method_1019(side.method_1021(-18.0D + random.method_43058() * 36.0D))
                    .method_1031(0.0D, -10.0D + random.method_43058() * 20.0D, 0.0D);
            double length = 64.0D + random.method_43058() * 32.0D;
            class_2394 color = switch (random.method_43048(4)) {
                case 1 -> SHOWER_YELLOW;
                case 2 -> SHOWER_ORANGE;
                case 3 -> SHOWER_RED;
                default -> SHOWER_GOLD;
            };
            return new ShowerStreak(center.method_1020(direction.method_1021(length * 0.5D)),
                    center.method_1019(direction.method_1021(length * 0.5D)), 65 + random.method_43048(21), color);
        }

        private boolean tickMeteor(class_638 level, int particleMode) {
            double progress = class_3532.method_15350((double) age / Math.max(1, payload.duration()), 0.0, 1.0);
            // Squared progress makes the meteor accelerate: at half its duration it has covered
            // only a quarter of the path.
            class_243 point = payload.start().method_35590(payload.end(), progress * progress);
            if (allow(random, particleMode)) {
                skyParticle(level, METEOR_CORE, point, class_243.field_1353);
                skyParticle(level, METEOR_TRAIL, point.method_1019(jitterPoint(0.18D)), class_243.field_1353);
                skyParticle(level, class_2398.field_11207, point, jitter(0.008D));
                skyParticle(level, class_2398.field_11240, point, jitter(0.012D));
                // The extra particle spawns on even ages only, halving its rate.
                if (age % 2 == 0) skyParticle(level, class_2398.field_11251, point, jitter(0.008D));
            }
            emitTrail(level, point, payload.start(), payload.end(), 16, METEOR_TRAIL, particleMode, true);
            return true;
        }

        private boolean tickImpact(class_638 level, int particleMode) {
            class_243 center = payload.end();
            // The burst and flash happen only on the first tick.
            if (age == 0) {
                if (!CelestialClientConfig.REDUCED_FLASHES.get()) {
                    skyParticle(level, class_2398.field_11236, center.method_1031(0.0D, 0.35D, 0.0D), class_243.field_1353);
                }
                // Burst size steps with density mode: 36, 22 or 10 particles.
                int count = particleMode == 0 ? 36 : particleMode == 1 ? 22 : 10;
                for (int i = 0; i < count; i++) {
                    class_243 velocity = new class_243(random.method_43058() - 0.5D,
                            random.method_43058() * 0.65D,
                            random.method_43058() - 0.5D).method_1029().method_1021(0.08D + random.method_43058() * 0.16D);
                    // Cycles by index: multiples of three use field_11203, other even indices
                    // field_11240, and the rest METEOR_TRAIL. For example, i = 0..5 gives 11203,
                    // trail, 11240, 11203, 11240, trail.
                    class_2394 burst = i % 3 == 0 ? class_2398.field_11203
                            : i % 2 == 0 ? class_2398.field_11240 : METEOR_TRAIL;
                    if (CelestialClientConfig.REDUCED_FLASHES.get() && burst == class_2398.field_11240) {
                        burst = class_2398.field_11251;
                    }
                    skyParticle(level, burst, center.method_1031(0.0D, 0.35D, 0.0D), velocity);
                }
            }
            // Expanding gold rings at ages 2, 4, 6 and 8, with radii 0.6, 1.2, 1.8 and 2.4 blocks.
            if (age >= 1 && age <= 8 && age % 2 == 0) {
                int samples = particleMode == 0 ? 16 : particleMode == 1 ? 10 : 6;
                double radius = age * 0.30D;
                for (int i = 0; i < samples; i++) {
                    double angle = Math.PI * 2.0D * i / samples;
                    particle(level, STAR_GOLD,
                            center.method_1031(Math.cos(angle) * radius, 0.15D, Math.sin(angle) * radius),
                            class_243.field_1353);
                }
            }

            // Lingering embers follow after age 2, at an interval that widens with density mode;
            // the effect's duration bounds how long they continue.
            int interval = particleMode == 0 ? 8 : particleMode == 1 ? 14 : 24;
            if (age > 2 && age % interval == 0) {
                class_243 point = center.method_1019(jitterPoint(0.8D)).method_1031(0.0D, 0.25D + random.method_43058() * 0.55D, 0.0D);
                particle(level, random.method_43048(3) == 0 ? STAR_GOLD : METEOR_TRAIL, point,
                        new class_243(0.0D, 0.012D + random.method_43058() * 0.018D, 0.0D));
                if (random.method_43056()) particle(level, class_2398.field_11251, point, new class_243(0.0D, 0.018D, 0.0D));
            }
            return true;
        }

        private boolean tickAmbience(class_638 level, class_310 minecraft, int particleMode) {
            // Returning false removes the effect when there is no player to place particles
            // around.
            if (minecraft.field_1724 == null) return false;
            boolean bright = (payload.variant() & 1) != 0;
            boolean shimmer = CelestialClientConfig.CELESTIAL_SHIMMER.get();
            int interval = particleMode == 0 ? 12 : particleMode == 1 ? 20 : 36;
            // Odd variants are bright. Even variants emit only while shimmer is enabled; otherwise
            // they stay queued but draw nothing.
            if (age % interval == 0 && (bright || shimmer)) {
                int clusterSize = bright ? 3 : 2;
                for (int i = 0; i < clusterSize; i++) {
                    class_243 point = forwardSkyPoint(minecraft.field_1724.method_19538(), minecraft.field_1724.method_5720(),
                            bright ? 48.0D : 36.0D, bright ? 72.0D : 60.0D,
                            bright ? 76.0D : 58.0D, bright ? 104.0D : 82.0D);
                    skyParticle(level, random.method_43056() ? STAR_BLUE : STAR_GOLD, point, class_243.field_1353);
                    if (bright && random.method_43048(3) == 0) {
                        skyParticle(level, class_2398.field_11207, point, class_243.field_1353);
                    }
                }
            }
            return true;
        }

        private boolean tickWarning(class_638 level, class_310 minecraft, int particleMode) {
            if (minecraft.field_1724 == null) return false;
            // Embers fall straight down in front of the player, and the extra particle appears
            // only at full density.
            int interval = particleMode == 0 ? 5 : particleMode == 1 ? 9 : 16;
            if (age % interval == 0) {
                class_243 point = forwardSkyPoint(minecraft.field_1724.method_19538(), minecraft.field_1724.method_5720(),
                        30.0D, 48.0D, 34.0D, 58.0D);
                skyParticle(level, METEOR_TRAIL, point, new class_243(0.0D, -0.035D, 0.0D));
                if (particleMode == 0 && random.method_43056()) {
                    skyParticle(level, class_2398.field_11251, point.method_1031(0.0D, -0.5D, 0.0D), new class_243(0.0D, -0.02D, 0.0D));
                }
            }
            return true;
        }

        private boolean tickWish(class_638 level, int particleMode) {
            if (age == 0) {
                class_243 center = payload.end().method_1031(0.0D, 1.0D, 0.0D);
                int count = particleMode == 0 ? 18 : particleMode == 1 ? 10 : 5;
                for (int i = 0; i < count; i++) {
                    double angle = Math.PI * 2.0D * i / count;
                    class_243 velocity = new class_243(Math.cos(angle) * 0.08D,
                            0.035D + random.method_43058() * 0.04D,
                            Math.sin(angle) * 0.08D);
                    particle(level, i % 2 == 0 ? STAR_GOLD : STAR_BLUE, center, velocity);
                }
            }
            // Alive for ages 0 and 1 only, so the burst drawn at age 0 is all it shows.
            return age < 2;
        }

        private void emitTrail(class_638 level, class_243 head, class_243 start, class_243 end, int samples,
                class_2394 particle, int particleMode, boolean distant) {
            emitTrail(level, head, start, end, samples, particle, particleMode, distant, 1.0F);
        }

        private void emitTrail(class_638 level, class_243 head, class_243 start, class_243 end, int samples,
                class_2394 particle, int particleMode, boolean distant, float sizeMultiplier) {
            class_243 path = end.method_1020(start);
            double pathLength = path.method_1033();
            // A near-zero path has no direction, so no trail is drawn.
            if (pathLength < 1.0E-3D) return;
            class_243 unit = path.method_1021(1.0D / pathLength);
            double travelled = head.method_1022(start);
            for (int i = 1; i <= samples; i++) {
                if (!allow(random, particleMode)) continue;
                // Samples are spaced 1.15 blocks apart starting 1.8 behind the head. The loop
                // stops once a sample would fall behind the start, so early in flight the trail is
                // short. The allow check runs before this break and still consumes a draw.
                double distance = 0.65D + i * 1.15D;
                if (distance > travelled) break;
                class_243 trail = head.method_1020(unit.method_1021(distance)).method_1019(jitterPoint(0.025D * i));
                // Later samples are thinned more heavily. With 14 samples, sample 1 is kept with
                // probability about 0.95 and sample 14 with about 0.30.
                double fade = 1.0D - (double) i / (samples + 1);
                if (random.method_43058() > 0.25D + 0.75D * fade) continue;
                // The back half (integer division, so i 8 to 14 of 14) turns blue whatever colour
                // is passed in.
                class_2394 tail = i > samples / 2 ? STAR_BLUE : particle;
                if (distant) {
                    skyParticle(level, tail, trail, class_243.field_1353, sizeMultiplier);
                } else {
                    particle(level, tail, trail, class_243.field_1353);
                }
            }
        }

        /**
         * Picks a point ahead of the player along the horizontal part of the look direction,
         * falling back to +z when looking straight up or down. It is spread ±20 blocks sideways
         * and raised by a random height within the given range.
         */
        private class_243 forwardSkyPoint(class_243 base, class_243 look, double minRadius, double maxRadius,
                double minHeight, double maxHeight) {
            class_243 forward = new class_243(look.field_1352, 0.0D, look.field_1350);
            forward = forward.method_1027() < 1.0E-3D ? new class_243(0.0D, 0.0D, 1.0D) : forward.method_1029();
            class_243 side = new class_243(-forward.field_1350, 0.0D, forward.field_1352);
            double radius = minRadius + random.method_43058() * (maxRadius - minRadius);
            double height = minHeight + random.method_43058() * (maxHeight - minHeight);
            return base.method_1019(forward.method_1021(radius))
                    .method_1019(side.method_1021(-20.0D + random.method_43058() * 40.0D)).method_1031(0.0D, height, 0.0D);
        }

        private class_243 jitter(double amount) {
            return new class_243((random.method_43058() - 0.5D) * amount,
                    (random.method_43058() - 0.5D) * amount,
                    (random.method_43058() - 0.5D) * amount);
        }

        private class_243 jitterPoint(double amount) {
            return new class_243((random.method_43058() - 0.5D) * amount,
                    (random.method_43058() - 0.5D) * amount,
                    (random.method_43058() - 0.5D) * amount);
        }

        /**
         * Smoothstep easing, which is slow at both ends. For example, 0.25 maps to 0.15625 and 0.5
         * maps to 0.5.
         */
        private static double smooth(double value) {
            return value * value * (3.0D - 2.0D * value);
        }

        /**
         * One streak in a shower. Like its parent effect, it runs at ages 0 through duration.
         */
        private final class ShowerStreak {
            private final class_243 start;
            private final class_243 end;
            private final int duration;
            private final class_2394 color;
            private int age;

            ShowerStreak(class_243 start, class_243 end, int duration, class_2394 color) {
                this.start = start;
                this.end = end;
                this.duration = duration;
                this.color = color;
            }

            boolean tick(class_638 level, int particleMode) {
                double progress = class_3532.method_15350((double) age / duration, 0.0D, 1.0D);
                class_243 point = start.method_35590(end, VisualEffect.smooth(progress));
                // Fades linearly but never drops below 0.12. This value scales both the head spawn
                // chance and the trail length. For example, at progress 0.5 visibility is 0.5,
                // giving 8 trail samples; near the end (int)(16 × 0.12) is 1, so the minimum of 3
                // applies.
                double visibility = Math.max(0.12D, 1.0D - progress);
                if (random.method_43058() < visibility && allow(random, particleMode)) {
                    skyParticle(level, color, point, class_243.field_1353);
                    skyParticle(level, SHOWER_CORE, point.method_1019(jitterPoint(0.06D)), class_243.field_1353);
                    skyParticle(level, class_2398.field_11207, point, jitter(0.008D));
                }
                emitTrail(level, point, start, end, Math.max(3, (int) (16.0D * visibility)),
                        color, particleMode, true);
                // A final flourish on the last tick, at the end point.
                if (age == duration) {
                    skyParticle(level, class_2398.field_11203, point, jitter(0.012D));
                    skyParticle(level, color, point.method_1019(jitterPoint(0.15D)), jitter(0.01D));
                }
                age++;
                return age <= duration;
            }
        }
    }

    /**
     * A slowly falling sparkle that drifts in a straight line with a small sinusoidal wobble. It
     * has its own seeded random source so its colour draws are independent of the effect that
     * created it.
     */
    private static final class Wisp {
        private final class_243 start;
        private final class_243 velocity;
        private final int lifetime;
        private final class_5819 random;
        private int age;

        Wisp(class_243 start, class_243 velocity, int lifetime, long seed) {
            this.start = start;
            this.velocity = velocity;
            this.lifetime = lifetime;
            this.random = class_5819.method_43049(seed);
        }

        boolean tick(class_638 level, int particleMode) {
            // Lives lifetime + 1 ticks, ages 0 through lifetime.
            if (age > lifetime) return false;
            // Draws every 2, 4 or 8 ticks depending on density mode, but its age still advances
            // every tick, so the path is the same in every mode.
            if (age % (particleMode == 0 ? 2 : particleMode == 1 ? 4 : 8) == 0) {
                class_243 point = start.method_1019(velocity.method_1021(age))
                        .method_1031(Math.sin(age * 0.15D) * 0.08D, 0.0D, Math.cos(age * 0.12D) * 0.08D);
                skyParticle(level, random.method_43056() ? STAR_GOLD : STAR_BLUE, point, class_243.field_1353);
            }
            age++;
            return true;
        }
    }
}
