package com.obdeno.celestialshowers;

import com.obdeno.celestialshowers.network.CelestialEffectPayload;

import examplehost.ExampleHost;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_243;
import net.minecraft.class_3222;

/** The example host with what it prints kept, and the mod's config files in a folder of their own. */
public final class TestHost {
    static {
        try {
            System.setProperty("fabric.configDir", Files.createTempDirectory(Files.createDirectories(Path.of("target")), "test-config").toString());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public final List<String> out = new ArrayList<>();
    public final ExampleHost host = new ExampleHost(7L, out::add);

    public boolean saw(String text) {
        return out.stream().anyMatch(line -> line.contains(text));
    }

    public long count(String text) {
        return out.stream().filter(line -> line.contains(text)).count();
    }

    /** The last effect payload of that type that the client received, or null. */
    public CelestialEffectPayload last(CelestialEffectPayload.EffectType type) {
        return host.received.reversed().stream()
                .filter(payload -> payload instanceof CelestialEffectPayload effect && effect.effectType() == type)
                .map(CelestialEffectPayload.class::cast).findFirst().orElse(null);
    }

    /** Turns the player's eyes toward the middle of the last path of that type. */
    public void lookAtLast(CelestialEffectPayload.EffectType type) {
        CelestialEffectPayload payload = last(type);
        lookAt(payload.start().method_35590(payload.end(), 0.5));
    }

    /** Turns the player's eyes toward the point. */
    public void lookAt(class_243 target) {
        class_243 look = target.method_1020(host.player.method_33571()).method_1029();
        host.look((float) Math.toDegrees(Math.atan2(-look.field_1352, look.field_1350)),
                (float) -Math.toDegrees(Math.asin(look.field_1351)));
    }

    /** Night tick 0 comes with the next tick. */
    public void nightfall(long day) {
        host.time(day * 24_000L + 12_999L);
    }

    /** The player, an operator, stands in the first tick of the night. */
    public void startNight() {
        host.op(2);
        nightfall(0);
        host.tick(1);
    }

    /** A second player, with no client, standing on the ground at x z. */
    public class_3222 joinOther(double x, double z) {
        class_3222 other = new class_3222(host.server, host.world, UUID.randomUUID());
        other.setPosition(x, host.world.groundLevel, z);
        host.world.method_18456().add(other);
        return other;
    }
}
