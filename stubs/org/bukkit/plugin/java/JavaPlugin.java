// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private Server server;
    private File config;
    private FileConfiguration values;

    /** Called by the server on loading. */
    public void init(Server server, File dataFolder) {
        this.server = server;
        this.config = new File(dataFolder, "config.yml");
    }

    public Server getServer() {
        return server;
    }

    public abstract void onEnable();

    public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

    /** Copies the plug-in's own config.yml to the data folder, unless one is there. */
    public void saveDefaultConfig() {
        if (config.exists()) {
            return;
        }
        config.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, config.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The file is read once and never reloaded, and a missing file throws here, while Bukkit's
     * getConfig falls back to the jar's defaults.
     */
    public FileConfiguration getConfig() {
        if (values == null) {
            try (Reader in = Files.newBufferedReader(config.toPath())) {
                values = new FileConfiguration(new Yaml().load(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return values;
    }
}
