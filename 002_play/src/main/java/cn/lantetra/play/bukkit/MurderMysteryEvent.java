/*
 * When a Murder Mystery game stops and the feature is enabled, this schedules a task that builds
 * one clickable chat line from the configured replay text and hover text. It sends that line to
 * the arena's players, and clicking it makes the player run /play followed by the queue name from
 * BungeeChannelHook.
 */
package cn.lantetra.play.bukkit;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

import plugily.projects.murdermystery.api.events.game.MMGameStopEvent;

public class MurderMysteryEvent implements Listener {

    @EventHandler
    public void onGameStop(MMGameStopEvent event){// 监听游戏结束事件
        // Play.Enabled is read from config.yml by Play.loadConfig, so a reload turns this on or
        // off without re-registering the listener.
        if (!Play.Enabled) {
            return;
        }
        // The arena's players are read when the task runs, two ticks after the event, not at the
        // moment the event fires.
        new BukkitRunnable() {
            @Override
            public void run(){
                String Message = Play.Replay_Message;// 直接使用配置中的消息内容
                Message = ChatColor.translateAlternateColorCodes('&', Message);// 转换颜色代码
                String Message_Hover = Play.Replay_Message_Hover;// 直接使用配置中的悬停消息内容
                Message_Hover = ChatColor.translateAlternateColorCodes('&', Message_Hover);// 转换颜色代码

                String Game_Name = BungeeChannelHook.getQueue();// 获取游戏名称
                // 创建消息组件
                TextComponent component = new TextComponent(Message);
                // 设置鼠标悬浮文本
                component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Message_Hover).create()));
                // 设置点击命令
                component.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/play " + Game_Name));
                // 给游戏内的所有玩家发送消息
                for (Player player : event.getArena().getPlayers()) {
                    player.spigot().sendMessage(component);
                }
            }
        }.runTaskLater(Play.instance, 2L);// 延迟2tick
    }
}
