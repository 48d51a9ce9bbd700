package me.zalvenix.metric;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats metrics of this plugin; the plugin jar carries bStats relocated into this package.
 */
public class Metrics extends org.bstats.bukkit.Metrics
{
  /**
   * serviceId is the bStats plugin id, passed on unchanged.
   */
  public Metrics( JavaPlugin plugin, int serviceId )
  {
    super( plugin, serviceId );
  }
}
