// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.inventory.ItemFlag;

public class ItemMeta {

    private String displayName;
    private List<String> lore;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    // a printed item shows no attributes to hide
    public void addItemFlags(ItemFlag... itemFlags) {
    }

    @Override
    public String toString() {
        return " \"" + displayName + "\"" + (lore == null ? "" : " " + lore);
    }
}
