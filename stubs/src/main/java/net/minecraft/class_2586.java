// Stand-in for Minecraft: BlockEntity (class_2586), the block entity of a chest. Plain, for the example host.
package net.minecraft;

public final class class_2586 {
}
