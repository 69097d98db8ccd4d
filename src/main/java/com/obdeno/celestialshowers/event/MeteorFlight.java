/*
 * Describes a launched meteor by absolute launch and impact ticks, and CODEC saves it under short
 * field names. expired drops malformed flights and flights past their recovery window, and
 * position gives the meteor's point for any tick.
 */
package com.obdeno.celestialshowers.event;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_243;

record MeteorFlight(class_243 start, class_243 end, long launchTick, long impactTick, long seed) {
	static final long RECOVERY_TICKS = 1200L;
	static final Codec<MeteorFlight> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			class_243.field_38277.fieldOf("start").forGetter(MeteorFlight::start),
			class_243.field_38277.fieldOf("end").forGetter(MeteorFlight::end),
			Codec.LONG.fieldOf("launch").forGetter(MeteorFlight::launchTick),
			Codec.LONG.fieldOf("impact").forGetter(MeteorFlight::impactTick),
			Codec.LONG.fieldOf("seed").forGetter(MeteorFlight::seed)).apply(instance, MeteorFlight::new));

	/**
	 * A flight counts as expired if its impact is not after its launch, if it lasts over 200
	 * ticks, or once more than 1200 ticks have passed since impact, that is from 1201 ticks after
	 * impact.
	 */
	boolean expired(long now) {
		return this.impactTick <= this.launchTick
				|| this.impactTick - this.launchTick > 200L
				|| (now > this.impactTick && now - this.impactTick > RECOVERY_TICKS);
	}

	class_243 position(long now) {
		double progress = Math.clamp((double) (now - this.launchTick) / Math.max(1L, this.impactTick - this.launchTick), 0.0,
				1.0);
		// Squaring the clamped progress makes the meteor speed up. With launch at 100, impact at
		// 200 and now at 150, progress is 0.5 and the factor passed on is 0.25.
		return this.start.method_35590(this.end, progress * progress);
	}
}
