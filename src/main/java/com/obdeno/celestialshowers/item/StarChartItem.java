/*
 * Defines an item that acts only for a server-side player whose cooldown has ended. Sneaking shows
 * that player's skywatch journal; otherwise each line of the level's forecast is sent to the
 * player as a message. Either action then starts a 20-tick cooldown. A client-side use, or a use
 * during the cooldown, only returns the held stack. The tooltip adds two translated hint lines.
 */
package com.obdeno.celestialshowers.item;

import com.obdeno.celestialshowers.skywatch.CelestialForecasts;
import com.obdeno.celestialshowers.skywatch.SkywatchService;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Star chart: use for a forecast, sneak-use for the journal. */
public final class StarChartItem extends class_1792 {

    public StarChartItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // At most one use per second (20 ticks).
        if (player instanceof class_3222 serverPlayer && !player.method_7357().method_7904(this)) {
            if (player.method_5715()) {
                SkywatchService.showJournal(serverPlayer);
            } else {
                // Each forecast line becomes a separate message, sent only to this player.
                CelestialForecasts.forecast((class_3218) level).forEach(serverPlayer::method_43496);
            }
            // The cooldown is set only after an action has run, so a use rejected above does not
            // extend the wait.
            player.method_7357().method_7906(this, 20);
        }
        // Every path returns the stack unchanged; the level's side flag decides which result kind
        // the client and the server report.
        return class_1271.method_29237(stack, level.field_9236);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                                List<class_2561> tooltip, class_1836 flag) {
        // The two lines use fixed translation keys, each with its own formatting, and do not
        // depend on the stack or the flag.
        tooltip.add(class_2561.method_43471("tooltip.celestial_showers.star_chart.forecast")
            .method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43471("tooltip.celestial_showers.star_chart.journal")
            .method_27692(class_124.field_1080));
    }
}
