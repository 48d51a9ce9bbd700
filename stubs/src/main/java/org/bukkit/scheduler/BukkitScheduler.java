package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API's BukkitScheduler: the member bStats calls.
 */
public interface BukkitScheduler
{
  BukkitTask runTask( Plugin plugin, Runnable task );
}
