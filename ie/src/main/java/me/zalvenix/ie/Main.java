/*
 * Implements an in-game command that lets a permitted player change the item held in their main
 * hand: its display name, its lore lines and its item flags. onCommand checks the sender and
 * permission, then splits the arguments by sub-command, parses numbers, joins free text and
 * translates '&' colour codes. It then hands off to one of the static edit methods. Each edit
 * method reads the held stack and its meta, changes the meta, writes it back onto the stack and
 * puts the stack back in the player's hand, ending with a chat message.
 */
package me.zalvenix.ie;

import java.util.ArrayList;
import java.util.List;

import me.zalvenix.metric.Metrics;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor
{
  /**
   * Registers the plugin with Metrics under the id below when the server enables it.
   */
  @Override public void onEnable()
  {
    // bStats plugin id
    final int pluginId = 0;
    new Metrics( this, pluginId );
  }

  /**
   * Every path returns true, and senders that are not players get no reply at all.
   */
  @Override public boolean onCommand( CommandSender s, Command cmd, String label, String[] args )
  {
    if( s instanceof Player )
    {
      Player p = (Player) s;
      if( cmd.getName().equalsIgnoreCase( "ie" ) )
      {
        // The permission is checked before any argument is read, so players without it never see
        // the help text.
        if( !p.hasPermission( "ie.admin" ) )
        {
          p.sendMessage( "§cYou doesn't has permission." );
          return true;
        }
        // Two or more arguments select the sub-commands that take parameters; a single argument
        // can only mean flag help, removeLore or general help.
        if( args.length >= 2 )
        {
          final String subCmd = args[0];
          if( subCmd.equalsIgnoreCase( "name" ) )
          {
            // Blanking the sub-command word keeps the rest of the text with its original spacing;
            // for example ["name","Red","Sword"] joins to " Red Sword" and becomes "Red Sword"
            // after the leading space is dropped.
            args[0] = "";
            String text = String.join( " ", args );
            // drop the separator left by the blanked sub-command
            text = text.substring( 1 );
            text = ChatColor.translateAlternateColorCodes( '&', text );
            editName( p, text );
          }
          else if( subCmd.equalsIgnoreCase( "lore" ) )
          {
            // Lore needs a line number plus at least one word of text, so two arguments alone fall
            // back to the help.
            if( args.length >= 3 )
            {
              Integer line = null;
              try
              {
                line = Integer.parseInt( args[1] );
              }
              catch( NumberFormatException e )
              {
                p.sendMessage( " §8» §e/ie lore <itemLoreLine> <lore>" );
                return true;
              }
              // For ["lore","2","Hi","there"] the join gives "  Hi there", and two leading spaces
              // are removed to leave "Hi there".
              args[0] = "";
              args[1] = "";
              String text = String.join( " ", args );
              // drop the separators left by the blanked sub-command and line
              text = text.substring( 2 );
              text = ChatColor.translateAlternateColorCodes( '&', text );
              editLore( p, line, text );
            }
            else
              help( p );
          }
          else if( subCmd.equalsIgnoreCase( "lorecut" ) )
          {
            Integer line = null;
            try
            {
              line = Integer.parseInt( args[1] );
            }
            catch( NumberFormatException e )
            {
              p.sendMessage( " §8» §e/ie loreCut <fromLine>" );
              return true;
            }
            cutLore( p, line );
          }
          else if( subCmd.equalsIgnoreCase( "flag" ) )
          {
            // The flag sub-command needs both an action (add or remove) and a flag name.
            if( args.length > 2 )
            {
              final String action = args[1];
              boolean add;
              if( action.equalsIgnoreCase( "add" ) )
                add = true;
              else if( action.equalsIgnoreCase( "remove" ) )
                add = false;
              else
              {
                s.sendMessage( "§cInvalid param: §4" + action );
                return true;
              }
              // Upper-casing lets players type flag names in any case, so "hide_enchants" matches
              // ItemFlag.HIDE_ENCHANTS.
              final String flagName = StringUtils.upperCase( args[2] );
              ItemFlag flag = null;
              try
              {
                // valueOf throws IllegalArgumentException for a name that is not an ItemFlag
                // constant, which is caught below and answered with the flag list.
                flag = ItemFlag.valueOf( flagName );
              }
              catch( IllegalArgumentException e )
              {
                s.sendMessage( "§cInvalid flag." );
                helpFlags( p );
                return true;
              }
              if( flag != null )
                editFlag( p, flag, add );
              else
              {
                s.sendMessage( "§cInvalid flag." );
                helpFlags( p );
              }
            }
            else
              helpFlags( p );
          }
          else
            help( p );
        }
        else if( args.length >= 1 )
        {
          // A single argument handles "flag" and "removeLore"; any other word gets the help.
          if( args[0].equalsIgnoreCase( "flag" ) )
            helpFlags( p );
          else if( args[0].equalsIgnoreCase( "removeLore" ) )
            removeLore( p );
          else
            help( p );
        }
        else
          help( p );
      }
    }
    // The command has been dealt with, so Bukkit shows no usage text.
    return true;
  }

  /**
   * Prints a fixed list of flag names, not one built from ItemFlag.values().
   */
  private void helpFlags( Player p )
  {
    p.sendMessage( "" );
    p.sendMessage( "§7Item flags:" );
    p.sendMessage( " §8» §6HIDE_ATTRIBUTES" );
    p.sendMessage( " §8» §6HIDE_DESTROYS" );
    p.sendMessage( " §8» §6HIDE_ENCHANTS" );
    p.sendMessage( " §8» §6HIDE_PLACED_ON" );
    p.sendMessage( " §8» §6HIDE_POTION_EFFECTS" );
    p.sendMessage( " §8» §6HIDE_UNBREAKABLE" );
    p.sendMessage( "" );
  }

  private void help( Player p )
  {
    p.sendMessage( "" );
    p.sendMessage( "§7Plugin commands:" );
    p.sendMessage( " §8» §e/ie name <itemName>" );
    p.sendMessage( " §8» §e/ie lore <line> <text>" );
    p.sendMessage( " §8» §e/ie loreCut <fromLine>" );
    p.sendMessage( " §8» §e/ie removeLore" );
    p.sendMessage( " §8» §e/ie flag §7(Flag list)" );
    p.sendMessage( " §8» §e/ie flag <add/remove> <flag>" );
    p.sendMessage( "" );
  }

  /**
   * Adding a flag the item already has, or removing one it lacks, stops with a message and leaves
   * the item untouched.
   */
  @SuppressWarnings( "deprecation" )
  public static void editFlag( Player p, ItemFlag flag, boolean add )
  {
    final ItemStack i = p.getItemInHand();
    final ItemMeta im = i.getItemMeta();
    if( i != null && i.getType() != Material.AIR )
    {
      if( add )
      {
        if( im.hasItemFlag( flag ) )
        {
          p.sendMessage( "§cItem flag is already added." );
          return;
        }
        im.addItemFlags( flag );
      }
      else
      {
        if( !im.hasItemFlag( flag ) )
        {
          p.sendMessage( "§cItem flag is already removed." );
          return;
        }
        im.removeItemFlags( flag );
      }
      // Changes to the meta reach the item only through setItemMeta, and the stack is then put
      // back in the hand.
      i.setItemMeta( im );
      p.setItemInHand( i );
      p.sendMessage( "§aItem flag edited successfully." );
    }
    else
    {
      p.sendMessage( "§cYou can't edit air." );
    }
  }

  @SuppressWarnings( "deprecation" )
  public static void removeLore( Player p )
  {
    final ItemStack i = p.getItemInHand();
    final ItemMeta im = i.getItemMeta();
    if( i != null && i.getType() != Material.AIR )
    {
      // Setting the lore to null clears every lore line at once.
      im.setLore( null );
      i.setItemMeta( im );
      p.setItemInHand( i );
      p.sendMessage( "§aLore from item was removed." );
    }
    else
    {
      p.sendMessage( "§cYou can't edit air." );
    }
  }

  @SuppressWarnings( "deprecation" )
  public static void editName( Player p, String text )
  {
    final ItemStack i = p.getItemInHand();
    final ItemMeta im = i.getItemMeta();
    if( i != null && i.getType() != Material.AIR )
    {
      im.setDisplayName( text );
      i.setItemMeta( im );
      p.setItemInHand( i );
      p.sendMessage( "§aItem name edited successfully." );
    }
    else
    {
      p.sendMessage( "§cYou can't edit air." );
    }
  }

  /**
   * line is 1-based, and values below 1 are rejected before the held item is looked at.
   */
  @SuppressWarnings( "deprecation" )
  public static void editLore( Player p, int line, String text )
  {
    final ItemStack i = p.getItemInHand();
    final ItemMeta im = i.getItemMeta();
    List<String> lore;
    if( line < 1 )
    {
      p.sendMessage( "§cMinimal line is 1." );
      return;
    }
    if( i != null && i.getType() != Material.AIR )
    {
      // An item without lore starts from a new list sized for the requested line.
      if( i.hasItemMeta() && im.hasLore() )
      {
        lore = im.getLore();
      }
      else
      {
        lore = new ArrayList<String>( line );
      }
      // pad with blank lines up to the requested one
      if( lore.size() < line )
      {
        for( int x = lore.size(); x < line; x++ )
          lore.add( " " );
      }
      // The padding above guarantees index line - 1 exists, so this overwrites an existing line or
      // the last padded one.
      lore.set( line - 1, text );
      im.setLore( lore );
      i.setItemMeta( im );
      p.setItemInHand( i );
      p.sendMessage( "§aItem lore edited successfully." );
    }
    else
    {
      p.sendMessage( "§cYou can't edit air." );
    }
  }

  /**
   * Keeps only the lore lines before the given 1-based line, so the given line and everything
   * after it are dropped.
   */
  @SuppressWarnings( "deprecation" )
  public static void cutLore( Player p, int line )
  {
    final ItemStack item = p.getItemInHand();
    final ItemMeta im = item.getItemMeta();
    if( item != null && item.getType() != Material.AIR )
    {
      // The cut is allowed only when the lore has at least line entries; a line of 0 or less also
      // passes this check and clears all the lore.
      if( item.hasItemMeta() && item.getItemMeta().hasLore() && item.getItemMeta().getLore().size() >= line )
      {
        // keep only the lines before the given one
        List<String> lore = new ArrayList<String>();
        for( int i = 1; i < line; i++ )
        {
          lore.add( im.getLore().get( i - 1 ) );
        }
        im.setLore( lore );
        item.setItemMeta( im );
        p.setItemInHand( item );
        p.sendMessage( "§aItem lore cuted successfully." );
      }
      else
      {
        p.sendMessage( "§cYou can't edit something what doesn't exists." );
      }
    }
    else
    {
      p.sendMessage( "§cYou can't edit air." );
    }
  }
}
