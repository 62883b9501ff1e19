package cn.lantetra.play.bukkit;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.lantetra.channel.bukkit.ChannelHook;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;

import plugily.projects.murdermystery.api.events.game.MMGameStopEvent;

/** The Spigot side, enabled on a server stood in by Mockito. */
class PlayTest {
    /**
     * One command of each type, with %player% to be replaced by the sender's name; the OTHER entry
     * is expected to reach neither console dispatch nor player chat.
     */
    private static final String CONFIG = "Enabled: true\nReplay_Message: '&aAgain'\nReplay_Message_Hover: '&7Hover'\n"
            + "Commands:\n  'c %player%': COMMAND\n  'p %player%': PLAYERCOMMAND\n  'b %player%': BUNGEECOMMAND\n  'x': OTHER\n";
    @TempDir
    File folder;
    /**
     * Deep stubs return the same mock on each call of a getter, so the three fields below are the
     * very objects Play reaches through Bukkit.
     */
    final Server server = mock(Server.class, RETURNS_DEEP_STUBS);
    final PluginManager plugins = server.getPluginManager();
    final BukkitScheduler scheduler = server.getScheduler();
    final ConsoleCommandSender console = server.getConsoleSender();
    File config;

    @BeforeEach
    void setUp() {
        when(server.getWorldContainer()).thenReturn(folder);
        Bukkit.setServer(server);
        System.setProperty("channel.queue", "murder");
        config = new File(folder, "plugins/GamePlay/config.yml");
    }

    /**
     * A null configText leaves no file, so enabling copies the bundled one; otherwise the file is
     * written first and enabling keeps it. MurderMystery's presence is stubbed first because the
     * listener is registered, or not, during enabling.
     */
    private Play enable(String configText, boolean murderMystery) throws Exception {
        if (configText != null) {
            config.getParentFile().mkdirs();
            Files.writeString(config.toPath(), configText);
        }
        when(plugins.getPlugin("MurderMystery")).thenReturn(murderMystery ? mock(Plugin.class) : null);
        Play play = new Play();
        play.setEnabled(true);
        return play;
    }

    private static Player player(String name) {
        // Deep stubs make spigot() return one Spigot mock per player, which the replay test
        // verifies; getPlayer returns the player itself.
        Player player = mock(Player.class, RETURNS_DEEP_STUBS);
        when(player.getName()).thenReturn(name);
        when(player.getPlayer()).thenReturn(player);
        return player;
    }

    private static void gameplay(Play play, CommandSender sender, String... args) {
        play.getCommand("gameplay").execute(sender, "gameplay", args);
    }

    @Test
    void enablingSavesTheBundledConfigOnceAndListensOnlyWithMurderMystery() throws Exception {
        enable(null, false);
        verify(plugins, never()).registerEvents(any(), any());
        // With no file on disk, the bundled /config.yml is copied unchanged.
        assertEquals(new String(Play.class.getResourceAsStream("/config.yml").readAllBytes()), Files.readString(config.toPath()));

        Play play = enable(CONFIG, true);
        assertEquals(CONFIG, Files.readString(config.toPath()));
        verify(plugins).registerEvents(any(MurderMysteryEvent.class), eq(play));
    }

    @Test
    void reloadRereadsTheConfigForAdminsAndOpsOnlyAndRunsNothing() throws Exception {
        Play play = enable(CONFIG, false);
        Player admin = player("Alex");
        when(admin.hasPermission("gameplay.admin")).thenReturn(true);
        Player op = player("Steve");
        when(op.isOp()).thenReturn(true);
        Player other = player("Sam");
        // The file is edited before any reload, so Replay_Message shows which of the reloads below
        // took effect.
        Files.writeString(config.toPath(), CONFIG.replace("&aAgain", "&aOnce more"));

        gameplay(play, other, "reload");
        // A sender with neither the permission nor op gets the refusal, and the old message stays.
        verify(other).sendMessage("§c无权操作");
        assertEquals("&aAgain", Play.Replay_Message);
        gameplay(play, admin, "reload");
        assertEquals("&aOnce more", Play.Replay_Message);
        Files.writeString(config.toPath(), CONFIG);
        gameplay(play, op, "RELOAD");
        assertEquals("&aAgain", Play.Replay_Message);

        verify(admin, never()).chat(anyString());
        verify(op, never()).chat(anyString());
        verify(server, never()).dispatchCommand(any(), anyString());
    }

    @Test
    void gameplayRunsEachConfiguredCommandWhereItsTypeSays() throws Exception {
        Play play = enable(CONFIG, false);
        Player player = player("Alex");
        try (MockedStatic<ChannelHook> proxy = mockStatic(ChannelHook.class)) {
            // With no arguments, each command runs with %player% as Alex: COMMAND by the console,
            // PLAYERCOMMAND as Alex's chat and BUNGEECOMMAND through ChannelHook.onRunCommand.
            gameplay(play, player);
            verify(server).dispatchCommand(console, "c Alex");
            verify(player).chat("p Alex");
            verify(player).chat(anyString()); // only that one
            proxy.verify(() -> ChannelHook.onRunCommand(player, "b Alex"));

            // From the console nothing more runs, and both counts stay at Alex's one call.
            gameplay(play, console);
            verify(server).dispatchCommand(any(), anyString()); // still Alex's one
            proxy.verify(() -> ChannelHook.onRunCommand(any(), any())); // still Alex's one
        }
    }

    @Test
    void aStoppedGameOffersItsPlayersToPlayAgainTwoTicksLaterUnlessDisabled() throws Exception {
        Play play = enable(CONFIG, true);
        ArgumentCaptor<Listener> listener = ArgumentCaptor.forClass(Listener.class);
        verify(plugins).registerEvents(listener.capture(), eq(play));
        Player alex = player("Alex");
        Player steve = player("Steve");
        MMGameStopEvent stop = new MMGameStopEvent(new MMGameStopEvent.Arena(List.of(alex, steve)));

        ((MurderMysteryEvent) listener.getValue()).onGameStop(stop);
        ArgumentCaptor<Runnable> task = ArgumentCaptor.forClass(Runnable.class);
        // The offer is delayed by two ticks rather than sent during the event itself.
        verify(scheduler).runTaskLater(eq(play), task.capture(), eq(2L));
        verify(alex.spigot(), never()).sendMessage(any());
        task.getValue().run();
        ArgumentCaptor<TextComponent> message = ArgumentCaptor.forClass(TextComponent.class);
        verify(alex.spigot()).sendMessage(message.capture());
        verify(steve.spigot()).sendMessage(message.getValue());
        // & codes become § colours, and clicking runs /play with the channel.queue value.
        assertEquals("{\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/play murder\"},\"hoverEvent\":{\"action\":"
                + "\"show_text\",\"value\":[{\"text\":\"§7Hover\"}]},\"text\":\"§aAgain\"}", ComponentSerializer.toString(message.getValue()));

        // With Enabled false and the config reread, a further stop schedules nothing, so
        // runTaskLater stays at one call.
        Files.writeString(config.toPath(), CONFIG.replace("Enabled: true", "Enabled: false"));
        Play.loadConfig();
        ((MurderMysteryEvent) listener.getValue()).onGameStop(stop);
        verify(scheduler).runTaskLater(any(), any(), eq(2L)); // still the first one
    }
}
