/*
 * Registers the mod's five items in class_7923.field_41178 from static fields, three of them
 * class_1747 wrappers around the blocks from ModBlocks. init adds them to three item groups
 * through Fabric's ItemGroupEvents. Calling init also initialises the class, so every item is
 * registered before any group listener is added.
 */
package com.obdeno.celestialshowers.registry;

import com.obdeno.celestialshowers.CelestialShowers;
import com.obdeno.celestialshowers.item.StarChartItem;
import com.obdeno.celestialshowers.item.StardustItem;

import java.util.function.Supplier;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public final class ModItems {
    public static final Supplier<class_1792> STARDUST = register(
            "stardust",
            new StardustItem(new class_1792.class_1793())
    );

    /**
     * Only this item gets method_7889(1); the others use default properties.
     */
    public static final Supplier<class_1792> STAR_CHART = register(
            "star_chart",
            new StarChartItem(new class_1792.class_1793().method_7889(1))
    );

    /**
     * ModBlocks.METEORITE_BLOCK.get() initialises ModBlocks if that has not happened yet, so the
     * block is registered before the item that wraps it.
     */
    public static final Supplier<class_1747> METEORITE_BLOCK = register(
            "meteorite_block",
            new class_1747(ModBlocks.METEORITE_BLOCK.get(), new class_1792.class_1793())
    );

    public static final Supplier<class_1747> STAR_LANTERN = register(
            "star_lantern",
            new class_1747(ModBlocks.STAR_LANTERN.get(), new class_1792.class_1793())
    );

    public static final Supplier<class_1747> STARDUST_BLOCK = register(
            "stardust_block",
            new class_1747(ModBlocks.STARDUST_BLOCK.get(), new class_1792.class_1793())
    );

    private ModItems() {
    }

    private static <T extends class_1792> Supplier<T> register(String path, T item) {
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(CelestialShowers.MOD_ID, path), item);
        return () -> item;
    }

    public static void init() {
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(entries -> entries.method_45421(STARDUST.get()));
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40743).register(entries -> entries.method_45421(METEORITE_BLOCK.get()));
        // Entries are added in the listed order, so within this group the lantern comes before the
        // stardust block and the star chart.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> {
            entries.method_45421(STAR_LANTERN.get());
            entries.method_45421(STARDUST_BLOCK.get());
            entries.method_45421(STAR_CHART.get());
        });
    }
}
