/*
 * Exercises the server and client JSON config files. The TestHost tests check three things: both
 * files are created with defaults, the numbered config screen cycles options and saves on Done,
 * and server options stay read-only while remote. The temp-folder tests build a small FabricConfig
 * to check loading, validation and replace-on-save. The screen tests share the real config folder
 * and the static config values, so they restore defaults and save again themselves.
 */
package com.obdeno.celestialshowers.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obdeno.celestialshowers.TestHost;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    @Test
    void bothFilesAreMadeWithDefaultsInTheConfigFolder() throws IOException {
        TestHost t = new TestHost();
        t.nightfall(0);
        t.host.tick(2);
        assertTrue(file("server").contains("\"meteoriteImpactFrequency\": \"OCCASIONAL\""));
        assertTrue(file("client").contains("\"maxActiveEffects\": 32"));
    }

    @Test
    void screenCyclesAndTogglesOptionsAndDoneSavesAndReturnsToTheParent() throws IOException {
        TestHost t = new TestHost();
        t.host.command("/celestialconfig");
        // Clicks 1 to 3 change the three server options listed below, 9 moves visual density from
        // FULL to Balanced and 12 is Done, which must write both files and leave field_1755 on the
        // client null.
        t.host.click(1);
        t.host.click(2);
        t.host.click(3);
        t.host.click(9);
        t.host.click(12);
        assertNull(t.host.client.field_1755);
        try {
            assertTrue(t.out.containsAll(List.of("  [1] Sky Events: Frequent - Sky Events: Normal", "  [2] Impacts: Rare - Impacts: Occasional",
                    "  [3] Bright Star Nights: OFF - Bright Star Nights: ON", "  [9] Visual Density: Balanced")), t.out.toString());
            String server = file("server");
            assertTrue(server.contains("\"FREQUENT\"") && server.contains("\"brightStarNights\": false"), server);
            assertTrue(file("client").contains("\"BALANCED\""));
        } finally {
            // Config values are static and the files sit in the shared config folder, so the old
            // values are set back and saved even when an assertion fails, keeping later tests on
            // defaults.
            CelestialConfig.EVENT_FREQUENCY_PRESET.set(CelestialConfig.FrequencyPreset.NORMAL);
            CelestialConfig.METEORITE_IMPACT_FREQUENCY.set(CelestialConfig.MeteoriteImpactFrequency.OCCASIONAL);
            CelestialConfig.BRIGHT_STAR_NIGHTS.set(true);
            CelestialClientConfig.VISUAL_DENSITY.set(CelestialClientConfig.VisualDensity.FULL);
            CelestialConfig.SPEC.save();
            CelestialClientConfig.SPEC.save();
        }
    }

    @Test
    void serverOptionsAreReadOnlyWhileConnectedToARemoteServer() throws IOException {
        TestHost t = new TestHost();
        t.host.remote(true);
        try {
            t.host.command("/celestialconfig");
            // Click 1 targets a server option and must change nothing while remote; click 6
            // toggles a client option, which stays editable.
            t.host.click(1);
            t.host.click(6);
            t.host.esc();
        } finally {
            t.host.remote(false);
            // This resets the value in memory only; the file still holds false for the check
            // below, and the save at the end writes true back.
            CelestialClientConfig.CELESTIAL_SHIMMER.set(true);
        }
        assertTrue(t.out.containsAll(List.of("  Server options are managed by the connected server.",
                "  [1] Sky Events: Set by server (inactive) - This option is set in the server's config and cannot be changed here.",
                "  [6] Celestial Shimmer: OFF - Celestial Shimmer", "no screen open")), t.out.toString());
        assertEquals(CelestialConfig.FrequencyPreset.NORMAL, CelestialConfig.EVENT_FREQUENCY_PRESET.get());
        assertTrue(file("client").contains("\"celestialShimmer\": false"));
        CelestialClientConfig.SPEC.save();
    }

    @Test
    void loadCreatesMissingFilesAndIgnoresBadValues(@TempDir Path folder) throws IOException {
        // setProperty returns the old value so the finally block can restore it; meanwhile the
        // config files go to the temp folder.
        String previous = System.setProperty("fabric.configDir", folder.toString());
        try {
            assertEquals(false, sample("fresh").flag.get());
            assertTrue(Files.readString(folder.resolve("celestial_showers-fresh.json")).contains("\"count\": 32"));

            // Every value here has the wrong type or an unknown name, so each key falls back to
            // its default and the extra key other is ignored.
            Files.writeString(folder.resolve("celestial_showers-bad.json"),
                    "{\"flag\": \"yes\", \"count\": 12.5, \"mode\": \"SIDEWAYS\", \"other\": 1}");
            Sample bad = sample("bad");
            assertEquals(List.of(false, 32, CelestialClientConfig.VisualDensity.FULL), List.of(bad.flag.get(), bad.count.get(), bad.mode.get()));

            // The quoted TRUE and "64" are still read as a boolean and an int, and 64 sits on the
            // inclusive upper bound.
            Files.writeString(folder.resolve("celestial_showers-good.json"), "{\"flag\": \"TRUE\", \"count\": \"64\", \"mode\": \"REDUCED\"}");
            Sample good = sample("good");
            assertEquals(List.of(true, 64, CelestialClientConfig.VisualDensity.REDUCED), List.of(good.flag.get(), good.count.get(), good.mode.get()));

            // 65 is one past the maximum of 64 and gives the default 32, not the bound.
            Files.writeString(folder.resolve("celestial_showers-range.json"), "{\"count\": 65}");
            assertEquals(32, sample("range").count.get());

            // Unparseable JSON loads defaults and leaves the file exactly as it was.
            Files.writeString(folder.resolve("celestial_showers-broken.json"), "{\"flag\": true,");
            assertEquals(false, sample("broken").flag.get());
            assertEquals("{\"flag\": true,", Files.readString(folder.resolve("celestial_showers-broken.json")));
        } finally {
            restoreConfigDir(previous);
        }
    }

    @Test
    void saveReplacesTheFileThroughATemporarySiblingAndAFailedWriteKeepsIt(@TempDir Path folder) throws IOException {
        String previous = System.setProperty("fabric.configDir", folder.toString());
        try {
            Sample sample = sample("saved");
            sample.count.set(8);
            sample.spec.save();
            assertTrue(Files.readString(folder.resolve("celestial_showers-saved.json")).contains("\"count\": 8"));
            assertFalse(Files.exists(folder.resolve("celestial_showers-saved.json.tmp")));

            // A non-empty directory at the .tmp path can be neither written as a file nor deleted,
            // so this save fails; it must not throw and must keep the old count of 8.
            Files.createDirectories(folder.resolve("celestial_showers-saved.json.tmp/blocked"));
            sample.count.set(16);
            sample.spec.save();
            assertTrue(Files.readString(folder.resolve("celestial_showers-saved.json")).contains("\"count\": 8"));
        } finally {
            restoreConfigDir(previous);
        }
    }

    /**
     * System.setProperty rejects a null value, so an absent previous setting is restored by
     * clearing the key.
     */
    private static void restoreConfigDir(String previous) {
        if (previous == null) {
            System.clearProperty("fabric.configDir");
        } else {
            System.setProperty("fabric.configDir", previous);
        }
    }

    private record Sample(FabricConfig spec, FabricConfig.BooleanValue flag, FabricConfig.IntValue count,
                          FabricConfig.EnumValue<CelestialClientConfig.VisualDensity> mode) {
    }

    /**
     * Builds a config named by kind, stored as celestial_showers-<kind>.json, with an int bounded
     * to 8..64 and a default of 32.
     */
    private static Sample sample(String kind) {
        FabricConfig.Builder builder = new FabricConfig.Builder(kind);
        FabricConfig.BooleanValue flag = builder.define("flag", false);
        FabricConfig.IntValue count = builder.defineInRange("count", 32, 8, 64);
        FabricConfig.EnumValue<CelestialClientConfig.VisualDensity> mode = builder.defineEnum("mode", CelestialClientConfig.VisualDensity.FULL);
        return new Sample(builder.build(), flag, count, mode);
    }

    /**
     * Reads from the real Fabric config folder that the TestHost tests write to, not from a temp
     * folder.
     */
    private static String file(String kind) throws IOException {
        return Files.readString(FabricLoader.getInstance().getConfigDir().resolve("celestial_showers-" + kind + ".json"));
    }
}
