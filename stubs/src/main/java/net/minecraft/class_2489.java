// Stand-in for Minecraft: NbtDouble, an NBT double.
package net.minecraft;

public record class_2489(double value) implements class_2514 {
    @Override
    public byte getType() {
        return 6;
    }

    @Override
    public Number numberValue() {
        return value;
    }
}
