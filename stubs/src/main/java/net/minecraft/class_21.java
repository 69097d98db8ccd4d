// Stand-in for Minecraft: MapDecorationTypes (class_21); the one the mod names carries its field name.
package net.minecraft;

public final class class_21 {
    public static final class_6880<String> field_84 = class_6880.of("field_84");

    private class_21() {
    }
}
