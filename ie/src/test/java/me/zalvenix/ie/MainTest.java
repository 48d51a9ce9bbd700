/*
 * Tests drive the plugin's /ie command end to end: start builds a StandInServer whose one player
 * holds the given item, type feeds it command lines, and each assertion compares everything
 * printed, which is chat messages followed by the "[hand]" line the server adds after each player
 * command. All senders print into one buffer, which type clears on each call.
 */
package me.zalvenix.ie;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Material;
import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.Test;

/**
 * Each job typed as a player on the stand-in server, reading what the player is sent and the item in
 * hand.
 */
class MainTest
{
  /**
   * An untouched non-air item has meta, so its unset name and lore print as null and its flags as
   * an empty set.
   */
  private static final String SWORD = "[hand] DIAMOND_SWORD name=null lore=null flags=[]\n";
  /**
   * The flags come alphabetically, not in ItemFlag's declaration order, with an empty message line
   * before and after them.
   */
  private static final String FLAG_LIST = "\n§7Item flags:\n §8» §6HIDE_ATTRIBUTES\n §8» §6HIDE_DESTROYS\n §8» §6HIDE_ENCHANTS\n"
      + " §8» §6HIDE_PLACED_ON\n §8» §6HIDE_POTION_EFFECTS\n §8» §6HIDE_UNBREAKABLE\n\n";

  private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
  private StandInServer server;

  private void start( final Material material, final boolean op ) throws Exception
  {
    // Using UTF-8 here and in type keeps § intact whatever the platform charset is.
    server = new StandInServer( material, op, new PrintStream( sent, true, "UTF-8" ) );
  }

  /** Dispatches the lines and returns what they print. */
  private String type( final String... lines )
  {
    // Clearing first keeps output from enabling and from earlier calls out of the result.
    sent.reset();
    for( final String line : lines )
      server.dispatch( line );
    // println ends lines with the platform separator, and turning that into \n lets the expected
    // strings match on any system.
    return new String( sent.toByteArray(), StandardCharsets.UTF_8 ).replace( System.lineSeparator(), "\n" );
  }

  @Test void enableLoadsThePluginAndStartsMetrics() throws Exception
  {
    final Path config = Paths.get( "plugins", "bStats", "config.yml" );
    // Deleting first proves that this enable writes the file; the path is relative to the working
    // directory.
    Files.deleteIfExists( config );
    start( Material.DIAMOND_SWORD, true );
    // (?s) lets .* span newlines, so a serverUuid line with a 36-character UUID may sit anywhere
    // in the file.
    assertTrue( new String( Files.readAllBytes( config ), StandardCharsets.UTF_8 ).matches( "(?s).*\nserverUuid: [0-9a-f-]{36}\n.*" ) );
  }

  @Test void nameTranslatesColoursAndSendsNoUsage() throws Exception
  {
    start( Material.DIAMOND_SWORD, true );
    // The uppercase code &L still becomes §l, and no usage follows, so onCommand returned true.
    assertEquals( "§aItem name edited successfully.\n[hand] DIAMOND_SWORD name=§aSword §lx lore=null flags=[]\n", type( "/ie name &aSword &Lx" ) );
  }

  @Test void loreSetsALinePastTheEndAndReplacesAnExistingOne() throws Exception
  {
    start( Material.DIAMOND_SWORD, true );
    assertEquals( "§aItem lore edited successfully.\n[hand] DIAMOND_SWORD name=null lore=[ ,  , Hi §cthere] flags=[]\n", type( "/ie lore 3 Hi &cthere" ) );
    assertEquals( "§aItem lore edited successfully.\n[hand] DIAMOND_SWORD name=null lore=[First,  , Hi §cthere] flags=[]\n", type( "/ie lore 1 First" ) );
  }

  @Test void loreCutKeepsTheLinesBeforeTheGivenOne() throws Exception
  {
    start( Material.DIAMOND_SWORD, true );
    type( "/ie lore 1 a", "/ie lore 2 b", "/ie lore 3 c" );
    assertEquals( "§aItem lore cuted successfully.\n[hand] DIAMOND_SWORD name=null lore=[a] flags=[]\n", type( "/ie loreCut 2" ) );
  }

