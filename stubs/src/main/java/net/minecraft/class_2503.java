// Stand-in for Minecraft: NbtLong, an NBT long.
package net.minecraft;

public record class_2503(long value) implements class_2514 {
    @Override
    public byte getType() {
        return 4;
    }

    @Override
    public Number numberValue() {
        return value;
    }
}
