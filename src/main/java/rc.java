/*
 * Runs a game-server plugin that periodically hands each online player a random ability from five
 * fixed names: effect, gamemode, heal, teleport and locatorbar. The draw leaves out names on a
 * YAML blacklist and is weighted by chances set in the config. Per-player state lives in
 * UUID-keyed maps: assigned ability lists, cooldown deadlines, upgrade levels, active boss bars
 * and game modes to restore. Players run their oldest ability with /rc use, and they clear or
 * upgrade it with a crafted nether star; a killer takes one random ability from the victim.
 * onEnable must locate the blacklist file before loading it, and onDisable cancels the timer and
 * undoes temporary bars and game modes.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

/**
 * Serves as the plugin, the event listener and the /rc executor at once, so every handler shares
 * the maps below; nothing in them is written to disk, so they start empty on each enable.
 */
public final class rc extends JavaPlugin implements Listener, CommandExecutor {

    /**
     * Key of the shaped recipe registered for the changer item; it is namespaced by this plugin.
     */
    private static final String COMMAND_CHANGER_KEY = "command_changer";

    /**
     * Each list keeps insertion order with index 0 the oldest ability, and rotation and theft keep
     * its length at or under max-commands-per-player.
     */
    private final Map<UUID, List<String>> assignedCommands = new HashMap<>();
    /**
     * Holds an epoch-millisecond deadline per player; a missing entry is read as 0, which means no
     * cooldown.
     */
    private final Map<UUID, Long> cooldownUntil = new HashMap<>();
    private final Map<UUID, BossBar> locatorBars = new HashMap<>();
    /**
     * Holds the number of shift-right-clicks with the changer; executeCommand adds it, in seconds,
     * to the effect and creative durations.
     */
    private final Map<UUID, Integer> upgradeLevels = new HashMap<>();
    /**
     * Stores the mode a player had before the first creative switch, so it can be put back later.
     */
    private final Map<UUID, GameMode> gameModesToRestore = new HashMap<>();

    /**
     * Kept so that onDisable can cancel the repeating rotation.
     */
    private BukkitTask distributionTask;
    private FileConfiguration blacklistConfig;
    private File blacklistFile;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Must run before reloadBlacklist, because it sets blacklistFile, which the loader reads.
        createConfigFiles();
        reloadBlacklist();

        Bukkit.getPluginManager().registerEvents(this, this);
        // getCommand returns null when the command is not declared in plugin.yml, so the executor
        // is only bound if it exists.
        if (getCommand("rc") != null) {
            getCommand("rc").setExecutor(this);
        }

