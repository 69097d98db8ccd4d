// Stand-in for Minecraft: StructurePool (class_3785), named by its id. Plain, for the example host.
package net.minecraft;

import com.mojang.serialization.Codec;

public record class_3785(class_2960 id) {
    public static final Codec<class_6880<class_3785>> field_24954 = Codec.STRING.xmap(
            id -> class_6880.of(new class_3785(class_2960.parse(id))),
            pool -> pool.comp_349().id().toString());
}
