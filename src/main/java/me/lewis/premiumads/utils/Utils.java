/*
 * Helpers used around a broadcast. They send the configured message lines to everyone online, play
 * a configured sound to them, refuse use in listed worlds and make sure a player has a credits
 * entry. Each call reads its settings fresh from the main plugin configuration, and the credits
 * helper writes through ConfigManager's shared data.
 */
package me.lewis.premiumads.utils;

import me.lewis.premiumads.Main;
import me.lewis.premiumads.managers.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Utils {

    public static void messageSend(Player p, String message, String[] args) {
        for (Player players : Bukkit.getOnlinePlayers()) {
            for (String msg : Main.getInstance().getConfig().getStringList("Broadcast.Message")) {
                // Colour codes are translated before the placeholders are filled, so codes typed
                // inside the message or the player name stay as raw text.
                players.sendMessage(ChatColor.translateAlternateColorCodes('&', msg)
                        .replace("%message%", message)
                        .replace("%player%", p.getName()));
            }
        }
    }

    public static void soundSend(Player p) {
        if (Main.getInstance().getConfig().getString("Broadcast.Sound.Enabled").equalsIgnoreCase("true")) {
            String sound = Main.getInstance().getConfig().getString("Broadcast.Sound.Sound").toUpperCase();
            try {
                for (Player players : Bukkit.getOnlinePlayers()) {
                    // Sound.valueOf throws for an unknown name while handling the first player, so
                    // nobody hears the sound and the catch reports the problem to the sender and
                    // the console. With nobody online, no error is raised. Volume and pitch are
                    // both 50.
                    players.playSound(players.getLocation(), Sound.valueOf(sound), 50, 50);
                }
            } catch (Exception ex) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6PremiumAds &8» &cThere was an error when playing this sound, please contact an administrator and check the console log for more info."));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&cThe sound specified in the configuration (" + sound + ") is invalid!"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlease make sure you are using the correct sound for your server version"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&cThe default sound in the config is for 1.9.x+ servers"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou will need to change the sound to a 1.8.x if your server version is 1.8.x"));
            }
        }
    }

    public static boolean worldCheck(Player p) {
        // A true result means the player's current world is in disabled-worlds and they have
        // already been sent the disabled-world message.
        if (Main.getInstance().getConfig().getStringList("disabled-worlds").contains(p.getWorld().getName())) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    Main.getInstance().getConfig().getString("Messages.Disabled_World")
                            .replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
            return true;
        }
        return false;
    }

    /**
     * Creates and saves a zero balance when the player has no credits entry. The result is always
     * true, whether or not an entry was made.
     */
    public static boolean checkUserCreditsExist(Player player) {
        if(!(ConfigManager.fileConfigCredits.contains("Users."+player.getUniqueId()+".credits"))) {
            ConfigManager.fileConfigCredits.set("Users." + player.getUniqueId() + ".credits", 0);
            ConfigManager.saveDataFile();
            return true;
        }
        return true;
    }

}
