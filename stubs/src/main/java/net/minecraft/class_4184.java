// Stand-in for Minecraft: Camera (class_4184).
package net.minecraft;

public interface class_4184 {
    class_243 method_19326();
}
