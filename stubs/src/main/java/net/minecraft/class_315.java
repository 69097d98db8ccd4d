// Stand-in for Minecraft: GameOptions (class_315): the use key, the particles option and the view distance.
package net.minecraft;

public class class_315 {
    public final class_304 field_1904 = new class_304();
    private final class_7172<class_4066> particles = new class_7172<>(class_4066.ALL);

    public class_7172<class_4066> method_42475() {
        return particles;
    }

    public int method_38521() {
        return 12;
    }
}
