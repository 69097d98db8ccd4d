// Stand-in for Fabric API: the villager trade factories registered for each profession and level,
// for the host to list.
package net.fabricmc.fabric.api.object.builder.v1.trade;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_3852;
import net.minecraft.class_3853;

public final class TradeOfferHelper {
    public static final List<Offers> REGISTERED = new ArrayList<>();

    private TradeOfferHelper() {
    }

    public static void registerVillagerOffers(class_3852 profession, int level, Consumer<List<class_3853.class_1652>> factories) {
        REGISTERED.add(new Offers(profession, level, factories));
    }

    public record Offers(class_3852 profession, int level, Consumer<List<class_3853.class_1652>> factories) {
        public List<class_3853.class_1652> build() {
            List<class_3853.class_1652> list = new ArrayList<>();
            factories.accept(list);
            return list;
        }
    }
}
