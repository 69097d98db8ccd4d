// Stand-in for Minecraft: ParticleManager (class_702); each particle is counted, nothing is drawn.
package net.minecraft;

public class class_702 {
    private final class_310 client;

    class_702(class_310 client) {
        this.client = client;
    }

    public class_703 method_3056(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        client.spawned(effect);
        return new class_703();
    }
}
