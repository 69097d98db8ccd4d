// Stand-in for Minecraft: NbtElement, a value of the NBT tree.
package net.minecraft;

public interface class_2520 {
    // 1 byte, 3 int, 4 long, 6 double, 8 string, 9 list, 10 compound, 11 int array
    byte getType();

    // A deep copy; immutable elements return themselves.
    class_2520 copy();
}
