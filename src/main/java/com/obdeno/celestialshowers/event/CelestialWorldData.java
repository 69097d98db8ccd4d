/*
 * Keeps one world's meteor-event state in one persisted object: meteors in flight, planned
 * meteors, the tracked day and night flags, clear-night cutoffs, scheduled star, comet, shower and
 * impact times, and the players who have wished. get passes FACTORY and FILE_ID to the level's
 * storage lookup, and FACTORY builds the object with either the constructor or load. load and
 * method_75 use the same keys, so renaming a key on one side alone loses that value on the next
 * load.
 */
package com.obdeno.celestialshowers.event;

import com.obdeno.celestialshowers.CelestialShowers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2519;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

final class CelestialWorldData extends class_18 {
	private static final String FILE_ID = "celestial_showers_events";
	private static final class_18.class_8645<CelestialWorldData> FACTORY = new class_18.class_8645<>(
			CelestialWorldData::new, CelestialWorldData::load, null);
	final List<MeteorFlight> flights = new ArrayList<>();
	final List<MeteorPlan> pendingMeteors = new ArrayList<>();
	long day = -1L;
	boolean nightActive;
	long visualShowerClearNightsUntil = -1L;
	long meteoriteImpactClearNightsUntil = -1L;
	boolean brightStarNight;
	final List<Integer> starTimes = new ArrayList<>();
	final List<Integer> cometTimes = new ArrayList<>();
	int visualShowerTime = -1;
	int meteoriteImpactTime = -1;
	boolean meteoriteImpactWarningStarted;
	final Set<UUID> wishedPlayers = new HashSet<>();

	static CelestialWorldData get(class_3218 level) {
		return level.method_17983().method_17924(FACTORY, FILE_ID);
	}

	static CelestialWorldData load(class_2487 tag, class_7225.class_7874 registries) {
		CelestialWorldData data = new CelestialWorldData();
		// A missing numeric key falls back to -1, the same value the field starts with, so a tag
		// without the key loads like a fresh object.
		data.day = tag.method_10573("Day", 99) ? tag.method_10537("Day") : -1L;
		data.nightActive = tag.method_10577("NightActive");
		data.visualShowerClearNightsUntil = tag.method_10573("VisualShowerDelay", 99)
				? tag.method_10537("VisualShowerDelay")
				: -1L;
		data.meteoriteImpactClearNightsUntil = tag.method_10573("MeteoriteImpactDelay", 99)
				? tag.method_10537("MeteoriteImpactDelay")
				: -1L;
		data.brightStarNight = tag.method_10577("BrightStarNight");
		for (int value : tag.method_10561("StarTimes")) {
			data.starTimes.add(value);
		}
		for (int value : tag.method_10561("CometTimes")) {
			data.cometTimes.add(value);
		}
		data.visualShowerTime = tag.method_10573("VisualShowerTime", 99) ? tag.method_10550("VisualShowerTime") : -1;
		data.meteoriteImpactTime = tag.method_10573("MeteoriteImpactTime", 99)
				? tag.method_10550("MeteoriteImpactTime")
				: -1;
		data.meteoriteImpactWarningStarted = tag.method_10577("MeteoriteWarningStarted");
		// Each string in the list is parsed as a UUID; any entry that fails to parse is dropped,
		// and the rest still load.
		class_2499 wishes = tag.method_10554("WishedPlayers", 8);
		for (int index = 0; index < wishes.size(); ++index) {
			try {
				data.wishedPlayers.add(UUID.fromString(wishes.method_10608(index)));
			} catch (IllegalArgumentException exception) {
				// malformed UUID entries are skipped
			}
		}
		// resultOrPartial logs codec errors and keeps what decoded, so one bad entry does not
		// abort the world load; an absent key leaves the list empty.
		if (tag.method_10545("Flights")) {
			MeteorFlight.CODEC.listOf().parse(class_2509.field_11560, tag.method_10580("Flights"))
					.resultOrPartial(CelestialShowers.LOGGER::warn)
					.ifPresent(data.flights::addAll);
		}
		if (tag.method_10545("PendingMeteors")) {
			MeteorPlan.CODEC.listOf().parse(class_2509.field_11560, tag.method_10580("PendingMeteors"))
					.resultOrPartial(CelestialShowers.LOGGER::warn)
					.ifPresent(data.pendingMeteors::addAll);
		}
		return data;
	}

	public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
		tag.method_10569("DataVersion", 1);
		// Unlike load, saving uses getOrThrow, so a flight or plan the codec cannot encode makes
		// the whole save throw.
		tag.method_10566("Flights",
				MeteorFlight.CODEC.listOf().encodeStart(class_2509.field_11560, flights).getOrThrow());
		tag.method_10566("PendingMeteors",
				MeteorPlan.CODEC.listOf().encodeStart(class_2509.field_11560, pendingMeteors).getOrThrow());
		tag.method_10544("Day", day);
		tag.method_10556("NightActive", nightActive);
		// The clear-night fields are written under the older Delay key names, which load reads
		// back into the same fields.
		tag.method_10544("VisualShowerDelay", visualShowerClearNightsUntil);
		tag.method_10544("MeteoriteImpactDelay", meteoriteImpactClearNightsUntil);
		tag.method_10556("BrightStarNight", brightStarNight);
		tag.method_10572("StarTimes", starTimes);
		tag.method_10572("CometTimes", cometTimes);
		tag.method_10569("VisualShowerTime", visualShowerTime);
		tag.method_10569("MeteoriteImpactTime", meteoriteImpactTime);
		tag.method_10556("MeteoriteWarningStarted", meteoriteImpactWarningStarted);
		class_2499 wishes = new class_2499();
		// Sorting the UUID strings keeps the saved order the same across saves, whatever order the
		// set iterates in.
		wishedPlayers.stream().map(UUID::toString).sorted().map(class_2519::method_23256)
				.forEach(wishes::add);
		tag.method_10566("WishedPlayers", wishes);
		return tag;
	}
}
