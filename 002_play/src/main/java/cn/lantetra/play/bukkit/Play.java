package cn.lantetra.play.bukkit;

import java.util.HashMap;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Config values live in static fields so the listener and command can read them directly.
 */
public class Play extends JavaPlugin {

    public static Play instance;// 插件实例

    public static boolean Debug_Mode;// 是否开启调试模式
    public static boolean Enabled;// 是否开启功能

    public static String Replay_Message;// 重玩消息内容
    public static String Replay_Message_Hover;// 重玩消息悬停内容

    // commandmap: 命令映射表，键为命令，值为命令类型
    public static HashMap<String, String> commandmap = new HashMap<>();

    /**
     * 插件启用方法
     */
    @Override
    public void onEnable(){
        // Must be set before loadConfig, which reads the config through it.
        instance = this; // 初始化插件实例

        // 加载配置文件
        loadConfig();

        // 注册命令
        getCommand("gameplay").setExecutor(new PlayCommand());

        // 判断是否存在MurderMystery插件
        if (Bukkit.getPluginManager().getPlugin("MurderMystery") != null) {
            // The listener uses this plugin's event class, so it is registered only when the
            // plugin is present.
            getServer().getPluginManager().registerEvents(new MurderMysteryEvent(),this);
        }

        new Metrics(this, 11236);
    }

    /**
     * Also run by the reload command. Each call re-reads config.yml and refills commandmap from its Commands section.
     */
    public static void loadConfig(){
        // Writes the bundled config only when none exists, so edits are kept.
        instance.saveDefaultConfig(); // 保存默认配置文件(如果不存在)
        instance.reloadConfig(); // 重新加载配置文件
        commandmap.clear(); // 清空命令映射表

        Debug_Mode = instance.getConfig().getBoolean("Debug_Mode"); // 是否开启调试模式
        Enabled = instance.getConfig().getBoolean("Enabled"); // 是否开启功能
        Replay_Message = instance.getConfig().getString("Replay_Message"); // 重玩消息内容
        Replay_Message_Hover = instance.getConfig().getString("Replay_Message_Hover"); // 重玩消息悬停内容

        ConfigurationSection commands = instance.getConfig().getConfigurationSection("Commands"); // 命令 -> 命令类型
        if (commands != null) {
            for (String command : commands.getKeys(false)) {
                commandmap.put(command, commands.getString(command));
            }
        }
    }

}
