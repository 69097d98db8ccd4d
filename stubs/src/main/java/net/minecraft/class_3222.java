// Stand-in for Minecraft: ServerPlayerEntity (class_3222). It keeps what it sees, hears and gets in
// its log, so that the host can print it.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public final List<String> log = new ArrayList<>();
    private final class_2985 advancements = new class_2985(this);
    /** Whether a client is connected for this player; payloads reach only a connected one. */
    public boolean connected;
    public int permissionLevel;

    public class_3222(MinecraftServer server, class_3218 world, UUID uuid) {
        super(world, uuid);
        this.field_13995 = server;
    }

    public void method_43496(class_2561 message) {
        method_7353(message, false);
    }

    public class_2985 method_14236() {
        return advancements;
    }

    @Override
    void record(String event) {
        log.add(event);
    }
}
