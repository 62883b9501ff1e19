// Stand-in for the Bukkit API, not served: only the members that are called.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    private final FileConfiguration configuration;

    YamlConfigurationOptions(FileConfiguration configuration) {
        this.configuration = configuration;
    }

    public YamlConfigurationOptions header(String value) {
        configuration.header = value;
        return this;
    }

    public YamlConfigurationOptions copyDefaults(boolean value) {
        if (value) {
            configuration.defaults.forEach(configuration.values::putIfAbsent);
        }
        return this;
    }
}
