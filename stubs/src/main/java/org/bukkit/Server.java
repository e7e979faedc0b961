// Stand-in for a Minecraft server.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
  final World world = new World("world");
  final Location spawn = new Location(world, 0, 64, 0, 0, 0);
  final Map<String, Player> players = new HashMap<>();
  private final List<Listener> listeners = new ArrayList<>();
  private final JavaPlugin plugin;

  public Server(File pluginsFolder) throws Exception
  {
    Bukkit.server = this;
    Map<String, String> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
    plugin = (JavaPlugin) Class.forName(yml.get("main")).newInstance();
    plugin.init(this, new File(pluginsFolder, yml.get("name")));
    plugin.onEnable();
  }

  public static void main(String[] args) throws Exception
  {
    Server server = new Server(new File("plugins"));
    new BufferedReader(new InputStreamReader(System.in)).lines().forEach(server::play);
  }

  public void play(String line)
  {
    String[] w = line.split(" ");
    Player p = players.get(w[1]);
    switch (w[0])
    {
      case "join":
        players.put(w[1], p = new Player(w[1]));
        p.teleport(spawn);
        call(new PlayerJoinEvent(p));
        break;
      case "grant":
        p.granted.add(w[2]);
        break;
      case "move":
        double[] n = Arrays.stream(w, 2, 7).mapToDouble(Double::parseDouble).toArray();
        p.teleport(new Location(world, n[0], n[1], n[2], (float) n[3], (float) n[4]));
        break;
      case "respawn":
        PlayerRespawnEvent r = new PlayerRespawnEvent(p);
        r.at = spawn;
        call(r);
        p.teleport(r.at);
        break;
      default:
        String name = w[1].substring(1);
        plugin.onCommand(players.get(w[0]), new Command(name), name, Arrays.copyOfRange(w, 2, w.length));
    }
  }

  /**
   * Bukkit returns a separate PluginManager; this stub returns the server itself.
   */
  public Server getPluginManager()
  {
    return this;
  }

  /**
   * The plugin argument is ignored, unlike Bukkit, which ties each listener to its plugin.
   */
  public void registerEvents(Listener listener, JavaPlugin plugin)
  {
    listeners.add(listener);
  }

  private void call(Object event)
  {
    for (Listener listener : listeners)
    {
      for (Method m : listener.getClass().getMethods())
      {
        // Handlers match on parameter type alone, with none of Bukkit's priority or
        // ignoreCancelled handling.
        if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event))
        {
          try
          {
            m.invoke(listener, event);
          }
          catch (Exception e)
          {
            System.out.println("Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
          }
        }
      }
    }
  }
}
