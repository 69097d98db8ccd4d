// Stand-in for Minecraft: MinecraftServer, with one overworld. What it saves stays in its Save, so a
// server started again from the same Save reads it back. Plain, for the example host.
package net.minecraft.server;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2989;
import net.minecraft.class_3218;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinecraftServer {
    /** Block changes and console messages, for the host to print. */
    public final List<String> log = new ArrayList<>();
    private final Save save;
    private final class_3218 overworld;
    private final class_2989 advancementLoader = new class_2989();

    public MinecraftServer(Save save, long seed) {
        this.save = save;
        this.overworld = new class_3218(this, seed, save);
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_2989 method_3851() {
        return advancementLoader;
    }

    public void save() {
        overworld.save(save);
    }

    /** The saved world: its saved data by id, its changed blocks, scheduled block ticks, ground level,
     *  time and weather. */
    public static final class Save {
        public final Map<String, class_2487> states = new HashMap<>();
        public final Map<class_2338, class_2680> blocks = new HashMap<>();
        public final List<class_3218.ScheduledTick> scheduledTicks = new ArrayList<>();
        public int groundLevel = 64;
        public long time;
        public long timeOfDay;
        public boolean raining;
        public boolean thundering;
    }
}
