// Stand-in for Minecraft: TradeOffers (class_3853): the trade factory type and the map trade, which
// keeps its fields so that the host can list them.
package net.minecraft;

public final class class_3853 {
    private class_3853() {
    }

    public interface class_1652 {
    }

    public record class_1654(int price, class_6862<class_3195> structure, String nameKey,
                             class_6880<String> decoration, int maxUses, int experience) implements class_1652 {
    }
}
