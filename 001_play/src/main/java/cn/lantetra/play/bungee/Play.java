/*
 * BungeeCord entry point that ensures config.yml exists, reads it into a case-insensitive map from
 * game names and aliases to queue names, and registers the /play command that reads that map.
 * readConfig is the reload path: clear the map, copy the default if needed, then parse.
 */
package cn.lantetra.play.bungee;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.logging.Logger;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class Play extends Plugin
{
	// 获取主类
	private static Play instance;

	public static Play getInstance()
	{
		return instance;
	}

	private static Configuration config;

	public static boolean debug_mode;
	/**
	 * Keys are upper-cased game names and aliases, values queue names; game Murder with alias mm
	 * and queue q1 gives MURDER and MM both mapped to q1.
	 */
	public static HashMap<String, String> queuemap = new HashMap<String, String>();
	public static Logger logger = Logger.getLogger("GamePlay");

	// 插件开启时
	public void onEnable()
	{
		instance = this;

		ProxyServer.getInstance().registerChannel("GamePlay");

		readConfig();

		ProxyServer.getInstance().getPluginManager().registerCommand(this, new Playcommand());

		logger.info("Enabled successfully.");
	}

	// 插件关闭时
	public void onDisable()
	{
		ProxyServer.getInstance().getPluginManager().unregisterCommands(this);
		ProxyServer.getInstance().unregisterChannel("GamePlay");

		logger.info("Disenabled successfully.");
	}

	// 检查配置文件
	public static void checkConfig()
	{
		// 如果没有文件夹就创建一个
		if (!Play.getInstance().getDataFolder().exists())
		{
			Play.getInstance().getDataFolder().mkdir();
		}

		// 检查防止有文件丢失
		File file = new File(Play.getInstance().getDataFolder(), "config.yml");

		// 如果没有就从资源文件夹复制
		if (!file.exists())
		{
			// The bundled bungee_config.yml is copied only when config.yml is absent, so an
			// existing file is not overwritten.
			try (InputStream in = Play.getInstance().getResourceAsStream("bungee_config.yml"))
			{
				Files.copy(in, file.toPath());
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	// 读取配置文件内容
		public static void loadConfig()
		{
			try
			{
				config = ConfigurationProvider.getProvider(YamlConfiguration.class)
						.load(new File(Play.getInstance().getDataFolder(), "config.yml"));

				// 设置调试模式
				debug_mode = config.getBoolean("debug_mode");

				// 加载game
				Configuration gamelist = config.getSection("game");
				for (String game : gamelist.getKeys())
				{
					// A broken game entry is logged and skipped so the remaining games still load.
					try
					{
						// 读取队列名
						String queue = gamelist.getString(game + ".queue");

						// 加入队列列表
						for (String alias : gamelist.getStringList(game + ".aliases"))
						{
							queuemap.put(alias.toUpperCase(), queue);
						}
						// The game name is put after its aliases; a key shared by two games keeps
						// whichever game is read last.
						queuemap.put(game.toUpperCase(), queue);
					} catch (Exception ex)
					{
						logger.warning("An error occurred in config " + game + " loading!");
						logger.warning("Error: " + ex);
					}
				}
			} catch (IOException e)
			{
				// A read failure propagates unchecked out of readConfig, so Loaded successfully is
				// not logged.
				throw new RuntimeException("Unable to load configuration file", e);
			}
		}

	public static void readConfig()
	{
		// Cleared here because loadConfig only adds entries; otherwise removed games would still
		// resolve.
		queuemap.clear();
		// 检查配置文件
		checkConfig();

		// 读取配置文件
		loadConfig();

		// 在日志中显示当前队列映射
		if (debug_mode)
		{
			logger.info("\u4ee5\u4e0b\u4e3a\u8c03\u8bd5\u4fe1\u606f (queuemap):");
			System.out.println(queuemap);
		}

		logger.info("Loaded successfully.");
	}
}
