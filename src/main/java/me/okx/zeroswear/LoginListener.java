/*
 * Checks for updates each time a player with the zeroswear.updates permission joins: it reads the
 * first line of a remote version file and, when that differs from ZeroSwear.version, tells the
 * player that a new release is out.
 */
package me.okx.zeroswear;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class LoginListener implements Listener {

  @EventHandler
  public void onJoinEvent(PlayerJoinEvent e) throws MalformedURLException, IOException {
    if (e.getPlayer().hasPermission("zeroswear.updates")) {
      URL url = new URL("http://updates.example/zeroswear/version.txt");
      BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));

      String newVersion = in.readLine();
      in.close();
      // A null first line sends nothing; any other text that is not equal to the version counts as
      // a newer release, including an older one.
      if (newVersion != null && !newVersion.equals(ZeroSwear.version)) {
        e.getPlayer().sendMessage("§a§lZeroSwear §eversion "+ newVersion + " is out! Update at:");
        e.getPlayer().sendMessage("§7§ohttps://www.spigotmc.org/resources/zeroswear.18335/");
      }
    }
  }
}
