package org.bukkit.plugin;

import java.util.Map;

/**
 * Stand-in for the Bukkit API's PluginDescriptionFile: the version read from plugin.yml.
 */
public class PluginDescriptionFile
{
  private final Map<String, Object> yml;

  public PluginDescriptionFile( final Map<String, Object> yml )
  {
    this.yml = yml;
  }

  public String getVersion()
  {
    // A missing version gives the text "null" here; Bukkit refuses to load such a plugin.
    return String.valueOf( yml.get( "version" ) );
  }
}
