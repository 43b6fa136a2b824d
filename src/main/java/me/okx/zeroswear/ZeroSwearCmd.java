/*
 * Handles the zeroswear command: with no arguments it shows the plugin version, and "get" and
 * "reload" each check their own permission first. Reload rereads the config file, so
 * ChatListener's later lookups see the new values.
 */
package me.okx.zeroswear;

import static me.okx.zeroswear.ZeroSwear.plugin;
import static me.okx.zeroswear.ZeroSwear.version;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

class ZeroSwearCmd implements CommandExecutor {

  @Override
  public boolean onCommand(CommandSender cs, Command cmnd, String string, String[] args) {
    int len = args.length;

    if (len > 0) {
      if (args[0].equalsIgnoreCase("get")) {
        if (cs.hasPermission("zeroswear.get")) {
          cs.sendMessage("§aWill be released soon!");
        } else {
          cs.sendMessage("§cInsufficient Permissions.");
        }
      } else if (args[0].equalsIgnoreCase("reload")) {
        if (cs.hasPermission("zeroswear.reload")) {
          plugin.reloadConfig();
          cs.sendMessage("§a§lZeroSwear §eConfig Reloaded");
        } else {
          cs.sendMessage("§cInsufficient Permissions.");
        }
      }

    } else {
      cs.sendMessage("§a§lZeroSwear " + version + " §eby §9§lZed");
    }

    // Returning true for every input, including unknown subcommands that send nothing, stops
    // Bukkit from printing the command's usage text.
    return true;
  }

}
