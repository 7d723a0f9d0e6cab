// Stand-in for a Minecraft server: loads the plugin from plugin.yml and plays it from console lines.
package server;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class MinecraftServer {

    private final List<String> printed = new ArrayList<>();
    private final JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(new File("plugins"));
        Scanner in = new Scanner(System.in);
        String line = "";
        while (!line.equals("stop")) {
            line = in.hasNextLine() ? in.nextLine().trim() : "stop";
            server.line(line).forEach(System.out::println);
        }
    }

    public MinecraftServer(File pluginsFolder) throws Exception {
        Bukkit.reset();
        Map<String, ?> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(description, pluginsFolder);
        plugin.onEnable();
    }

    // plays one console line and returns what it printed
    public List<String> line(String line) {
        printed.clear();
        try {
            play(line.trim().split(" +"));
        } catch (Exception e) {
            printed.add("Error: " + e.getMessage());
        }
        return new ArrayList<>(printed);
    }

    private void play(String[] words) throws Exception {
        switch (words[0]) {
            // Joining fires no join event here, and every player starts at 0, 64, 0 in a world
            // named world.
            case "join" -> Bukkit.getOnlinePlayers().add(new Player(words[1], words.length > 2 && words[2].equals("op"), new Location("world", 0, 64, 0), printed::add));
            case "quit" -> {
                call(new PlayerQuitEvent(player(words[1])));
                Bukkit.getOnlinePlayers().remove(player(words[1]));
            }
            case "click" -> {
                Player player = player(words[1]);
                player.setSneaking(words.length > 2 && words[2].equals("sneak"));
                call(new PlayerInteractEvent(player));
                player.setSneaking(false);
            }
            case "slot" -> {
                if (call(new InventoryClickEvent(player(words[1])))) {
                    printed.add("The click was cancelled");
                }
            }
            case "craft" -> {
                // Gives the first matching recipe's result straight to the inventory, with no
                // crafting events fired.
                for (ShapedRecipe recipe : Bukkit.getRecipes()) {
                    if (matches(recipe, words)) {
                        player(words[1]).getInventory().addItem(recipe.getResult());
                        return;
                    }
                }
                printed.add("Nothing to craft");
            }
            case "kill" -> {
                Player victim = player(words[1]);
                victim.setKiller(player(words[2]));
                // Only the death event fires; the victim's health and location stay as they were.
                call(new PlayerDeathEvent(victim));
                victim.setKiller(null);
            }
            case "hurt" -> player(words[1]).setHealth(player(words[1]).getHealth() - Double.parseDouble(words[2]));
            case "tp" -> player(words[1]).teleport(new Location("world", Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            case "wait" -> {
                // Twenty ticks per second of waiting, run back to back with no real time passing.
                for (int tick = Integer.parseInt(words[1]) * 20; tick > 0; tick--) {
                    Bukkit.getScheduler().tick();
                }
            }
            case "stop" -> {
                plugin.onDisable();
                printed.add("Server stopped");
            }
            default -> {
                int at = words[0].startsWith("/") ? 0 : 1;
                if (words.length <= at || !words[at].startsWith("/")) {
                    throw new IllegalArgumentException("unknown action " + words[0]);
                }
                CommandSender sender = at == 0 ? message -> printed.add(message.replaceAll("§.", "")) : player(words[0]);
                String label = words[at].substring(1);
                Command command = plugin.getCommand(label);
                if (command == null) {
                    sender.sendMessage("Unknown command");
                } else {
                    command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
                }
            }
        }
    }

    private Player player(String name) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getName().equals(name)) {
                return player;
            }
        }
        throw new IllegalArgumentException("unknown player " + name);
    }

    private static boolean call(Event event) throws Exception {
        Bukkit.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    // the nine words after "craft NAME" fill the 3x3 grid row by row
    private static boolean matches(ShapedRecipe recipe, String[] words) {
        // Matches only at the grid's top-left, with no shifting or mirroring as Minecraft allows.
        String[] shape = recipe.getShape();
        for (int cell = 0; cell < 9; cell++) {
            String row = (cell / 3 < shape.length ? shape[cell / 3] : "") + "   ";
            if (Material.valueOf(words[cell + 2]) != recipe.getIngredientMap().getOrDefault(row.charAt(cell % 3), Material.AIR)) {
                return false;
            }
        }
        return true;
    }
}
