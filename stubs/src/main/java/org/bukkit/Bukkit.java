// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit
{
  static Server server;

  public static World getWorld(String name)
  {
    return server.world.getName().equals(name) ? server.world : null;
  }

  /**
   * Case-sensitive here, unlike Bukkit's case-insensitive lookup.
   */
  public static Player getPlayerExact(String name)
  {
    return server.players.get(name);
  }
}
