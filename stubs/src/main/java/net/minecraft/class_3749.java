// Stand-in for Minecraft: LanternBlock (class_3749), with its hanging and waterlogged properties.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_3749 extends class_2248 {
    public static final MapCodec<class_3749> CODEC = method_54094(class_3749::new);
    public static final class_2746 field_16545 = class_2746.method_11825("hanging");
    public static final class_2746 field_26441 = class_2746.method_11825("waterlogged");

    public class_3749(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public MapCodec<class_3749> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_16545, field_26441);
    }
}
