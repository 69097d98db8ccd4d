// Stand-in for Minecraft: BlockEntity (class_2586), the block entity of a chest. Plain, for the example host.
package net.minecraft;

public record class_2586(class_2338 pos, class_2680 state) {
}
