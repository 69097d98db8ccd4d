/*
 * Registers three blocks in class_7923.field_41175 under the mod namespace from static field
 * initialisers, so registration happens once, in field order, when the class is first initialised.
 * Each field is a supplier that returns the exact instance that was registered.
 */
package com.obdeno.celestialshowers.registry;

import com.obdeno.celestialshowers.CelestialShowers;
import com.obdeno.celestialshowers.block.MeteoriteBlock;
import com.obdeno.celestialshowers.block.StarLanternBlock;

import java.util.function.Supplier;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class ModBlocks {
    public static final Supplier<MeteoriteBlock> METEORITE_BLOCK = register(
            "meteorite_block",
            new MeteoriteBlock(class_4970.class_2251.method_9630(class_2246.field_22423)
                    .method_9629(30.0F, 1200.0F)
                    .method_9626(class_2498.field_22151)
                    .method_29292())
    );

    public static final Supplier<StarLanternBlock> STAR_LANTERN = register(
            "star_lantern",
            new StarLanternBlock(class_4970.class_2251.method_9630(class_2246.field_16541)
                    .method_9631(state -> 15)
                    .method_9626(class_2498.field_17734))
    );

    public static final Supplier<class_2248> STARDUST_BLOCK = register(
            "stardust_block",
            new class_2248(class_4970.class_2251.method_9630(class_2246.field_10171)
                    .method_9632(1.5F)
                    .method_9631(state -> 12)
                    .method_9626(class_2498.field_27197))
    );

    private ModBlocks() {
    }

    /**
     * Registers before returning, so a supplier only ever exists for a block that is already in
     * the registry.
     */
    private static <T extends class_2248> Supplier<T> register(String path, T block) {
        class_2378.method_10230(class_7923.field_41175, class_2960.method_60655(CelestialShowers.MOD_ID, path), block);
        return () -> block;
    }

    /**
     * Calling this empty method initialises the class, which runs the static registrations above.
     * ModItems also triggers them through its get() calls.
     */
    public static void init() {
    }
}
