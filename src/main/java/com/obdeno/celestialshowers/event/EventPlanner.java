/*
 * Turns a pace, a moon phase and an injected BoundedRandom into event delays, counts, shower
 * profiles and tick offsets. No method holds state, so the same random sequence always gives the
 * same plan. Moon phase is taken mod 8: phase 4 gives the most activity, phases 3 and 5 give some
 * extra, and phase 0 gives less.
 */
package com.obdeno.celestialshowers.event;

import com.obdeno.celestialshowers.config.CelestialConfig;

import java.util.ArrayList;
import java.util.List;

final class EventPlanner {
	private EventPlanner() {
	}

	enum Pace {
		RARE, NORMAL, FREQUENT, TESTING
	}

	enum ShowerProfile {
		QUIET(300, 400),
		NORMAL(460, 540),
		GRAND(700, 900);

		private final int minimumDuration;
		private final int maximumDuration;

		private ShowerProfile(int minimumDuration, int maximumDuration) {
			this.minimumDuration = minimumDuration;
			this.maximumDuration = maximumDuration;
		}

		/**
		 * The bound is widened by one so both ends are included: QUIET gives 300 plus 0 to 100,
		 * that is 300 to 400.
		 */
		int duration(BoundedRandom random) {
			return this.minimumDuration + random.nextInt(this.maximumDuration - this.minimumDuration + 1);
		}
	}

	@FunctionalInterface
	interface BoundedRandom {
		int nextInt(int bound);
	}

	/**
	 * OFF returns Integer.MAX_VALUE. The other levels give inclusive ranges: VERY_RARE 15 to 25,
	 * RARE 8 to 14, OCCASIONAL 4 to 7.
	 */
	static int meteoriteImpactDelay(CelestialConfig.MeteoriteImpactFrequency frequency, BoundedRandom random) {
		return switch (frequency) {
			case OFF -> Integer.MAX_VALUE;
			case VERY_RARE -> 15 + random.nextInt(11);
			case RARE -> 8 + random.nextInt(7);
			case OCCASIONAL -> 4 + random.nextInt(4);
		};
	}

	static int meteoriteImpactCount() {
		return 1;
	}

	static int visualShowerDelay(Pace pace, BoundedRandom random) {
		return switch (pace) {
			case RARE -> 5 + random.nextInt(4);
			case NORMAL -> 2 + random.nextInt(3);
			case FREQUENT -> 1 + random.nextInt(2);
			case TESTING -> 1;
		};
	}

	/**
	 * A roll from 0 to 99 gives QUIET 55%, NORMAL 35% and GRAND 10% of the time.
	 */
	static ShowerProfile showerProfile(BoundedRandom random) {
		int roll = random.nextInt(100);
		if (roll < 55) {
			return ShowerProfile.QUIET;
		}
		if (roll < 90) {
			return ShowerProfile.NORMAL;
		}
		return ShowerProfile.GRAND;
	}

	static int shootingStarCount(Pace pace, BoundedRandom random) {
		return switch (pace) {
			case RARE -> random.nextInt(2);
			case NORMAL -> random.nextInt(4);
			case FREQUENT -> 2 + random.nextInt(4);
			case TESTING -> 5 + random.nextInt(6);
		};
	}

	/**
	 * The first time is a pace-dependent offset, and each later time adds a positive gap, so the
	 * list strictly increases. For example, NORMAL rolls 3 stars, and phase 4 raises that to 5
	 * times.
	 */
	static List<Integer> shootingStarTimes(Pace pace, int moonPhase, BoundedRandom random) {
		int count = moonAdjustedStarCount(shootingStarCount(pace, random), moonPhase);
		List<Integer> times = new ArrayList<>(count);
		if (count == 0) {
			return times;
		}

		int tick = switch (pace) {
			case RARE -> 1000 + random.nextInt(2000);
			case NORMAL -> 300 + random.nextInt(1400);
			case FREQUENT -> 200 + random.nextInt(800);
			case TESTING -> 80 + random.nextInt(200);
		};
		times.add(tick);
		while (times.size() < count) {
			tick += nextStarGap(pace, random);
			times.add(tick);
		}
		return times;
	}

	/**
	 * At phase 0 the count is floored at 0, so a base of 0 stays 0.
	 */
	static int moonAdjustedStarCount(int baseCount, int moonPhase) {
		return switch (Math.floorMod(moonPhase, 8)) {
			case 4 -> baseCount + 2;
			case 3, 5 -> baseCount + 1;
			case 0 -> Math.max(0, baseCount - 1);
			default -> baseCount;
		};
	}

	/**
	 * At phase 4 the delay is floored at 1, so a base of 1 stays 1.
	 */
	static int moonAdjustedShowerDelay(int baseDelay, int moonPhase) {
		return switch (Math.floorMod(moonPhase, 8)) {
			case 4 -> Math.max(1, baseDelay - 1);
			case 0 -> baseDelay + 1;
			default -> baseDelay;
		};
	}

	/**
	 * The result is capped at 1.0: a base of 0.6 doubled at phase 4 gives 1.0, not 1.2.
	 */
	static float moonAdjustedShowerChance(float baseChance, int moonPhase) {
		float multiplier = switch (Math.floorMod(moonPhase, 8)) {
			case 4 -> 2.0F;
			case 3, 5 -> 1.5F;
			case 0 -> 0.5F;
			default -> 1.0F;
		};
		return Math.min(1.0F, baseChance * multiplier);
	}

	/**
	 * NORMAL and FREQUENT sometimes pick a short burst gap: a 25% chance of 80 to 220 for NORMAL,
	 * else 650 to 1800, and a 40% chance of 60 to 180 for FREQUENT, else 300 to 900.
	 */
	static int nextStarGap(Pace pace, BoundedRandom random) {
		return switch (pace) {
			case RARE -> 1800 + random.nextInt(1201);
			case NORMAL -> random.nextInt(100) < 25
					? 80 + random.nextInt(141)
					: 650 + random.nextInt(1151);
			case FREQUENT -> random.nextInt(100) < 40
					? 60 + random.nextInt(121)
					: 300 + random.nextInt(601);
			case TESTING -> 40 + random.nextInt(101);
		};
	}
}
