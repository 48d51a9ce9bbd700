package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit API's Server: the member bStats looks up.
 */
public interface Server
{
  Collection<? extends Player> getOnlinePlayers();
}
