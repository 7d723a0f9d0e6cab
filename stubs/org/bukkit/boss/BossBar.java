// Stand-in for the Bukkit API.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {

    private final String title;
    private final BarColor color;
    private final List<Player> players = new ArrayList<>();

    public BossBar(String title, BarColor color) {
        this.title = title;
        this.color = color;
    }

    public void addPlayer(Player player) {
        players.add(player);
        player.show("boss bar shown: " + title + " (" + color + ")");
    }

    public void removePlayer(Player player) {
        if (players.remove(player)) {
            player.show("boss bar hidden: " + title);
        }
    }

    public void removeAll() {
        new ArrayList<>(players).forEach(this::removePlayer);
    }

    // a printed bar has no fill
    public void setProgress(double progress) {
    }
}
