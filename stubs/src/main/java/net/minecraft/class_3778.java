// Stand-in for Minecraft: StructurePoolBasedGenerator (class_3778). Plain: the start is the block
// position it is handed; no pieces are assembled.
package net.minecraft;

import java.util.Optional;

public final class class_3778 {
    private class_3778() {
    }

    public static Optional<class_3195.class_7150> method_30419(class_3195.class_7149 context, class_6880<class_3785> startPool,
            Optional<class_2960> startJigsaw, int size, class_2338 pos, boolean useExpansionHack,
            Optional<class_2902.class_2903> projectStartToHeightmap, int maxDistanceFromCenter,
            class_8891 aliasLookup, class_9778 dimensionPadding, class_9822 liquidSettings) {
        return Optional.of(new class_3195.class_7150(pos));
    }
}
