// Stand-in for Minecraft: NbtInt, an NBT int.
package net.minecraft;

public record class_2497(int value) implements class_2514 {
    @Override
    public byte getType() {
        return 3;
    }

    @Override
    public Number numberValue() {
        return value;
    }
}
