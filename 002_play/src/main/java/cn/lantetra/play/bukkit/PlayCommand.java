/*
 * Handles /gameplay: a lone reload argument reloads the configuration for admins or ops, and any
 * other call from a player runs every entry of Play.commandmap, with %player% replaced by the
 * player's name.
 */
package cn.lantetra.play.bukkit;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command commands, String label, String[] args){
        if (args.length==1 && args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("gameplay.admin") && !sender.isOp()) {
                sender.sendMessage("§c无权操作");
            } else {
                Play.loadConfig();
                sender.sendMessage("§a成功重载配置文件");
            }
            return true;
        }

        // 以下是玩家执行的命令部分
        if (!(sender instanceof Player)) {
            // Console and other non-player senders get no reply here; only reload works for them.
            return true;
        }
        Player player = (Player) sender;

        // Play.commandmap is a HashMap, so entries do not run in config order.
        for (Map.Entry<String, String> entry : Play.commandmap.entrySet()) {
            String command = entry.getKey().replace("%player%", player.getPlayer().getName());
            // A type other than the three below is skipped silently.
            switch (entry.getValue()) {
                case "COMMAND":
                    // 以控制台身份执行命令
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                    break;
                case "PLAYERCOMMAND":
                    // 以玩家身份执行命令
                    player.chat(command);
                    break;
                case "BUNGEECOMMAND":
                    // 连接到BungeeCord执行命令
                    BungeeChannelHook.runCommand(player, command);
            }
        }

        return true;
    }
}
