// Example host (not part of the mod): reads lines from standard input and runs them on ExampleHost,
// printing what the player sees, hears or gets. The README lists the lines it takes.
package examplehost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.minecraft.class_4066;

/**
 * Trims each input line and splits it on whitespace, and the first word picks the host action. A
 * slash line goes to the host as a command. A RuntimeException such as a bad number or a missing
 * word is printed after "?" and the loop goes on.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        ExampleHost host = new ExampleHost(Long.getLong("host.seed", 1L), System.out::println);
        System.out.println("Example host: loaded " + host.modIds() + "; type lines such as /celestialshowers forecast, or quit.");
        BlockRenderLayerMap.INSTANCE.layers.forEach((block, layer) -> System.out.println("Render layer: " + block + " " + layer.name()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            try {
                run(host, line.trim());
            } catch (RuntimeException exception) {
                System.out.println("? " + line + " (" + exception.getMessage() + ")");
            }
        }
    }

    private static void run(ExampleHost host, String line) {
        String[] word = line.split("\\s+");
        switch (word[0]) {
            case "" -> { }
            case "console" -> host.console(line.substring("console".length()).trim());
            case "op" -> host.op(Integer.parseInt(word[1]));
            case "time" -> host.time(Long.parseLong(word[1]));
            case "tick" -> host.tick(Integer.parseInt(word[1]));
            case "weather" -> host.weather(word[1]);
            case "ground" -> host.ground(Integer.parseInt(word[1]));
            case "setblock" -> host.setblock(Integer.parseInt(word[1]), Integer.parseInt(word[2]), Integer.parseInt(word[3]), word[4]);
            case "tp" -> host.tp(Double.parseDouble(word[1]), Double.parseDouble(word[2]), Double.parseDouble(word[3]));
            case "look" -> host.look(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
            case "hold" -> host.hold(word[1], word.length > 2 ? Integer.parseInt(word[2]) : 1);
            case "creative" -> host.creative(word[1].equals("on"));
            case "sneak" -> host.sneak(word[1].equals("on"));
            case "use" -> host.use();
            case "release" -> host.release();
            case "key" -> host.keyUse();
            case "tooltip" -> host.tooltip();
            case "tabs" -> host.tabs();
            case "trades" -> host.trades();
            case "camp" -> host.camp(Integer.parseInt(word[1]), Integer.parseInt(word[2]));
            case "screen" -> host.screen();
            case "click" -> host.click(Integer.parseInt(word[1]));
            case "esc" -> host.esc();
            case "remote" -> host.remote(word[1].equals("on"));
            case "particles" -> host.particles(class_4066.valueOf(word[1].toUpperCase(Locale.ROOT)));
            case "save" -> host.save();
            case "restart" -> host.restart();
            default -> {
                if (line.startsWith("/")) {
                    host.command(line);
                } else {
                    System.out.println("? " + line);
                }
            }
        }
    }
}
