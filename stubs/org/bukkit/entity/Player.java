// Stand-in for the Bukkit API: prints what the player is shown.
package org.bukkit.entity;

import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;

public class Player implements CommandSender {

    private final String name;
    private final boolean op;
    private final Consumer<String> screen;
    private final Inventory inventory = new Inventory(this, 36, "Inventory");
    private Inventory openInventory = inventory;
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20.0;
    private boolean sneaking;
    private Player killer;

    public Player(String name, boolean op, Location location, Consumer<String> screen) {
        this.name = name;
        this.op = op;
        this.location = location;
        this.screen = screen;
    }

    public void show(String text) {
        screen.accept("[" + name + "] " + text.replaceAll("§.", ""));
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        // Derived from the name here, so rejoining under the same name gives the same id.
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    // an op holds rc.admin, which plugin.yml gives to ops
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        show(message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title: " + title + " / " + subtitle);
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        show("sound: " + sound);
    }

    public void addPotionEffect(PotionEffect effect) {
        show("effect: " + effect);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
        show("game mode: " + mode);
    }

    public double getHealth() {
        return health;
    }

    public double getMaxHealth() {
        // Fixed at 20 here, whatever the player's attributes, unlike Bukkit.
        return 20.0;
    }

    public void setHealth(double health) {
        // No range check here; Bukkit throws for health below zero or above the maximum.
        this.health = health;
        show("health: " + health);
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Gives the world's name as a String, where Bukkit gives a World object.
     */
    public String getWorld() {
        return location.world();
    }

    public void teleport(Location to) {
        location = to;
        show("teleported to " + to);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void openInventory(Inventory opened) {
        openInventory = opened;
        show("opened " + opened.getTitle());
        for (int slot = 0; slot < opened.getSize(); slot++) {
            show("slot " + slot + ": " + opened.getItem(slot));
        }
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }
}
