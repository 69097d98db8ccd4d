// Stand-in for Minecraft: StatusEffects (class_1294): the two effects the mod gives, by id.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_2960> field_5925 = class_6880.of(class_2960.method_60655("minecraft", "night_vision"));
    public static final class_6880<class_2960> field_5926 = class_6880.of(class_2960.method_60655("minecraft", "luck"));

    private class_1294() {
    }
}
