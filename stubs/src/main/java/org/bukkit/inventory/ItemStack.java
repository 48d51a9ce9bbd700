package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for the Bukkit API's ItemStack: a type and a name, lore and flags that are read and set
 * through copies of its meta, as on a server.
 */
public class ItemStack
{
  private final Material type;
  private ItemMeta meta;

  public ItemStack( final Material type )
  {
    this.type = type;
  }

  public Material getType()
  {
    return type;
  }

  public boolean hasItemMeta()
  {
    return meta != null && ( meta.getDisplayName() != null || meta.hasLore() || !meta.getItemFlags().isEmpty() );
  }

  public ItemMeta getItemMeta()
  {
    return type == Material.AIR ? null : new Meta( meta );
  }

  public boolean setItemMeta( final ItemMeta meta )
  {
    this.meta = new Meta( meta );
    return true;
  }

  /**
   * Only the display name, lore and flags are held; other meta that Bukkit keeps, such as
   * enchantments, is not.
   */
  private static final class Meta implements ItemMeta
  {
    private String displayName;
    private List<String> lore;
    private final Set<ItemFlag> flags = EnumSet.noneOf( ItemFlag.class );

    Meta( final ItemMeta from )
    {
      if( from != null )
      {
        displayName = from.getDisplayName();
        setLore( from.getLore() );
        flags.addAll( from.getItemFlags() );
      }
    }

    @Override public String getDisplayName()
    {
      return displayName;
    }

    @Override public void setDisplayName( final String name )
    {
      displayName = name;
    }

    @Override public boolean hasLore()
    {
      return lore != null;
    }

    @Override public List<String> getLore()
    {
      return lore == null ? null : new ArrayList<String>( lore );
    }

    @Override public void setLore( final List<String> lore )
    {
      this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<String>( lore );
    }

    @Override public boolean hasItemFlag( final ItemFlag flag )
    {
      return flags.contains( flag );
    }

    @Override public void addItemFlags( final ItemFlag... flags )
    {
      Collections.addAll( this.flags, flags );
    }

    @Override public void removeItemFlags( final ItemFlag... flags )
    {
      this.flags.removeAll( Arrays.asList( flags ) );
    }

    @Override public Set<ItemFlag> getItemFlags()
    {
      return EnumSet.copyOf( flags );
    }
  }
}
