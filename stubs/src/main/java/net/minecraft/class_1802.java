// Stand-in for Minecraft: Items (class_1802): the spyglass, which the player starts using on use.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_27070 = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("minecraft", "spyglass"), new class_1792(new class_1792.class_1793().method_7889(1)) {
                @Override
                public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
                    user.setCurrentHand(hand);
                    return class_1271.method_22428(user.method_5998(hand));
                }
            });

    private class_1802() {
    }
}
