/*
 * Runs the plugin on the stub server with comma-separated scripts, then checks the captured
 * console output and the saved config file. Each play call builds a fresh server over the same
 * temporary folder, so config saved by one script is loaded by the next one in the same test.
 */
package spawn;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest
{
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();
  /**
   * set joins A, grants the permission, moves A and saves that point as spawn; at is the teleport
   * line expected for that point.
   */
  String set = "join A,grant A spawn.setspawn,move A 1 2 3 4 5,A /setspawn,", at = " is at world 1.0 2.0 3.0 4.0 5.0\n";

  String play(String lines) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true, "UTF-8"));
    Server server = new Server(dir.getRoot());
    for (String line : lines.split(","))
    {
      server.play(line);
    }
    return out.toString("UTF-8");
  }

  @Test
  public void setSpawn() throws Exception
  {
    Path saved = Paths.get(dir.getRoot() + "/Spawn/config.yml");
    assertTrue(play("join A,A /setspawn").endsWith("§cMay not set.\n") && !new String(Files.readAllBytes(saved)).contains("X:"));
    assertTrue(play(set).endsWith("§aSpawn set.\n") && play("join B").endsWith("B" + at));
    // Edits the saved file between servers, so the next server loads Turn: false from disk before
    // C sets spawn.
    Files.write(saved, new String(Files.readAllBytes(saved)).replace("Turn: true", "Turn: false").getBytes());
    assertTrue(play("join C,C /setspawn").endsWith("§aSpawn set.\n"));
  }

  @Test
  public void spawn() throws Exception
  {
    String out = play("join A,A /spawn," + set + "A /spawn");
    assertTrue(out.contains("[A] §cNo spawn.") && out.endsWith("A" + at + "[A] §aAt spawn.\n"));
  }

  @Test
  public void spawnOthers() throws Exception
  {
    String out = play(set + "A /spawn B,grant A spawn.others,A /spawn C,join B,move B 0 0 0 0 0,A /spawn B");
    assertTrue(out.contains("§cMay not.\n[A] §cNo player.") && out.endsWith("B" + at + "[B] §aAt spawn.\n"));
  }

  @Test
  public void joinAndRespawn() throws Exception
  {
    assertTrue(play(set + "join B,respawn A").endsWith("B" + at + "A" + at));
  }
}
