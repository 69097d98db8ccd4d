// Stand-in for Minecraft: World (class_1937). A flat terrain (stone below the ground level, air
// above) with every changed block kept in a map; time, weather and sounds. Plain, for the example host.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the blocks changed by writes in a map over a flat terrain: stone from BOTTOM_Y up to
 * groundLevel and air above, on a fixed height range rather than one taken from the dimension.
 */
public abstract class class_1937 implements class_1922, class_5539 {
    public static final int BOTTOM_Y = -64;
    public static final int TOP_Y = 320;

    public final class_5819 field_9229;
    public final boolean field_9236;
    final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_2874 dimension = new class_2874(false);
    private final class_2784 border = new class_2784();
    private final class_8109 damageSources = new class_8109();
    public int groundLevel;
    long time;
    long timeOfDay;
    public boolean raining;
    public boolean thundering;

    protected class_1937(boolean isClient, long seed, int groundLevel) {
        this.field_9236 = isClient;
        this.field_9229 = class_5819.method_43049(seed);
        this.groundLevel = groundLevel;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        return pos.method_10264() >= BOTTOM_Y && pos.method_10264() < groundLevel
                ? class_2246.field_10340.method_9564() : class_2246.field_10124.method_9564();
    }

    /** True when the block changed. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Unlike Minecraft, the flags are ignored, so a write brings no neighbour updates or
        // change notices.
        if (!method_24794(pos) || method_8320(pos).equals(state)) {
            return false;
        }
        blocks.put(pos, state);
        record("block " + pos + ": " + state);
        return true;
    }

    /**
     * The drop flag is ignored here; Minecraft drops the block's items when it is true.
     */
    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        blocks.put(pos, class_2246.field_10124.method_9564());
        record("block " + pos + ": " + state + " broken");
        return true;
    }

    /** No non-air block above. */
    public boolean method_8311(class_2338 pos) {
        for (int y = pos.method_10264() + 1; y < TOP_Y; y++) {
            if (!method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).method_26215()) {
                return false;
            }
        }
        return true;
    }

    /** One above the highest non-air block, for every heightmap type. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // The heightmap type is ignored; Minecraft keeps a separate height for each type.
        for (int y = TOP_Y - 1; y >= BOTTOM_Y; y--) {
            if (!method_8320(new class_2338(x, y, z)).method_26215()) {
                return y + 1;
            }
        }
        return BOTTOM_Y;
    }

    public boolean method_24794(class_2338 pos) {
        return pos.method_10264() >= BOTTOM_Y && pos.method_10264() < TOP_Y;
    }

    public boolean method_8477(class_2338 pos) {
        return method_24794(pos) && border.method_11952(pos);
    }

    public class_2784 method_8621() {
        return border;
    }

    /** Every chunk is loaded. */
    public boolean method_22340(class_2338 pos) {
        return true;
    }

    public long method_8510() {
        return time;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public int method_30273() {
        return (int) Math.floorMod(Math.floorDiv(timeOfDay, 24000L), 8L);
    }

    public boolean method_8419() {
        return raining;
    }

    public boolean method_8546() {
        return thundering;
    }

    public class_2874 method_8597() {
        return dimension;
    }

    public class_8109 method_48963() {
        return damageSources;
    }

    public List<class_3222> method_18456() {
        return List.of();
    }

    /** Heard by the players within 16 blocks, or 16 times the volume when louder. */
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category,
                            float volume, float pitch) {
        double range = 16.0 * Math.max(1.0F, volume);
        for (class_3222 player : method_18456()) {
            if (player != except && player.method_19538().method_1025(class_243.method_24953(pos)) <= range * range) {
                player.method_17356(sound, category, volume, pitch);
            }
        }
    }

    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
    }

    public void method_17452(class_2394 effect, boolean alwaysSpawn, double x, double y, double z,
                             double vx, double vy, double vz) {
        method_8406(effect, x, y, z, vx, vy, vz);
    }

    public void method_39279(class_2338 pos, class_2248 block, int delay) {
    }

    public Map<class_2338, class_2680> changedBlocks() {
        return java.util.Collections.unmodifiableMap(blocks);
    }

    /** Sets the game time and the time of day together. */
    public void setTime(long ticks) {
        this.time = ticks;
        this.timeOfDay = ticks;
    }

    void record(String event) {
    }
}
