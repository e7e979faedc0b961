/*
 * Keeps one spawn point in the plugin config and sends players to it. /setspawn stores the
 * sender's location under the Spawn keys, and /spawn teleports the sender or a named online player
 * there. The join and respawn handlers use the same stored point when Setting.Join is true. Each
 * command passes its permission check if the sender holds the configured node or that command's
 * Turn flag is false. Replies are read from config with & turned into §.
 */
package spawn;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener
{
  public Main main;
  @Override
  public void onEnable() 
  {
    // All other methods reach the config through main, so it must be set before anything calls
    // them.
    this.main = this;
    super.getServer().getPluginManager().registerEvents(this, this);
    Configuration cfg = main.getConfig();
    // With copyDefaults on, keys in the bundled config.yml fill in keys missing from the user's
    // file, and saveDefaultConfig writes that file out only if none exists yet.
    cfg.options().copyDefaults(true);
    super.saveDefaultConfig();
    super.onEnable();
  }

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if ( sender instanceof Player)
    {
      Configuration cfg = main.getConfig();
      
      if (cmd.getName().equalsIgnoreCase("setspawn"))
      {
        if (args.length == 0)
        {
          // The check is skipped when SetSpawn.Turn is false. Otherwise the sender needs the node
          // named in SetSpawn.Perm.
          if (sender.hasPermission(cfg.getString("Setting.Permission.SetSpawn.Perm")) || !cfg.getBoolean("Setting.Permission.SetSpawn.Turn"))
          {
            // Calls the setter overload, which saves the player's world, coordinates, yaw and
            // pitch and writes them to disk.
            this.SpawnLocation( ((Player) sender).getLocation() );
            sender.sendMessage( cfg.getString("Setting.Message.SpawnSet").replace("&","§") );
            return true;
          }
          else
          {
            sender.sendMessage( cfg.getString("Setting.Message.Permission.NoPermSetSpawn").replace("&","§") );
          }
        } 
      }
      else if (cmd.getName().equalsIgnoreCase("spawn"))
      {
        if (args.length == 0)
        {
          if ( sender.hasPermission(cfg.getString("Setting.Permission.Spawn.Perm"))  || !cfg.getBoolean("Setting.Permission.Spawn.Turn"))
          {
            // Any exception from reading the spawn or teleporting is reported to the sender as
            // SpawnNotSet.
            try
            {
              ((Player) sender).teleport( this.SpawnLocation() );
              sender.sendMessage( cfg.getString("Setting.Message.SpawnTeleport").replace("&","§") );
            }
            catch(Exception e)
            {
              sender.sendMessage( cfg.getString("Setting.Message.SpawnNotSet").replace("&","§") );
            }
            
          }
          else
          {
            sender.sendMessage( cfg.getString("Setting.Message.Permission.NoPermSpawn").replace("&","§"));
          }
        }
        else if (args.length == 1)
        {
          // Sending someone else uses its own permission pair, but a refusal reuses the
          // NoPermSpawn message.
          if (sender.hasPermission(cfg.getString("Setting.Permission.SpawnOthers.Perm")) || !cfg.getBoolean("Setting.Permission.SpawnOthers.Turn"))
          {
              // Only an exact, case-sensitive name of an online player matches.
              Player target = Bukkit.getPlayerExact(args[0]);
              if (target == null)
              {
                sender.sendMessage( cfg.getString("Setting.Message.PlayerNotExits").replace("&","§") );
                return true;
              }              
              if (target == sender)
              { 
                try
                {
                  target.teleport( this.SpawnLocation() );
                  target.sendMessage( cfg.getString("Setting.Message.SpawnTeleport").replace("&","§") );
                }
                catch(Exception e)
                {
                  sender.sendMessage( cfg.getString("Setting.Message.SpawnNotSet").replace("&","§") );
                }
              }
              else if(target != null)
              {
                try
                {
                  target.teleport( this.SpawnLocation() );
                  target.sendMessage( cfg.getString("Setting.Message.SpawnTeleport").replace("&","§") );
                }
                catch(Exception e)
                {
                  sender.sendMessage( cfg.getString("Setting.Message.SpawnNotSet").replace("&","§") );
                }
              }
              return true;
          }
          else
          {
            sender.sendMessage( cfg.getString("Setting.Message.Permission.NoPermSpawn").replace("&","§"));
          }
          
        }
      }
    }
      

    // Always returning true keeps Bukkit from printing the command's usage text, even for wrong
    // argument counts.
    return true;
  }
  
  
  /**
   * Missing numeric keys read as 0. The world comes from Bukkit.getWorld, which yields null when
   * no loaded world has that name.
   */
  public Location SpawnLocation()
  {
    Configuration cfg = main.getConfig();
    String WORLD = cfg.getString("Spawn.World");
    double X = cfg.getDouble("Spawn.X");
    double Y = cfg.getDouble("Spawn.Y");
    double Z = cfg.getDouble("Spawn.Z");
    // Yaw and pitch are saved as floats but read back with getDouble, so they are cast down again,
    // for example 90.0 becomes 90.0f.
    float YAW = (float) cfg.getDouble("Spawn.YAW");
    float PITCH = (float) cfg.getDouble("Spawn.PITCH");
        
    return new Location(Bukkit.getWorld(WORLD),X,Y,Z,YAW,PITCH);
  }
  
  public void SpawnLocation(Location location)
  {
    Configuration cfg = main.getConfig();
    cfg.set("Spawn.World", location.getWorld().getName());
    cfg.set("Spawn.X", location.getX());
    cfg.set("Spawn.Y", location.getY());
    cfg.set("Spawn.Z", location.getZ());
    cfg.set("Spawn.YAW", location.getYaw());
    cfg.set("Spawn.PITCH", location.getPitch());
    
    main.saveConfig();
  }
  
  @EventHandler
  public void JoinSpawn(PlayerJoinEvent e)
  {
    Configuration cfg = main.getConfig();
    // The Spawn.World check skips teleporting until /setspawn has stored a spawn.
    if (cfg.getBoolean("Setting.Join") && cfg.getString("Spawn.World") != null)
    {
      e.getPlayer().teleport(this.SpawnLocation());
    }
  }
  
  @EventHandler
  public void RespawnSpawn (PlayerRespawnEvent e)
  {
    Configuration cfg = main.getConfig();
    // The respawn override is switched by the same Setting.Join flag as the join teleport.
    if ( cfg.getBoolean("Setting.Join") && cfg.getString("Spawn.World") != null )
    {
      e.setRespawnLocation(this.SpawnLocation());
    }
  }
}
