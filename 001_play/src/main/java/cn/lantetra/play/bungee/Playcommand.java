/*
 * Proxy /play command: reload rereads the config for holders of gameplay.admin, and any other
 * single argument is resolved to a queue and run as a queue command for the sender through the
 * command hook.
 */
package cn.lantetra.play.bungee;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.plugin.Command;

public class Playcommand extends Command
{

	public Playcommand()
	{
		super("play");
	}

	@Override
	public void execute(CommandSender sender, String[] args)
	{
		// 如果没有附加参数就来个消息
		if (args.length == 0)
		{
			sender.sendMessage(new ComponentBuilder("\u7528\u6cd5: /play <\u6e38\u620f\u540d\u79f0>").color(ChatColor.RED).create());
		}

		// 如果附加参数不为1就拒绝执行
		if (args.length != 1)
			return;

		// 获取参数传递至arg
		String arg = args[0];

		// 如果参数为reload则执行
		if (arg.equals("reload"))
		{
			if (!sender.hasPermission("gameplay.admin"))
			{
				sender.sendMessage(new ComponentBuilder("\u65e0\u6743\u64cd\u4f5c").color(ChatColor.RED).create());
				return;
			}
			Play.readConfig();
			sender.sendMessage(new ComponentBuilder("\u91cd\u8f7d\u6210\u529f").color(ChatColor.GREEN).create());
			return;
		}

		// 寻找队列
		String queuename = Play.queuemap.get(arg.toUpperCase());
		// The argument is upper-cased before lookup, so /play murder and /play MURDER both find
		// the queue stored under MURDER.
		if (queuename == null)
		{
			sender.sendMessage(new ComponentBuilder("\u7528\u6cd5: /play <\u6e38\u620f\u540d\u79f0>").color(ChatColor.RED).create());
			return;
		}

		// 拼接命令
		String command = "queue " + queuename;

		// 执行命令
		BungeeCommandHook.onCommand(sender.getName(), command);
	}
}
