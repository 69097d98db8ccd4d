// Stand-in for Minecraft: AbstractBlock (class_4970) and its Settings. Plain, for the example host.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    /** Decodes to a block made with default settings; encodes nothing. */
    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        return MapCodec.unit(() -> factory.apply(new class_2251()));
    }

    protected abstract MapCodec<? extends class_2248> method_53969();

    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    public static class class_2251 {
        float hardness;
        class_2498 sounds;
        ToIntFunction<class_2680> luminance = state -> 0;
        boolean toolRequired;

        public static class_2251 method_9630(class_4970 block) {
            class_2251 settings = new class_2251();
            settings.hardness = block.settings.hardness;
            settings.sounds = block.settings.sounds;
            settings.luminance = block.settings.luminance;
            settings.toolRequired = block.settings.toolRequired;
            return settings;
        }

        /**
         * The resistance is ignored here, whereas Minecraft keeps it as the block's blast
         * resistance.
         */
        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            return this;
        }

        public class_2251 method_9632(float strength) {
            return method_9629(strength, strength);
        }

        public class_2251 method_9626(class_2498 sounds) {
            this.sounds = sounds;
            return this;
        }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            this.luminance = luminance;
            return this;
        }

        public class_2251 method_29292() {
            this.toolRequired = true;
            return this;
        }
    }
}
