/*
 * On enable this registers the GamePlay channel, builds queuemap from config.yml, registers
 * Playcommand and starts bStats metrics, and on disable it unregisters the commands and the
 * channel. queuemap maps upper-cased game names and aliases to a queue name. readConfig rebuilds
 * it by clearing the map, making sure the file exists, then parsing.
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

import org.bstats.bungeecord.Metrics;

public class Play extends Plugin {

    private static Play instance;
    private static Configuration config;

    public static boolean debug_mode; // 是否开启调试模式

    public static HashMap<String, String> queuemap = new HashMap<>();
    public static Logger logger = Logger.getLogger("GamePlay");

    /**
     * 插件启用方法
     */
    @Override
    public void onEnable(){
        instance = this; // 初始化插件实例
        ProxyServer.getInstance().registerChannel("GamePlay"); // 注册BungeeCord通道
        // This must run after instance is set, since checkConfig and loadConfig reach the data
        // folder through getInstance().
        readConfig(); // 读取配置文件
        ProxyServer.getInstance().getPluginManager().registerCommand(this, new Playcommand()); // 注册命令

        new Metrics(this, 11235);

        logger.info("Enabled successfully.");
    }

    /**
     * 插件终止方法
     */
    @Override
    public void onDisable(){
        ProxyServer.getInstance().getPluginManager().unregisterCommands(this); // 取消注册命令
        ProxyServer.getInstance().unregisterChannel("GamePlay"); // 取消注册BungeeCord通道
        logger.info("Disenabled successfully.");
    }

    /**
     * 获取插件实例
     * @return 插件实例
     */
    public static Play getInstance(){
        return instance;
    }

    /**
     * 检查配置文件（如果不存在，则从默认配置文件复制一个）
     */
    public static void checkConfig(){
        if (!getInstance().getDataFolder().exists()){
            getInstance().getDataFolder().mkdir();
        }

        File file = new File(getInstance().getDataFolder(), "config.yml"); // 配置文件路径
        if (!file.exists()) {
            // The bundled bungee_config.yml is copied only when no config.yml exists, so an edited
            // file is never overwritten; a failed copy is only printed.
            try (InputStream in = getInstance().getResourceAsStream("bungee_config.yml")) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载配置文件
     */
    public static void loadConfig(){
        try {
            // 加载配置文件
            config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(new File(getInstance().getDataFolder(), "config.yml"));

            debug_mode = config.getBoolean("debug_mode"); // 是否开启调试模式

            // Each child of game gives one queue; for example, bedwars with aliases [bw] and queue
            // bw_solo yields BW -> bw_solo and BEDWARS -> bw_solo.
            Configuration gamelist = config.getSection("game");
            for (String game : gamelist.getKeys()) {
                try {
                    String queue = gamelist.getString(game + ".queue");
                    for (String alias : gamelist.getStringList(game + ".aliases")) {
                        queuemap.put(alias.toUpperCase(), queue);
                    }
                    // The game's own name is put after its aliases, so it wins if an alias repeats
                    // it; across games, the game read later wins.
                    queuemap.put(game.toUpperCase(), queue);
                } catch (Exception ex) {
                    logger.warning("An error occurred in config " + game + " loading!");
                    logger.warning("Error: " + ex);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Unable to load configuration file", e);
        }
    }

    public static void readConfig() {
        // loadConfig only adds entries, so clearing here is what drops games removed from the
        // file.
        queuemap.clear();
        checkConfig();
        loadConfig();

        if (debug_mode) {
            logger.info("以下为调试信息 (queuemap):");
            System.out.println(queuemap);
        }

        logger.info("Loaded successfully.");
    }

}
