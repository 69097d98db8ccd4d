// Stand-in for Minecraft: FluidState (class_3610). No fluid flows here: a state is empty or water.
package net.minecraft;

public final class class_3610 {
    static final class_3610 EMPTY = new class_3610();
    static final class_3610 WATER = new class_3610();

    private class_3610() {
    }

    public boolean method_15769() {
        return this == EMPTY;
    }
}
