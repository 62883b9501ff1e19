// Stand-in for the Bukkit API, not served: only the members that are called.
package org.bukkit.configuration;

import java.util.Map;
import java.util.Set;

public interface ConfigurationSection {
    Map<String, Object> getValues(boolean deep);

    /**
     * Paths here are only top-level keys and deep is ignored, whereas Bukkit follows dotted paths
     * and nested keys.
     */
    default Set<String> getKeys(boolean deep) {
        return getValues(deep).keySet();
    }

    default boolean isSet(String path) {
        return getValues(false).containsKey(path);
    }

    default String getString(String path) {
        Object value = getValues(false).get(path);
        return value == null ? null : value.toString();
    }

    default boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    default boolean getBoolean(String path, boolean def) {
        return getValues(false).get(path) instanceof Boolean value ? value : def;
    }

    @SuppressWarnings("unchecked")
    default ConfigurationSection getConfigurationSection(String path) {
        return getValues(false).get(path) instanceof Map<?, ?> map ? deep -> (Map<String, Object>) map : null;
    }
}
