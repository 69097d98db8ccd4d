// Stand-in for Minecraft: BlockSoundGroup (class_2498), by name. Plain, for the example host.
package net.minecraft;

public record class_2498(String name) {
    public static final class_2498 field_22151 = new class_2498("ancient_debris");
    public static final class_2498 field_17734 = new class_2498("lantern");
    public static final class_2498 field_27197 = new class_2498("amethyst_block");
}
