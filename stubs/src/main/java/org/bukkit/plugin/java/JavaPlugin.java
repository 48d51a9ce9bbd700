package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for the Bukkit API's JavaPlugin; the stand-in server sets its description, data folder
 * and state.
 */
public abstract class JavaPlugin implements Plugin, CommandExecutor
{
  PluginDescriptionFile description;
  File dataFolder;
  boolean enabled;

  public void onEnable()
  {
  }

  public void onDisable()
  {
  }

  @Override public boolean onCommand( final CommandSender sender, final Command command, final String label, final String[] args )
  {
    return false;
  }

  public final File getDataFolder()
  {
    return dataFolder;
  }

  @Override public final boolean isEnabled()
  {
    return enabled;
  }

  @Override public final PluginDescriptionFile getDescription()
  {
    return description;
  }

  @Override public final Logger getLogger()
  {
    // This is a plain JDK logger named after the class, unlike Bukkit's plugin logger, which
    // prefixes each message with the plugin name.
    return Logger.getLogger( getClass().getName() );
  }
}
