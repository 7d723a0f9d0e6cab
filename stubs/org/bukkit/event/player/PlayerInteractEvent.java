// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/**
 * Always a right click in air here, and the item is always slot 0, not the hand.
 */
public class PlayerInteractEvent extends Event {

    public PlayerInteractEvent(Player player) {
        super(player);
    }

    public Action getAction() {
        return Action.RIGHT_CLICK_AIR;
    }

    public ItemStack getItem() {
        return player.getInventory().getItem(0);
    }
}
