/*
 * Shows credit balances when the configured currency is CREDITS. With no arguments, a player sees
 * their own balance. With a name, the sender sees that online player's balance, under a separate
 * permission. Each path calls Utils.checkUserCreditsExist before it reads the balance from the
 * credits data at Users.<uuid>.credits.
 */
package me.lewis.premiumads.commands;

import me.lewis.premiumads.Main;
import me.lewis.premiumads.managers.ConfigManager;
import me.lewis.premiumads.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Credits implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (cmd.getName().equalsIgnoreCase("credits")) {
            // This is tested before the sender type, so the console also gets the not-enabled
            // message.
            if (!Main.getInstance().getConfig().getString("Currency.Type").equalsIgnoreCase("CREDITS")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Not_Enabled").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                return true;
            }
            if (args.length == 0) {
                // The console has no balance of its own, so it must name a player.
                if(!(sender instanceof Player)){
                    sender.sendMessage("Console usage: /credits <player>");
                    return true;
                }
                Player p = (Player) sender;
                if (sender.hasPermission("premiumads.credits.balance")) {
                    Utils.checkUserCreditsExist(p);
                    int credits = ConfigManager.fileConfigCredits.getInt("Users." + p.getUniqueId() + ".credits");
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Balance").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%credits%", String.valueOf(credits))));
                } else {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.No_Permission").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                }
            } else {
                // Console senders normally hold every permission, which lets them use this branch.
                if (sender.hasPermission("premiumads.credits.balance.others")) {
                    // Bukkit.getPlayer searches only online players and may match a name prefix,
                    // so an offline name gets the invalid-player message.
                    Player player = Bukkit.getPlayer(args[0]);
                    if (player == null){
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Invalid_Player").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%player%", args[0])));
                        return true;
                    }
                    Utils.checkUserCreditsExist(player);
                    int credits = ConfigManager.fileConfigCredits.getInt("Users." + player.getUniqueId() + ".credits");
                    // %player% is filled with the typed argument, not the matched player's full
                    // name: "/credits ste" prints "ste".
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Balance_Other").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%credits%", String.valueOf(credits)).replace("%player%", args[0])));
                } else {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.No_Permission").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                }
            }
            return true;
        }
        // Returns false only when this executor receives a command name other than credits.
        return false;
    }
}
