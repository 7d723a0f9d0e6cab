// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {

    private final ItemStack result;
    private final Map<Character, Material> ingredients = new HashMap<>();
    private String[] shape;

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.result = result;
    }

    public void shape(String... shape) {
        this.shape = shape;
    }

    /**
     * No check that the key appears in the shape, which Bukkit requires.
     */
    public void setIngredient(char key, Material ingredient) {
        ingredients.put(key, ingredient);
    }

    public ItemStack getResult() {
        return result;
    }

    public String[] getShape() {
        return shape;
    }

    public Map<Character, Material> getIngredientMap() {
        return ingredients;
    }
}
