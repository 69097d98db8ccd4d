// Stand-in for Minecraft: NoiseConfig (class_7138); the flat terrain needs no noise.
package net.minecraft;

public final class class_7138 {
}
