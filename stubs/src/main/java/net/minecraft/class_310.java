// Stand-in for Minecraft: MinecraftClient (class_310). Nothing renders: the particles spawned are
// counted by type, so that the host can print them.
package net.minecraft;

import java.util.Map;
import java.util.TreeMap;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_638 field_1687;
    public class_1657 field_1724;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_757 field_1773 = new class_757(this);
    public final class_702 field_1713 = new class_702(this);
    public final Map<String, Integer> particles = new TreeMap<>();
    /** False while connected to a remote server rather than the integrated one. */
    public boolean integratedServer = true;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public boolean method_1493() {
        return false;
    }

    public boolean method_1496() {
        return integratedServer;
    }

    /** Shows the screen, initialised at 320 x 240, or none. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, 320, 240);
        }
    }

    public void execute(Runnable task) {
        task.run();
    }

    void spawned(class_2394 effect) {
        particles.merge(effect.type(), 1, Integer::sum);
    }
}
