// Stand-in for Minecraft: RegistryKey (class_5321), the id of an entry in a registry. Plain, for the example host.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {
}
