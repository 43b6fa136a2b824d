/*
 * Enables the plugin by seeding config defaults for the word list, unblock exceptions,
 * sensitivity, messages and replace options, then writing them to the config file. It then sets
 * the static plugin field before registering the command and both listeners. ChatListener and
 * ZeroSwearCmd reach the config through that field, so it has to be set before any event or
 * command can arrive.
 */
package me.okx.zeroswear;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ZeroSwear extends JavaPlugin {

  public static JavaPlugin plugin;
  public static String version = "1.8g";

  @Override
  public void onEnable() {
    FileConfiguration config = this.getConfig();

    List<String> words = new ArrayList<>();
    words.add("shit");
    words.add("nigger");
    words.add("fuck");
    words.add("bitch");
    words.add("dick");
    config.addDefault("words", words);

    List<String> unblock = new ArrayList<>();
    unblock.add("shift");
    config.addDefault("unblock", unblock);

    config.addDefault("sensitivity", 1);
    config.addDefault("message-warning", "&cHi, we've noticed that you are probably swearing.\n&cA staff member has been informed.\n&cIf you aren't swearing, please do not worry!");
    config.addDefault("message-notify", "&c&lSWEARING DETECTED by &a%PLAYER%: &r%MESSAGE%");
    config.addDefault("replaceNoblock", false);
    config.addDefault("notifications", true);
    config.addDefault("replaceWith", "****");

    // copyDefaults turns the defaults into real entries so that saveConfig writes them out, while
    // keys already in the file keep their values.
    config.options().copyDefaults(true);
    this.saveConfig();

    plugin = this;
    this.getCommand("zeroswear").setExecutor(new ZeroSwearCmd());
    this.getServer().getPluginManager().registerEvents(new ChatListener(), this);
    this.getServer().getPluginManager().registerEvents(new LoginListener(), this);
    try {
      Metrics metrics = new Metrics(this);
      metrics.start();
    } catch (IOException e) {

    }

  }

}
