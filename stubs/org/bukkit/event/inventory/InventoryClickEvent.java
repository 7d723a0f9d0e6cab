// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends Event {

    public InventoryClickEvent(Player whoClicked) {
        super(whoClicked);
    }

    /**
     * Gives the open Inventory itself, where Bukkit gives an InventoryView.
     */
    public Inventory getView() {
        return player.getOpenInventory();
    }

    public Player getWhoClicked() {
        return player;
    }
}
