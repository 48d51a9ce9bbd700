package org.bukkit.configuration.file;

/**
 * Stand-in for the Bukkit API's YamlConfigurationOptions: the header and copyDefaults that save uses.
 */
public class YamlConfigurationOptions
{
  String header;
  boolean copyDefaults;

  public YamlConfigurationOptions header( final String header )
  {
    this.header = header;
    return this;
  }

  public YamlConfigurationOptions copyDefaults( final boolean value )
  {
    copyDefaults = value;
    return this;
  }
}
