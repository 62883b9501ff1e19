// Stand-in for the Bukkit API, not served: only the members that are called.
package org.bukkit.event;

public abstract class Event {
}
