// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static List<Player> players;
    private static List<ShapedRecipe> recipes;
    private static PluginManager pluginManager;
    private static BukkitScheduler scheduler;

    public static void reset() {
        players = new ArrayList<>();
        recipes = new ArrayList<>();
        pluginManager = new PluginManager();
        scheduler = new BukkitScheduler();
    }

    /**
     * Returns the live, mutable list the server edits; Bukkit returns an unmodifiable view.
     */
    public static List<Player> getOnlinePlayers() {
        return players;
    }

    public static List<ShapedRecipe> getRecipes() {
        return recipes;
    }

    public static boolean addRecipe(ShapedRecipe recipe) {
        return recipes.add(recipe);
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * The style is ignored here.
     */
    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        return new BossBar(title, color);
    }

    public static Inventory createInventory(Player owner, int size, String title) {
        return new Inventory(owner, size, title);
    }
}
