/*
 * Static pass-throughs that let the Bukkit side run a proxy command for a player and read this
 * server's name and queue through ChannelHook.
 */
package cn.lantetra.play.bukkit;

import cn.lantetra.channel.bukkit.ChannelHook;

import org.bukkit.entity.Player;

public class BungeeChannelHook implements ChannelHook
{

	/*
	 * 下列方法为自有插件所需的公共方法
	 */
	
	/*
	 * 用于让玩家接收一个Bungee命令
	 */
	public static void runCommand(Player p, String command)
	{
		ChannelHook.onRunCommand(p, command);
	}

	/*
	 * 用于获取本服务器名 (在Bungee中的别称)
	 */
	public static String getServername()
	{
		return ChannelHook.getServername();
	}

	/*
	 * 用于获取本服务器队列名
	 */
	public static String getQueue()
	{
		return ChannelHook.getQueue();
	}
}
