// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender
{
  public final Set<String> granted = new HashSet<>();
  private final String name;
  private Location at;

  public Player(String name)
  {
    this.name = name;
  }

  /**
   * Only granted nodes count here; Bukkit also applies permission defaults and operator status.
   */
  public boolean hasPermission(String node)
  {
    return granted.contains(node);
  }

  public void sendMessage(String message)
  {
    System.out.println("[" + name + "] " + message);
  }

  public Location getLocation()
  {
    return at;
  }

  public void teleport(Location l)
  {
    System.out.println(name + " is at " + l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ() + " " + l.getYaw() + " " + l.getPitch());
    at = l;
  }
}
