// Stand-in for Minecraft: PlayerAdvancementTracker (class_2985). An advancement is granted once all
// its criteria are.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_2985 {
    private final class_3222 player;
    private final Map<class_2960, Set<String>> done = new HashMap<>();

    class_2985(class_3222 player) {
        this.player = player;
    }

    public boolean method_12878(class_8779 advancement, String criterion) {
        Set<String> criteria = done.computeIfAbsent(advancement.id(), id -> new HashSet<>());
        // Any criterion name is accepted here, even one the advancement lacks, whereas Minecraft
        // returns false for it.
        if (!criteria.add(criterion)) {
            return false;
        }
        if (criteria.containsAll(advancement.comp_1920().comp_1915().keySet())) {
            player.record("advancement " + advancement.id());
        }
        return true;
    }
}
