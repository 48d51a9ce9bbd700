package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API's Player: the members this plugin calls.
 */
public interface Player extends CommandSender
{
  ItemStack getItemInHand();

  void setItemInHand( ItemStack item );
}
