// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

  private final File file;
  private final Map<String, Object> values = new LinkedHashMap<>();
  private final Map<String, Object> defaults = new LinkedHashMap<>();
  private boolean copyDefaults;

  public FileConfiguration(File file) {
    this.file = file;
    try (Reader in = Files.newBufferedReader(file.toPath())) {
      Map<String, Object> read = new Yaml().load(in);
      if (read != null) {
        values.putAll(read);
      }
    } catch (IOException e) {
      // No file yet: the defaults stand.
    }
  }

  public void save() {
    Map<String, Object> all = new LinkedHashMap<>(copyDefaults ? defaults : values);
    all.putAll(values);
    try {
      Files.createDirectories(file.getParentFile().toPath());
      Files.write(file.toPath(), new Yaml().dump(all).getBytes("UTF-8"));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public void addDefault(String path, Object value) {
    defaults.put(path, value);
  }

  public FileConfiguration options() {
    return this;
  }

  public void copyDefaults(boolean copyDefaults) {
    this.copyDefaults = copyDefaults;
  }

  /**
   * Looks up the whole path as one top-level key, unlike Bukkit, which splits dotted paths into
   * sections.
   */
  private Object get(String path) {
    return values.getOrDefault(path, defaults.get(path));
  }

  /**
   * A missing or non-Boolean value throws here, unlike Bukkit, which returns false.
   */
  public boolean getBoolean(String path) {
    return (Boolean) get(path);
  }

  public int getInt(String path) {
    return (Integer) get(path);
  }

  public String getString(String path) {
    return (String) get(path);
  }

  public List<String> getStringList(String path) {
    return (List<String>) get(path);
  }
}
