// Stand-in for Minecraft: TextRenderer (class_327); nothing is drawn.
package net.minecraft;

public class class_327 {
}
