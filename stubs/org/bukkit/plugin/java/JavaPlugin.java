// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

  private File dataFolder;
  private FileConfiguration config;

  public void init(File dataFolder) {
    this.dataFolder = dataFolder;
    reloadConfig();
  }

  public abstract void onEnable();

  public Server getServer() {
    return Bukkit.getServer();
  }

  public Command getCommand(String name) {
    return getServer().getCommand(name);
  }

  public Logger getLogger() {
    return Logger.getLogger(dataFolder.getName());
  }

  public FileConfiguration getConfig() {
    return config;
  }

  public void reloadConfig() {
    // Reads only the disk file; Bukkit also sets defaults from the jar's own config.yml.
    config = new FileConfiguration(new File(dataFolder, "config.yml"));
  }

  public void saveConfig() {
    getConfig().save();
  }
}
