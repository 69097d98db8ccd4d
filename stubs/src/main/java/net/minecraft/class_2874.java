// Stand-in for Minecraft: DimensionType (class_2874).
package net.minecraft;

public record class_2874(boolean fixedTime) {
    public boolean method_29960() {
        return fixedTime;
    }
}