  @Test void removeLoreClearsTheLore() throws Exception
  {
    start( Material.DIAMOND_SWORD, true );
    type( "/ie lore 2 b" );
    // The lore prints as null again, because the stub's setLore stores an empty list as null.
    assertEquals( "§aLore from item was removed.\n" + SWORD, type( "/ie removeLore" ) );
  }

  @Test void flagAddThenRemove() throws Exception
  {
    start( Material.DIAMOND_SWORD, true );
    assertEquals( "§aItem flag edited successfully.\n[hand] DIAMOND_SWORD name=null lore=null flags=[HIDE_ENCHANTS]\n", type( "/ie flag add hide_enchants" ) );
    assertEquals( "§aItem flag edited successfully.\n" + SWORD, type( "/ie flag REMOVE Hide_Enchants" ) );
  }

  @Test void flagListsTheFlagsWithoutAFlagName() throws Exception
  {
    start( Material.DIAMOND_SWORD, true );
    // With no flag name, the list is printed whether or not an action is given.
    assertEquals( FLAG_LIST + SWORD, type( "/ie flag" ) );
    assertEquals( FLAG_LIST + SWORD, type( "/ie flag add" ) );
  }

  @Test void helpForNoArgumentsAnActionAloneAndAnUnknownAction() throws Exception
  {
    start( Material.DIAMOND_SWORD, true );
    final String help = "\n§7Plugin commands:\n §8» §e/ie name <itemName>\n §8» §e/ie lore <line> <text>\n §8» §e/ie loreCut <fromLine>\n"
        + " §8» §e/ie removeLore\n §8» §e/ie flag §7(Flag list)\n §8» §e/ie flag <add/remove> <flag>\n\n" + SWORD;
    assertEquals( help, type( "/ie" ) );
    assertEquals( help, type( "/ie name" ) );
    assertEquals( help, type( "/ie lore 2" ) );
    // An unknown action gets the same help as missing arguments.
    assertEquals( help, type( "/ie rename x" ) );
  }

  @Test void refusesWithoutPermission() throws Exception
  {
    start( Material.DIAMOND_SWORD, false );
    assertEquals( "§cYou doesn't has permission.\n" + SWORD, type( "/ie name x" ) );
  }

  @Test void refusesToEditAir() throws Exception
  {
    start( Material.AIR, true );
    // Air has no meta, so its hand line shows only the type.
    final String air = "§cYou can't edit air.\n[hand] AIR\n";
    assertEquals( air + air + air + air + air, type( "/ie name x", "/ie lore 1 x", "/ie loreCut 1", "/ie removeLore", "/ie flag add hide_enchants" ) );
  }

  @Test void refusesBadLoreLines() throws Exception
  {
    start( Material.DIAMOND_SWORD, true );
    // A non-numeric line gives only this usage line, not the full help.
    assertEquals( " §8» §e/ie lore <itemLoreLine> <lore>\n" + SWORD, type( "/ie lore one x" ) );
    assertEquals( " §8» §e/ie loreCut <fromLine>\n" + SWORD, type( "/ie loreCut one" ) );
    assertEquals( "§cMinimal line is 1.\n" + SWORD, type( "/ie lore 0 x" ) );
    type( "/ie lore 2 b" );
    assertEquals( "§cYou can't edit something what doesn't exists.\n[hand] DIAMOND_SWORD name=null lore=[ , b] flags=[]\n", type( "/ie loreCut 3" ) );
  }

  @Test void refusesBadFlagEdits() throws Exception
  {
    start( Material.DIAMOND_SWORD, true );
    assertEquals( "§cInvalid flag.\n" + FLAG_LIST + SWORD, type( "/ie flag add glow" ) );
    assertEquals( "§cInvalid param: §4toggle\n" + SWORD, type( "/ie flag toggle hide_enchants" ) );
    assertEquals( "§cItem flag is already removed.\n" + SWORD, type( "/ie flag remove hide_enchants" ) );
    type( "/ie flag add hide_enchants" );
    assertEquals( "§cItem flag is already added.\n[hand] DIAMOND_SWORD name=null lore=null flags=[HIDE_ENCHANTS]\n", type( "/ie flag add hide_enchants" ) );
  }

  @Test void consoleGetsNoReply() throws Exception
  {
    start( Material.DIAMOND_SWORD, true );
    // Without a leading slash these lines come from the console; nothing is printed, not even
    // usage, and no hand line follows.
    assertEquals( "", type( "ie name x", "ie" ) );
  }
}
