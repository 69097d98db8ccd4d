// Stand-in for Minecraft: Blocks (class_2246): air and stone for the flat terrain, the blocks the
// mod names, and water, oak leaves and a chest (a block with a block entity) for its rules to meet.
// Plain, for the example host.
package net.minecraft;

/**
 * Registers only the blocks listed, as the class loads. Unlike Minecraft, water and the chest are
 * plain blocks here, not a fluid block and a chest block, and the chest's block entity comes only
 * from the block view's check.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(new class_4970.class_2251()));
    public static final class_2248 field_10340 = register("stone", new class_2248(new class_4970.class_2251().method_9629(1.5F, 6.0F)));
    public static final class_2248 field_9987 = register("bedrock", new class_2248(new class_4970.class_2251().method_9629(-1.0F, 3600000.0F)));
    public static final class_2248 field_10316 = register("nether_portal", new class_2248(new class_4970.class_2251().method_9632(-1.0F)));
    public static final class_2248 field_10027 = register("end_portal", new class_2248(new class_4970.class_2251().method_9629(-1.0F, 3600000.0F)));
    public static final class_2248 field_10398 = register("end_portal_frame", new class_2248(new class_4970.class_2251().method_9629(-1.0F, 3600000.0F)));
    public static final class_2248 field_10171 = register("glowstone", new class_2248(new class_4970.class_2251().method_9632(0.3F)));
    public static final class_2248 field_16541 = register("lantern", new class_3749(new class_4970.class_2251()
            .method_9632(3.5F).method_9626(class_2498.field_17734).method_9631(state -> 15)));
    public static final class_2248 field_22423 = register("ancient_debris", new class_2248(new class_4970.class_2251()
            .method_9629(30.0F, 1200.0F).method_9626(class_2498.field_22151).method_29292()));
    public static final class_2248 field_27879 = register("powder_snow", new class_2248(new class_4970.class_2251().method_9632(0.25F)));
    public static final class_2248 WATER = register("water", new class_2248(new class_4970.class_2251().method_9632(100.0F)));
    public static final class_2248 OAK_LEAVES = register("oak_leaves", new class_2248(new class_4970.class_2251().method_9632(0.2F)));
    public static final class_2248 CHEST = register("chest", new class_2248(new class_4970.class_2251().method_9632(2.5F)));

    private class_2246() {
    }

    private static class_2248 register(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path), block);
    }
}
