// Stand-in for Minecraft: ButtonWidget (class_4185), its builder and press action. A press runs the
// action only while the button is active.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 action;

    private class_4185(class_2561 message, class_4241 action) {
        super(message);
        this.action = action;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 action) {
        return new class_7840(message, action);
    }

    public void onPress() {
        if (field_22763) {
            action.onPress(this);
        }
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 action;
        private class_7919 tooltip;

        class_7840(class_2561 message, class_4241 action) {
            this.message = message;
            this.action = action;
        }

        /** Nothing is laid out here, so the place and size are not kept. */
        public class_7840 method_46434(int x, int y, int width, int height) {
            return this;
        }

        public class_7840 method_46436(class_7919 tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public class_4185 method_46431() {
            class_4185 button = new class_4185(message, action);
            button.method_47400(tooltip);
            return button;
        }
    }
}
