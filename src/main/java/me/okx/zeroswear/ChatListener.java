package me.okx.zeroswear;

import static me.okx.zeroswear.ZeroSwear.plugin;

import java.util.List;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

  @EventHandler
  public void chatEvent(AsyncPlayerChatEvent e) {
    String message = e.getMessage();

    // findWord rescans every word; the first hit decides, and "true <word>" carries that word for the
    // replace branch.
    if (findWord(message).startsWith("true")) {
      if (plugin.getConfig().getBoolean("replaceNoblock")) {
        String exp = pattern(findWord(message).split(" ")[1]);
        // replaceWith goes through regex replacement, so "$" and "\" in it are special.
        e.setMessage(e.getMessage().replaceAll("(?i)" + exp, plugin.getConfig().getString("replaceWith")));
      } else {
        e.setCancelled(true);
        for (String line : plugin.getConfig().getString("message-warning").split("\n")) {
          line = line.replace("&", "§");
          e.getPlayer().sendMessage(line);
        }
      }

      if (plugin.getConfig().getBoolean("notifications")) {
        plugin.getLogger().log(Level.WARNING, "SWEARING DETECTED by {0}: {1}", new Object[]{e.getPlayer().getName(), message});
        for (Player p : Bukkit.getOnlinePlayers()) {
          if (p.hasPermission("zeroswear.notify")) {
            String msg = plugin.getConfig().getString("message-notify");
            msg = msg.replace("&", "§");
            msg = msg.replace("%PLAYER%", e.getPlayer().getName());
            // The original text is shown, not the replaced one.
            msg = msg.replace("%MESSAGE%", message);

            p.sendMessage(msg);
          }
        }
      }
    }
  }

  // Returns "true <word>" for the first configured word found in the message, otherwise "false".
  private String findWord(String m) {
    List<String> words = plugin.getConfig().getStringList("words");
    for (String word : words) {
      if (check(word, m)) {
        return "true " + word;
      }
    }
    return "false";
  }

  // The word with up to "sensitivity" arbitrary characters between its letters, for check and the replace branch.
  private String pattern(String s) {
    char[] x = s.toCharArray();
    String exp = "";
    for (char xs : x) {
      // Example: "shit" with sensitivity 1 gives "[s].{0,1}[h].{0,1}[i].{0,1}[t]", which also
      // matches "shift".
      exp = exp + (exp.isEmpty() ? "" : ".{0," + plugin.getConfig().getInt("sensitivity") + "}") + "[" + xs + "]";
    }
    return exp;
  }

  // Matches the word's pattern, skipping unblocked matches.
  private boolean check(String s, String search) {
    String exp = pattern(s);

    Pattern p = Pattern.compile(exp, Pattern.CASE_INSENSITIVE);
    Matcher m = p.matcher(search);

    boolean found = m.find();
    boolean unblocked = false;
    if (!found) {
      return false;
    }
    List<String> unblock = plugin.getConfig().getStringList("unblock");
    for (String un : unblock) {
      // The whole match must equal an unblock entry, ignoring case.
      String sub = search.substring(m.start(), m.end());
      if (sub.equalsIgnoreCase(un)) {
        unblocked = true;
      }
    }

    if (!unblocked) {
      return true;
    }

    // The text after an unblocked match is searched only when the pattern occurs at least twice.
    // The search restarts right at the end of the match.
    if (count(exp, search) >= 2) {
      return check(s, search.substring(m.end()));
    }
    return false;

  }

  public int count(String word, String line) {
    Pattern pattern = Pattern.compile(word, Pattern.CASE_INSENSITIVE);
    Matcher matcher = pattern.matcher(line);
    int counter = 0;
    while (matcher.find()) {
      counter++;
    }
    return counter;
  }

}
