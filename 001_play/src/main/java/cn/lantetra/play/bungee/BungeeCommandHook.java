/*
 * Static pass-through that runs a command on the proxy for a named player.
 */
package cn.lantetra.play.bungee;

import cn.lantetra.bungeecommand.CommandHook;

public class BungeeCommandHook implements CommandHook
{
	public static void onCommand(String playername, String command)
	{
		CommandHook.onCommand(playername, command);
	}

}
