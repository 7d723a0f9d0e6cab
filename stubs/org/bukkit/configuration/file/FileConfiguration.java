// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {

    protected Object root;

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value;
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    public long getLong(String path, long def) {
        return get(path) instanceof Number number ? number.longValue() : def;
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    /**
     * Converts every element, maps and nulls included; Bukkit keeps only strings and primitive
     * wrappers.
     */
    public List<String> getStringList(String path) {
        return get(path) instanceof List<?> values ? values.stream().map(String::valueOf).toList() : List.of();
    }
}
