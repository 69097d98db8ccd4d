// Stand-in for Minecraft: ChunkManager (class_2802); every chunk is loaded.
package net.minecraft;

public class class_2802 {
    public boolean method_12123(int chunkX, int chunkZ) {
        return true;
    }
}
