package cn.lantetra.play.bukkit;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayCommand implements CommandExecutor
{
	public boolean onCommand(CommandSender sender, Command commands, String label, String[] args)
	{
		// reload is handled before the Player cast below, so it also works from the console.
		if (args.length == 1 && args[0].equalsIgnoreCase("reload"))
		{
			if (sender.hasPermission("Replay.admin") || sender.isOp())
			{
				Play.loadConfig();
				sender.sendMessage("\u00a7a\u6210\u529f\u91cd\u8f7d\u914d\u7f6e\u6587\u4ef6");
			} else
				sender.sendMessage("\u00a7c\u65e0\u6743\u64cd\u4f5c");
			return true;
		}

		if (!(sender instanceof Player))
			return true;
		Player player = (Player) sender;
		for (Map.Entry<String, String> entry : Play.commandmap.entrySet())
		{
			// 将 %player% 替换为玩家名
			String command = entry.getKey().replace("%player%", player.getPlayer().getName());
			// The value picks the mode: COMMAND runs on the console, PLAYERCOMMAND as the player and
			// BUNGEECOMMAND only on Bungee.
			switch (entry.getValue())
			{
			case "BUNGEECOMMAND":
				break;
			case "COMMAND":
				// 由控制台执行
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
				continue;
			case "PLAYERCOMMAND":
				// 仅由玩家执行
				player.chat(command);
				continue;
			default:
				// Unknown types skip the Bungee forwarding below as well.
				continue;
			}
			// Only BUNGEECOMMAND is sent to Bungee.
			BungeeChannelHook.runCommand(player, command);
		}

		return true;
	}
}
