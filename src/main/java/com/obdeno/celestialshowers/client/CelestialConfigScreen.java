/*
 * Builds a two-column options screen over the server and client config values and saves them when
 * it closes. Server-side entries go through addServerButton, which records them so init can enable
 * or disable them together. On a remote server it also replaces their value with a placeholder and
 * adds a help tooltip. Client entries stay editable. Each button's handler changes the config
 * value in memory and then rebuilds its own caption; nothing is written until closeAndSave runs
 * from Done or from closing the screen.
 */
package com.obdeno.celestialshowers.client;

import com.obdeno.celestialshowers.config.CelestialClientConfig;
import com.obdeno.celestialshowers.config.CelestialConfig;
import com.obdeno.celestialshowers.config.FabricConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_7919;

/** Config screen for server and client options; server options are read-only while connected to a remote server. */
public final class CelestialConfigScreen extends class_437 {
    /**
     * Screen restored on close; it is whatever was open when the command ran, which may be null.
     */
    private final class_437 parent;
    /**
     * Every server-backed button, so the editable flag can be set on all of them once they are
     * built.
     */
    private final List<class_4185> serverButtons = new ArrayList<>();

    public CelestialConfigScreen(class_437 parent) {
        super(class_2561.method_43471("config.celestial_showers.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int gap = 8;
        // Two columns with an 8 pixel gap, each capped at 160 wide. At width 400, (400 - 24 - 8) /
        // 2 = 184 is capped to 160, so left = 200 - 160 - 4 = 36 and right = 204. At width 300
        // each column is 134.
        int buttonWidth = Math.min(160, (this.field_22789 - 24 - gap) / 2);
        int left = this.field_22789 / 2 - buttonWidth - gap / 2;
        int right = this.field_22789 / 2 + gap / 2;
        int y = 46;

        this.addServerButton(class_4185.method_46430(frequencyText(), button -> {
            cycleFrequency();
            button.method_25355(frequencyText());
        }).method_46434(left, y, buttonWidth, 20).method_46431());
        this.addServerButton(class_4185.method_46430(impactFrequencyText(), button -> {
            cycleMeteoriteImpactFrequency();
            button.method_25355(impactFrequencyText());
        }).method_46434(right, y, buttonWidth, 20).method_46431());

        // Rows are 26 pixels apart: a 20 pixel button plus a 6 pixel gap.
        this.addServerToggle(left, y + 26, buttonWidth, CelestialConfig.BRIGHT_STAR_NIGHTS,
                "config.celestial_showers.bright_star_nights");
        this.addServerToggle(right, y + 26, buttonWidth, CelestialConfig.COMET_PASSES,
                "config.celestial_showers.comet_passes");
        this.addServerToggle(left, y + 52, buttonWidth, CelestialConfig.STARDUST_BLESSING,
                "config.celestial_showers.stardust_blessing");
        this.addToggle(right, y + 52, buttonWidth, CelestialClientConfig.CELESTIAL_SHIMMER,
                "config.celestial_showers.celestial_shimmer");
        this.addToggle(left, y + 78, buttonWidth, CelestialClientConfig.METEOR_SHOWER_WARNING_EMBERS,
                "config.celestial_showers.meteor_shower_warning_embers.short");
        this.addToggle(right, y + 78, buttonWidth, CelestialClientConfig.FALLING_STARDUST_WISPS,
                "config.celestial_showers.falling_stardust_wisps.short");

        // Density is a client option, so it is added directly and stays editable on remote
        // servers; it sits alone, centred, on its own row.
        method_37063(class_4185.method_46430(densityText(), button -> {
            cycleDensity();
            button.method_25355(densityText());
        }).method_46434(this.field_22789 / 2 - buttonWidth / 2, y + 104, buttonWidth, 20).method_46431());
        this.addToggle(right, y + 130, buttonWidth, CelestialClientConfig.REDUCED_FLASHES,
                "config.celestial_showers.reduced_flashes");
        this.addServerToggle(left, y + 130, buttonWidth, CelestialConfig.METEOR_IMPACT_DAMAGE,
                "config.celestial_showers.meteor_impact_damage");

        // Server options are editable only with no world loaded or while the integrated server
        // runs. The same test appears in the render, save and caption code and must stay in step.
        boolean canEditServer = this.field_22787.field_1687 == null || this.field_22787.method_1496();
        this.serverButtons.forEach(button -> button.field_22763 = canEditServer);

        // Done sits 40 pixels below the last row and saves through closeAndSave.
        method_37063(class_4185
                .method_46430(class_2561.method_43471("gui.done"), button -> closeAndSave())
                .method_46434(this.field_22789 / 2 - 100, y + 170, 200, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 18, 0xFFFFFF);
        // Shown only in the remote case, matching the condition that disables the server buttons.
        if (this.field_22787.field_1687 != null && !this.field_22787.method_1496()) {
            graphics.method_27534(this.field_22793,
                    class_2561.method_43471("config.celestial_showers.server_managed"),
                    this.field_22789 / 2,
                    31,
                    0xA0A0A0);
        }
    }

    /**
     * Any close request routed here also saves, the same as pressing Done.
     */
    @Override
    public void method_25419() {
        closeAndSave();
    }

    private void closeAndSave() {
        // Client options are always written. Server options are written only when this client
        // could edit them, so a remote server's values are never written out locally.
        CelestialClientConfig.SPEC.save();
        if (this.field_22787.field_1687 == null || this.field_22787.method_1496()) {
            CelestialConfig.SPEC.save();
        }
        this.field_22787.method_1507(this.parent);
    }

    private void addServerButton(class_4185 button) {
        // On a remote server the caption is copied and its appended parts cleared, leaving only
        // the label. The label followed by the local value becomes the label followed by ": " and
        // the server-value placeholder.
        if (this.field_22787.field_1687 != null && !this.field_22787.method_1496()) {
            class_5250 caption = button.method_25369().method_27661();
            caption.method_10855().clear();
            button.method_25355(caption
                    .method_27693(": ")
                    .method_10852(class_2561.method_43471("config.celestial_showers.server_value")));
            button.method_47400(class_7919.method_47407(
                    class_2561.method_43471("config.celestial_showers.remote_value_help")));
        } else {
            // Locally, the tooltip repeats the caption as it reads at build time.
            button.method_47400(class_7919.method_47407(button.method_25369()));
        }
        this.serverButtons.add(button);
        this.method_37063(button);
    }

    private void addServerToggle(int x, int y, int width, FabricConfig.BooleanValue value, String key) {
        class_4185 button = class_4185.method_46430(onOffText(key, value), pressed -> {
            // Flips the value in memory only; it is saved when the screen closes.
            value.set(!value.get());
            pressed.method_25355(onOffText(key, value));
        }).method_46434(x, y, width, 20).method_46431();
        this.addServerButton(button);
    }

    /**
     * Adds a client-only toggle, never recorded in serverButtons. Its tooltip key is fixed at
     * build time. The reduced-flashes toggle uses its key plus ".tooltip". Others drop ".short",
     * so "config.celestial_showers.falling_stardust_wisps.short" gives
     * "config.celestial_showers.falling_stardust_wisps", and keys without it are used as they are.
     */
    private void addToggle(int x, int y, int width, FabricConfig.BooleanValue value, String key) {
        this.method_37063(class_4185.method_46430(onOffText(key, value), button -> {
            value.set(!value.get());
            button.method_25355(onOffText(key, value));
        }).method_46434(x, y, width, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43471(
                        key.equals("config.celestial_showers.reduced_flashes")
                                ? key + ".tooltip"
                                : key.replace(".short", ""))))
                .method_46431());
    }

    /**
     * Shows the label, a colon and the translated on or off word for the current value.
     */
    private static class_2561 onOffText(String key, FabricConfig.BooleanValue value) {
        return class_2561.method_43471(key).method_27693(": ")
                .method_10852(class_2561.method_43471(value.get() ? "options.on" : "options.off"));
    }

    private static class_2561 frequencyText() {
        return class_2561.method_43471("config.celestial_showers.event_frequency.short")
                .method_27693(": ")
                .method_10852(class_2561.method_43471(CelestialConfig.EVENT_FREQUENCY_PRESET.get().translationKey()));
    }

    private static class_2561 impactFrequencyText() {
        return class_2561.method_43471("config.celestial_showers.meteorite_impact_frequency.short")
                .method_27693(": ")
                .method_10852(class_2561.method_43471(CelestialConfig.METEORITE_IMPACT_FREQUENCY.get().translationKey()));
    }

    private static class_2561 densityText() {
        return class_2561.method_43471("config.celestial_showers.visual_density")
                .method_27693(": ")
                .method_10852(class_2561.method_43471(CelestialClientConfig.VISUAL_DENSITY.get().translationKey()));
    }

    /**
     * Steps to the next preset in declaration order and wraps around: with three values, ordinal 2
     * becomes (2 + 1) % 3 = 0.
     */
    private static void cycleFrequency() {
        CelestialConfig.FrequencyPreset[] values = CelestialConfig.FrequencyPreset.values();
        CelestialConfig.EVENT_FREQUENCY_PRESET.set(values[
                (CelestialConfig.EVENT_FREQUENCY_PRESET.get().ordinal() + 1) % values.length]);
    }

    /**
     * Same wrap-around stepping as cycleFrequency, over the impact frequencies.
     */
    private static void cycleMeteoriteImpactFrequency() {
        CelestialConfig.MeteoriteImpactFrequency[] values =
                CelestialConfig.MeteoriteImpactFrequency.values();
        CelestialConfig.METEORITE_IMPACT_FREQUENCY.set(values[
                (CelestialConfig.METEORITE_IMPACT_FREQUENCY.get().ordinal() + 1) % values.length]);
    }

    /**
     * Same wrap-around stepping, over the client visual densities.
     */
    private static void cycleDensity() {
        CelestialClientConfig.VisualDensity[] values = CelestialClientConfig.VisualDensity.values();
        CelestialClientConfig.VISUAL_DENSITY.set(values[
                (CelestialClientConfig.VISUAL_DENSITY.get().ordinal() + 1) % values.length]);
    }
}
