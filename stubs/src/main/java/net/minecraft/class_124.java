// Stand-in for Minecraft: Formatting (class_124), the two colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1075,
    field_1080
}
