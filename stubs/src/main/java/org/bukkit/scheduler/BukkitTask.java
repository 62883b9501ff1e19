// Stand-in for the Bukkit API, not served: only the members that are called.
package org.bukkit.scheduler;

public interface BukkitTask {
}
