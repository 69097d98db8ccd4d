/*
 * Declares the server-side gameplay settings as static handles and builds them into one server
 * config file when the class loads. The two enums carry a translation key for each option, and the
 * remaining settings are on/off switches. CelestialCommands reads METEORITE_IMPACT_FREQUENCY and
 * treats OFF as impacts disabled.
 */
package com.obdeno.celestialshowers.config;

public final class CelestialConfig {
    public static final FabricConfig SPEC;
    public static final FabricConfig.EnumValue<FrequencyPreset> EVENT_FREQUENCY_PRESET;
    public static final FabricConfig.EnumValue<MeteoriteImpactFrequency> METEORITE_IMPACT_FREQUENCY;
    public static final FabricConfig.BooleanValue BRIGHT_STAR_NIGHTS;
    public static final FabricConfig.BooleanValue COMET_PASSES;
    public static final FabricConfig.BooleanValue STARDUST_BLESSING;
    public static final FabricConfig.BooleanValue METEOR_IMPACT_DAMAGE;

    private CelestialConfig() {
    }

    /**
     * These are presets for general sky activity. The file stores the constant's name, and a file
     * value that names no constant leaves the default NORMAL in place.
     */
    public enum FrequencyPreset {
        RARE("rare"),
        NORMAL("normal"),
        FREQUENT("frequent"),
        TESTING("testing");

        private final String translationKey;

        FrequencyPreset(String translationKey) {
            // For example, RARE yields config.celestial_showers.frequency.rare.
            this.translationKey = "config.celestial_showers.frequency." + translationKey;
        }

        public String translationKey() {
            return translationKey;
        }
    }

    /**
     * This is separate from FrequencyPreset; OFF is the only value the status command reports as
     * impacts disabled.
     */
    public enum MeteoriteImpactFrequency {
        OFF("off"),
        OCCASIONAL("occasional"),
        RARE("rare"),
        VERY_RARE("very_rare");

        private final String translationKey;

        MeteoriteImpactFrequency(String translationKey) {
            this.translationKey = "config.celestial_showers.meteorite_impact_frequency." + translationKey;
        }

        public String translationKey() {
            return translationKey;
        }
    }

    static {
        // Written to celestial_showers-server.json. The defaults are NORMAL for the event preset,
        // OCCASIONAL for impacts, and on for every boolean switch.
        FabricConfig.Builder builder = new FabricConfig.Builder("server");
        EVENT_FREQUENCY_PRESET = builder
          .comment(
            "Controls how often shooting stars, comets, and visual meteor showers occur. "
              + "Rare reduces sky activity. Normal matches the intended survival balance. "
              + "Testing is intentionally very frequent."
          )
          .translation("config.celestial_showers.event_frequency")
          .defineEnum("eventFrequencyPreset", FrequencyPreset.NORMAL);
        METEORITE_IMPACT_FREQUENCY = builder
          .comment("Controls how often a single physical Meteorite Impact occurs on clear nights. This is independent from visual meteor showers.")
          .translation("config.celestial_showers.meteorite_impact_frequency")
          .defineEnum("meteoriteImpactFrequency", MeteoriteImpactFrequency.OCCASIONAL);
        BRIGHT_STAR_NIGHTS = builder
          .comment("Adds bright high-sky twinkles during clear special nights.")
          .translation("config.celestial_showers.bright_star_nights")
          .define("brightStarNights", true);
        COMET_PASSES = builder
          .comment("Allows rare slow blue-and-gold comets. Players can wish on comets.")
          .translation("config.celestial_showers.comet_passes")
          .define("cometPasses", true);
        STARDUST_BLESSING = builder
          .comment("Allows Stardust to be consumed at night for a temporary exploration and luck blessing.")
          .translation("config.celestial_showers.stardust_blessing")
          .define("stardustBlessing", true);
        METEOR_IMPACT_DAMAGE = builder
          .comment(
            "Allows landed meteorites to deal minor nearby damage and break one to five safe blocks. "
              + "Broken blocks still drop normally."
          )
          .translation("config.celestial_showers.meteor_impact_damage")
          .define("meteorImpactDamage", true);
        // Built last so the file load sees all six values; the JSON keys follow this definition
        // order when the file is written.
        SPEC = builder.build();
    }
}
