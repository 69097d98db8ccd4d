// Stand-in for Minecraft: CommandRegistryAccess (class_7157), which nothing here reads.
package net.minecraft;

public final class class_7157 {
}
