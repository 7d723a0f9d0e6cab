// Stand-in for the Bukkit API.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, STRENGTH;

    /**
     * Only these two types resolve; others give null here.
     */
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
