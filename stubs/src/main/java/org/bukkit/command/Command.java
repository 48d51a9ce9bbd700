package org.bukkit.command;

/**
 * Stand-in for the Bukkit API's Command: a command named in plugin.yml.
 */
public abstract class Command
{
  private final String name;

  protected Command( final String name )
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }
}
