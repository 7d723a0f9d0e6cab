// Stand-in for the Bukkit API: also the view a player has open.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class Inventory {

    private final Player holder;
    private final ItemStack[] items;
    private final String title;

    public Inventory(Player holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /**
     * Takes the first empty slot, never stacks, and drops the item when full; Bukkit stacks and
     * returns leftovers.
     */
    public void addItem(ItemStack item) {
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] == null) {
                items[slot] = item;
                holder.show("received " + item);
                return;
            }
        }
    }
}
