// Stand-in for Minecraft: WorldBorder (class_2784), the default border of the world.
package net.minecraft;

public class class_2784 {
    private static final int RADIUS = 29_999_984;

    public boolean method_11952(class_2338 pos) {
        return Math.abs(pos.method_10263()) < RADIUS && Math.abs(pos.method_10260()) < RADIUS;
    }
}
