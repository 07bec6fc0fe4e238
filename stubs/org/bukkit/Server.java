// Stand-in for a Minecraft server, which no registry serves: worlds, one plug-in, ticks and commands.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console;
    /**
     * Holds a single plug-in, so a second loadPlugin replaces it; Bukkit keeps every loaded
     * plug-in.
     */
    private JavaPlugin plugin;
    private Map<?, ?> commands;

    /** A server whose broadcasts go to the console. */
    public Server(CommandSender console) {
        this.console = console;
        // Each new Server replaces the one Bukkit hands out, whereas Bukkit's setServer refuses to
        // set it a second time.
        Bukkit.setServer(this);
    }

    public World createWorld(String name) {
        return worlds.computeIfAbsent(name, n -> new World());
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public List<World> getWorlds() {
        return List.copyOf(worlds.values());
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * The message goes to the console only and nothing is returned; Bukkit's broadcastMessage also
     * reaches online players and returns how many got it.
     */
    public void broadcastMessage(String message) {
        console.sendMessage(message);
    }

    /** Loads and enables the plug-in that plugin.yml names. */
    public void loadPlugin(File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        commands = (Map<?, ?>) description.get("commands");
        plugin = Class.forName((String) description.get("main")).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
    }

    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        if (commands.containsKey(words[0])) {
            plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            sender.sendMessage("Unknown command");
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out::println);
        for (String w : List.of("world", "world_nether", "world_the_end")) {
            server.createWorld(w);
        }
        server.loadPlugin(new File("plugins"));
        // One thread ticks and runs the console's commands, as a server's main thread does.
        ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor();
        main.scheduleAtFixedRate(server.scheduler::tick, 50, 50, TimeUnit.MILLISECONDS);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            main.execute(() -> server.dispatchCommand(server.console, line));
        }
        main.shutdown();
    }
}
