/*
 * Runs night-time sky events for each server level: shooting stars, comet passes, visual meteor
 * showers, and meteorite impacts that land as blocks. onLevelTick is the entry point on every
 * level tick. It keeps one NightState per level in a weak map, begins or ends a night from the day
 * clock, and passes the night tick to NightState.tick, which fires scheduled events and advances
 * the active ones. NightState mirrors its schedule, wishes, pending meteor and in-flight meteors
 * into CelestialWorldData and calls method_80 after each change, so a rebuilt NightState can
 * resume from that data. Clients learn of each event through CelestialEffectPayload packets sent
 * to players within a set distance.
 */
package com.obdeno.celestialshowers.event;

import com.obdeno.celestialshowers.CelestialShowers;
import com.obdeno.celestialshowers.advancement.ModAdvancements;
import com.obdeno.celestialshowers.block.MeteoriteBlock;
import com.obdeno.celestialshowers.config.CelestialConfig;
import com.obdeno.celestialshowers.network.CelestialEffectPayload;
import com.obdeno.celestialshowers.platform.PacketDistributor;
import com.obdeno.celestialshowers.registry.ModBlocks;
import com.obdeno.celestialshowers.skywatch.CelestialForecasts;
import com.obdeno.celestialshowers.skywatch.SkywatchService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class CelestialNightEvents {
    /**
     * Block tag, resolved by id under the mod namespace, for blocks that an impact neither
     * replaces nor breaks in its crater.
     */
    private static final class_6862<class_2248> IMPACT_PROTECTED = class_6862.method_40092(
            class_7924.field_41254, class_2960.method_60655(CelestialShowers.MOD_ID, "meteor_impact_protected"));
    /**
     * The night window on the day clock is inclusive at both ends. Night ticks are counted from
     * NIGHT_START, so they run from 0 to 10,000.
     */
    private static final int NIGHT_START = 13000;
    private static final int NIGHT_END = 23000;
    /**
     * Serves as the lead time of the impact warning and also as the interval between ambience
     * packets.
     */
    private static final int SHOWER_WARNING_TICKS = 160;
    /**
     * Bounds, both inclusive, of the delay before the scheduled tick on a newly placed meteorite
     * block.
     */
    private static final int MIN_AFTERGLOW_TICKS = 600, MAX_AFTERGLOW_TICKS = 1200;
    /**
     * Keyed weakly by level so that a dropped level does not keep its state alive; onLevelUnload
     * also removes the entry directly.
     */
    private static final Map<class_3218, NightState> STATES = new WeakHashMap<>();

    private CelestialNightEvents() {}

    public static void onLevelTick(class_3218 level) {
        NightState state = state(level);
        // Runs before the player check so that meteors already in flight keep falling and landing
        // while no player is in the level.
        state.tickMeteors(level);
        // With no players, nothing is scheduled or fired, and the night is left as it was rather
        // than ended.
        if (level.method_18456().isEmpty()) return;
        long time = level.method_8532();
        // floorMod and floorDiv keep both results non-negative for any clock value. Example: a
        // clock of 37,500 gives day 1 and day tick 13,500, so the night tick below is 500.
        int dayTick = (int) Math.floorMod(time, 24_000L);
        long day = Math.floorDiv(time, 24_000L);
        // Also false in a level whose dimension type returns true from method_29960, so such
        // levels never get night events.
        boolean active = dayTick >= NIGHT_START && dayTick <= NIGHT_END && !level.method_8597().method_29960();
        if (!active) {
            // endNight returns at once when no night is active, so calling it on every daytime
            // tick only does work on the first.
            state.endNight(level);
            return;
        }
        int nightTick = dayTick - NIGHT_START;
        // A different stored day covers nights that were skipped. clockRewound covers the clock
        // being set back within the same day.
        if (!state.data.nightActive || state.data.day != day || state.clockRewound(nightTick)) {
            state.beginNight(level, day, nightTick);
        } else {
            // Keeps the current schedule; resumeAt only drops entries when the clock has jumped
            // forward.
            state.resumeAt(nightTick);
        }
        state.tick(level, nightTick);
    }

    public static void onLevelUnload(class_3218 level) {
        STATES.remove(level);
    }

    /**
     * A wish needs a night window, an empty main hand, a clear sky at eye level, and no earlier
     * wish by this player this night. Stars are checked before comets, and only the first match
     * counts.
     */
    public static void tryWish(class_3222 player) {
        if (!(player.method_37908() instanceof class_3218 level)
                || !isCelestialNight(level)
                || !player.method_6047().method_7960()
                || !level.method_8311(class_2338.method_49638(player.method_33571()))) return;
        // Uses STATES.get rather than state(...) so that a wish attempt never creates night state
        // on its own.
        NightState state = STATES.get(level);
        if (state == null) return;
        // Allows one wish per player per night, because wishedPlayers is cleared only in
        // beginNight.
        if (state.data.wishedPlayers.contains(player.method_5667())) return;
        // Star and comet start ticks are recorded in game time, so the wish window has to be
        // checked against that clock and not the day clock used for the night window.
        long time = level.method_8510();
        for (ShootingStar star : state.activeStars) {
            if (star.canWish(player, time)) {
                state.recordWish(player);
                // A star wish gives 6,000 ticks of the effect, with a 15 percent chance of
                // amplifier 1 instead of 0.
                grantWish(player, level, 20 * 300, level.field_9229.method_43057() < 0.15F ? 1 : 0,
                        0.7F, 1.45F);
                return;
            }
        }
        for (CometPass comet : state.activeComets) {
            if (comet.canWish(player, time)) {
                state.recordWish(player);
                // A comet wish gives 8,400 ticks, with a 25 percent chance of amplifier 1.
                grantWish(player, level, 20 * 420, level.field_9229.method_43057() < 0.25F ? 1 : 0,
                        0.9F, 1.2F);
                return;
            }
        }
    }

    /**
     * Applies the effect and plays a sound at the player's block with no excluded player. It then
     * sends a WISH payload that starts and ends at the player, and grants the advancement.
     */
    private static void grantWish(class_3222 player, class_3218 level, int duration,
                                  int amplifier, float soundVolume, float pitch) {
        player.method_6092(new class_1293(
                class_1294.field_5926, duration, amplifier, false, false, true));
        level.method_8396(null, player.method_24515(), class_3417.field_26980,
                class_3419.field_15248, soundVolume, pitch);
        PacketDistributor.sendToPlayer(player, new CelestialEffectPayload(
                CelestialEffectPayload.EffectType.WISH, player.method_19538(), player.method_19538(),
                2, level.field_9229.method_43055(), 0));
        ModAdvancements.grant(player, ModAdvancements.MAKE_A_WISH);
    }

    private static void sendToNearby(class_3218 level, class_243 center, double range,
                                     CelestialEffectPayload payload) {
        // Compares squared distances so no square root is taken, and players exactly at the range
        // are included. Example: a range of 176 gives a limit of 30,976.
        double rangeSq = range * range;
        for (class_3222 player : level.method_18456()) {
            if (player.method_19538().method_1025(center) <= rangeSq) {
                PacketDistributor.sendToPlayer(player, payload);
            }
        }
    }

    /**
     * Plays the sound to each player in range separately through method_17356, rather than once at
     * a world position.
     */
    private static void playSoundForNearbyPlayers(class_3218 level, class_243 center, double range,
                                                  class_3414 sound, class_3419 source,
                                                  float volume, float pitch) {
        double rangeSq = range * range;
        for (class_3222 player : level.method_18456()) {
            if (player.method_19538().method_1025(center) <= rangeSq) {
                player.method_17356(sound, source, volume, pitch);
            }
        }
    }

    private static void sendSharedSkyEvent(class_3218 level, class_243 center,
                                           CelestialEffectPayload payload) {
        // Applies the same filter as sendToNearby with a fixed range of 256 blocks; shooting stars
        // and comets use it.
        double rangeSq = 256D * 256D;
        for (class_3222 player : level.method_18456()) {
            if (player.method_19538().method_1025(center) <= rangeSq) {
                PacketDistributor.sendToPlayer(player, payload);
            }
        }
    }

    private static NightState state(class_3218 level) {
        // Creates the state lazily. Its constructor restores in-flight meteors and the pending
        // meteor from the world data.
        return STATES.computeIfAbsent(level, unused -> new NightState(CelestialWorldData.get(level)));
    }

    /**
     * Creates the state if it is absent. The last three values are -1 when nothing is active or
     * scheduled. The remaining-shower time is measured in game time, while the two "until" values
     * use the night tick. Example: a shower scheduled at night tick 4,000, read at night tick
     * 3,250, reports 750.
     */
    public static CelestialStatus status(class_3218 level) {
        NightState state = state(level);
        CelestialWorldData data = state.data;
        int dayTick = (int) Math.floorMod(level.method_8532(), 24_000L);
        int nightTick = dayTick - NIGHT_START;
        long now = level.method_8510();
        boolean showerActive = state.visualShowerEndTick >= now;
        return new CelestialStatus(
                level.method_30273(),
                data.nightActive,
                data.starTimes.size(),
                state.activeStars.size(),
                data.visualShowerTime >= 0,
                showerActive,
                data.meteoriteImpactTime >= 0,
                state.activeMeteors.size(),
                data.visualShowerClearNightsUntil,
                data.meteoriteImpactClearNightsUntil,
                showerActive ? Math.max(0L, state.visualShowerEndTick - now) : -1L,
                data.visualShowerTime >= 0 ? Math.max(0, data.visualShowerTime - nightTick) : -1L,
                data.meteoriteImpactTime >= 0 ? Math.max(0, data.meteoriteImpactTime - nightTick) : -1L);
    }

    /**
     * Returns false without players or outside the night window. Passing false lets any player
     * anchor the star, open sky or not, so the star is created whenever a player exists.
     */
    public static boolean forceShootingStar(class_3218 level) {
        if (level.method_18456().isEmpty() || !isCelestialNight(level)) return false;
        NightState state = state(level);
        beginNightIfNeeded(level, state);
        return state.createShootingStar(level, false).map(state.activeStars::add).isPresent();
    }

    /**
     * Starts a shower now and clears the scheduled shower time, so the planned shower for tonight
     * does not start again later.
     */
    public static boolean forceMeteorShower(class_3218 level) {
        if (level.method_18456().isEmpty() || !isCelestialNight(level)) return false;
        NightState state = state(level);
        beginNightIfNeeded(level, state);
        Optional<ShowerStart> shower = state.createVisualMeteorShower(level, false);
        if (shower.isEmpty()) return false;
        state.data.visualShowerTime = -1;
        state.startVisualMeteorShower(level, shower.get());
        state.data.method_80();
        return true;
    }

    /**
     * Plans an impact near a random player, cancels tonight's scheduled shower and ends any
     * running one, then launches. Returns false when no landing spot is found in 64 tries, leaving
     * the scheduled impact time as it was.
     */
    public static boolean forceMeteoriteImpact(class_3218 level) {
        if (level.method_18456().isEmpty() || !isCelestialNight(level)) return false;
        NightState state = state(level);
        beginNightIfNeeded(level, state);
        return state.prepareMeteoriteImpact(level, false).map(meteor -> {
            state.data.visualShowerTime = -1;
            state.endVisualMeteorShower(level);
            state.data.method_80();
            state.launchMeteoriteImpact(level, meteor);
            return true;
        }).orElse(false);
    }

    public static boolean isCelestialNight(class_3218 level) {
        // Uses the same window test as onLevelTick, without looking at players or state.
        int dayTick = (int) Math.floorMod(level.method_8532(), 24_000L);
        return dayTick >= NIGHT_START && dayTick <= NIGHT_END && !level.method_8597().method_29960();
    }

    /**
     * Unlike onLevelTick, this does not test for a rewound clock. The night tick is clamped at 0,
     * although the callers have already confirmed the night window.
     */
    private static void beginNightIfNeeded(class_3218 level, NightState state) {
        long day = Math.floorDiv(level.method_8532(), 24_000L);
        int nightTick = (int) Math.floorMod(level.method_8532(), 24_000L) - NIGHT_START;
        if (!state.data.nightActive || state.data.day != day) state.beginNight(level, day, Math.max(0, nightTick));
    }

    /**
     * Read-only snapshot for display. The three trailing tick values use -1 to mean none.
     */
    public record CelestialStatus(
            int moonPhase,
            boolean nightActive,
            int scheduledStars,
            int activeStars,
            boolean visualShowerScheduled,
            boolean visualShowerActive,
            boolean meteoriteImpactScheduled,
            int activeMeteoriteImpacts,
            long visualShowerClearNightsUntil,
            long meteoriteImpactClearNightsUntil,
            long visualShowerTicksRemaining,
            long visualShowerTicksUntil,
            long meteoriteImpactTicksUntil
    ) {
    }

    /**
     * Holds the runtime side of one level's night: active stars, comets and meteors, spyglass
     * observation sessions, and the current visual shower. Only the fields kept in data outlive
     * this object. The constructor brings back in-flight meteors and the pending meteor.
     */
    private static final class NightState {
        private final CelestialWorldData data;
        private final List<ShootingStar> activeStars = new ArrayList<>();
        private final List<FallingMeteor> activeMeteors = new ArrayList<>();
        private final List<CometPass> activeComets = new ArrayList<>();
        private final Map<UUID, ObservationSession> observations = new HashMap<>();
        /**
         * Players who have been sent the current shower payload. It limits resends to one per
         * player and limits the stop packet to these players.
         */
        private final Set<class_3222> showerRecipients = new HashSet<>();
        private CelestialEffectPayload visualShowerPayload;
        /**
         * Game tick at which the visual shower ends, or -1 when there is no shower.
         */
        private long visualShowerEndTick = -1L;
        private class_243 visualShowerCenter;
        private class_243 visualShowerStart;
        private class_243 visualShowerEnd;
        /**
         * Meteor planned when the warning starts and launched when the impact tick arrives; it is
         * also kept in data.pendingMeteors.
         */
        private MeteorPlan pendingMeteor;
        /**
         * -1 means no tick has been processed since this state was created or the night ended.
         */
        private int lastProcessedNightTick = -1;

        NightState(CelestialWorldData data) {
            this.data = data;
            // Rebuilds meteors from the stored flights so that they still land after the state is
            // recreated.
            data.flights.forEach(flight -> activeMeteors.add(new FallingMeteor(flight)));
            // Uses only the first stored plan. The code here keeps that list to at most one entry.
            pendingMeteor = data.pendingMeteors.stream().findFirst().orElse(null);
        }

        // True when the night clock jumped back by more than a second since the last processed tick.
        boolean clockRewound(int nightTick) {
            // Example: with 1,000 last processed, a night tick of 970 gives 990, which is below
            // 1,000, so it counts as a rewind; 985 gives 1,005, which does not. Always false
            // before any tick has been processed.
            return lastProcessedNightTick >= 0 && nightTick + 20 < lastProcessedNightTick;
        }

        /**
         * Resets the night and rolls the bright-star chance. Plans star and comet times, drops all
         * active visuals and the pending meteor, and schedules at most one major event. Finally it
         * discards any times already passed, for a night that starts partway through.
         */
        void beginNight(class_3218 level, long day, int nightTick) {
            data.day = day;
            data.nightActive = true;
            data.visualShowerTime = -1;
            data.meteoriteImpactTime = -1;
            data.meteoriteImpactWarningStarted = false;
            data.brightStarNight = CelestialConfig.BRIGHT_STAR_NIGHTS.get()
                    && isGoodWeather(level)
                    && level.field_9229.method_43057() < brightStarNightChance();
            data.wishedPlayers.clear();
            data.starTimes.clear();
            data.cometTimes.clear();
            data.starTimes.addAll(EventPlanner.shootingStarTimes(
                    pace(),
                    level.method_30273(),
                    level.field_9229::method_43048));
            for (int i = 0; i < cometCount(level); i++) {
                // Comet times fall on night ticks 500 to 8,099.
                data.cometTimes.add(500 + level.field_9229.method_43048(7_600));
            }
            activeStars.clear();
            activeComets.clear();
            observations.clear();
            // endVisualMeteorShower sends a stop packet only if a shower payload exists, and it
            // resets the shower fields itself.
            endVisualMeteorShower(level);
            visualShowerEndTick = -1L;
            visualShowerCenter = null;
            visualShowerStart = null;
            visualShowerEnd = null;
            pendingMeteor = null;
            data.pendingMeteors.clear();
            // Must run before discardElapsedSchedule, so that a major event planned for a tick
            // already passed is dropped rather than fired at once.
            scheduleMajorEvent(level);
            // Example: a night begun at night tick 5,000, such as after a reload, removes every
            // time at or before 5,000 instead of firing them all together.
            discardElapsedSchedule(nightTick);
            lastProcessedNightTick = nightTick;
            data.method_80();
        }

        /**
         * Ends the visuals and clears the night-only lists. The clear-night counters and in-flight
         * meteors are kept, so they carry over to later nights.
         */
        void endNight(class_3218 level) {
            if (!data.nightActive) return;
            endVisualMeteorShower(level);
            data.nightActive = false;
            activeStars.clear();
            activeComets.clear();
            observations.clear();
            pendingMeteor = null;
            data.pendingMeteors.clear();
            lastProcessedNightTick = -1;
            data.method_80();
        }

        void resumeAt(int nightTick) {
            // A gap of more than 40 night ticks, or no tick processed yet, discards the skipped
            // times instead of firing them together. Example: last 2,000 and now 2,100 drops
            // everything at or before 2,100.
            if (lastProcessedNightTick < 0 || nightTick - lastProcessedNightTick > 40) {
                discardElapsedSchedule(nightTick);
            }
        }

        void recordWish(class_3222 player) {
            data.wishedPlayers.add(player.method_5667());
            data.method_80();
        }

        /**
         * Steps run in this order: expire the shower, deliver it to newcomers, send ambience,
         * update spyglass watchers, fire due stars and comets, then handle the impact warning, the
         * impact launch, or the shower start. Because the launch and the shower start share an
         * if/else, a due shower waits for a tick in which no impact launches.
         */
        void tick(class_3218 level, int nightTick) {
            lastProcessedNightTick = nightTick;
            // Expiry is checked against game time, and ending the shower also clears observations.
            if (visualShowerEndTick >= 0L && level.method_8510() > visualShowerEndTick) {
                endVisualMeteorShower(level);
            }
            syncVisualMeteorShower(level);
            // Every 160 night ticks (0, 160, 320 and so on), each player gets an ambience packet.
            if (nightTick % SHOWER_WARNING_TICKS == 0) sendAmbience(level);
            tickSkywatchers(level);
            boolean changed = triggerScheduledSkyEvents(level, nightTick);
            // Switching impacts off in the config cancels one already scheduled tonight, along
            // with any planned meteor.
            if (CelestialConfig.METEORITE_IMPACT_FREQUENCY.get() == CelestialConfig.MeteoriteImpactFrequency.OFF
                    && data.meteoriteImpactTime >= 0) {
                data.meteoriteImpactTime = -1;
                data.meteoriteImpactWarningStarted = false;
                pendingMeteor = null;
                data.pendingMeteors.clear();
                changed = true;
            }
            // Example: an impact at night tick 3,000 gives a warning window from 2,840 to 2,999.
            // The flag makes the warning happen only once.
            int warningTick = data.meteoriteImpactTime - SHOWER_WARNING_TICKS;
            if (isGoodWeather(level) && !data.meteoriteImpactWarningStarted
                    && data.meteoriteImpactTime >= 0
                    && nightTick >= warningTick && nightTick < data.meteoriteImpactTime) {
                data.meteoriteImpactWarningStarted = true;
                // The meteor is planned when the warning starts, so the warning plays at the same
                // landing spot the launch will use.
                pendingMeteor = prepareMeteoriteImpact(level).orElse(null);
                data.pendingMeteors.clear();
                if (pendingMeteor != null) {
                    data.pendingMeteors.add(pendingMeteor);
                    playMeteorWarning(level, pendingMeteor);
                }
                changed = true;
            }
            // Bad weather holds back both the warning and the launch. A held impact fires at the
            // first good-weather tick after its time, as long as the night lasts.
            if (isGoodWeather(level) && data.meteoriteImpactTime >= 0
                    && nightTick >= data.meteoriteImpactTime) {
                data.meteoriteImpactTime = -1;
                MeteorPlan launching = pendingMeteor;
                pendingMeteor = null;
                data.pendingMeteors.clear();
                // If no meteor was planned at warning time, for example because the weather only
                // cleared once the impact time had passed, one is planned now and launched without
                // a warning.
                if (launching == null) launching = prepareMeteoriteImpact(level).orElse(null);
                if (launching != null) launchMeteoriteImpact(level, launching);
                changed = true;
            } else if (data.visualShowerTime >= 0 && nightTick >= data.visualShowerTime) {
                data.visualShowerTime = -1;
                // If the shower cannot start, because of weather or no player under open sky, its
                // time is still cleared and it is not retried tonight.
                createVisualMeteorShower(level).ifPresent(shower -> startVisualMeteorShower(level, shower));
                changed = true;
            }
            if (changed) data.method_80();
            // Stars and comets tick after this tick's new ones are added, so a star created now
            // also ticks now.
            activeStars.removeIf(star -> !star.tick(level));
            activeComets.removeIf(comet -> !comet.tick(level.method_8510()));
        }

        /**
         * Called on every level tick, even without players. The stored flight list is rebuilt only
         * when a meteor has finished, so data.flights stays in step with activeMeteors.
         */
        void tickMeteors(class_3218 level) {
            if (activeMeteors.removeIf(meteor -> !meteor.tick(level))) {
                data.flights.clear();
                activeMeteors.stream().map(meteor -> meteor.flight).forEach(data.flights::add);
                data.method_80();
            }
        }

        /**
         * Removes times at or before the given tick. An impact removed this way also drops its
         * planned meteor and resets the warning flag.
         */
        private void discardElapsedSchedule(int nightTick) {
            boolean dirty = data.starTimes.removeIf(time -> time <= nightTick);
            dirty |= data.cometTimes.removeIf(time -> time <= nightTick);
            if (data.visualShowerTime >= 0 && data.visualShowerTime <= nightTick) {
                data.visualShowerTime = -1;
                dirty = true;
            }
            if (data.meteoriteImpactTime >= 0 && data.meteoriteImpactTime <= nightTick) {
                data.meteoriteImpactTime = -1;
                data.meteoriteImpactWarningStarted = false;
                pendingMeteor = null;
                data.pendingMeteors.clear();
                dirty = true;
            }
            if (dirty) data.method_80();
            lastProcessedNightTick = nightTick;
        }

        /**
         * Each due time is removed whether or not an event was created, so bad weather or a
         * missing anchor skips that star or comet for the rest of the night.
         */
        private boolean triggerScheduledSkyEvents(class_3218 level, int nightTick) {
            boolean changed = false;
            for (Iterator<Integer> times = data.starTimes.iterator(); times.hasNext(); ) {
                if (nightTick >= times.next()) {
                    if (isGoodWeather(level)) createShootingStar(level).ifPresent(activeStars::add);
                    times.remove();
                    changed = true;
                }
            }
            for (Iterator<Integer> times = data.cometTimes.iterator(); times.hasNext(); ) {
                if (nightTick >= times.next()) {
                    if (isGoodWeather(level)) createComet(level).ifPresent(activeComets::add);
                    times.remove();
                    changed = true;
                }
            }
            return changed;
        }

        /**
         * Runs at each night start, but only in good weather, so the counters count good-weather
         * nights. A counter of -1 is unset and gets a fresh delay; a counter above 0 goes down by
         * one; at 0 the event is scheduled and the counter is reset. A scheduled impact returns
         * early, so no shower is planned or counted that night.
         */
        private void scheduleMajorEvent(class_3218 level) {
            if (!isGoodWeather(level)) return;
            if (CelestialConfig.METEORITE_IMPACT_FREQUENCY.get() == CelestialConfig.MeteoriteImpactFrequency.OFF) {
                data.meteoriteImpactClearNightsUntil = -1L;
            } else {
                if (data.meteoriteImpactClearNightsUntil < 0L) {
                    data.meteoriteImpactClearNightsUntil = EventPlanner.meteoriteImpactDelay(
                            CelestialConfig.METEORITE_IMPACT_FREQUENCY.get(),
                            level.field_9229::method_43048);
                } else if (data.meteoriteImpactClearNightsUntil > 0L) {
                    data.meteoriteImpactClearNightsUntil--;
                }
                if (data.meteoriteImpactClearNightsUntil == 0L) {
                    // The impact lands on night ticks 1,600 to 7,799.
                    data.meteoriteImpactTime = 1_600 + level.field_9229.method_43048(6_200);
                    data.meteoriteImpactClearNightsUntil = EventPlanner.meteoriteImpactDelay(
                            CelestialConfig.METEORITE_IMPACT_FREQUENCY.get(),
                            level.field_9229::method_43048);
                    return;
                }
            }
            if (data.visualShowerClearNightsUntil < 0L) {
                // The TESTING pace starts with a delay of 0 before the moon adjustment.
                int days = pace() == EventPlanner.Pace.TESTING
                        ? 0
                        : EventPlanner.visualShowerDelay(pace(), level.field_9229::method_43048);
                data.visualShowerClearNightsUntil =
                        EventPlanner.moonAdjustedShowerDelay(days, level.method_30273());
            } else if (data.visualShowerClearNightsUntil > 0L) {
                data.visualShowerClearNightsUntil--;
            }
            if (data.visualShowerClearNightsUntil == 0L) {
                // Chance that a shower happens once its counter reaches zero, adjusted for the
                // moon phase. The counter is reset whether or not the shower happens.
                float baseChance = switch (pace()) {
                    case RARE -> 0.40F;
                    case NORMAL -> 0.60F;
                    case FREQUENT -> 0.82F;
                    case TESTING -> 1.0F;
                };
                if (level.field_9229.method_43057() < EventPlanner.moonAdjustedShowerChance(
                        baseChance, level.method_30273())) {
                    // TESTING places the shower at night ticks 120 to 1,319; the other paces place
                    // it at 800 to 8,399.
                    data.visualShowerTime = pace() == EventPlanner.Pace.TESTING
                            ? 120 + level.field_9229.method_43048(1_200)
                            : 800 + level.field_9229.method_43048(7_600);
                }
                int days = EventPlanner.visualShowerDelay(pace(), level.field_9229::method_43048);
                data.visualShowerClearNightsUntil =
                        EventPlanner.moonAdjustedShowerDelay(days, level.method_30273());
            }
        }

        private void sendAmbience(class_3218 level) {
            // Each packet starts and ends at the receiving player, and variant 1 marks a
            // bright-star night.
            int variant = data.brightStarNight ? 1 : 0;
            for (class_3222 player : level.method_18456()) {
                PacketDistributor.sendToPlayer(player, new CelestialEffectPayload(
                        CelestialEffectPayload.EffectType.AMBIENCE,
                        player.method_19538(), player.method_19538(), 180,
                        level.field_9229.method_43055(), variant));
            }
        }

        /**
         * A player observes the shower only while using a spyglass under open sky, within 320
         * blocks of its centre, looking up with a look y of at least 0.05 and aimed along its
         * path. Failing any of these resets observedTicks to 0 but keeps the recorded flag, so
         * SkywatchService receives an unbroken run of watched ticks.
         */
        private void tickSkywatchers(class_3218 level) {
            long now = level.method_8510();
            boolean showerLive = visualShowerCenter != null
                    && visualShowerStart != null && visualShowerEnd != null
                    && visualShowerEndTick >= now && isGoodWeather(level);
            double showerRangeSq = 320D * 320D;
            for (class_3222 player : level.method_18456()) {
                boolean spyglass = isUsingSpyglassUnderOpenSky(level, player);
                // Every 80 game ticks, a player using a spyglass gets the forecast report.
                if (spyglass && now % 80L == 0L) {
                    player.method_7353(CelestialForecasts.spyglassReport(level), true);
                }
                ObservationSession observation = observations.get(player.method_5667());
                boolean observingShower = spyglass && showerLive
                        && player.method_19538().method_1025(visualShowerCenter) <= showerRangeSq
                        && isLookingAtPath(player, visualShowerStart, visualShowerEnd, 0.70, 0.05);
                if (!observingShower) {
                    if (observation != null) observation.observedTicks = 0;
                    continue;
                }
                observation = observations.computeIfAbsent(player.method_5667(), unused -> new ObservationSession());
                observation.observedTicks++;
                observation.recorded = SkywatchService.recordObservationProgress(
                        player, level.method_30273(), observation.observedTicks, observation.recorded);
            }
        }

        private static boolean isUsingSpyglassUnderOpenSky(class_3218 level, class_3222 player) {
            // Checks the item currently being used, not merely held, plus open sky at eye level.
            return player.method_6115()
                    && player.method_6030().method_7909() == class_1802.field_27070
                    && level.method_8311(class_2338.method_49638(player.method_33571()));
        }

        /**
         * Scheduled stars need an anchor player under open sky; forceShootingStar passes false
         * instead.
         */
        private Optional<ShootingStar> createShootingStar(class_3218 level) {
            return createShootingStar(level, true);
        }

        /**
         * Duration is 50 to 70 ticks and variant is 0 to 2. The midpoint of the path is the centre
         * for both packet range and sound range.
         */
        private Optional<ShootingStar> createShootingStar(class_3218 level, boolean requireOpenAnchor) {
            class_3222 anchor = randomAnchor(level, requireOpenAnchor).orElse(null);
            if (anchor == null) return Optional.empty();

            // A star path is 42 to 58 blocks out, 72 to 94 blocks up and 74 to 108 blocks long,
            // with a downward part of 0.12 to 0.24 before normalising.
            SkyPath path = forwardSkyPath(anchor, level, 42, 58, 72, 94, 74, 108,
                    0.12, 0.24);
            int durationTicks = 50 + level.field_9229.method_43048(21);
            int variant = level.field_9229.method_43048(3);
            class_243 center = path.start().method_35590(path.end(), 0.5);
            sendSharedSkyEvent(level, center,
                    new CelestialEffectPayload(CelestialEffectPayload.EffectType.SHOOTING_STAR,
                            path.start(), path.end(), durationTicks, level.field_9229.method_43055(), variant));
            playSoundForNearbyPlayers(level, center, 256D, class_3417.field_26980,
                    class_3419.field_15256, 0.32F, 1.75F + level.field_9229.method_43057() * 0.2F);
            // The start tick is in game time, which is the clock that tick and canWish compare
            // against.
            return Optional.of(new ShootingStar(
                    level.method_8510(),
                    durationTicks,
                    path.start(), path.end()));
        }

        private Optional<CometPass> createComet(class_3218 level) {
            // Checked at creation as well, so turning comets off partway through a night stops
            // comets already scheduled.
            if (!CelestialConfig.COMET_PASSES.get()) return Optional.empty();
            class_3222 anchor = randomAnchor(level, true).orElse(null);
            if (anchor == null) return Optional.empty();

            // Comet paths are longer (150 to 220 blocks) and flatter (a drop of 0.04 to 0.08) than
            // star paths.
            SkyPath path = forwardSkyPath(anchor, level, 54, 72, 84, 112, 150, 220,
                    0.04, 0.08);
            // A comet lasts 120 to 200 ticks, and its variant below is 0 or 1.
            int durationTicks = 120 + level.field_9229.method_43048(81);
            class_243 center = path.start().method_35590(path.end(), 0.5);
            sendSharedSkyEvent(level, center,
                    new CelestialEffectPayload(CelestialEffectPayload.EffectType.COMET,
                            path.start(), path.end(), durationTicks,
                            level.field_9229.method_43055(), level.field_9229.method_43048(2)));
            playSoundForNearbyPlayers(level, center, 256D, class_3417.field_26980,
                    class_3419.field_15256, 0.48F, 0.72F);
            return Optional.of(new CometPass(
                    level.method_8510(),
                    durationTicks,
                    path.start(), path.end()));
        }

        private Optional<ShowerStart> createVisualMeteorShower(class_3218 level) {
            return createVisualMeteorShower(level, true);
        }

        /**
         * Builds the shower and plays its sound but sends no payload; startVisualMeteorShower
         * stores the payload and syncVisualMeteorShower delivers it. Weather is checked first, and
         * the profile and duration are rolled before the anchor is chosen.
         */
        private Optional<ShowerStart> createVisualMeteorShower(class_3218 level, boolean requireOpenAnchor) {
            if (!isGoodWeather(level)) return Optional.empty();
            EventPlanner.ShowerProfile showerProfile = EventPlanner.showerProfile(level.field_9229::method_43048);
            int durationTicks = showerProfile.duration(level.field_9229::method_43048);
            class_3222 anchor = randomAnchor(level, requireOpenAnchor).orElse(null);
            if (anchor == null) return Optional.empty();
            SkyPath path = forwardSkyPath(anchor, level, 58, 76, 92, 116, 130, 170,
                    0.05, 0.13);
            class_243 center = path.start().method_35590(path.end(), 0.5);
            // Low two bits carry the shower profile, the bits above carry the moon phase.
            int variant = showerProfile.ordinal() | (level.method_30273() << 2);
            // Example: profile ordinal 2 and moon phase 5 give a variant of 2 | 20 = 22.
            CelestialEffectPayload payload = new CelestialEffectPayload(
                    CelestialEffectPayload.EffectType.METEOR_SHOWER,
                    path.start(), path.end(), durationTicks, level.field_9229.method_43055(), variant);
            playSoundForNearbyPlayers(level, center, 320D, class_3417.field_14800,
                    class_3419.field_15256, 0.55F, 1.05F);
            return Optional.of(new ShowerStart(durationTicks, center, path.start(), path.end(), payload));
        }

        private void startVisualMeteorShower(class_3218 level, ShowerStart shower) {
            // Ends any current shower first so that its recipients get a stop packet. The sync
            // that follows sends the new shower to nearby players on this same tick.
            endVisualMeteorShower(level);
            visualShowerPayload = shower.payload();
            visualShowerEndTick = level.method_8510() + shower.duration();
            visualShowerCenter = shower.center();
            visualShowerStart = shower.start();
            visualShowerEnd = shower.end();
            syncVisualMeteorShower(level);
            observations.clear();
            // The alert goes to players within 320 blocks of the centre, the same range used for
            // the payload.
            alertNear(level, visualShowerCenter, 320,
                    class_2561.method_43471("message.celestial_showers.alert.shower_start"));
        }

        /**
         * Sends the shower once to each player within 320 blocks who has not had it yet. retainAll
         * drops players no longer in the level, so a player who comes back is sent it again.
         * Example: a duration of 600 with 450 ticks left gives elapsed 150, which resumeShower
         * receives so late arrivals join the shower partway through.
         */
        private void syncVisualMeteorShower(class_3218 level) {
            if (visualShowerPayload == null || visualShowerCenter == null) return;
            showerRecipients.retainAll(level.method_18456());
            int elapsed = visualShowerPayload.duration() - (int) Math.max(0L, visualShowerEndTick - level.method_8510());
            for (class_3222 player : level.method_18456()) {
                if (player.method_19538().method_1025(visualShowerCenter) <= 320D * 320D
                        && showerRecipients.add(player)) {
                    PacketDistributor.sendToPlayer(player, visualShowerPayload.resumeShower(elapsed));
                }
            }
        }

        /**
         * The stop packet reuses the path, seed and variant with a duration of 0, and goes only to
         * players who received the shower. With no shower, nothing is sent and the fields are only
         * reset.
         */
        private void endVisualMeteorShower(class_3218 level) {
            if (visualShowerPayload != null) {
                CelestialEffectPayload stop = new CelestialEffectPayload(
                        CelestialEffectPayload.EffectType.METEOR_SHOWER, visualShowerStart, visualShowerEnd,
                        0, visualShowerPayload.seed(), visualShowerPayload.variant());
                for (class_3222 player : level.method_18456()) {
                    if (showerRecipients.contains(player)) {
                        PacketDistributor.sendToPlayer(player, stop);
                    }
                }
            }
            showerRecipients.clear();
            visualShowerPayload = null;
            if (visualShowerCenter != null) {
                alertNear(level, visualShowerCenter, 320,
                        class_2561.method_43471("message.celestial_showers.alert.shower_end"));
            }
            visualShowerEndTick = -1L;
            visualShowerCenter = null;
            visualShowerStart = null;
            visualShowerEnd = null;
            observations.clear();
        }

        /**
         * Sends the alert through SkywatchService to players within range of the centre, using the
         * same squared-distance test as the other senders.
         */
        private static void alertNear(class_3218 level, class_243 center, double range, class_2561 message) {
            double rangeSq = range * range;
            for (class_3222 player : level.method_18456()) {
                if (player.method_19538().method_1025(center) <= rangeSq) {
                    SkywatchService.alert(player, message);
                }
            }
        }

        private Optional<MeteorPlan> prepareMeteoriteImpact(class_3218 level) {
            return prepareMeteoriteImpact(level, true);
        }

        /**
         * Plans a meteor near a random anchor. Its start is 28 to 62 blocks away horizontally in a
         * random direction and 66 to 96 blocks above the impact. Launch comes 18 to 35 ticks after
         * the call, and the flight lasts 50 to 85 ticks.
         */
        private Optional<MeteorPlan> prepareMeteoriteImpact(class_3218 level, boolean requireOpenAnchor) {
            class_3222 anchor = randomAnchor(level, requireOpenAnchor).orElse(null);
            if (anchor == null) return Optional.empty();
            Optional<class_2338> chosenImpact = findImpactPosition(level, anchor);
            if (chosenImpact.isEmpty()) return Optional.empty();
            class_243 impact = class_243.method_24953(chosenImpact.get());
            double direction = level.field_9229.method_43058() * Math.PI * 2D;
            double horizontal = 28D + level.field_9229.method_43058() * 34D;
            class_243 start = impact.method_1031(
                    Math.cos(direction) * horizontal,
                    66D + level.field_9229.method_43058() * 30D,
                    Math.sin(direction) * horizontal);
            int launchDelay = 18 + level.field_9229.method_43048(18);
            int flightTicks = 50 + level.field_9229.method_43048(36);
            return Optional.of(new MeteorPlan(start, impact, launchDelay, flightTicks, level.field_9229.method_43055()));
        }

        /**
         * Nothing is launched if the target block cannot be set.
         */
        private void launchMeteoriteImpact(class_3218 level, MeteorPlan meteor) {
            if (!level.method_8477(class_2338.method_49638(meteor.end()))) return;
            // Launch and impact are stored as absolute game ticks, so a flight restored from data
            // keeps its timing.
            long launchTick = level.method_8510() + meteor.launchDelay();
            MeteorFlight flight = new MeteorFlight(meteor.start(), meteor.end(),
                    launchTick, launchTick + meteor.flightTicks(), meteor.seed());
            data.flights.add(flight);
            activeMeteors.add(new FallingMeteor(flight));
            data.method_80();
            playSoundForNearbyPlayers(level, meteor.end(), 176D, class_3417.field_14917,
                    class_3419.field_15256, 0.80F, 0.72F);
        }

        /**
         * Picks a straight sky segment in front of the player. The centre sits at a random radius
         * along a direction turned up to 0.55 sideways from the look, and at a random height above
         * the player. The path runs mostly sideways, left or right at random, with some forward or
         * backward drift and a downward drop. It is normalised, and its ends are placed half the
         * length on either side of the centre.
         */
        private SkyPath forwardSkyPath(class_3222 player, class_3218 level,
                                       double minRadius, double maxRadius,
                                       double minHeight, double maxHeight,
                                       double minLength, double maxLength,
                                       double minDrop, double maxDrop) {
            class_243 forward = horizontalLook(player);
            // Perpendicular to forward in the horizontal plane: a forward of (0,0,1) gives a side
            // of (-1,0,0).
            class_243 side = new class_243(-forward.field_1350, 0, forward.field_1352);
            double sideway = -0.55D + level.field_9229.method_43058() * 1.10D;
            class_243 toward = forward.method_1019(side.method_1021(sideway)).method_1029();
            double horizontal = minRadius + level.field_9229.method_43058() * (maxRadius - minRadius);
            double height = minHeight + level.field_9229.method_43058() * (maxHeight - minHeight);
            // Example for a star: forward (0,0,1), a sideways factor of 0, radius 50 and height 80
            // put the centre 50 blocks ahead of the player and 80 blocks up.
            class_243 center = player.method_19538().method_1019(toward.method_1021(horizontal)).method_1031(0, height, 0);
            double drop = minDrop + level.field_9229.method_43058() * (maxDrop - minDrop);
            class_243 path = side.method_1021(level.field_9229.method_43056() ? 1 : -1)
                    .method_1019(toward.method_1021(-0.24D + level.field_9229.method_43058() * 0.48D))
                    .method_1031(0, -drop, 0).method_1029();
            double length = minLength + level.field_9229.method_43058() * (maxLength - minLength);
            return new SkyPath(center.method_1020(path.method_1021(length * 0.5D)),
                    center.method_1019(path.method_1021(length * 0.5D)));
        }

        private void playMeteorWarning(class_3218 level, MeteorPlan meteor) {
            // The warning lasts SHOWER_WARNING_TICKS and goes to players within 176 blocks of the
            // landing spot, the same range as the launch sound.
            sendToNearby(level, meteor.end(), 176D, new CelestialEffectPayload(
                    CelestialEffectPayload.EffectType.WARNING,
                    meteor.end(), meteor.end(), SHOWER_WARNING_TICKS, level.field_9229.method_43055(), 0));
            playSoundForNearbyPlayers(level, meteor.end(), 176D, class_3417.field_14800,
                    class_3419.field_15256, 0.48F, 0.58F);
        }

        /**
         * Makes up to 64 attempts, each 18 to 52 blocks from the anchor. The chunk must be
         * loaded, and the spot must be at least 12 blocks away (144 is 12 squared).
         */
        private Optional<class_2338> findImpactPosition(class_3218 level, class_3222 anchor) {
            for (int attempt = 0; attempt < 64; attempt++) {
                double direction = level.field_9229.method_43058() * Math.PI * 2D;
                double distance = 18D + level.field_9229.method_43058() * 34D;
                int x = class_3532.method_15357(anchor.method_23317() + Math.cos(direction) * distance);
                int z = class_3532.method_15357(anchor.method_23321() + Math.sin(direction) * distance);
                class_1923 chunk = new class_1923(x >> 4, z >> 4);
                // Positions in unloaded chunks are skipped rather than loaded.
                if (!level.method_14178().method_12123(chunk.field_9181, chunk.field_9180)) continue;
                // The impact height is read from a heightmap for that column.
                int y = level.method_8624(class_2902.class_2903.field_13203, x, z);
                class_2338 pos = new class_2338(x, y, z);
                if (level.method_8477(pos) && pos.method_10262(anchor.method_24515()) >= 144D) {
                    return Optional.of(pos);
                }
            }
            return Optional.empty();
        }

        private static class_243 horizontalLook(class_3222 player) {
            class_243 look = player.method_5720();
            class_243 horizontal = new class_243(look.field_1352, 0, look.field_1350);
            // Falls back to (0,0,1) when the player looks almost straight up or down, so
            // normalising never divides by a length near zero.
            if (horizontal.method_1027() < 0.0001D) return new class_243(0, 0, 1);
            return horizontal.method_1029();
        }

        /**
         * With requireOpenAnchor, players for which method_7325 is true and players without open
         * sky at eye level are left out; otherwise any player in the level may be picked. An empty
         * list gives no anchor.
         */
        private static Optional<class_3222> randomAnchor(class_3218 level,
                                                         boolean requireOpenAnchor) {
            List<class_3222> players = requireOpenAnchor
                    ? level.method_18456().stream()
                    .filter(player -> !player.method_7325())
                    .filter(player -> level.method_8311(class_2338.method_49638(player.method_33571())))
                    .toList()
                    : level.method_18456();
            if (players.isEmpty()) return Optional.empty();
            return Optional.of(players.get(level.field_9229.method_43048(players.size())));
        }

        private static EventPlanner.Pace pace() {
            // Maps each config preset one to one onto the planner pace.
            return switch (CelestialConfig.EVENT_FREQUENCY_PRESET.get()) {
                case RARE -> EventPlanner.Pace.RARE;
                case NORMAL -> EventPlanner.Pace.NORMAL;
                case FREQUENT -> EventPlanner.Pace.FREQUENT;
                case TESTING -> EventPlanner.Pace.TESTING;
            };
        }

        private static boolean isGoodWeather(class_3218 level) {
            return !level.method_8419() && !level.method_8546();
        }

        /**
         * Non-TESTING presets give at most one comet per night; TESTING gives one or two.
         */
        private static int cometCount(class_3218 level) {
            if (!CelestialConfig.COMET_PASSES.get()) return 0;
            return switch (CelestialConfig.EVENT_FREQUENCY_PRESET.get()) {
                case RARE -> level.field_9229.method_43057() < 0.07F ? 1 : 0;
                case NORMAL -> level.field_9229.method_43057() < 0.18F ? 1 : 0;
                case FREQUENT -> level.field_9229.method_43057() < 0.42F ? 1 : 0;
                case TESTING -> 1 + level.field_9229.method_43048(2);
            };
        }

        private static float brightStarNightChance() {
            return switch (CelestialConfig.EVENT_FREQUENCY_PRESET.get()) {
                case RARE -> 0.15F;
                case NORMAL -> 0.35F;
                case FREQUENT -> 0.70F;
                case TESTING -> 1.0F;
            };
        }
    }

    /**
     * A star lives from startTick to startTick + duration in game time. On each tick it grants
     * LOOK_UP to players who meet all of these: within 256 blocks of the path midpoint, under open
     * sky, look y of at least 0.20, and a dot above 0.86 toward the path.
     */
    private static final class ShootingStar {
        private final long startTick;
        private final int duration;
        private final class_243 start, end;

        ShootingStar(long startTick, int duration, class_243 start, class_243 end) {
            this.startTick = startTick;
            this.duration = duration;
            this.start = start;
            this.end = end;
        }

        boolean tick(class_3218 level) {
            long now = level.method_8510();
            // Returning false removes the star from activeStars.
            if (now < startTick || now - startTick > duration) return false;
            class_243 center = start.method_35590(end, 0.5D);
            for (class_3222 player : level.method_18456()) {
                if (player.method_19538().method_1025(center) <= 256D * 256D
                        && level.method_8311(class_2338.method_49638(player.method_33571()))
                        && isLookingAtPath(player, start, end, 0.86, 0.20)) {
                    ModAdvancements.grant(player, ModAdvancements.LOOK_UP);
                }
            }
            return true;
        }

        /**
         * Uses the same distance and look limits as tick but no open-sky test; tryWish does that
         * test before calling.
         */
        boolean canWish(class_3222 player, long gameTime) {
            return gameTime >= startTick && gameTime - startTick <= duration
                    && player.method_19538().method_1025(start.method_35590(end, 0.5D)) <= 256D * 256D
                    && isLookingAtPath(player, start, end, 0.86, 0.20);
        }
    }

    /**
     * Unlike ShootingStar, grants no advancement while active, and its wish test uses looser
     * limits of 0.82 and 0.18.
     */
    private static final class CometPass {
        private final long startTick;
        private final int duration;
        private final class_243 start, end;

        CometPass(long startTick, int duration, class_243 start, class_243 end) {
            this.startTick = startTick;
            this.duration = duration;
            this.start = start;
            this.end = end;
        }

        boolean tick(long gameTime) {
            // Checks only the end of the window, so the comet is dropped once more than duration
            // ticks have passed.
            return gameTime - startTick <= duration;
        }

        boolean canWish(class_3222 player, long gameTime) {
            return gameTime >= startTick && gameTime - startTick <= duration
                    && player.method_19538().method_1025(start.method_35590(end, 0.5D)) <= 256D * 256D
                    && isLookingAtPath(player, start, end, 0.82, 0.18);
        }
    }

    private record SkyPath(class_243 start, class_243 end) {
    }

    /**
     * Carries a shower that has been built but not yet sent, from createVisualMeteorShower to
     * startVisualMeteorShower.
     */
    private record ShowerStart(int duration, class_243 center, class_243 start, class_243 end,
                               CelestialEffectPayload payload) {
    }

    /**
     * Aims at the point on the segment nearest the eye rather than at the whole path. Example:
     * start (0,0,0), end (10,0,0) and eye (5,-5,0) give t = 0.5 and closest point (5,0,0); a look
     * of (0,1,0) has dot 1 toward it and passes. Segments shorter than about 0.03 blocks always
     * fail.
     */
    private static boolean isLookingAtPath(class_3222 player, class_243 start, class_243 end,
                                           double dotThreshold, double minimumLookY) {
        class_243 look = player.method_5720();
        if (look.field_1351 < minimumLookY) return false;
        class_243 eye = player.method_33571();
        class_243 path = end.method_1020(start);
        if (path.method_1027() < 0.001D) return false;
        // Project the eye onto the segment to find its nearest point.
        double t = class_3532.method_15350(eye.method_1020(start).method_1026(path) / path.method_1027(), 0D, 1D);
        class_243 closest = start.method_1019(path.method_1021(t));
        return look.method_1026(closest.method_1020(eye).method_1029()) > dotThreshold;
    }

    /**
     * Wraps a stored flight. The visual flag is not stored, so a meteor rebuilt partway through
     * its flight sends its visual again from its current position.
     */
    private static final class FallingMeteor {
        private final MeteorFlight flight;
        private final class_243 end;
        private boolean visualSent;

        FallingMeteor(MeteorFlight flight) {
            this.flight = flight;
            this.end = flight.end();
        }

        /**
         * Returns false to remove the meteor, either when the flight has expired or after the
         * impact.
         */
        boolean tick(class_3218 level) {
            long now = level.method_8510();
            if (flight.expired(now)) return false;
            class_2338 impact = class_2338.method_49638(end);
            // While the impact block's chunk is not loaded, the meteor is kept but not advanced. An
            // impact tick missed this way can end with the flight expiring.
            if (!level.method_22340(impact)) return true;
            // Example: launch at 1,000 and impact at 1,060, first seen on tick 1,010, sends a
            // 50-tick visual that starts from flight.position(1,010).
            if (!visualSent && now >= flight.launchTick() && now < flight.impactTick()) {
                visualSent = true;
                sendToNearby(level, end, 176D, new CelestialEffectPayload(
                        CelestialEffectPayload.EffectType.METEOR, flight.position(now), end,
                        (int) (flight.impactTick() - now), flight.seed(), 0));
                playSoundForNearbyPlayers(level, end, 176D, class_3417.field_14702,
                        class_3419.field_15256, 0.45F, 0.70F);
            }
            if (now >= flight.impactTick()) {
                impact(level, impact);
                return false;
            }
            return true;
        }

        /**
         * Nothing is placed if a meteorite already sits at the impact or just above it. The block
         * is placed at the impact if that block is replaceable, otherwise one block higher.
         * Any failed check on that position cancels the impact.
         */
        private void impact(class_3218 level, class_2338 impact) {
            if (!level.method_24794(impact) || !level.method_8621().method_11952(impact)
                    || !level.method_22340(impact)) return;
            if (level.method_8320(impact).method_27852(ModBlocks.METEORITE_BLOCK.get())
                    || level.method_8320(impact.method_10084()).method_27852(ModBlocks.METEORITE_BLOCK.get())) return;
            class_2338 pos = level.method_8320(impact).method_45474() ? impact : impact.method_10084();
            if (!level.method_24794(pos) || !level.method_8621().method_11952(pos) || !level.method_8477(pos)
                    || !level.method_8320(pos).method_45474()
                    || level.method_8320(pos).method_26164(IMPACT_PROTECTED)
                    || level.method_8321(pos) != null
                    || !level.method_8320(pos).method_26227().method_15769()) return;
            // 600 plus a roll below 601 gives 600 to 1,200 ticks.
            int ticks = MIN_AFTERGLOW_TICKS + level.field_9229.method_43048(MAX_AFTERGLOW_TICKS - MIN_AFTERGLOW_TICKS + 1);
            // If the block cannot be set, nothing else happens: no scheduled tick, sound, crater,
            // damage or advancement.
            if (!level.method_8652(pos, ModBlocks.METEORITE_BLOCK.get().method_9564()
                    .method_11657(MeteoriteBlock.HOT, true), 3)) return;
            // The IMPACT payload uses the same tick count as this scheduled block tick.
            level.method_39279(pos, ModBlocks.METEORITE_BLOCK.get(), ticks);
            class_243 center = class_243.method_24953(pos);
            playSoundForNearbyPlayers(level, center, 96D, class_3417.field_15152.comp_349(),
                    class_3419.field_15245, 0.90F, 0.92F);
            sendToNearby(level, center, 96D, new CelestialEffectPayload(
                    CelestialEffectPayload.EffectType.IMPACT, center, center, ticks,
                    level.field_9229.method_43055(), 0));
            // The crater and the damage happen only with METEOR_IMPACT_DAMAGE on, while players
            // within 96 blocks get the advancement either way.
            if (CelestialConfig.METEOR_IMPACT_DAMAGE.get()) {
                breakCraterBlocks(level, pos);
                damageNearby(level, pos);
            }
            for (class_3222 player : level.method_18456()) {
                if (player.method_19538().method_1025(center) <= 96D * 96D) {
                    ModAdvancements.grant(player, ModAdvancements.FALLEN_STAR);
                }
            }
        }

        /**
         * The box reaches one block out on x and z, from one below the placed block up to its
         * level: 18 positions. Leaving out the placed block gives up to 17 candidates. Of those
         * passing canBreakSafely, between 1 and 5 are chosen at random and broken.
         */
        private static void breakCraterBlocks(class_3218 level, class_2338 center) {
            List<class_2338> positions = new ArrayList<>();
            for (class_2338 pos : class_2338.method_10097(center.method_10069(-1, -1, -1), center.method_10069(1, 0, 1))) {
                // Positions are stored for later, so each one is made immutable rather than kept
                // as the mutable loop variable.
                class_2338 immutable = pos.method_10062();
                if (!immutable.equals(center) && canBreakSafely(level, immutable)) positions.add(immutable);
            }
            int limit = Math.min(positions.size(), 1 + level.field_9229.method_43048(5));
            for (int i = 0; i < limit && !positions.isEmpty(); i++) {
                class_2338 selected = positions.remove(level.field_9229.method_43048(positions.size()));
                level.method_22352(selected, true);
            }
        }

        /**
         * Rejects blocks in IMPACT_PROTECTED or the second block tag, the four listed vanilla
         * blocks, meteorite blocks, and air. It also rejects blocks with a fluid or a block entity,
         * and unbreakable blocks, whose hardness is negative.
         */
        private static boolean canBreakSafely(class_3218 level, class_2338 pos) {
            // The same three position checks used at the impact come first, so the block state is
            // only read where they pass.
            if (!level.method_24794(pos) || !level.method_8621().method_11952(pos)
                    || !level.method_22340(pos)) return false;
            class_2680 state = level.method_8320(pos);
            return !state.method_26164(IMPACT_PROTECTED)
                    && level.method_24794(pos)
                    && level.method_8621().method_11952(pos)
                    && level.method_8477(pos)
                    && !state.method_26215()
                    && state.method_26227().method_15769()
                    && !state.method_27852(class_2246.field_9987)
                    && !state.method_27852(class_2246.field_10316)
                    && !state.method_27852(class_2246.field_10027)
                    && !state.method_27852(class_2246.field_10398)
                    && !state.method_26164(class_3481.field_17754)
                    && !state.method_27852(ModBlocks.METEORITE_BLOCK.get())
                    && state.method_26214(level, pos) >= 0F
                    && level.method_8321(pos) == null;
        }

        /**
         * Damages living entities within 3 blocks of the impact block's centre, with damage
         * falling off linearly. Example: at 1.5 blocks the amount is 6 × 0.5 = 3; at the centre it
         * is 6; at 3 or more there is none. The box is grown by 3 on every side to find candidates
         * before the exact distance test.
         */
        private static void damageNearby(class_3218 level, class_2338 center) {
            class_238 area = new class_238(center).method_1014(3.0);
            class_243 impact = class_243.method_24953(center);
            for (class_1309 entity : level.method_18467(class_1309.class, area)) {
                double distance = entity.method_19538().method_1022(impact);
                if (distance >= 3.0) continue;
                float amount = (float) (6.0 * (1.0 - distance / 3.0));

                entity.method_5643(level.method_48963().method_48830(), amount);
            }
        }
    }

    /**
     * Per-player watch record for the current shower: the count of ticks watched in a row, and the
     * flag returned by SkywatchService. It is cleared at each shower start and end and at each
     * night change.
     */
    private static final class ObservationSession {
        private int observedTicks;
        private boolean recorded;
    }
}
