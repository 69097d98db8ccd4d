// Stand-in for Minecraft: RegistryWrapper (class_7225) and its WrapperLookup, which nothing here reads.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
    }
}
