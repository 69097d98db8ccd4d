// Stand-in for Minecraft: DamageSource (class_1282), by name.
package net.minecraft;

public record class_1282(String name) {
}
