/*
 * Bukkit plugin command that lets a player with the ie.admin permission rename the item in their
 * hand, set one line of its lore, or cut its lore short. onCommand checks the sender and
 * permission, then rebuilds the text from the arguments and turns & colour codes into section
 * codes. It then calls one of three static editors, and bad input falls back to the help listing.
 * Each editor reads the held item's meta, changes it, and writes it back with setItemMeta and
 * setItemInHand.
 */
package me.zalvenix.ie;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor {
	
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		if (s instanceof Player) {
			Player p = (Player) s;
			if (cmd.getName().equalsIgnoreCase("ie")) {
				if (!p.hasPermission("ie.admin")) {
					p.sendMessage("§cYou doesn't has permission.");
					return true;
				}
				// Every subcommand needs at least two arguments; lore checks for a third further
				// down.
				if (args.length >= 2) {
					String subCmd = args[0];
					if (subCmd.equalsIgnoreCase("name")) {
						// Blanking the subcommand and joining leaves one leading space, which
						// substring(1) strips: name &aSword X gives " &aSword X", then "&aSword
						// X".
						args[0] = "";
						String text = String.join(" ", args);
						text = text.substring(1);
						text = ChatColor.translateAlternateColorCodes('&', text);
						editName(p, text);
					} else if (subCmd.equalsIgnoreCase("lore")) {
						if (args.length >= 3) {
							Integer line = null;
							try {
								line = Integer.parseInt(args[1]);
							} catch (NumberFormatException e) {
								p.sendMessage(" §8» §e/ie lore <itemLoreLine> <lore>");
								return true;
							}
							// Two blanked arguments leave two leading spaces: lore 2 hi joins to "
							// hi", and substring(2) gives "hi".
							args[0] = "";
							args[1] = "";
							String text = String.join(" ", args);
							text = text.substring(2);
							text = ChatColor.translateAlternateColorCodes('&', text);
							editLore(p, line, text);
						} else {
							help(p);
						}
					} else if (subCmd.equalsIgnoreCase("lorecut")) {
						Integer line = null;
						try {
							// A non-numeric line number sends the loreCut usage line instead of
							// the full help.
							line = Integer.parseInt(args[1]);
						} catch (NumberFormatException e) {
							p.sendMessage(" §8» §e/ie loreCut <fromLine>");
							return true;
						}
						cutLore(p, line);
					} else {
						help(p);
					}
				} else {
					help(p);
				}
			}
		}
		// The command has been dealt with, so Bukkit shows no usage text.
		return true;
	}
	
	private void help(Player p) {
		p.sendMessage("");
		p.sendMessage("§7Plugin commands:");
		p.sendMessage(" §8» §e/ie name <itemName>");
		p.sendMessage(" §8» §e/ie lore <itemLoreLine> <lore>");
		p.sendMessage(" §8» §e/ie loreCut <fromLine>");
		p.sendMessage("");
	}

	@SuppressWarnings("deprecation")
	public static void editName(Player p, String text) {
		ItemStack i = p.getItemInHand();
		ItemMeta im = i.getItemMeta();
				
		if (i != null && i.getType() != Material.AIR) {
			im.setDisplayName(text);
			i.setItemMeta(im);
			p.setItemInHand(i);
			p.sendMessage("§aItem name edited successfully.");
		} else {
			p.sendMessage("§cYou can't edit air.");
		}
		
	}
	
	@SuppressWarnings("deprecation")
	public static void editLore(Player p, int line, String text) {
		ItemStack i = p.getItemInHand();
		ItemMeta im = i.getItemMeta();
		List<String> lore;
		// Line numbers are 1-based and line-1 is used as a list index, so zero or negative is
		// refused before the item is touched.
		if (line < 1) {
			p.sendMessage("§cMinimal line is 1.");
			return;
		}
				
		if (i != null && i.getType() != Material.AIR) {
			
			if (i.hasItemMeta() && im.hasLore())  {
				lore = im.getLore();
			} else {
				// The argument only sets capacity; the list starts empty and the padding below
				// fills it.
				lore = new ArrayList<String>(line);
			}
			
			// pad with blank lines up to the requested line
			if (lore.size() < line) {
				for (int x = lore.size(); x < line; x++) {
					lore.add(" ");
				}
			}
			
			lore.set(line - 1, text);
			im.setLore(lore);
			i.setItemMeta(im);
			p.setItemInHand(i);
			p.sendMessage("§aItem lore edited successfully.");
		} else {
			p.sendMessage("§cYou can't edit air.");
		}
		
	}
	
	@SuppressWarnings("deprecation")
	public static void cutLore(Player p, int line) {
		ItemStack item = p.getItemInHand();
		ItemMeta im = item.getItemMeta();
		if (item != null && item.getType() != Material.AIR) {
			// Requiring size >= line means cutting at one past the last line keeps every line.
			if (item.hasItemMeta() && item.getItemMeta().hasLore() && item.getItemMeta().getLore().size() >= line) {
				// keep only the lines before the given one
				List<String> lore = new ArrayList<String>();
				for (int i = 1; i < line; i++) {
					lore.add(im.getLore().get(i - 1));
				}
				im.setLore(lore);
				item.setItemMeta(im);
				p.setItemInHand(item);
				p.sendMessage("§aItem lore cuted successfully.");
			} else {
				p.sendMessage("§cYou can't edit something what doesn't exists.");
			}
		} else {
			p.sendMessage("§cYou can't edit air.");
		}
		
	}
}
