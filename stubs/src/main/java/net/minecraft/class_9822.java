// Stand-in for Minecraft: StructureLiquidSettings (class_9822).
package net.minecraft;

public enum class_9822 {
    field_52238
}
