// Stand-in for Minecraft: StatusEffectInstance (class_1293); its duration counts down each tick.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_2960> effect;
    private final int amplifier;
    private int duration;

    /**
     * The ambient, particle and icon flags are ignored here; Minecraft's StatusEffectInstance
     * keeps them.
     */
    public class_1293(class_6880<class_2960> effect, int duration, int amplifier, boolean ambient,
                      boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<class_2960> effect() {
        return effect;
    }

    public int method_5584() {
        return duration;
    }

    boolean outlasts(class_1293 current) {
        return amplifier > current.amplifier || amplifier == current.amplifier && duration > current.duration;
    }

    boolean tick() {
        return --duration > 0;
    }

    @Override
    public String toString() {
        return effect.comp_349() + " " + duration + " ticks, amplifier " + amplifier;
    }
}
