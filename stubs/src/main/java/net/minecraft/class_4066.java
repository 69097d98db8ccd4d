// Stand-in for Minecraft: ParticlesMode (class_4066).
package net.minecraft;

public enum class_4066 {
    ALL,
    DECREASED,
    MINIMAL
}
