// Stand-in for Minecraft: ParticleEffect (class_2394), named by its particle type.
package net.minecraft;

public interface class_2394 {
    String type();
}
