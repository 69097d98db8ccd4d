// Stand-in for Minecraft: DimensionPadding (class_9778); no padding.
package net.minecraft;

public enum class_9778 {
    field_51953
}
