// Stand-in for Minecraft: TooltipType (class_1836). Plain, for the example host.
package net.minecraft;

public interface class_1836 {
}
