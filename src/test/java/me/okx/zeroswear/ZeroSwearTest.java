/*
 * Runs the ZeroSwear plug-in end to end on the stub server and compares what it prints to standard
 * output. Each test writes config.yml into a fresh temporary plugins folder. run then builds a
 * Server that enables the plug-in and feeds it console lines. A null config reuses the last
 * server, so joined players and loaded settings carry over between calls.
 */
package me.okx.zeroswear;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZeroSwearTest {

  static final String WARNING = "[to bob] §cHi, we've noticed that you are probably swearing.\n"
      + "[to bob] §cA staff member has been informed.\n[to bob] §cIf you aren't swearing, please do not worry!\n";

  @TempDir
  Path plugins;
  ByteArrayOutputStream out = new ByteArrayOutputStream();
  Server server;

  // A config enables the plug-in anew.
  String run(String config, String... lines) throws Exception {
    System.setOut(new PrintStream(out, true, "UTF-8"));
    if (config != null) {
      Files.createDirectories(plugins.resolve("ZeroSwear"));
      // An empty config string still writes an empty file, so the plug-in starts from its
      // defaults.
      Files.write(config(), config.getBytes());
      server = new Server(plugins.toFile());
    }
    // Drops anything printed while enabling, so the result holds only what the given lines cause.
    out.reset();
    for (String line : lines) {
      server.console(line);
    }
    return out.toString("UTF-8");
  }

  Path config() {
    return plugins.resolve("ZeroSwear/config.yml");
  }

  @Test
  void enable() throws Exception {
    run("sensitivity: 3\n");
    // (?s) lets the tail match across newlines, so replaceWith need only be the last key in the
    // saved file.
    assertEquals(true, new String(Files.readAllBytes(config())).matches("words: \\[shit, .*]\nunblock: \\[shift]\nsensitivity: 3\n(?s).*replaceWith: '....'\n"));
  }

  // Unblocked words, the search after them, sensitivity.
  @Test
  void blockModeAndFilterRules() throws Exception {
    // shift is unblocked, so the first two lines pass; the next four each bring a warning, even
    // when the word is inside shiftshit, dotted or in capitals.
    assertEquals("<bob> I shift gears\n<bob> shift\n" + WARNING + WARNING + WARNING + WARNING, run("", "join bob",
        "bob: I shift gears", "bob: shift", "bob: shift shit", "bob: shiftshit", "bob: s.h.i.t", "bob: SHIT"));
    // At sensitivity 0 the dotted spelling is no longer caught.
    assertEquals("<bob> s.h.i.t\n", run("sensitivity: 0", "join bob", "bob: s.h.i.t"));
  }

  @Test
  void replaceMode() throws Exception {
    assertEquals("<bob> **** happens\n", run("replaceNoblock: true", "join bob", "bob: Shit happens"));
  }

  @Test
  void staffNotice() throws Exception {
    StringBuilder logged = new StringBuilder();
    Logger logger = Logger.getLogger("ZeroSwear");
    // append never returns null, so the filter keeps each record's second parameter and suppresses
    // the record itself.
    logger.setFilter(r -> logged.append(r.getParameters()[1]) == null);
    assertEquals(WARNING + "[to mod] §c§lSWEARING DETECTED by §abob: §rshit\n",
        run("", "join mod zeroswear.notify", "join bob", "bob: shit"));
    assertEquals(WARNING, run("notifications: false", "join mod zeroswear.notify", "join bob", "bob: shit"));
    assertEquals("shit", logged.toString());
    // The logger is global, so the filter is removed before later tests use it.
    logger.setFilter(null);
  }

  @Test
  void commands() throws Exception {
    assertEquals("[to CONSOLE] §a§lZeroSwear 1.8g §eby §9§lZed\n", run("", "/zeroswear"));
    // Flips each saved 'k: false' option, such as replaceNoblock, on disk only; bob is still
    // warned until op's reload, and after it he sees asterisks.
    Files.write(config(), new String(Files.readAllBytes(config())).replace("k: false", "k: true").getBytes());
    String denied = "[to bob] §cInsufficient Permissions.\n";
    assertEquals(denied + denied + WARNING, run(null, "join bob", "bob: /zeroswear get", "bob: /zeroswear reload", "bob: shit"));
    assertEquals("[to op] §aWill be released soon!\n[to op] §a§lZeroSwear §eConfig Reloaded\n<bob> ****\n",
        run(null, "join op zeroswear.get zeroswear.reload", "op: /zeroswear get", "op: /zeroswear reload", "bob: shit"));
  }

  @Test
  void updateNotice() throws Exception {
    // The first request gets 1.9 and later ones the plug-in's own version, so a repeat check finds
    // nothing new.
    int[] asked = {0};
    HttpServer site = HttpServer.create(new InetSocketAddress(0), 0);
    site.createContext("/zeroswear/version.txt", exchange -> {
      exchange.sendResponseHeaders(200, 0);
      exchange.getResponseBody().write((asked[0]++ == 0 ? "1.9\n" : ZeroSwear.version).getBytes());
      exchange.close();
    });
    site.start();
    // Routes plain HTTP requests through the local server as the proxy, whatever host they name.
    System.setProperty("http.proxyHost", "localhost");
    System.setProperty("http.proxyPort", "" + site.getAddress().getPort());
    assertEquals("[to mod] §a§lZeroSwear §eversion 1.9 is out! Update at:\n[to mod] "
        + "§7§ohttps://www.spigotmc.org/resources/zeroswear.18335/\n", run("", "join bob", "join mod zeroswear.updates"));
    assertEquals("", run(null, "join mod2 zeroswear.updates"));
    System.clearProperty("http.proxyHost");
    site.stop(0);
  }
}
