// Example host (not part of the mod): does the host's part of a Fabric game for this mod, on the
// stand-ins in stubs/. It loads the mods through fabric.mod.json's entrypoints, starts a server with one
// flat overworld and joins one player with a connected client. Each verb is a thin call, and what the
// player sees, hears or gets is handed to the output as a line.
package examplehost;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.obdeno.celestialshowers.network.CelestialEffectPayload;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.trade.TradeOfferHelper;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2477;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3853;
import net.minecraft.class_4066;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_7138;
import net.minecraft.class_7157;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ExampleHost {
    private static final UUID PLAYER_ID = UUID.nameUUIDFromBytes("Stargazer".getBytes(StandardCharsets.UTF_8));
    private static final List<String> MOD_IDS = new ArrayList<>();

    public final class_310 client = class_310.method_1551();
    private final MinecraftServer.Save save = new MinecraftServer.Save();
    private final long seed;
    private final Consumer<String> out;
    public MinecraftServer server;
    public class_3218 world;
    public class_3222 player;
    /** Every payload the client received, in order. */
    public final List<class_8710> received = new ArrayList<>();
    private CommandDispatcher<class_2168> serverCommands;
    private CommandDispatcher<FabricClientCommandSource> clientCommands;

    public ExampleHost(long seed, Consumer<String> out) {
        this.seed = seed;
        this.out = out;
        loadMods();
        start();
    }

    /** Once per process, as in a game: every "main" entrypoint, then every "client" one. */
    private static synchronized void loadMods() {
        if (!MOD_IDS.isEmpty()) {
            return;
        }
        // Vanilla's blocks and items are registered before any mod loads, as the game's bootstrap does.
        Objects.requireNonNull(class_2246.field_10124);
        Objects.requireNonNull(class_1802.field_27070);
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ExampleHost.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        for (JsonObject mod : mods) {
            MOD_IDS.add(mod.get("id").getAsString());
            class_2477.load(mod.get("id").getAsString());
        }
        for (JsonObject mod : mods) {
            for (Object entrypoint : entrypoints(mod, "main")) {
                ((ModInitializer) entrypoint).onInitialize();
            }
        }
        for (JsonObject mod : mods) {
            for (Object entrypoint : entrypoints(mod, "client")) {
                ((ClientModInitializer) entrypoint).onInitializeClient();
            }
        }
    }

    private static List<Object> entrypoints(JsonObject mod, String kind) {
        List<Object> instances = new ArrayList<>();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints != null && entrypoints.has(kind)) {
            for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                try {
                    instances.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, exception);
                }
            }
        }
        return instances;
    }

    public List<String> modIds() {
        return MOD_IDS;
    }

    /** A server from the save, its command dispatcher, and the player joined with a connected client. */
    private void start() {
        server = new MinecraftServer(save, seed);
        world = server.method_30002();
        serverCommands = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(serverCommands, new class_7157(), class_2170.class_5364.INTEGRATED);
        player = new class_3222(server, world, PLAYER_ID);
        player.setPosition(0.5, world.groundLevel, 0.5);
        player.connected = true;
        world.method_18456().add(player);
        client.field_1687 = new class_638(world, seed);
        client.field_1724 = player;
        client.field_1755 = null;
        clientCommands = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(clientCommands, new class_7157());
    }

    /** A client command when the client knows the first word, else a server command. */
    public void command(String line) {
        String input = line.startsWith("/") ? line.substring(1) : line;
        try {
            if (clientCommands.getRoot().getChild(input.split(" ")[0]) != null) {
                clientCommands.execute(input, () -> client);
            } else {
                serverCommands.execute(input, new class_2168(world, player, player.permissionLevel));
            }
        } catch (CommandSyntaxException exception) {
            out.accept(exception.getMessage());
        }
        flush();
    }

    public void console(String line) {
        try {
            serverCommands.execute(line.startsWith("/") ? line.substring(1) : line, new class_2168(world, null, 4));
        } catch (CommandSyntaxException exception) {
            out.accept(exception.getMessage());
        }
        flush();
    }

    public void op(int level) {
        player.permissionLevel = level;
    }

    public void time(long ticks) {
        world.setTime(ticks);
    }

    /** Each tick: the world's time and block ticks, the player's effects and cooldowns, then the mod's
     *  world tick; on the client its tick and the random display ticks of the mod's blocks nearby. */
    public void tick(int count) {
        client.particles.clear();
        for (int i = 0; i < count; i++) {
            world.tick();
            player.tick();
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            // Unlike the game, whose client calls random display ticks on blocks it picks at
            // random around the player, this host calls method_9496 once per tick for each entry
            // of world.changedBlocks() whose block id has a loaded mod's namespace and lies within
            // 32 blocks of the player, a squared distance of at most 32 * 32 = 1024.
            for (Map.Entry<class_2338, class_2680> block : List.copyOf(world.changedBlocks().entrySet())) {
                class_2960 id = class_7923.field_41175.getId(block.getValue().getBlock());
                if (MOD_IDS.contains(id.namespace()) && block.getKey().method_10262(player.method_24515()) <= 32 * 32) {
                    block.getValue().getBlock().method_9496(block.getValue(), client.field_1687, block.getKey(), client.field_1687.field_9229);
                }
            }
            flush();
        }
        if (!client.particles.isEmpty()) {
            out.accept("particles " + client.particles);
        }
    }

    public void weather(String weather) {
        world.raining = !weather.equals("clear");
        world.thundering = weather.equals("thunder");
    }

    /** The terrain's ground level, with the player on it. */
    public void ground(int y) {
        world.groundLevel = y;
        player.setPosition(player.method_19538().field_1352, y, player.method_19538().field_1350);
    }

    /** A block id with optional [property=value,...]. */
    public void setblock(int x, int y, int z, String block) {
        int bracket = block.indexOf('[');
        class_2248 type = class_7923.field_41175.get(class_2960.parse(bracket < 0 ? block : block.substring(0, bracket)));
        if (type == null) {
            out.accept("Unknown block " + block);
            return;
        }
        class_2680 state = type.method_9564();
        if (bracket >= 0) {
            for (String property : block.substring(bracket + 1, block.length() - 1).split(",")) {
                String[] pair = property.split("=");
                state = state.with(pair[0], pair[1]);
            }
        }
        world.method_8652(new class_2338(x, y, z), state, 3);
        flush();
    }

    public void tp(double x, double y, double z) {
        player.setPosition(x, y, z);
    }

    public void look(float yaw, float pitch) {
        player.setRotation(yaw, pitch);
    }

    /** An item id and count, or "empty". */
    public void hold(String item, int count) {
        class_1792 type = class_7923.field_41178.get(class_2960.parse(item));
        if (!item.equals("empty") && type == null) {
            out.accept("Unknown item " + item);
            return;
        }
        player.setMainHand(type == null ? class_1799.field_8037 : new class_1799(type, count));
    }

    public void creative(boolean on) {
        player.method_31549().field_7477 = on;
    }

    public void sneak(boolean on) {
        player.setSneaking(on);
    }

    /** Right-click with the main-hand item. */
    public void use() {
        class_1799 stack = player.method_6047();
        if (stack.method_7960()) {
            out.accept("nothing in hand");
            return;
        }
        out.accept("use: " + stack.method_7909().method_7836(world, player, class_1268.field_5808).result());
        flush();
        out.accept("holding " + player.method_6047());
    }

    public void release() {
        player.clearActiveItem();
    }

    /** The use key is down for one client tick. */
    public void keyUse() {
        client.field_1690.field_1904.pressed = true;
        tick(1);
        client.field_1690.field_1904.pressed = false;
    }

    public void tooltip() {
        class_1799 stack = player.method_6047();
        if (stack.method_7960()) {
            out.accept("nothing in hand");
            return;
        }
        List<class_2561> lines = new ArrayList<>();
        stack.method_7909().method_7851(stack, null, lines, null);
        lines.forEach(line -> out.accept(line.getString()));
        if (stack.method_7909().method_7886(stack)) {
            out.accept("(glint)");
        }
    }

    public void tabs() {
        ItemGroupEvents.EVENTS.forEach((group, event) -> {
            FabricItemGroupEntries entries = new FabricItemGroupEntries();
            event.invoker().modifyEntries(entries);
            out.accept("tab " + group.value() + ": " + entries.items);
        });
    }

    public void trades() {
        for (TradeOfferHelper.Offers offers : TradeOfferHelper.REGISTERED) {
            for (class_3853.class_1652 factory : offers.build()) {
                String trade = factory instanceof class_3853.class_1654 map
                        ? "map to " + map.structure() + " named \"" + class_2561.method_43471(map.nameKey()).getString()
                        + "\" for " + map.price() + " emeralds, decoration " + map.decoration().comp_349()
                        + ", " + map.maxUses() + " uses, " + map.experience() + " xp"
                        : factory.toString();
                out.accept("trade " + offers.profession().id() + " level " + offers.level() + ": " + trade);
            }
        }
    }

    /** The stargazer camp, decoded from its worldgen data through its registered type, run for the
     *  chunk at x z over the world's terrain. */
    public void camp(int x, int z) {
        JsonObject json = resource("data/celestial_showers/worldgen/structure/stargazer_camp.json");
        class_2487 nbt = new class_2487();
        // Only the top-level primitive entries of the worldgen JSON reach the codec, each read as
        // a string; nested objects and arrays are dropped, while the game decodes the whole file.
        json.entrySet().stream().filter(entry -> entry.getValue().isJsonPrimitive())
                .forEach(entry -> nbt.method_10566(entry.getKey(), class_2519.method_23256(entry.getValue().getAsString())));
        class_3195 camp = class_7923.field_41147.get(class_2960.parse(json.get("type").getAsString()))
                .codec().codec().parse(class_2509.field_11560, nbt).getOrThrow();
        class_3195.class_7149 context = new class_3195.class_7149(new class_2794(world), new class_7138(),
                new class_1923(x >> 4, z >> 4), world);
        out.accept(camp.getValidStructurePosition(context)
                .map(start -> "camp starts at " + start.position())
                .orElse("no camp here"));
    }

    private static JsonObject resource(String path) {
        try (InputStream in = ExampleHost.class.getClassLoader().getResourceAsStream(path)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /** The open screen's title, the text it draws and its numbered buttons. */
    public void screen() {
        class_437 screen = client.field_1755;
        if (screen == null) {
            out.accept("no screen open");
            return;
        }
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0);
        out.accept("screen: " + screen.getTitle().getString());
        context.drawn.forEach(text -> out.accept("  " + text));
        List<class_4185> buttons = screen.buttons();
        for (int i = 0; i < buttons.size(); i++) {
            class_4185 button = buttons.get(i);
            out.accept("  [" + (i + 1) + "] " + button.method_25369().getString() + (button.field_22763 ? "" : " (inactive)")
                    + (button.getTooltip() == null ? "" : " - " + button.getTooltip().text().getString()));
        }
    }

    public void click(int number) {
        if (client.field_1755 == null || number < 1 || number > client.field_1755.buttons().size()) {
            out.accept("no such button");
            return;
        }
        client.field_1755.buttons().get(number - 1).onPress();
        screen();
    }

    public void esc() {
        if (client.field_1755 != null) {
            client.field_1755.method_25419();
        }
        screen();
    }

    public void remote(boolean on) {
        client.integratedServer = !on;
    }

    public void particles(class_4066 mode) {
        client.field_1690.method_42475().setValue(mode);
    }

    public void save() {
        server.save();
        out.accept("saved");
    }

    /** Saves, unloads the world, and starts a new server from the save with the same player. */
    public void restart() {
        server.save();
        ServerWorldEvents.UNLOAD.invoker().onWorldUnload(server, world);
        start();
        out.accept("restarted");
    }

    /** Hands on the block changes, console lines, what the player got and the payloads the client received. */
    private void flush() {
        server.log.forEach(out);
        server.log.clear();
        player.log.forEach(out);
        player.log.clear();
        received.addAll(ClientPlayNetworking.RECEIVED);
        for (class_8710 payload : ClientPlayNetworking.RECEIVED) {
            out.accept(payload instanceof CelestialEffectPayload effect
                    ? "payload " + effect.effectType() + " duration " + effect.duration() + " variant " + effect.variant()
                    : "payload " + payload.method_56479().id());
        }
        ClientPlayNetworking.RECEIVED.clear();
    }
}
