// Stand-in for Minecraft: NbtIntArray, an NBT int array.
package net.minecraft;

public record class_2495(int[] value) implements class_2520 {
    @Override
    public byte getType() {
        return 11;
    }

    @Override
    public class_2520 copy() {
        return new class_2495(value.clone());
    }
}
