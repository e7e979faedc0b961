// Stand-in for the Bukkit API.
package org.bukkit.configuration;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class Configuration
{
  private final Map defaults;
  private final Map values = new LinkedHashMap();
  private boolean copyDefaults;

  public Configuration(File file, InputStream defaults)
  {
    this.defaults = flat("", new Yaml().load(defaults), new LinkedHashMap());
    try (InputStream in = new FileInputStream(file))
    {
      flat("", new Yaml().load(in), values);
    }
    catch (IOException e)
    {
      // nothing saved yet
    }
  }

  /**
   * Sections become dotted keys, so a section path reads as null; Bukkit returns the section.
   */
  private static Map flat(String prefix, Map node, Map into)
  {
    node.forEach((key, value) ->
    {
      if (value instanceof Map)
      {
        flat(prefix + key + ".", (Map) value, into);
      }
      else
      {
        into.put(prefix + key, value);
      }
    });
    return into;
  }

  private Object get(String path)
  {
    return values.getOrDefault(path, defaults.get(path));
  }

  public String getString(String path)
  {
    return Objects.toString(get(path), null);
  }

  public boolean getBoolean(String path)
  {
    return Boolean.TRUE.equals(get(path));
  }

  public double getDouble(String path)
  {
    return get(path) instanceof Number ? ((Number) get(path)).doubleValue() : 0;
  }

  public void set(String path, Object value)
  {
    values.put(path, value);
  }

  public Configuration options()
  {
    return this;
  }

  public void copyDefaults(boolean copy)
  {
    copyDefaults = copy;
  }

  public void save(File file)
  {
    Map all = new LinkedHashMap(copyDefaults ? defaults : values);
    all.putAll(values);
    try (Writer out = new PrintWriter(file, "UTF-8"))
    {
      // Saved keys stay flat dotted paths, where Bukkit writes nested YAML sections.
      out.write(new Yaml().dumpAsMap(all));
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }
}
