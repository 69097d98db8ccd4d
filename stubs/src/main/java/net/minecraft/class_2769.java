// Stand-in for Minecraft: Property (class_2769), a named block state property. Plain, for the example host.
package net.minecraft;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;

    protected class_2769(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The default value of a new state. */
    abstract T first();

    abstract T parse(String value);
}