        registerCommandChangerRecipe();
        printBanner();
        // Started last, so the first rotation already sees a loaded config and blacklist.
        startDistributionTask();
    }

    @Override
    public void onDisable() {
        if (distributionTask != null) {
            distributionTask.cancel();
        }

        // Hides every active locator bar from its players, so that none stays on screen after
        // disable.
        for (BossBar bar : locatorBars.values()) {
            bar.removeAll();
        }
        locatorBars.clear();

        // Players still in temporary creative get their saved mode back, because their delayed
        // restore tasks stop with the plugin.
        for (Player player : Bukkit.getOnlinePlayers()) {
            restoreGameMode(player);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can use rc commands.");
            return true;
        }

        if (args.length == 0) {
            player.sendMessage("§7Use /rc force, /rc reload, /rc cmdusers, /rc locatorbar, /rc spawnitem, or /rc use");
            return true;
        }

        // Lower-casing with the root locale lets /rc FORCE and /rc force match the same case.
        String sub = args[0].toLowerCase(Locale.ROOT);
        switch (sub) {
            case "force":
                if (!player.hasPermission("rc.admin")) {
                    player.sendMessage("§cYou need rc.admin to force a rotation.");
                    return true;
                }
                // Runs one rotation immediately; the repeating timer keeps its own schedule.
                distributeCommands();
                player.sendMessage("§aForced a command rotation.");
                return true;
            case "reload":
                if (!player.hasPermission("rc.admin")) {
                    player.sendMessage("§cYou need rc.admin to reload the plugin config.");
                    return true;
                }
                // The timer interval is not rescheduled here, so a changed timer-interval-seconds
                // only applies after the next enable.
                reloadConfig();
                reloadBlacklist();
                player.sendMessage("§aReloaded the RC config and blacklist.");
                return true;
            case "cmdusers":
                openCommandUsersInventory(player);
                return true;
            case "locatorbar":
                activateLocatorBar(player);
                return true;
            case "spawnitem":
                spawnChangerItem(player);
                return true;
            case "use":
                useCurrentCommand(player);
                return true;
            default:
                player.sendMessage("§7Use /rc force, /rc reload, /rc cmdusers, /rc locatorbar, /rc spawnitem, or /rc use");
                return true;
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // Only right clicks, in the air or on a block, trigger the changer; left clicks and
        // physical actions pass through.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        ItemStack item = event.getItem();
        if (item == null || item.getType() != Material.NETHER_STAR) {
            return;
        }

        ItemMeta meta = item.getItemMeta();
        // The item is recognised by its type and exact display name, the same one
        // createCommandChangerItem sets.
        if (meta == null || !"§5Command Changer".equals(meta.getDisplayName())) {
            return;
        }

        // Cancelling stops the click from also acting on the block or the item.
        event.setCancelled(true);
        Player player = event.getPlayer();
        // Sneaking chooses upgrade; a plain right click clears all of the player's abilities.
        if (player.isSneaking()) {
            upgradeAssignedCommand(player);
        } else {
            removeAssignedCommand(player);
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        String title = event.getView().getTitle();
        // Clicks are blocked in views with either title, so the display items in the options menu
        // cannot be taken out.
        if (!title.equals("§8Command Users") && !title.equals("§8Command Options")) {
            return;
        }
        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }
        event.setCancelled(true);
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        Player killer = victim.getKiller();
        // Deaths without a player killer, such as falls or mobs, transfer nothing.
        if (killer == null) {
            return;
        }

        List<String> victimCommands = assignedCommands.getOrDefault(victim.getUniqueId(), new ArrayList<>());
        if (victimCommands.isEmpty()) {
            return;
        }

        // The killer's list is created here if missing, so the add below always has a list to
        // write to.
        List<String> killerCommands = assignedCommands.computeIfAbsent(killer.getUniqueId(), key -> new ArrayList<>());
        String transferred = victimCommands.get(ThreadLocalRandom.current().nextInt(victimCommands.size()));
        // When the killer is full, a random slot is overwritten. With max 2 and [heal, effect], a
        // stolen teleport becomes [teleport, effect] or [heal, teleport].
        if (killerCommands.size() >= getMaxCommandsPerPlayer()) {
            int index = ThreadLocalRandom.current().nextInt(killerCommands.size());
            killerCommands.set(index, transferred);
        } else {
            killerCommands.add(transferred);
        }
        // The victim loses every ability, not only the one that was stolen.
        assignedCommands.put(victim.getUniqueId(), new ArrayList<>());

        killer.sendMessage("§6You stole a command from §e" + victim.getName() + "§6: §a" + formatCommand(transferred));
        killer.playSound(killer.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1.0f, 1.2f);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        restoreGameMode(event.getPlayer());
    }

    private void printBanner() {
        getLogger().info("\u00a75\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");
        getLogger().info("§5║  RC Command Changer Plugin Loaded          ║");
        getLogger().info("§5║  Symbols, rotations, cooldowns, and recipes  ║");
        getLogger().info("\u00a75\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");
    }

    private void startDistributionTask() {
        // The setting is in seconds, and the scheduler counts ticks at 20 per second, so the
        // default 600 s gives 12000 ticks between rotations, and the first one comes after the
        // same delay.
        long interval = getConfig().getLong("timer-interval-seconds", 600L) * 20L;
        distributionTask = Bukkit.getScheduler().runTaskTimer(this, this::distributeCommands, interval, interval);
    }

    private void createConfigFiles() {
        File dataFolder = getDataFolder();
        if (!dataFolder.exists()) {
            // Creates the plugin folder so the blacklist file has a place before saveResource
            // copies it.
            dataFolder.mkdirs();
        }

        blacklistFile = new File(dataFolder, "blacklisted-commands.yml");
        if (!blacklistFile.exists()) {
            // Copies the bundled default only when the file is missing, so edits on the server are
            // never overwritten.
            saveResource("blacklisted-commands.yml", false);
        }
    }

    private void reloadBlacklist() {
        blacklistConfig = YamlConfiguration.loadConfiguration(blacklistFile);
    }

    private void registerCommandChangerRecipe() {
        NamespacedKey key = new NamespacedKey(this, COMMAND_CHANGER_KEY);
        ShapedRecipe recipe = new ShapedRecipe(key, createCommandChangerItem());
        // The layout puts a netherite ingot in each corner, an ender pearl on each edge and a
        // diamond block in the centre.
        recipe.shape("NEN", "EDE", "NEN");
        recipe.setIngredient('N', Material.NETHERITE_INGOT);
        recipe.setIngredient('E', Material.ENDER_PEARL);
        recipe.setIngredient('D', Material.DIAMOND_BLOCK);
        Bukkit.addRecipe(recipe);
    }

    private ItemStack createCommandChangerItem() {
        ItemStack item = new ItemStack(Material.NETHER_STAR);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§5Command Changer");
        meta.setLore(Arrays.asList(
                "§7Right click to remove your current command",
                "§7Shift right click to upgrade your command"
        ));
        // Hides attribute tooltips, so only the name and the two lore lines show.
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        item.setItemMeta(meta);
        return item;
    }

    private void spawnChangerItem(Player player) {
        if (!player.hasPermission("rc.admin")) {
            player.sendMessage("§cYou need rc.admin to spawn the command changer item.");
            return;
        }
        // addItem drops nothing on a full inventory; whatever does not fit is simply not given.
        player.getInventory().addItem(createCommandChangerItem());
        player.sendMessage("§aSpawned the command changer item.");
    }

    private void removeAssignedCommand(Player player) {
        List<String> commands = assignedCommands.getOrDefault(player.getUniqueId(), new ArrayList<>());
        if (commands.isEmpty()) {
            player.sendMessage("§cYou do not currently have a command to remove.");
            return;
        }
        // Clears the list in place, and the put stores it again for players who had no entry
        // before.
        commands.clear();
        assignedCommands.put(player.getUniqueId(), commands);
        player.sendMessage("§6Your command was removed.");
        player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.2f);
    }

    private void upgradeAssignedCommand(Player player) {
        List<String> commands = assignedCommands.getOrDefault(player.getUniqueId(), new ArrayList<>());
        if (commands.isEmpty()) {
            player.sendMessage("§cYou need a command before you can upgrade it.");
            return;
        }

        int currentLevel = upgradeLevels.getOrDefault(player.getUniqueId(), 0);
        // Each upgrade adds one second to both the effect duration and the creative duration of
        // later uses.
        upgradeLevels.put(player.getUniqueId(), currentLevel + 1);
        player.sendMessage("§aUpgraded your command. Your next use lasts longer.");
    }

    private void useCurrentCommand(Player player) {
        List<String> commands = assignedCommands.getOrDefault(player.getUniqueId(), new ArrayList<>());
        if (commands.isEmpty()) {
            player.sendMessage("§cYou do not currently have a command.");
            return;
        }

        long now = System.currentTimeMillis();
        long cooldownEnds = cooldownUntil.getOrDefault(player.getUniqueId(), 0L);
        if (now < cooldownEnds) {
            // The integer division rounds down, so 1 is added to round up: with 1500 ms left,
            // 1500/1000 + 1 shows 2s, and with exactly 1000 ms left it shows 2s as well.
            long secondsLeft = (cooldownEnds - now) / 1000L + 1L;
            player.sendMessage("§cCooldown active: §e" + secondsLeft + "s");
            return;
        }

        // Index 0 is the oldest ability still held, because rotation appends new ones at the end.
        String command = commands.get(0);
        boolean success = executeCommand(player, command);
        // A cooldown starts only after a use that succeeds, so a teleport with no one nearby can
        // be retried at once.
        if (success) {
            int cooldownSeconds = getConfig().getInt("command-cooldown-seconds", 20);
            cooldownUntil.put(player.getUniqueId(), now + cooldownSeconds * 1000L);
            player.sendMessage("§aCooldown started: §e" + cooldownSeconds + "s");
        }
    }

    private boolean executeCommand(Player player, String command) {
        int upgradeLevel = upgradeLevels.getOrDefault(player.getUniqueId(), 0);
        // For example, the default 10 s with upgrade level 2 gives 12 s, which is 240 ticks.
        int durationSeconds = getConfig().getInt("effect-duration-seconds", 10) + upgradeLevel;
        int gamemodeSeconds = getConfig().getInt("gamemode-duration-seconds", 10) + upgradeLevel;
        int radius = getConfig().getInt("radius", 20);
        // Caps the configured amplifier at 3 whatever the config says.
        int maxAmplifier = Math.min(getConfig().getInt("effect-max-amplifier", 3), 3);

        switch (command) {
            case "effect": {
                PotionEffectType type = PotionEffectType.getByName(getConfig().getString("default-effect", "SPEED"));
                if (type == null) {
                    type = PotionEffectType.SPEED;
                }
                // Potion amplifiers count from zero, so a capped value of 3 gives amplifier 2,
                // shown in game as level III.
                player.addPotionEffect(new PotionEffect(type, durationSeconds * 20, maxAmplifier - 1));
                player.sendMessage("§aApplied §e" + formatCommand(command) + "§a for §e" + durationSeconds + "s§a.");
                return true;
            }
            case "gamemode": {
                // putIfAbsent keeps the mode from before the first switch, so a second use while
                // still in creative does not save CREATIVE as the mode to restore.
                gameModesToRestore.putIfAbsent(player.getUniqueId(), player.getGameMode());
                player.setGameMode(GameMode.CREATIVE);
                player.sendMessage("§aYou were switched to creative for §e" + gamemodeSeconds + "s§a.");
                // The delayed task removes the saved entry when it runs, so on repeated use the
                // earliest task restores the mode and later ones find nothing.
                Bukkit.getScheduler().runTaskLater(this, () -> restoreGameMode(player), gamemodeSeconds * 20L);
                return true;
            }
            case "heal": {
                // Adds 8 health points, which is four hearts, and is capped at the player's max
                // health so it never overshoots.
                player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + 8.0));
                player.sendMessage("§aYou were healed.");
                return true;
            }
            case "teleport": {
                Player nearest = findNearestPlayer(player, radius);
                if (nearest == null) {
                    player.sendMessage("§cNo player is close enough to teleport to.");
                    return false;
                }
                // The one-block raise places the player above the target's feet instead of inside
                // them.
                player.teleport(nearest.getLocation().add(0.0, 1.0, 0.0));
                player.sendMessage("§aTeleported to a nearby player.");
                return true;
            }
            case "locatorbar": {
                activateLocatorBar(player);
                player.sendMessage("§aLocator bar activated.");
                return true;
            }
            default:
                player.sendMessage("§cUnknown command: §e" + command);
                return false;
        }
    }

    private void distributeCommands() {
        List<String> availableCommands = getAllowedCommands();
        if (availableCommands.isEmpty()) {
            return;
        }

        for (Player player : Bukkit.getOnlinePlayers()) {
            // Each player gets their own weighted draw, so players can receive different abilities
            // in the same rotation.
            String command = getRandomCommand(availableCommands);
            List<String> current = assignedCommands.computeIfAbsent(player.getUniqueId(), key -> new ArrayList<>());
            // Removes the oldest entries until there is room. With max 2, [heal, effect] plus
            // teleport becomes [effect, teleport].
            while (current.size() >= getMaxCommandsPerPlayer()) {
                current.remove(0);
            }
            current.add(command);
            assignedCommands.put(player.getUniqueId(), current);
            // The title times are in ticks: it fades in for 10, stays for 50 and fades out for 10.
            player.sendTitle("§5Command Update", "§7You received: §f" + formatCommand(command), 10, 50, 10);
            player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1.0f, 1.5f);
        }
    }

    // Weighted pick by the configured chances; falls back to a uniform pick.
    private String getRandomCommand(List<String> allowedCommands) {
        Map<String, Integer> commandChances = getCommandChances(allowedCommands);
        int totalChance = commandChances.values().stream().mapToInt(Integer::intValue).sum();

        if (totalChance <= 0) {
            return allowedCommands.get(ThreadLocalRandom.current().nextInt(allowedCommands.size()));
        }

        // The roll runs from 1 to the total. With effect at 3 and heal at 1 the total is 4; rolls
        // 1 to 3 pick effect and roll 4 picks heal.
        int roll = ThreadLocalRandom.current().nextInt(totalChance) + 1;
        int cumulative = 0;
        for (String command : allowedCommands) {
            int chance = commandChances.getOrDefault(command, 0);
            // Commands with zero or negative chance are skipped, so they can never be drawn while
            // some chance is positive.
            if (chance <= 0) {
                continue;
            }
            cumulative += chance;
            if (roll <= cumulative) {
                return command;
            }
        }
        return allowedCommands.get(ThreadLocalRandom.current().nextInt(allowedCommands.size()));
    }

    private Map<String, Integer> getCommandChances(List<String> allowedCommands) {
        Map<String, Integer> chances = new HashMap<>();
        for (String command : allowedCommands) {
            // Commands missing from command-chances get weight 1, so an empty section gives a
            // uniform draw.
            chances.put(command, getConfig().getInt("command-chances." + command, 1));
        }
        return chances;
    }

    private List<String> getAllowedCommands() {
        Set<String> blocked = new HashSet<>();
        for (String entry : blacklistConfig.getStringList("blacklisted-commands")) {
            // Blacklist entries are lower-cased, so "Heal" in the file still blocks heal.
            blocked.add(entry.toLowerCase(Locale.ROOT));
        }

        // This fixed list is the only source of ability names; a blacklist entry outside it has no
        // effect.
        List<String> all = new ArrayList<>(Arrays.asList("effect", "gamemode", "heal", "teleport", "locatorbar"));
        all.removeIf(command -> blocked.contains(command) || blocked.contains(command.toLowerCase(Locale.ROOT)));
        return all;
    }

    private int getMaxCommandsPerPlayer() {
        return getConfig().getInt("max-commands-per-player", 2);
    }

    private void activateLocatorBar(Player player) {
        BossBar bar = Bukkit.createBossBar("§5Locator Active", BarColor.PURPLE, BarStyle.SOLID);
        bar.addPlayer(player);
        bar.setProgress(1.0);
        // Map.put returns the bar being replaced, and it is hidden at once so a player never sees
        // two locator bars.
        BossBar previous = locatorBars.put(player.getUniqueId(), bar);
        if (previous != null) {
            previous.removeAll();
        }

        Bukkit.getScheduler().runTaskLater(this, () -> {
            // The two-argument remove only succeeds if this same bar is still stored, so an older
            // timer cannot remove a newer bar.
            if (locatorBars.remove(player.getUniqueId(), bar)) {
                bar.removePlayer(player);
            }
        }, getConfig().getInt("locatorbar-duration-seconds", 15) * 20L);
    }

    private void restoreGameMode(Player player) {
        GameMode previous = gameModesToRestore.remove(player.getUniqueId());
        // The saved entry is removed even when the player is offline, and the mode is only set on
        // players who are online.
        if (previous != null && player.isOnline()) {
            player.setGameMode(previous);
        }
    }

    private Player findNearestPlayer(Player origin, int radius) {
        Player nearest = null;
        double best = Double.MAX_VALUE;
        for (Player candidate : Bukkit.getOnlinePlayers()) {
            // Players in another world are skipped, because distances across worlds cannot be
            // measured.
            if (candidate.equals(origin) || !candidate.getWorld().equals(origin.getWorld())) {
                continue;
            }
            double distance = origin.getLocation().distanceSquared(candidate.getLocation());
            // Squared distances are compared with the squared radius, which avoids a square root:
            // radius 20 allows up to 400.
            if (distance <= radius * radius && distance < best) {
                best = distance;
                nearest = candidate;
            }
        }
        return nearest;
    }

    private void openCommandUsersInventory(Player player) {
        List<String> availableCommands = getAllowedCommands();
        // The size is rounded up to whole rows of 9 with a minimum of 27: five commands give
        // (5+8)/9*9 = 9, raised to 27.
        int size = Math.max(27, ((availableCommands.size() + 8) / 9) * 9);
        Inventory inventory = Bukkit.createInventory(null, size, "§8Command Options");

        // Every slot is filled with a blank-named pane first, and the command items then overwrite
        // the slots from 0 onward.
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack pane = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
            ItemMeta meta = pane.getItemMeta();
            meta.setDisplayName(" ");
            pane.setItemMeta(meta);
            inventory.setItem(i, pane);
        }

        int slot = 0;
        for (String command : availableCommands) {
            ItemStack item = new ItemStack(getMaterialForCommand(command));
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(formatCommand(command));
            List<String> assignedPlayers = new ArrayList<>();

            for (Player online : Bukkit.getOnlinePlayers()) {
                // Only online players are listed, even though offline players keep their entries
                // in the map.
                List<String> commands = assignedCommands.getOrDefault(online.getUniqueId(), new ArrayList<>());
                if (commands.contains(command)) {
                    assignedPlayers.add(online.getName());
                }
            }

            meta.setLore(Arrays.asList("§7Players: " + (assignedPlayers.isEmpty() ? "none" : String.join(", ", assignedPlayers))));
            item.setItemMeta(meta);
            inventory.setItem(slot, item);
            slot++;
        }

        player.openInventory(inventory);
    }

    private Material getMaterialForCommand(String command) {
        // Any name outside the five known ones shows as paper.
        return switch (command) {
            case "effect" -> Material.POTION;
            case "gamemode" -> Material.GRASS_BLOCK;
            case "heal" -> Material.GOLDEN_APPLE;
            case "teleport" -> Material.ENDER_PEARL;
            case "locatorbar" -> Material.COMPASS;
            default -> Material.PAPER;
        };
    }

    private String formatCommand(String command) {
        return switch (command) {
            case "effect" -> "§bEffect";
            case "gamemode" -> "§dGamemode";
            case "heal" -> "§aHeal";
            case "teleport" -> "§6Teleport";
            case "locatorbar" -> "§5Locator Bar";
            // Unknown names are returned unchanged, without a colour code.
            default -> command;
        };
    }
}
