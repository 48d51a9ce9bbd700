package org.bukkit.command;

/**
 * Stand-in for the Bukkit API's CommandSender: the members this plugin calls.
 */
public interface CommandSender
{
  void sendMessage( String message );

  boolean hasPermission( String name );
}
