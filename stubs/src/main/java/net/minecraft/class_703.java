// Stand-in for Minecraft: Particle (class_703). Nothing renders, so its tint, size and age are not kept.
package net.minecraft;

public class class_703 {
    public void method_3084(float red, float green, float blue) {
    }

    public class_703 method_3087(float scale) {
        return this;
    }

    public void method_3077(int maxAge) {
    }
}
