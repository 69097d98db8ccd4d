// Stand-in for Minecraft: ItemGroups (class_7706), the keys of three creative tabs.
package net.minecraft;

/**
 * Unlike Minecraft, only three tab keys exist, typed with Object.
 */
public final class class_7706 {
    private static final class_2960 ITEM_GROUP = class_2960.method_60655("minecraft", "item_group");
    public static final class_5321<Object> field_41062 = new class_5321<>(ITEM_GROUP, class_2960.method_60655("minecraft", "ingredients"));
    public static final class_5321<Object> field_40743 = new class_5321<>(ITEM_GROUP, class_2960.method_60655("minecraft", "natural_blocks"));
    public static final class_5321<Object> field_40197 = new class_5321<>(ITEM_GROUP, class_2960.method_60655("minecraft", "functional_blocks"));

    private class_7706() {
    }
}
