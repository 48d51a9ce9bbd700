package org.bukkit;

/**
 * Stand-in for the Bukkit API's ChatColor: only the colour code translation this plugin calls.
 */
public enum ChatColor
{
  ;

  public static String translateAlternateColorCodes( final char altColorChar, final String text )
  {
    final char[] chars = text.toCharArray();
    for( int i = 0; i < chars.length - 1; i++ )
    {
      if( chars[i] == altColorChar && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf( chars[i + 1] ) >= 0 )
      {
        chars[i] = '\u00a7';
        chars[i + 1] = Character.toLowerCase( chars[i + 1] );
      }
    }
    return new String( chars );
  }
}
