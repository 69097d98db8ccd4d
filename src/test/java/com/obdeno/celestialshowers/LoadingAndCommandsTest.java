/*
 * Checks what the mod's entrypoints leave behind in the example host and how its commands answer.
 * The first test looks up blocks and a structure in the registries and reads the creative tab and
 * trade lines. It also checks that both payload types can be sent, the lantern's render layer and
 * that the config screen opens. The second test runs commands as a plain player and then at
 * operator level 2, and the third runs a trigger from the console with no players present.
 */
package com.obdeno.celestialshowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obdeno.celestialshowers.network.CelestialEffectPayload;
import com.obdeno.celestialshowers.network.WishPayload;
import com.obdeno.celestialshowers.registry.ModBlocks;

import java.util.List;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class LoadingAndCommandsTest {
    @Test
    void entrypointsRegisterContentTabsTradesNetworkingAndClientParts() {
        TestHost t = new TestHost();
        // tabs and trades make the host print one line per creative tab content list and one per
        // added trade, which are checked below.
        t.host.tabs();
        t.host.trades();

        for (String block : List.of("meteorite_block", "star_lantern", "stardust_block")) {
            // Each block id must resolve in class_7923.field_41175 under the mod's namespace, and
            // the id doubles as the failure message.
            assertNotNull(class_7923.field_41175.get(class_2960.method_60655("celestial_showers", block)), block);
        }
        assertNotNull(class_7923.field_41147.get(class_2960.method_60655("celestial_showers", "stargazer_camp")));
        // The cartographer trade sells a map to structures tagged on_stargazer_camp_maps for 18
        // emeralds, with three uses and 15 experience.
        assertTrue(t.out.containsAll(List.of(
                "tab minecraft:ingredients: [celestial_showers:stardust]",
                "tab minecraft:natural_blocks: [celestial_showers:meteorite_block]",
                "tab minecraft:functional_blocks: [celestial_showers:star_lantern, celestial_showers:stardust_block, celestial_showers:star_chart]",
                "trade cartographer level 4: map to #celestial_showers:on_stargazer_camp_maps named \"Stargazer Camp Map\""
                        + " for 18 emeralds, decoration field_84, 3 uses, 15 xp")), t.out.toString());
        assertTrue(ServerPlayNetworking.canSend(t.host.player, CelestialEffectPayload.TYPE));
        assertTrue(ClientPlayNetworking.canSend(WishPayload.TYPE));
        assertEquals("cutout", BlockRenderLayerMap.INSTANCE.layers.get(ModBlocks.STAR_LANTERN.get()).name());
        t.host.command("/celestialconfig");
        // The config command must leave a screen set on the client's field_1755.
        assertNotNull(t.host.client.field_1755);
    }

    @Test
    void commandsAnswerAndRefuseByPermissionPlayerAndNight() {
        TestHost t = new TestHost();
        // Without operator level, forecast, alerts and journal answer, while status and trigger
        // are reported as unknown.
        t.host.command("/celestialshowers forecast");
        t.host.command("/celestialshowers alerts chat");
        t.host.command("/celestialshowers alerts");
        t.host.command("/celestialshowers journal");
        t.host.command("/celestialshowers status");
        t.host.command("/celestialshowers trigger shooting_star");
        // journal prints three lines: the heading, the zeroed stats and the current alert mode,
        // which is why the Chat alert line appears twice.
        assertEquals(List.of(
                "chat: Daytime. Tonight's moon: Full Moon.",
                "chat: Shower alerts set to Chat.",
                "chat: Shower alerts: Chat",
                "chat: Skywatch Journal",
                "chat: Showers watched: 0 | Longest watch: 0 sec | Moon phases: 0/8",
                "chat: Shower alerts: Chat",
                "Unknown or incomplete command: celestialshowers status",
                "Unknown or incomplete command: celestialshowers trigger shooting_star"), t.out);

        t.out.clear();
        // Level 2 unlocks status and trigger. A bare trigger prints its usage, and an impact
        // requested in daytime is refused.
        t.host.op(2);
        t.host.command("/celestialshowers status");
        t.host.command("/celestialshowers trigger");
        t.host.command("/celestialshowers trigger meteorite_impact");
        // Even with level 2 set, journal run from the console is answered as unknown.
        t.host.console("/celestialshowers journal");
        assertEquals(List.of(
                "chat: Celestial Showers: Full Moon | night inactive | 0 stars queued | 0 stars visible"
                        + " | visual meteor shower schedule pending nightfall | meteorite impact schedule pending nightfall",
                "chat: Usage: /celestialshowers trigger <shooting_star|meteor_shower|meteorite_impact>",
                "chat: Celestial events can only be started at night in a natural sky dimension.",
                "Unknown or incomplete command: celestialshowers journal"), t.out);
    }

    @Test
    void triggersReportWhenNoPlayerIsInTheWorld() {
        TestHost t = new TestHost();
        // Emptying the world's player list leaves the trigger with nobody to target.
        t.host.world.method_18456().clear();
        t.host.console("/celestialshowers trigger meteor_shower");
        // The world is still in daytime, yet the reply is the missing-player one, so that check is
        // met before the night check.
        assertTrue(t.saw("[console] No players are available in this dimension."), t.out.toString());
        assertFalse(t.saw("Started"));
    }
}
