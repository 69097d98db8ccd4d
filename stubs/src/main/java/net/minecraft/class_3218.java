// Stand-in for Minecraft: ServerWorld (class_3218): players, scheduled block ticks, saved data.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final class_26 persistentStates;
    private final class_2802 chunkManager = new class_2802();

    /** The world as it was last saved. */
    public class_3218(MinecraftServer server, long seed, MinecraftServer.Save save) {
        super(false, seed, save.groundLevel);
        this.server = server;
        this.persistentStates = new class_26(save.states);
        blocks.putAll(save.blocks);
        scheduledTicks.addAll(save.scheduledTicks);
        time = save.time;
        timeOfDay = save.timeOfDay;
        raining = save.raining;
        thundering = save.thundering;
    }

    public void save(MinecraftServer.Save save) {
        persistentStates.save();
        save.blocks.putAll(blocks);
        save.scheduledTicks.clear();
        save.scheduledTicks.addAll(scheduledTicks);
        save.groundLevel = groundLevel;
        save.time = time;
        save.timeOfDay = timeOfDay;
        save.raining = raining;
        save.thundering = thundering;
    }

    @Override
    public List<class_3222> method_18456() {
        return players;
    }

    /**
     * Only players are searched here, whereas Minecraft searches every entity in the box.
     */
    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        List<T> entities = new ArrayList<>();
        for (class_3222 player : players) {
            if (type.isInstance(player) && !player.method_7325() && box.contains(player.method_19538())) {
                entities.add(type.cast(player));
            }
        }
        return entities;
    }

    public class_26 method_17983() {
        return persistentStates;
    }

    public class_2802 method_14178() {
        return chunkManager;
    }

    @Override
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        // The same block at the same position scheduled twice ticks twice here, whereas Minecraft
        // keeps only the first.
        scheduledTicks.add(new ScheduledTick(pos.method_10062(), block, time + delay));
    }

    /** Time advances, then due block ticks run for blocks still in place. */
    public void tick() {
        time++;
        if (!method_8597().method_29960()) {
            timeOfDay++;
        }
        List<ScheduledTick> due = new ArrayList<>();
        scheduledTicks.removeIf(tick -> tick.time() <= time && due.add(tick));
        for (ScheduledTick tick : due) {
            class_2680 state = method_8320(tick.pos());
            if (state.method_27852(tick.block())) {
                tick.block().method_9588(state, this, tick.pos(), field_9229);
            }
        }
    }

    @Override
    void record(String event) {
        server.log.add(event);
    }

    public record ScheduledTick(class_2338 pos, class_2248 block, long time) {
    }
}
