// Stand-in for Minecraft: BlockTags (class_3481). Vanilla tags ship no file here: the leaves tag
// holds oak leaves, the others are empty.
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_15503 = of("leaves")
            .holding(class_2960.method_60655("minecraft", "oak_leaves"));
    public static final class_6862<class_2248> field_17754 = of("field_17754");

    private class_3481() {
    }

    private static class_6862<class_2248> of(String path) {
        return class_6862.method_40092(class_7924.field_41254, class_2960.method_60655("minecraft", path));
    }
}
