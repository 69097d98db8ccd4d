// Stand-in for Minecraft: Structure (class_3195) with its Context, StructurePosition and Config.
// Plain, for the example host.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

public abstract class class_3195 {
    private final class_7302 config;

    protected class_3195(class_7302 config) {
        this.config = config;
    }

    protected static <S extends class_3195> RecordCodecBuilder<S, class_7302> method_42697(RecordCodecBuilder.Instance<S> instance) {
        return class_7302.CODEC.forGetter(structure -> ((class_3195) structure).config);
    }

    protected abstract Optional<class_7150> method_38676(class_7149 context);

    public abstract class_7151<?> method_41618();

    /** Where the structure starts in the context's chunk, or empty where it can't be placed. */
    public Optional<class_7150> getValidStructurePosition(class_7149 context) {
        return method_38676(context);
    }

    public record class_7149(class_2794 comp_562, class_7138 comp_564, class_1923 comp_568, class_5539 comp_569) {
    }

    public record class_7150(class_2338 position) {
    }

    /** Only the generation step is kept. */
    public record class_7302(String step) {
        static final MapCodec<class_7302> CODEC = Codec.STRING.xmap(class_7302::new, class_7302::step)
                .optionalFieldOf("step", new class_7302("surface_structures"));
    }
}
