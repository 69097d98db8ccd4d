/*
 * Runs the use action of a consumable: unless level.field_9236 is set, it checks a config toggle,
 * a night window, a per-item cooldown and the player's current effects. It then grants two
 * effects, starts the cooldown, spends one item and sends that player a WISH effect payload.
 * Refusals after the first check return the stack through method_22431, most with a translated
 * message naming the reason, while success returns it through method_22428.
 */
package com.obdeno.celestialshowers.item;

import com.obdeno.celestialshowers.config.CelestialConfig;
import com.obdeno.celestialshowers.network.CelestialEffectPayload;
import com.obdeno.celestialshowers.platform.PacketDistributor;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class StardustItem extends class_1792 {
    private static final int COOLDOWN_TICKS = 200;

    public StardustItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // With field_9236 set, the use is accepted without any checks, effects or item spending.
        if (level.field_9236) {
            return class_1271.method_22427(stack);
        }
        if (!CelestialConfig.STARDUST_BLESSING.get()) {
            if (!level.field_9236) {
                player.method_7353(class_2561.method_43471("message.celestial_showers.stardust_disabled"), true);
            }
            return class_1271.method_22431(stack);
        }

        // A time outside the window and a failing method_8311 at the block from
        // player.method_33571() both give the same daytime message.
        if (!isNaturalNight(level) || !level.method_8311(class_2338.method_49638(player.method_33571()))) {
            if (!level.field_9236) {
                player.method_7353(class_2561.method_43471("message.celestial_showers.stardust_daytime"), true);
            }
            return class_1271.method_22431(stack);
        }

        if (player.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }

        if (level.field_9236) {
            return class_1271.method_22427(stack);
        }

        class_1293 vision = player.method_6112(class_1294.field_5925);
        class_1293 luck = player.method_6112(class_1294.field_5926);
        // Refuses only when both effects are present with method_5584 values of at least 4800 and
        // 1800, which is 80% and 75% of the 6000 and 2400 granted below. If either effect is
        // missing or lower, both are reapplied.
        if (vision != null && vision.method_5584() >= 4800 && luck != null && luck.method_5584() >= 1800) {
            player.method_7353(class_2561.method_43471("message.celestial_showers.stardust_still_strong"), true);
            return class_1271.method_22431(stack);
        }

        player.method_6092(new class_1293(class_1294.field_5925, 6000, 0, false, false, true));
        player.method_6092(new class_1293(class_1294.field_5926, 2400, 0, false, false, true));
        player.method_7357().method_7906(this, COOLDOWN_TICKS);

        // Players with method_31549().field_7477 set keep the item.
        if (!player.method_31549().field_7477) {
            stack.method_7934(1);
        }

        level.method_8396(null, player.method_24515(), class_3417.field_26980, class_3419.field_15248, 0.8F, 1.35F);
        player.method_7353(class_2561.method_43471("message.celestial_showers.stardust_blessing"), true);
        // Start and end are both player.method_19538(), with duration 2, a fresh random seed and
        // variant 0.
        if (player instanceof class_3222 serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer,
                    new CelestialEffectPayload(
                            CelestialEffectPayload.EffectType.WISH,
                            player.method_19538(),
                            player.method_19538(),
                            2,
                            level.field_9229.method_43055(),
                            0
                    ));
        }

        return class_1271.method_22428(stack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43471("tooltip.celestial_showers.stardust.use")
                .method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43471("tooltip.celestial_showers.stardust.effect")
                .method_27692(class_124.field_1080));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    /**
     * floorMod wraps the method_8532 value into 0–23999, negatives included: 37000 becomes 13000
     * and -1000 becomes 23000, both inside the inclusive window. A true method_29960 on the
     * dimension type rules out night entirely.
     */
    private static boolean isNaturalNight(class_1937 level) {
        long timeOfDay = Math.floorMod(level.method_8532(), 24000L);
        return !level.method_8597().method_29960() && timeOfDay >= 13000L && timeOfDay <= 23000L;
    }
}
