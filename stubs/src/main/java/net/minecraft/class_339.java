// Stand-in for Minecraft: ClickableWidget (class_339): caption, active flag and tooltip.
package net.minecraft;

/**
 * Unlike Minecraft's widget, this stub keeps no position or size.
 */
public abstract class class_339 {
    public boolean field_22763 = true;
    private class_2561 message;
    private class_7919 tooltip;

    protected class_339(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_7919 getTooltip() {
        return tooltip;
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }
}
