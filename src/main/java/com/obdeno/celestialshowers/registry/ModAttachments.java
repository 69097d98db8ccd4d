/*
 * Keeps a map from player UUID to SkywatchData inside one saved-data object attached to the
 * server's overworld, so a journal does not depend on the player's current dimension. Both get and
 * set look the store up afresh through the persistent-state manager, which loads it or creates it
 * empty on first use. set marks the store dirty so the change is written on the next save. On
 * save, each entry is encoded through SkywatchData's codec under its UUID string.
 */
package com.obdeno.celestialshowers.registry;

import com.obdeno.celestialshowers.CelestialShowers;
import com.obdeno.celestialshowers.skywatch.SkywatchData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_3222;
import net.minecraft.class_7225;

/**
 * Per-player journals of observed events, stored in the overworld's saved data and keyed
 * by player UUID.
 */
public final class ModAttachments {
    private ModAttachments() {}

    private static JournalStore store(class_3222 player) {
        // The store is always resolved through the overworld, whichever level the player is in.
        return player.field_13995.method_30002().method_17983()
            .method_17924(new class_18.class_8645<>(JournalStore::new, JournalStore::load, null),
                "celestial_showers_journals");
    }

    public static SkywatchData get(class_3222 player) {
        // A player with no entry gets SkywatchData.empty(), which is not inserted, so nothing is
        // stored until set is called.
        return store(player).players.getOrDefault(player.method_5667(), SkywatchData.empty());
    }

    public static void set(class_3222 player, SkywatchData data) {
        JournalStore store = store(player);
        store.players.put(player.method_5667(), data);
        // Without marking the store dirty, the new entry could stay only in memory and never reach
        // disk.
        store.method_80();
    }

    private static final class JournalStore extends class_18 {
        private final Map<UUID, SkywatchData> players = new HashMap<>();

        private static JournalStore load(class_2487 tag, class_7225.class_7874 registries) {
            JournalStore store = new JournalStore();
            // Each top-level key should be a UUID string, and its value is decoded with the codec.
            for (String key : tag.method_10541()) {
                try {
                    // UUID.fromString throws IllegalArgumentException for a key that is not a
                    // UUID, and the catch below turns that into a warning.
                    UUID id = UUID.fromString(key);
                    // Decode errors are logged. A partial result is still kept, and an entry that
                    // yields no result is dropped.
                    SkywatchData.CODEC.codec().parse(class_2509.field_11560, tag.method_10580(key))
                        .resultOrPartial(CelestialShowers.LOGGER::warn)
                        .ifPresent(data -> store.players.put(id, data));
                } catch (IllegalArgumentException ignored) {
                    // Skip unreadable entries rather than discarding the whole journal store.
                    CelestialShowers.LOGGER.warn("Skipping malformed skywatch journal UUID: {}", key);
                }
            }
            return store;
        }

        @Override
        public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
            // Because of getOrThrow, an entry that cannot be encoded aborts the save instead of
            // being left out silently.
            players.forEach((id, data) -> tag.method_10566(id.toString(),
                SkywatchData.CODEC.codec().encodeStart(class_2509.field_11560, data).getOrThrow()));
            return tag;
        }
    }
}
