/*
 * Unlike a Bukkit server, it runs a single plugin with one player and a console, both printing
 * every message to one stream, and it prints the held item after each player command.
 */
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit server, doing a server's part for one plugin: it loads the plugin that
 * plugin.yml on the class path names, enables it, gives one player an item, and dispatches commands
 * typed by that player (a leading "/") or by the console (none). All that either is sent is printed,
 * and after each player command the item in hand.
 */
public final class StandInServer implements Server
{
  private final PrintStream out;
  private final Map<String, Map<String, Object>> commands;
  private final JavaPlugin plugin;
  private final Player player;
  private final CommandSender console;

  @SuppressWarnings( "unchecked" )
  public StandInServer( final Material material, final boolean op, final PrintStream out ) throws IOException, ReflectiveOperationException
  {
    this.out = out;
    player = new Player()
    {
      private ItemStack hand = new ItemStack( material );

      @Override public void sendMessage( final String message )
      {
        out.println( message );
      }

      @Override public boolean hasPermission( final String name )
      {
        // Every permission name gets the same answer, the op flag, unlike Bukkit, which checks
        // each permission.
        return op;
      }

      @Override public ItemStack getItemInHand()
      {
        return hand;
      }

      @Override public void setItemInHand( final ItemStack item )
      {
        hand = item;
      }
    };
    console = new CommandSender()
    {
      @Override public void sendMessage( final String message )
      {
        out.println( message );
      }

      @Override public boolean hasPermission( final String name )
      {
        return true;
      }
    };
    Bukkit.setServer( this );
    final Map<String, Object> yml;
    try( InputStream in = StandInServer.class.getClassLoader().getResourceAsStream( "plugin.yml" ) )
    {
      yml = new Yaml().load( in );
    }
    commands = (Map<String, Map<String, Object>>) yml.get( "commands" );
    plugin = Class.forName( (String) yml.get( "main" ) ).asSubclass( JavaPlugin.class ).getDeclaredConstructor().newInstance();
    plugin.description = new PluginDescriptionFile( yml );
    plugin.dataFolder = new File( "plugins", (String) yml.get( "name" ) );
    plugin.enabled = true;
    // onEnable is called straight away, with no onLoad step first as on Bukkit.
    plugin.onEnable();
  }

  public void dispatch( final String line )
  {
    final boolean typed = line.startsWith( "/" );
    final CommandSender sender = typed ? player : console;
    final String[] words = ( typed ? line.substring( 1 ) : line ).split( " " );
    final String label = words.length > 0 ? words[0] : "";
    final String name = label.toLowerCase( Locale.ROOT );
    final Map<String, Object> declared = commands.get( name );
    if( declared == null )
      sender.sendMessage( "Unknown command." );
    else if( !plugin.onCommand( sender, new Command( name )
    {
    }, label, Arrays.copyOfRange( words, 1, words.length ) ) )
      sender.sendMessage( String.valueOf( declared.get( "usage" ) ).replace( "<command>", label ) );
    if( typed )
    {
      final ItemStack item = player.getItemInHand();
      final ItemMeta meta = item.getItemMeta();
      out.println( "[hand] " + item.getType() + ( meta == null ? "" : " name=" + meta.getDisplayName() + " lore=" + meta.getLore() + " flags=" + meta.getItemFlags() ) );
    }
  }

  public void disable()
  {
    plugin.enabled = false;
    plugin.onDisable();
  }

  @Override public Collection<? extends Player> getOnlinePlayers()
  {
    return Collections.singletonList( player );
  }

  public static void main( final String[] args ) throws IOException, ReflectiveOperationException
  {
    final PrintStream out = new PrintStream( new FileOutputStream( FileDescriptor.out ), true, "UTF-8" );
    final StandInServer server = new StandInServer( Material.valueOf( args[0] ), !( args.length > 1 && args[1].equals( "deop" ) ), out );
    final BufferedReader in = new BufferedReader( new InputStreamReader( System.in, StandardCharsets.UTF_8 ) );
    for( String line = in.readLine(); line != null; line = in.readLine() )
      server.dispatch( line );
    server.disable();
    // bStats keeps a non-daemon thread, so the process ends here
    System.exit( 0 );
  }
}
