// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent
{
  private final Player player;
  public Location at;

  public PlayerRespawnEvent(Player player)
  {
    this.player = player;
  }

  public Player getPlayer()
  {
    return player;
  }

  /**
   * Null is accepted here; Bukkit rejects a null location.
   */
  public void setRespawnLocation(Location at)
  {
    this.at = at;
  }
}
