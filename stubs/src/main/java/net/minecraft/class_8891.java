// Stand-in for Minecraft: StructurePoolAliasLookup (class_8891); no aliases.
package net.minecraft;

public enum class_8891 {
    field_46826
}
