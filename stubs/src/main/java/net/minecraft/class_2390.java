// Stand-in for Minecraft: DustParticleEffect (class_2390), a coloured dust of a scale.
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 implements class_2394 {
    private final Vector3f color;
    private final float scale;

    public class_2390(Vector3f color, float scale) {
        this.color = color;
        this.scale = scale;
    }

    public Vector3f method_59843() {
        return color;
    }

    public float method_59846() {
        return scale;
    }

    @Override
    public String type() {
        return "dust";
    }
}
