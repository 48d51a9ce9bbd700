package org.bukkit;

/**
 * Stand-in for the Bukkit API's Material: air and the item types the stand-in server and the tests hold.
 */
public enum Material
{
  AIR, DIAMOND_SWORD
}
