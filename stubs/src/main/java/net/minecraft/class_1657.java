// Stand-in for Minecraft: PlayerEntity (class_1657): abilities, item cooldowns, messages and sounds.
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final class_1656 abilities = new class_1656();
    private final class_1796 cooldowns = new class_1796();

    protected class_1657(class_1937 world, UUID uuid) {
        super(world, uuid);
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        record((overlay ? "action bar: " : "chat: ") + message.getString());
    }

    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
        record("sound " + sound);
    }

    /** A game tick of this player: effects and cooldowns count down. */
    public void tick() {
        tickEffects();
        cooldowns.tick();
    }
}
