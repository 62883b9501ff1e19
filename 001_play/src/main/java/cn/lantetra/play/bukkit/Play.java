/*
 * Plugin entry point that loads config.yml into static fields read by the replay listener and the
 * gameplay command, registering the listener only when Enabled is set and MurderMystery is loaded.
 */
package cn.lantetra.play.bukkit;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

public class Play extends JavaPlugin
{
	public static Play instance;
	public static boolean Debug_Mode;
	public static boolean Enabled;

	public static String Replay_Message;
	public static String Replay_Message_Hover;

	public static HashMap<String, String> commandmap = new HashMap<String, String>();

	/*
	 * 插件开启时
	 */
	public void onEnable()
	{
		instance = this;

		/* 加载配置文件 */
		loadConfig();
		getCommand("gameplay").setExecutor(new PlayCommand());

		// Enabled is checked only at startup, so changing it and reloading neither adds nor
		// removes the listener.
		if (!Enabled)
			return;
		/* 注册事件监听器 */
		if (Bukkit.getPluginManager().getPlugin("MurderMystery") != null)
			getServer().getPluginManager().registerEvents(new MurderMysteryEvent(), this);
	}

	/* 加载配置文件方法 */
	public static void loadConfig()
	{
		// Writes the bundled default if no config exists, then rereads the file so a reload sees
		// edits; commandmap is cleared because entries are only ever added.
		instance.saveDefaultConfig();
		instance.reloadConfig();
		commandmap.clear();
		Debug_Mode = instance.getConfig().getBoolean("Debug_Mode");
		Enabled = instance.getConfig().getBoolean("Enabled");
		Replay_Message = instance.getConfig().getString("Replay_Message");
		Replay_Message_Hover = instance.getConfig().getString("Replay_Message_Hover");
		ConfigurationSection commands = instance.getConfig().getConfigurationSection("Commands");
		if (commands != null)
			for (String command : commands.getKeys(false))
				commandmap.put(command, commands.getString(command));
	}
}
