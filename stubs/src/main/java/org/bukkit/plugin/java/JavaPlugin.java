// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.Configuration;

public class JavaPlugin
{
  private Server server;
  private File file;
  private Configuration config;

  public void init(Server server, File dataFolder)
  {
    this.server = server;
    file = new File(dataFolder, "config.yml");
    // Read once here; Bukkit reads on first getConfig.
    config = new Configuration(file, getClass().getResourceAsStream("/config.yml"));
  }

  public void onEnable()
  {
  }

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
  {
    return false;
  }

  public Server getServer()
  {
    return server;
  }

  public Configuration getConfig()
  {
    return config;
  }

  public void saveDefaultConfig()
  {
    file.getParentFile().mkdirs();
    try
    {
      if (!file.exists())
      {
        Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
      }
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  public void saveConfig()
  {
    // Write failures throw here; Bukkit logs them.
    config.save(file);
  }
}
