// Stand-in for Minecraft: RegistryByteBuf (class_9129), the buffer that play payloads cross in.
package net.minecraft;

public class class_9129 extends class_2540 {
    public class_9129() {
    }

    public class_9129(byte[] bytes) {
        super(bytes);
    }
}
