/*
 * Tests the proxy-side Play on a mocked ProxyServer whose PluginManager is a spied real BungeeCord
 * one. Commands therefore go through real dispatch while every dispatch, including the queue
 * commands that follow from /play, is recorded for verification. setUp restubs the shared static
 * proxy before each test, and enable builds the plug-in the way the proxy would, so its data
 * folder lands in the test's temporary folder.
 */
package cn.lantetra.play.bungee;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginDescription;
import net.md_5.bungee.api.plugin.PluginManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.ArgumentCaptor;

/** The proxy side, enabled on a proxy stood in by Mockito, its commands dispatched by the API's PluginManager. */
class PlayTest {
    /** The proxy can be set only once. */
    private static final ProxyServer proxy = mock(ProxyServer.class);

    static {
        ProxyServer.setInstance(proxy);
    }

    @TempDir
    File folder;
    PluginManager plugins;
    File config;
    final ProxiedPlayer alex = mock(ProxiedPlayer.class);

    @BeforeEach
    void setUp() {
        // The static proxy mock outlives each test, so without this, verified calls such as
        // registerChannel would add up across tests.
        clearInvocations(proxy);
        when(proxy.getLogger()).thenReturn(Logger.getLogger("BungeeCord"));
        // A spy keeps the real command lookup and records each dispatchCommand, so the queue
        // commands issued through the player can be verified.
        plugins = spy(new PluginManager(proxy));
        when(proxy.getPluginManager()).thenReturn(plugins);
        // BungeeCord puts a plug-in's data folder under the plugins folder with the plug-in's
        // name, so the config lands at GamePlay/config.yml here.
        when(proxy.getPluginsFolder()).thenReturn(folder);
        when(proxy.getConfig()).thenReturn(mock(ProxyConfig.class));
        when(proxy.getPlayer("Alex")).thenReturn(alex);
        when(alex.getName()).thenReturn("Alex");
        config = new File(folder, "GamePlay/config.yml");
    }

    /** Enables the plug-in as the proxy does, but for its class loader, which the test's would hide. */
    private Play enable() throws Exception {
        // A mock skips the Plugin constructor, so the fields it would set come from calling the
        // private init by reflection.
        Play play = mock(Play.class, CALLS_REAL_METHODS);
        PluginDescription description = new PluginDescription();
        description.setName("GamePlay");
        Method init = Plugin.class.getDeclaredMethod("init", ProxyServer.class, PluginDescription.class);
        init.setAccessible(true);
        init.invoke(play, proxy, description);
        play.onEnable();
        return play;
    }

    private void configure(String game) throws Exception {
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "game:\n  " + game + ":\n    queue: " + game + "-queue\n    aliases: [x]\n");
    }

    /**
     * verify(alex) demands exactly one message since the last clearInvocations, and only the first
     * component's colour is checked.
     */
    private void run(String command, ChatColor answer) {
        plugins.dispatchCommand(alex, command);
        ArgumentCaptor<BaseComponent[]> message = ArgumentCaptor.forClass(BaseComponent[].class);
        verify(alex).sendMessage(message.capture());
        assertEquals(answer, message.getValue()[0].getColor());
    }

    @Test
    void enablingCopiesTheConfigOnceAndRegistersPlayAndTheChannelUntilDisabled() throws Exception {
        Play play = enable();
        assertEquals(new String(Play.class.getResourceAsStream("/bungee_config.yml").readAllBytes()), Files.readString(config.toPath()));
        verify(proxy).registerChannel("GamePlay");
        assertTrue(plugins.dispatchCommand(alex, "play mm"));

        play.onDisable();
        verify(proxy).unregisterChannel("GamePlay");
        assertFalse(plugins.dispatchCommand(alex, "play mm"));

        // This is written while disabled and before the next enable, so this file is read instead
        // of the bundled copy; its game appears under a capitalised key and the bundled MURDER
        // entry is gone.
        configure("bedwars");
        enable();
        assertEquals("bedwars-queue", Play.queuemap.get("BEDWARS"));
        assertNull(Play.queuemap.get("MURDER"));
    }

    @Test
    void playPutsThePlayerIntoTheQueueOfTheGameOrAliasInAnyCase() throws Exception {
        enable();
        // Game names and aliases match in any case, so both lines end in the same queue murder
        // command.
        plugins.dispatchCommand(alex, "play Murder");
        plugins.dispatchCommand(alex, "play murderMystery");
        verify(plugins, times(2)).dispatchCommand(alex, "queue murder");
    }

    @Test
    void reloadRereadsTheConfigForAdminsOnly() throws Exception {
        enable();
        configure("bedwars");
        // Without gameplay.admin the reply is red, and mm still maps to murder.
        run("play reload", ChatColor.RED);
        assertEquals("murder", Play.queuemap.get("MM"));

        when(alex.hasPermission("gameplay.admin")).thenReturn(true);
        // The clear lets run's single-message check see only the reply to this reload.
        clearInvocations(alex);
        run("play reload", ChatColor.GREEN);
        plugins.dispatchCommand(alex, "play mm");
        plugins.dispatchCommand(alex, "play bedwars");
        verify(plugins, never()).dispatchCommand(alex, "queue murder");
        verify(plugins).dispatchCommand(alex, "queue bedwars-queue");
    }

    @Test
    void playAloneShowsTheUsageAndRunsNothing() throws Exception {
        enable();
        run("play", ChatColor.RED);
        // Only the test's own dispatch is recorded, so a bare play queues nobody.
        verify(plugins).dispatchCommand(any(), anyString()); // the test's own
    }
}
