// Stand-in for Minecraft: Entity (class_1297): position, look and flags. Plain, for the example host.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private final class_1937 world;
    private final UUID uuid;
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private float pitch;
    private boolean sneaking;
    private boolean spectator;

    protected class_1297(class_1937 world, UUID uuid) {
        this.world = world;
        this.uuid = uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_243 method_19538() {
        return pos;
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    public class_2338 method_24515() {
        return class_2338.method_49638(pos);
    }

    /**
     * Eye height is fixed at 1.62 here, even when sneaking; Minecraft's Entity takes it from the
     * entity's type and pose.
     */
    public class_243 method_33571() {
        return pos.method_1031(0, 1.62, 0);
    }

    /** Pitch -90 looks straight up; yaw 0 looks toward +z. */
    public class_243 method_5720() {
        double pitchRadians = Math.toRadians(pitch);
        double yawRadians = Math.toRadians(-yaw);
        return new class_243(Math.sin(yawRadians) * Math.cos(pitchRadians), -Math.sin(pitchRadians),
                Math.cos(yawRadians) * Math.cos(pitchRadians));
    }

    public boolean method_5715() {
        return sneaking;
    }

    public boolean method_7325() {
        return spectator;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public void setPosition(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
    }

    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /** What this entity sees, hears or gets; only players keep it. */
    void record(String event) {
    }
}
