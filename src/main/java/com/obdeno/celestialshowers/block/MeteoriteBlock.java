/*
 * Defines a block with a single boolean HOT state, which starts false. While HOT is true, the
 * client display tick now and then spawns slowly rising particles above the block. The scheduled
 * tick clears HOT, so a hot meteorite cools on the first scheduled tick it receives.
 */
package com.obdeno.celestialshowers.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * A solid meteorite block. While hot it drifts particles; on its next scheduled tick it
 * cools to the inert state.
 */
public final class MeteoriteBlock extends class_2248 {
    /**
     * This property must be added in method_9515 before the constructor's default or any read or
     * write of HOT can use it.
     */
    public static final class_2746 HOT = class_2746.method_11825("hot");
    public static final MapCodec<MeteoriteBlock> CODEC = method_54094(MeteoriteBlock::new);

    public MeteoriteBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state is cool, so HOT is true only where some code sets it on purpose.
        method_9590(field_10647.method_11664().method_11657(HOT, false));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(HOT);
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        if (state.method_11654(HOT)) {
            // Only hot states are rewritten, so a tick on a cool block changes nothing.
            level.method_8652(pos, state.method_11657(HOT, false), 3);
        }
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // While hot, about one display tick in three emits a particle.
        if (state.method_11654(HOT) && random.method_43048(3) == 0) {
            // x and z fall in the range 0.2 to 0.8 inside the block, so a block at x 10 with a
            // random value of 0.5 gives 10.5, the centre. y sits just above the top face, at 1.02.
            double x = pos.method_10263() + 0.2 + random.method_43058() * 0.6;
            double y = pos.method_10264() + 1.02D;
            double z = pos.method_10260() + 0.2 + random.method_43058() * 0.6;
            // A coin flip picks one of the two particle types, and the only velocity is a slow
            // upward drift of 0.015.
            level.method_8406(
                random.method_43056() ? class_2398.field_11251 : class_2398.field_11240,
                x, y, z, 0.0D, 0.015D, 0.0D);
        }
    }
}
