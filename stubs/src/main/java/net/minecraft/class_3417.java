// Stand-in for Minecraft: SoundEvents (class_3417): the sounds the mod plays. Those whose id is not
// known here carry their field name.
package net.minecraft;

public final class class_3417 {
    public static final class_6880<class_3414> field_15152 = class_6880.of(of("entity.generic.explode"));
    public static final class_3414 field_26980 = of("block.amethyst_block.chime");
    public static final class_3414 field_14702 = of("field_14702");
    public static final class_3414 field_14800 = of("field_14800");
    public static final class_3414 field_14917 = of("field_14917");

    private class_3417() {
    }

    private static class_3414 of(String path) {
        return new class_3414(class_2960.method_60655("minecraft", path));
    }
}
