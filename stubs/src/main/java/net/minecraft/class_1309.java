// Stand-in for Minecraft: LivingEntity (class_1309): health, hands, the item in use and status effects.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<?>, class_1293> effects = new LinkedHashMap<>();
    private float health = 20.0F;
    private class_1799 mainHand = class_1799.field_8037;
    private class_1268 activeHand;

    protected class_1309(class_1937 world, UUID uuid) {
        super(world, uuid);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? mainHand : class_1799.field_8037;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public void setMainHand(class_1799 stack) {
        this.mainHand = stack;
        this.activeHand = null;
    }

    public void setCurrentHand(class_1268 hand) {
        this.activeHand = hand;
    }

    public void clearActiveItem() {
        this.activeHand = null;
    }

    public boolean method_6115() {
        return activeHand != null && !method_6030().method_7960();
    }

    public class_1799 method_6030() {
        return activeHand == null ? class_1799.field_8037 : method_5998(activeHand);
    }

    /** The current effect stays unless the new one has a higher amplifier, or the same and more time. */
    public boolean method_6092(class_1293 effect) {
        class_1293 current = effects.get(effect.effect());
        if (current != null && !effect.outlasts(current)) {
            return false;
        }
        effects.put(effect.effect(), effect);
        record("effect " + effect);
        return true;
    }

    public class_1293 method_6112(class_6880<?> effect) {
        return effects.get(effect);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        health -= amount;
        record(String.format("damage %.1f (%s), health %.1f", amount, source.name(), health));
        return true;
    }

    /** Effects count down each tick and end at zero. */
    void tickEffects() {
        effects.values().removeIf(effect -> !effect.tick());
    }
}
