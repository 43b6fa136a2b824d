// Bukkit API stand-in.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public class Bukkit {

  static Server server;

  public static Server getServer() {
    return server;
  }

  public static Collection<? extends Player> getOnlinePlayers() {
    // Unlike Bukkit, this reads the server's players field instead of calling the server's
    // getOnlinePlayers.
    return server.players;
  }
}
