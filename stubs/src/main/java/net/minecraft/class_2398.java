// Stand-in for Minecraft: ParticleTypes (class_2398): the simple particles the mod spawns. Those whose
// id is not known here carry their field name.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11207 = () -> "end_rod";
    public static final class_2394 field_11236 = () -> "flash";
    public static final class_2394 field_11240 = () -> "flame";
    public static final class_2394 field_11251 = () -> "smoke";
    public static final class_2394 field_11203 = () -> "field_11203";

    private class_2398() {
    }
}
