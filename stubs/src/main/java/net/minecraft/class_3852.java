// Stand-in for Minecraft: VillagerProfession (class_3852), by id.
package net.minecraft;

public record class_3852(String id) {
    public static final class_3852 field_17054 = new class_3852("cartographer");
}
