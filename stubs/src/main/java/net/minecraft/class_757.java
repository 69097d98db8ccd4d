// Stand-in for Minecraft: GameRenderer (class_757) and its Camera (class_4184) at the player's eyes.
package net.minecraft;

public class class_757 {
    private final class_4184 camera;

    class_757(class_310 client) {
        this.camera = () -> client.field_1724.method_33571();
    }

    public class_4184 method_19418() {
        return camera;
    }
}
