// Stand-in for Minecraft: ServerCommandSource (class_2168): a world, a player or none (the console),
// a permission level and where its messages go.
package net.minecraft;

public class class_2168 {
    private final class_3218 world;
    private final class_3222 player;
    private final int level;

    public class_2168(class_3218 world, class_3222 player, int level) {
        this.world = world;
        this.player = player;
        this.level = level;
    }

    public class_3218 method_9225() {
        return world;
    }

    public class_3222 method_44023() {
        return player;
    }

    public boolean method_9259(int required) {
        return level >= required;
    }

    public void method_45068(class_2561 message) {
        if (player != null) {
            player.method_43496(message);
        } else {
            world.record("[console] " + message.getString());
        }
    }
}
