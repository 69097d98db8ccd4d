// Stand-in for Minecraft: HeightLimitView (class_5539); the build limits are on class_1937.
package net.minecraft;

public interface class_5539 {
}
