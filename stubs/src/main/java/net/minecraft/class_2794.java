// Stand-in for Minecraft: ChunkGenerator (class_2794), over a world's blocks.
package net.minecraft;

public class class_2794 {
    private final class_1937 world;

    public class_2794(class_1937 world) {
        this.world = world;
    }

    /** The y of the highest solid block. */
    public int method_18028(int x, int z, class_2902.class_2903 type, class_5539 view, class_7138 noise) {
        return world.method_8624(type, x, z) - 1;
    }

    public class_4966 method_26261(int x, int z, class_5539 view, class_7138 noise) {
        return new class_4966(world, x, z);
    }
}
