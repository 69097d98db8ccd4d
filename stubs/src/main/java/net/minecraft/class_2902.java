// Stand-in for Minecraft: Heightmap (class_2902) and the two types the mod reads.
package net.minecraft;

public final class class_2902 {
    private class_2902() {
    }

    public enum class_2903 {
        field_13194,
        field_13203
    }
}
