// Stand-in for a Spigot server (not served): loads and enables the jars of <folder>/plugins and the Murder Mystery
// stand-in, then runs each line of standard input (see README), printing what is run, said and sent.
package stubs;

import static org.mockito.Mockito.RETURNS_DEFAULTS;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

import plugily.projects.murdermystery.api.events.game.MMGameStopEvent;

public class BukkitServer implements Server, PluginManager, BukkitScheduler {
    private File folder;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final ConsoleCommandSender console = BungeeProxy.sender(ConsoleCommandSender.class, "CONSOLE", true, RETURNS_DEFAULTS);
    private long tick;

    public static void main(String[] args) throws Exception {
        BukkitServer server = new BukkitServer();
        server.folder = new File(args[0]);
        Bukkit.setServer(server);
        server.plugins.put("MurderMystery", new JavaPlugin(new PluginDescriptionFile("MurderMystery", "stand-in", "")) {});
        for (File jar : new File(args[0], "plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
            ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, BukkitServer.class.getClassLoader());
            String main = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).getMain();
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
            server.plugins.put(plugin.getDescription().getName(), plugin);
        }
        server.plugins.values().forEach(plugin -> plugin.setEnabled(true));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Scheduled tasks run only after each input line, not on a ticking clock as in Spigot, and
        // runTasks sleeps 50 ms for each tick between batches.
        for (String line; (line = in.readLine()) != null; server.runTasks()) {
            String[] words = line.trim().split(" ", 2);
            if (words.length < 2) {
                continue;
            }
            if (words[0].equals("stop")) {
                List<Player> arena = Arrays.stream(words[1].split(" ")).map(server::player).toList();
                server.callEvent(new MMGameStopEvent(new MMGameStopEvent.Arena(arena)));
            } else if (words[0].equals("CONSOLE")) {
                server.dispatchCommand(server.console, words[1].replaceFirst("^/", ""));
            } else {
                boolean command = server.command(words[1].split(" ")[0]) != null;
                server.player(words[0]).chat(command ? "/" + words[1] : words[1]);
            }
        }
        server.plugins.values().forEach(plugin -> plugin.setEnabled(false));
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, n -> {
            Player.Spigot spigot = BungeeProxy.sender(Player.Spigot.class, n, false, RETURNS_DEFAULTS);
            return BungeeProxy.sender(Player.class, n, false, call -> switch (call.getMethod().getName()) {
                case "getPlayer" -> call.getMock();
                case "spigot" -> spigot;
                case "chat" -> chat((Player) call.getMock(), call.getArgument(0));
                default -> null;
            });
        });
    }

    private Object chat(Player player, String message) {
        if (message.startsWith("/")) {
            dispatchCommand(player, message.substring(1));
        } else {
            System.out.println("<" + player.getName() + "> " + message);
        }
        return null;
    }

    private PluginCommand command(String label) {
        return plugins.values().stream().map(plugin -> plugin.getCommand(label)).filter(Objects::nonNull).findFirst().orElse(null);
    }

    private void callEvent(Event event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    private void runTasks() throws InterruptedException {
        while (!tasks.isEmpty()) {
            Map.Entry<Long, List<Runnable>> due = tasks.pollFirstEntry();
            Thread.sleep((due.getKey() - tick) * 50);
            tick = due.getKey();
            due.getValue().forEach(Runnable::run);
        }
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        System.out.println(sender.getName() + " runs /" + commandLine);
        String[] words = commandLine.split(" ");
        PluginCommand command = command(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        // The returned task is empty, so nothing can cancel it, unlike a Spigot task.
        tasks.computeIfAbsent(tick + delay, due -> new ArrayList<>()).add(task);
        return new BukkitTask() {};
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public File getWorldContainer() {
        return folder;
    }
}
