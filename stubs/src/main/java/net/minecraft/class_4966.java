// Stand-in for Minecraft: VerticalBlockSample (class_4966), a column of a world's blocks.
package net.minecraft;

public class class_4966 {
    private final class_1937 world;
    private final int x;
    private final int z;

    class_4966(class_1937 world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public class_2680 method_32892(int y) {
        return world.method_8320(new class_2338(x, y, z));
    }
}
