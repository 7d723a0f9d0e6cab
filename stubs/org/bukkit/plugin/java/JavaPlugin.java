// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

    private final Map<String, Command> commands = new HashMap<>();
    private String name;
    private File dataFolder;
    private FileConfiguration config;

    // called by the server with plugin.yml
    public final void init(Map<String, ?> description, File pluginsFolder) {
        name = String.valueOf(description.get("name"));
        dataFolder = new File(pluginsFolder, name);
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(String.valueOf(command), new Command());
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // No defaults from the jar's config.yml are attached, unlike Bukkit, so a missing key
        // falls back to the caller's default.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        // An existing file is skipped silently; Bukkit logs a warning.
        if (replace || !out.exists()) {
            try {
                out.getParentFile().mkdirs();
                Files.write(out.toPath(), getClass().getResourceAsStream("/" + resourcePath).readAllBytes());
            } catch (IOException e) {
                throw new IllegalStateException("Could not save " + resourcePath, e);
            }
        }
    }
}
