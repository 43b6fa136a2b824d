// Bukkit server stand-in: enables the plug-in that plugin.yml names, then runs console lines.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

  final List<Player> players = new ArrayList<>();
  private final Map<Method, Listener> handlers = new HashMap<>();
  private final Map<String, Command> commands = new HashMap<>();

  public Server(File plugins) throws ReflectiveOperationException {
    Bukkit.server = this;
    Map<String, Map<String, ?>> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
    yml.get("commands").keySet().forEach(command -> commands.put(command, new Command()));
    String name = "" + yml.get("name");
    JavaPlugin plugin = (JavaPlugin) Class.forName("" + yml.get("main")).newInstance();
    plugin.init(new File(plugins, name));
    plugin.onEnable();
  }

  public static void main(String[] args) throws Exception {
    Server server = new Server(new File("plugins"));
    for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
      server.console(in.nextLine());
    }
  }

  /**
   * Returns the server itself, unlike Bukkit, which returns a separate PluginManager.
   */
  public Server getPluginManager() {
    return this;
  }

  public Command getCommand(String command) {
    return commands.get(command);
  }

  public void registerEvents(Listener listener, JavaPlugin plugin) {
    for (Method method : listener.getClass().getMethods()) {
      if (method.isAnnotationPresent(EventHandler.class)) {
        handlers.put(method, listener);
      }
    }
  }

  public void console(String line) {
    String[] words = line.split(" ");
    Player sender = new Player("CONSOLE", null);
    for (Player player : players) {
      if (words[0].equals(player.getName() + ":")) {
        sender = player;
        words = Arrays.copyOfRange(words, 1, words.length);
      }
    }
    String text = String.join(" ", words);
    if (text.startsWith("/")) {
      String label = words[0].substring(1);
      commands.getOrDefault(label, new Command()).execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
    } else if (line.startsWith("join ")) {
      sender = new Player(words[1], Arrays.asList(words).subList(2, words.length));
      players.add(sender);
      fire(new PlayerJoinEvent(sender));
    } else if (players.contains(sender)) {
      AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(sender, text);
      // Handlers run on the calling thread here, whereas Bukkit fires this event asynchronously
      // for player chat.
      fire(event);
      if (!event.isCancelled()) {
        System.out.println("<" + sender.getName() + "> " + event.getMessage());
      }
    }
  }

  private void fire(Object event) {
    handlers.forEach((method, listener) -> {
      try {
        if (method.getParameterTypes()[0].isInstance(event)) {
          method.invoke(listener, event);
        }
      } catch (ReflectiveOperationException e) {
        Logger.getLogger("Server").severe("Could not pass event " + event.getClass().getSimpleName() + " to "
            + listener.getClass().getName() + ": " + e.getCause());
      }
    });
  }
}
