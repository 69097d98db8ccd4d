// Stand-in for Minecraft: BlockView (class_1922). Plain, for the example host.
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos);

    /** No block entities exist here. */
    default Object method_8321(class_2338 pos) {
        return null;
    }
}
