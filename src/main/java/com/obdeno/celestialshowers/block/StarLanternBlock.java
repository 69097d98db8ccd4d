package com.obdeno.celestialshowers.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3749;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.joml.Vector3f;

/** A lantern that occasionally gives off gold or blue sparkles while not waterlogged. */
public final class StarLanternBlock extends class_3749 {
    public static final MapCodec<class_3749> CODEC = method_54094(StarLanternBlock::new);

    private static final class_2390 GOLD = new class_2390(new Vector3f(1.0f, 0.88f, 0.50f), 0.75f);

    private static final class_2390 BLUE = new class_2390(new Vector3f(0.48f, 0.82f, 1.0f), 0.65f);

    @Override
    public MapCodec<class_3749> method_53969() {
        return CODEC;
    }

    public StarLanternBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // Waterlogged lanterns never sparkle. Otherwise only about one display tick in
        // eight emits anything.
        if (state.method_11654(field_26441) || random.method_43048(8) != 0) {
            return;
        }

        // x and z stay within 0.17 of the block centre, from a 0.34-wide spread.
        double x = pos.method_10263() + 0.5d + (random.method_43058() - 0.5d) * 0.34d;
        // The base height is 0.42 for a hanging lantern and 0.72 otherwise. Up to 0.24 more is
        // added, giving 0.42 to 0.66 or 0.72 to 0.96.
        double y = pos.method_10264() + (state.method_11654(field_16545) ? 0.42d : 0.72d)
                + random.method_43058() * 0.24d;
        double z = pos.method_10260() + 0.5d + (random.method_43058() - 0.5d) * 0.34d;
        // The colour is a coin flip, and the particle drifts upward at 0.008 to 0.016.
        level.method_8406(random.method_43056() ? GOLD : BLUE, x, y, z, 0.0d,
                0.008d + random.method_43058() * 0.008d, 0.0d);
        // About one sparkle in five also emits a second particle at the same spot.
        if (random.method_43048(5) == 0) {
            level.method_8406(class_2398.field_11207, x, y, z, 0.0d, 0.006d, 0.0d);
        }
    }
}
