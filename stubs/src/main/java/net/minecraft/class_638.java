// Stand-in for Minecraft: ClientWorld (class_638). In the integrated host it sees the server world's
// blocks; particles are counted on the client.
package net.minecraft;

public class class_638 extends class_1937 {
    private final class_1937 server;

    public class_638(class_1937 server, long seed) {
        super(true, seed, server.groundLevel);
        this.server = server;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return server.method_8320(pos);
    }

    @Override
    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        class_310.method_1551().spawned(effect);
    }
}
