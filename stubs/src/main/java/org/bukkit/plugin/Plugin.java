// Stand-in for the Bukkit API, not served: only the members that are called.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    File getDataFolder();

    boolean isEnabled();
}
