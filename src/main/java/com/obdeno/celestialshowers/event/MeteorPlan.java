/*
 * Describes a meteor not yet launched, with its delay and flight length given in relative ticks.
 * The codec only accepts a delay from 0 to 200 and a flight length from 1 to 200, so out-of-range
 * saved values fail to decode.
 */
package com.obdeno.celestialshowers.event;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_243;

record MeteorPlan(class_243 start, class_243 end, int launchDelay, int flightTicks, long seed) {
	static final Codec<MeteorPlan> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			class_243.field_38277.fieldOf("start").forGetter(MeteorPlan::start),
			class_243.field_38277.fieldOf("end").forGetter(MeteorPlan::end),
			Codec.intRange(0, 200).fieldOf("delay").forGetter(MeteorPlan::launchDelay),
			Codec.intRange(1, 200).fieldOf("duration").forGetter(MeteorPlan::flightTicks),
			Codec.LONG.fieldOf("seed").forGetter(MeteorPlan::seed)).apply(instance, MeteorPlan::new));
}
