// Stand-in for a BungeeCord proxy (not served): the API's own PluginManager loads and enables the jars of
// <folder>/plugins for a proxy stood in by Mockito, beside a /queue that prints who joins which queue; then each
// line of standard input (see README) is dispatched, printing what is run and sent.
package stubs;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.*;
import java.util.*;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.*;
import net.md_5.bungee.chat.ComponentSerializer;

import org.mockito.stubbing.Answer;

public class BungeeProxy {

    public static void main(String[] args) throws Exception {
        ProxyServer proxy = mock(ProxyServer.class);
        when(proxy.getLogger()).thenReturn(Logger.getLogger("BungeeCord"));
        PluginManager plugins = new PluginManager(proxy);
        Map<String, ProxiedPlayer> players = new HashMap<>();
        CommandSender console = sender(CommandSender.class, "CONSOLE", true, RETURNS_DEFAULTS);
        when(proxy.getPluginManager()).thenReturn(plugins);
        when(proxy.getPluginsFolder()).thenReturn(new File(args[0], "plugins"));
        when(proxy.getConsole()).thenReturn(console);
        when(proxy.getConfig()).thenReturn(mock(ProxyConfig.class));
        when(proxy.getPlayer(anyString())).thenAnswer(call -> players.get(call.getArgument(0)));
        ProxyServer.setInstance(proxy);

        plugins.registerCommand(null, new Command("queue") {
            @Override
            public void execute(CommandSender sender, String[] args) {
                System.out.println(sender.getName() + " joins the queue " + String.join(" ", args));
            }
        });
        plugins.detectPlugins(proxy.getPluginsFolder());
        plugins.loadPlugins();
        plugins.enablePlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            String[] words = line.trim().split(" ", 2);
            if (words.length < 2) {
                continue;
            }
            CommandSender sender = words[0].equals("CONSOLE") ? console
                    : players.computeIfAbsent(words[0], name -> sender(ProxiedPlayer.class, name, false, RETURNS_DEFAULTS));
            String command = words[1].replaceFirst("^/", "");
            System.out.println(sender.getName() + " runs /" + command);
            if (!plugins.dispatchCommand(sender, command)) {
                sender.sendMessage("Unknown command: " + command);
            }
        }
        plugins.getPlugins().forEach(Plugin::onDisable);
    }

    /** A player or console of either host: every permission or none, printing what it is sent. */
    static <T> T sender(Class<T> type, String name, boolean allPermissions, Answer<Object> rest) {
        return mock(type, call -> switch (call.getMethod().getName()) {
            case "getName" -> name;
            case "hasPermission", "isOp" -> allPermissions;
            case "sendMessage" -> {
                Object message = call.getRawArguments()[0];
                System.out.println("[" + name + "] " + (message instanceof String ? message : ComponentSerializer.toString(message)));
                yield null;
            }
            default -> rest.answer(call);
        });
    }
}
