// Stand-in for the Bukkit API.
package org.bukkit;

public record Location(String world, double x, double y, double z) {

    public Location add(double x, double y, double z) {
        return new Location(world, this.x + x, this.y + y, this.z + z);
    }

    /**
     * Unlike Bukkit, differing worlds don't throw here.
     */
    public double distanceSquared(Location other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }
}
