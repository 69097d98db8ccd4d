// Stand-in for Minecraft: BlockView (class_1922). Plain, for the example host.
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos);

    /** The chest is the one block here with a block entity. */
    default class_2586 method_8321(class_2338 pos) {
        return method_8320(pos).method_27852(class_2246.CHEST) ? new class_2586() : null;
    }
}
