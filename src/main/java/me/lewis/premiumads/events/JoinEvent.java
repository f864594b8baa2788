/*
 * Handles player joins in two steps. When update checking is on and the main instance reports that
 * it is not on the latest version, operators are told the current and new versions. When the
 * currency type is credits, a player with no balance gets a zero credit balance in the shared
 * credits data. The credits step needs ConfigManager.registerFile to have loaded that data
 * already.
 */
package me.lewis.premiumads.events;

import me.lewis.premiumads.Main;
import me.lewis.premiumads.managers.ConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;

public class JoinEvent implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		if (Main.getInstance().getConfig().getString("update-check").equalsIgnoreCase("true")) {
			PluginDescriptionFile pdfFile = Main.getInstance().getDescription();
			Player p = e.getPlayer();
			if (p.isOp()) {
				if (!Main.getInstance().latestVersion && Main.getInstance().joinVersion != null) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6PremiumAds &8» &aAn update for PremiumAds is available"));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6PremiumAds &8» &7Current version: &6v" + pdfFile.getVersion()));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6PremiumAds &8» &7New version: &6v" + Main.getInstance().joinVersion));
                }
			}
		}
        // Setup Credits.yml
        if (Main.getInstance().getConfig().getString("Currency.Type").equalsIgnoreCase("CREDITS")) {
            // Give new users a zero balance
            if(!(ConfigManager.fileConfigCredits.contains("Users."+e.getPlayer().getUniqueId()+".credits"))) {
                ConfigManager.fileConfigCredits.set("Users." + e.getPlayer().getUniqueId() + ".credits", 0);
                ConfigManager.saveDataFile();
            }
        }
	}
	
	
}
