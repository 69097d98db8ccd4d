// Stand-in for Minecraft: ItemCooldownManager (class_1796); cooldowns count down each tick.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> remaining = new HashMap<>();

    public boolean method_7904(class_1792 item) {
        return remaining.containsKey(item);
    }

    public void method_7906(class_1792 item, int ticks) {
        remaining.put(item, ticks);
    }

    void tick() {
        remaining.replaceAll((item, ticks) -> ticks - 1);
        remaining.values().removeIf(ticks -> ticks <= 0);
    }
}
