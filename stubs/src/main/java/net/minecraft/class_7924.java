// Stand-in for Minecraft: RegistryKeys (class_7924). Plain, for the example host.
package net.minecraft;

/**
 * Unlike Minecraft, only block and structure keys exist here.
 */
public final class class_7924 {
    private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");
    public static final class_5321<class_2378<class_2248>> field_41254 =
            new class_5321<>(ROOT, class_2960.method_60655("minecraft", "block"));
    public static final class_5321<class_2378<class_3195>> field_41246 =
            new class_5321<>(ROOT, class_2960.method_60655("minecraft", "worldgen/structure"));

    private class_7924() {
    }
}
