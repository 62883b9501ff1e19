/*
 * When a MurderMystery game stops, each player of that arena gets a clickable replay message that
 * runs /play with this server's queue name, using configured text and hover text with & colour
 * codes translated.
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

public class MurderMysteryEvent implements Listener
{
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onGameStop(MMGameStopEvent event)
	{
		String Message = Play.Replay_Message;
		Message = ChatColor.translateAlternateColorCodes('&', Message);
		String Message_Hover = Play.Replay_Message_Hover;
		Message_Hover = ChatColor.translateAlternateColorCodes('&', Message_Hover);
		String Game_Name = BungeeChannelHook.getQueue();

		TextComponent component = new TextComponent(Message);
		component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
				new ComponentBuilder(Message_Hover).create()));
		// The proxy's /play resolves its argument among configured game names and aliases, so this
		// queue name must also be one of them.
		component.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/play " + Game_Name));

		for (Player p : event.getArena().getPlayers())
		{
			// The one shared component is sent two ticks later from a scheduled task, not during
			// the event.
			new BukkitRunnable()
			{
				@Override
				public void run()
				{
					p.spigot().sendMessage(component);
				}
			}.runTaskLater(Play.instance, 2L);
		}
	}
}
