// Stand-in for the Bukkit API, not served: only the members that are called.
package org.bukkit.command;

public abstract class Command {
    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
