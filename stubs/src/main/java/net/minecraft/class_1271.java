// Stand-in for Minecraft: TypedActionResult (class_1271), a result kind and a value.
package net.minecraft;

/**
 * The kind is a string here; Minecraft's TypedActionResult holds an ActionResult.
 */
public record class_1271<T>(String result, T value) {
    public static <T> class_1271<T> method_22427(T value) {
        return new class_1271<>("success", value);
    }

    public static <T> class_1271<T> method_22428(T value) {
        return new class_1271<>("consume", value);
    }

    public static <T> class_1271<T> method_22431(T value) {
        return new class_1271<>("fail", value);
    }

    public static <T> class_1271<T> method_29237(T value, boolean swingHand) {
        return swingHand ? method_22427(value) : method_22428(value);
    }

    public static <T> class_1271<T> pass(T value) {
        return new class_1271<>("pass", value);
    }
}
