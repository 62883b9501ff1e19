// Stand-in for the maker's BungeeCommand plug-in, which is not to be had: it runs a command on the proxy as a player.
package cn.lantetra.bungeecommand;

import net.md_5.bungee.api.ProxyServer;

public interface CommandHook {

    static void onCommand(String playername, String command) {
        ProxyServer proxy = ProxyServer.getInstance();
        proxy.getPluginManager().dispatchCommand(proxy.getPlayer(playername), command);
    }
}
