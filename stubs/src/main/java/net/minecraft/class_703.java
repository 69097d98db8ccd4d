// Stand-in for Minecraft: Particle (class_703), its tint, size and age.
package net.minecraft;

public class class_703 {
    private float red = 1.0F;
    private float green = 1.0F;
    private float blue = 1.0F;
    private float scale = 1.0F;
    private int maxAge;

    public void method_3084(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public class_703 method_3087(float scale) {
        this.scale *= scale;
        return this;
    }

    public void method_3077(int maxAge) {
        this.maxAge = maxAge;
    }
}
