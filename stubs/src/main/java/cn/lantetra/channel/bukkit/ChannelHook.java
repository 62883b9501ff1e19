// Stand-in for the maker's Channel plug-in (not to be had): with no proxy link, it logs each command it would
// hand on; this server's name and queue are the system properties channel.server and channel.queue.
package cn.lantetra.channel.bukkit;

import java.util.logging.Logger;

import org.bukkit.entity.Player;

public interface ChannelHook {

    static void onRunCommand(Player p, String command) {
        Logger.getLogger("Channel").info(p.getName() + " -> proxy: " + command);
    }

    static String getServername() {
        return System.getProperty("channel.server");
    }

    static String getQueue() {
        return System.getProperty("channel.queue");
    }
}
