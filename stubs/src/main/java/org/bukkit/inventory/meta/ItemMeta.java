package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;

/**
 * Stand-in for the Bukkit API's ItemMeta: the members this plugin calls.
 */
public interface ItemMeta
{
  String getDisplayName();

  void setDisplayName( String name );

  boolean hasLore();

  List<String> getLore();

  void setLore( List<String> lore );

  boolean hasItemFlag( ItemFlag flag );

  void addItemFlags( ItemFlag... flags );

  void removeItemFlags( ItemFlag... flags );

  Set<ItemFlag> getItemFlags();
}
