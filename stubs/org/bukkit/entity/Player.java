// Bukkit API stand-in: a player, or the console with every permission.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

  private final String name;
  private final List<String> permissions;

  public Player(String name, List<String> permissions) {
    this.name = name;
    this.permissions = permissions;
  }

  public String getName() {
    return name;
  }

  public boolean hasPermission(String permission) {
    return permissions == null || permissions.contains(permission);
  }

  public void sendMessage(String message) {
    // Printed to standard output, not sent to a client as in Bukkit.
    System.out.println("[to " + name + "] " + message);
  }
}
