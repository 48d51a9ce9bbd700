package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Stand-in for the Bukkit API's Bukkit: the static members bStats calls, answered for the stand-in
 * server, which runs in offline mode and runs scheduled tasks at once.
 */
public final class Bukkit
{
  private static Server server;

  public static Server getServer()
  {
    return server;
  }

  public static void setServer( final Server server )
  {
    // Replaces any earlier server, unlike Bukkit, which throws if one is set.
    Bukkit.server = server;
  }

  public static BukkitScheduler getScheduler()
  {
    return ( plugin, task ) ->
    {
      task.run();
      return new BukkitTask()
      {
      };
    };
  }

  public static Collection<? extends Player> getOnlinePlayers()
  {
    return server.getOnlinePlayers();
  }

  public static boolean getOnlineMode()
  {
    return false;
  }

  public static String getVersion()
  {
    return "stand-in";
  }

  public static String getName()
  {
    return "Stand-in server";
  }
}
