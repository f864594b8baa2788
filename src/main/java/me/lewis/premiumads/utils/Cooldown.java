/*
 * Decides whether a player is still under the broadcast cooldown and, if so, tells them how long
 * is left. It reads a start time in milliseconds, keyed by player name, from a shared static map.
 * This method only reads the map and neither adds nor removes entries, so expired entries stay
 * until something else replaces them.
 */
package me.lewis.premiumads.utils;

import java.util.HashMap;

import me.lewis.premiumads.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Cooldown {

    public static HashMap<String, Long> cooldown = new HashMap<String, Long>();

    public static boolean cooldownCheck(Player p) {
        int cooldownTimeMins = Main.getInstance().getConfig().getInt("Broadcast.Cooldown.Cooldown_Time");
        // The configured value is treated as minutes and turned into seconds, so 5 becomes 300.
        int cooldownTimeSecs = cooldownTimeMins * 60;
        if (cooldown.containsKey(p.getName())) {
            // Both times are cut to whole seconds before subtracting. A start at 1000000 ms with a
            // 300-second cooldown, checked at 1200000 ms, gives 1000 + 300 - 1200 = 100 seconds
            // left.
            long secondsLeft = ((cooldown.get(p.getName())/1000)+cooldownTimeSecs) - (System.currentTimeMillis()/1000);
            if(secondsLeft>0){
                String timeString;
                // Splits the remaining seconds for display, and the largest non-zero unit decides
                // which format is used below. For example, 3725 seconds gives 1 hour, 2 minutes
                // and 5 seconds, shown as 01h 02m 05s, and 45 seconds is shown as 45s.
                long hours = secondsLeft / 3600,
                        minutes = (secondsLeft % 3600) / 60,
                        seconds = secondsLeft % 60;
                // Seconds
                if (hours == 0 && minutes == 0) {
                    timeString = String.format("%02ds", seconds);
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            Main.getInstance().getConfig().getString("Broadcast.Cooldown.Cooldown_Active")
                                    .replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))
                                    .replace("%time%",timeString)));
                    return true;
                }
                // Minutes
                else if (hours == 0) {
                    timeString = String.format("%02dm %02ds", minutes, seconds);
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            Main.getInstance().getConfig().getString("Broadcast.Cooldown.Cooldown_Active")
                                    .replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))
                                    .replace("%time%",timeString)));
                    return true;
                }
                // Hours
                else {
                    timeString = String.format("%02dh %02dm %02ds", hours, minutes, seconds);
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            Main.getInstance().getConfig().getString("Broadcast.Cooldown.Cooldown_Active")
                                    .replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))
                                    .replace("%time%",timeString)));
                    return true;
                }
            }
        }
        // Reached when there is no entry for the player or the time has run out, so a false result
        // means no cooldown is active.
        return false;
    }

}
