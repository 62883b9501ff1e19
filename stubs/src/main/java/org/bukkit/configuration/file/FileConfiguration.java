// Stand-in for the Bukkit API, not served: only the members that are called.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration implements ConfigurationSection {
    Map<String, Object> values = new LinkedHashMap<>();
    final Map<String, Object> defaults = new LinkedHashMap<>();
    String header;

    @Override
    public Map<String, Object> getValues(boolean deep) {
        return values;
    }

    /**
     * Getters ignore defaults until copyDefaults(true) copies them in, whereas Bukkit's getters
     * fall back to them.
     */
    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public abstract String saveToString();

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString());
    }
}
