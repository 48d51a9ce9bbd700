package org.bukkit.scheduler;

/**
 * Stand-in for the Bukkit API's BukkitTask: the type only.
 */
public interface BukkitTask
{
}
