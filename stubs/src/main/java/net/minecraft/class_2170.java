// Stand-in for Minecraft: CommandManager (class_2170) and its RegistrationEnvironment.
package net.minecraft;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public final class class_2170 {
    private class_2170() {
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public enum class_5364 {
        INTEGRATED
    }
}
