/*
 * Declares the client-side visual settings as static handles that other code reads through get(),
 * and builds them into one client config file when the class loads. Each define call registers a
 * value with the builder. SPEC is built last, so the file is read or created with every value
 * already known.
 */
package com.obdeno.celestialshowers.config;

public final class CelestialClientConfig {
    public static final FabricConfig SPEC;

    public static final FabricConfig.BooleanValue REDUCED_FLASHES;
    public static final FabricConfig.BooleanValue CELESTIAL_SHIMMER;
    public static final FabricConfig.BooleanValue METEOR_SHOWER_WARNING_EMBERS;
    public static final FabricConfig.BooleanValue FALLING_STARDUST_WISPS;
    public static final FabricConfig.EnumValue<VisualDensity> VISUAL_DENSITY;
    public static final FabricConfig.IntValue MAX_ACTIVE_EFFECTS;

    private CelestialClientConfig() {
    }

    public enum VisualDensity {
        FULL("full"),
        BALANCED("balanced"),
        REDUCED("reduced");

        private final String translationKey;

        VisualDensity(String translationKey) {
            // Stores the full key; for example, BALANCED becomes
            // config.celestial_showers.visual_density.balanced.
            this.translationKey = "config.celestial_showers.visual_density." + translationKey;
        }

        public String translationKey() {
            return translationKey;
        }
    }

    static {
        // The kind "client" names the file celestial_showers-client.json in the loader's config
        // directory.
        FabricConfig.Builder builder = new FabricConfig.Builder("client");
        REDUCED_FLASHES = builder
          .comment("Softens bright celestial cores and trails and replaces the impact flash with subdued particles. Independent of visual density. Gameplay is unchanged.")
          .translation("config.celestial_showers.reduced_flashes")
          .define("reducedFlashes", false);
        CELESTIAL_SHIMMER = builder
          .comment("Adds soft drifting sky shimmer during active celestial nights.")
          .translation("config.celestial_showers.celestial_shimmer")
          .define("celestialShimmer", true);
        METEOR_SHOWER_WARNING_EMBERS = builder
          .comment("Shows small downward ember effects before physical Meteorite Impacts.")
          .translation("config.celestial_showers.meteor_shower_warning_embers")
          .define("meteorShowerWarningEmbers", true);
        FALLING_STARDUST_WISPS = builder
          .comment("Shows lingering falling stardust wisps after shooting stars.")
          .translation("config.celestial_showers.falling_stardust_wisps")
          .define("fallingStardustWisps", true);
        VISUAL_DENSITY = builder
          .comment("Scales the amount of celestial particles without changing event frequency.")
          .translation("config.celestial_showers.visual_density")
          .defineEnum("visualDensity", VisualDensity.FULL);
        // The default is 32. A file value outside 8 to 64 inclusive is ignored with a warning, and
        // set throws for one.
        MAX_ACTIVE_EFFECTS = builder
          .comment("Safety cap for simultaneous celestial visual effects.")
          .translation("config.celestial_showers.max_active_effects")
          .defineInRange("maxActiveEffects", 32, 8, 64);
        // This must stay after every define, because build reads from disk, or writes the file if
        // it is absent, only for the keys registered so far.
        SPEC = builder.build();
    }
}
