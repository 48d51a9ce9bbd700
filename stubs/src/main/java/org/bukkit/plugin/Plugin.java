package org.bukkit.plugin;

import java.util.logging.Logger;

/**
 * Stand-in for the Bukkit API's Plugin: the members bStats calls.
 */
public interface Plugin
{
  PluginDescriptionFile getDescription();

  Logger getLogger();

  boolean isEnabled();
}
