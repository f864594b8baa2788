/*
 * Handles the plugin's admin and player command: it prints a help page, reloads configuration,
 * clears a player's advertisement cooldown, and, when the configured currency is credits, shows or
 * changes a player's credit balance. All text comes from the plugin config under Messages, with
 * the %prefix% placeholder filled from Messages.Prefix and & colour codes translated before
 * sending. Balances live in ConfigManager.fileConfigCredits under Users.<uuid>.credits; each
 * balance change writes the new value and then calls ConfigManager.saveDataFile so the data file
 * matches memory. Cooldowns are cleared by removing the player's name from the shared
 * Cooldown.cooldown collection.
 */
package me.lewis.premiumads.commands;

import me.lewis.premiumads.Main;
import me.lewis.premiumads.managers.ConfigManager;
import me.lewis.premiumads.utils.Cooldown;
import me.lewis.premiumads.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Registered as the executor for the command; a single onCommand dispatches on args[0] and, for
 * credits, on args[1], with each branch checking its own permission before doing any work.
 */
public class PremiumAds implements CommandExecutor {
    /**
     * Every path returns true, including errors, so Bukkit never falls back to printing the usage
     * text from the plugin descriptor; feedback always comes from the messages sent here.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // The help page is chosen when there are no arguments or the first is "help". Only this
        // branch compares the command name; the later branches test args[0] alone.
        if (cmd.getName().equalsIgnoreCase("premiumads") && (args.length == 0 || args[0].equalsIgnoreCase("help"))) {
            // Senders without premiumads.help still get a one-line version banner, built from the
            // plugin descriptor's version, instead of the full command list.
            if (!sender.hasPermission("premiumads.help")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Server running &6PremiumAds &ev" + Main.getInstance().getDescription().getVersion() + " &7By &6ExampleDev"));
                return true;
            }
            // The help lines are hard-coded rather than read from config, so editing the config
            // does not change them.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m+----------***----------+"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6PremiumAds &fv" + Main.getInstance().getDescription().getVersion() + " &6By ExampleDev"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m+----------***----------+"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/advertise &7- &fAdvertise an announcement"));
            // Translating an empty string sends a blank line that spaces out the groups of
            // commands.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/premiumads help &7- &fDisplay this help text"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/premiumads reload &7- &fReload the configuration"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/premiumads reset <player> &7- &fReset the advertisement cooldown for a player"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/premiumads credits &7- &fDisplay how many credits you have"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/premiumads credits balance [player] &7- &fDisplay Ad Credit balance for you or another player"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/premiumads credits add <player> <amount> &7- &fAdd Ad Credits to a player"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/premiumads credits take <player> <amount> &7- &fTake Ad Credits from a player"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e/premiumads credits set <player> <amount> &7- &fSet the amount of Ad Credits for a player"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m+----------***----------+"));
            return true;
        } else if (args[0].equalsIgnoreCase("reload")) {
            // The permission check comes first, so a sender without premiumads.reload sees
            // No_Permission and nothing is reloaded.
            if (!sender.hasPermission("premiumads.reload")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.No_Permission").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                return true;
            }
            // The main config is reloaded before the ConfigManager file, and the confirmation
            // below is read afterwards, so Config_Reload already reflects the new text.
            Main.getInstance().reloadConfig();
            ConfigManager.reloadFile();
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Config_Reload").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
            return true;
        } else if(args[0].equalsIgnoreCase("reset")) {
            if (!sender.hasPermission("premiumads.reset")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.No_Permission").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                return true;
            }
            // With no player named, the console gets a plain usage line because it has no player
            // of its own, while a player gets the configurable Cooldown_Reset_Usage message.
            if(args.length == 1) {
                if(!(sender instanceof Player)) {
                    sender.sendMessage("Console usage: /premiumads reset <player>");
                    return true;
                }
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Cooldown_Reset_Usage").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                return true;
            }
            // Bukkit.getPlayer searches only players who are online, so an offline name yields
            // null and the Invalid_Player message, with %player% set to the text as typed.
            Player player = Bukkit.getPlayer(args[1]);
            if(player == null) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Invalid_Player").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%player%", args[1])));
                return true;
            }
            // The cooldown is keyed by player name, not UUID, so the resolved player's exact name
            // is removed. The confirmation echoes args[1] as typed, which may differ from that
            // name when the lookup matched a partial or differently cased name.
            Cooldown.cooldown.remove(player.getName());
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Cooldown_Reset").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%player%", args[1])));
            return true;
        } else if(args.length > 0 && args[0].equalsIgnoreCase("credits")) {
             // Every credits subcommand is blocked unless Currency.Type equals CREDITS, ignoring
             // case; any other currency type gets Credits_Not_Enabled.
             if(!Main.getInstance().getConfig().getString("Currency.Type").equalsIgnoreCase("CREDITS")) {
                 sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Not_Enabled").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                 return true;
             }
             // Bare "credits" shows the sender's own balance. The console has no balance, so it
             // gets a plain list of the console forms.
             if(args.length == 1) {
                if(!(sender instanceof Player)) {
                    sender.sendMessage("Console Commands:");
                    sender.sendMessage("/premiumads credits balance <player>");
                    sender.sendMessage("/premiumads credits add <player> <amount>");
                    sender.sendMessage("/premiumads credits take <player> <amount>");
                    return true;
                }
                Player p = (Player) sender;
                if(!(sender.hasPermission("premiumads.credits.balance"))) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.No_Permission").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                    return true;
                }
                // Utils.checkUserCreditsExist is called with the player before the balance is
                // read, here and in each branch below that reads or writes Users.<uuid>.credits.
                Utils.checkUserCreditsExist(p);
                // The key uses the player's UUID, so a balance follows the player across name
                // changes; getInt gives 0 when the path holds no integer.
                int credits = ConfigManager.fileConfigCredits.getInt("Users." + p.getUniqueId() + ".credits");
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Balance").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%credits%", String.valueOf(credits))));
                return true;
            }
            // "balance" with no name behaves like bare "credits", using the same permission and
            // message; with a name it needs the separate .others permission.
            if(args[1].equalsIgnoreCase("balance")) {
                if(args.length == 2) {
                    if(!(sender instanceof Player)) {
                        sender.sendMessage("Console usage: /premiumads credits balance <player>");
                        return true;
                    }
                    Player p = (Player) sender;
                    if(!(sender.hasPermission("premiumads.credits.balance"))) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.No_Permission").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                        return true;
                    }
                    Utils.checkUserCreditsExist(p);
                    int credits = ConfigManager.fileConfigCredits.getInt("Users." + p.getUniqueId() + ".credits");
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Balance").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%credits%", String.valueOf(credits))));
                    return true;
                }
                // Reached only when args has at least three entries, so args[2] holds the target
                // name.
                if(!(sender.hasPermission("premiumads.credits.balance.others"))) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.No_Permission").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                    return true;
                }
                Player player = Bukkit.getPlayer(args[2]);
                if(player == null) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Invalid_Player").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%player%", args[2])));
                    return true;
                }
                Utils.checkUserCreditsExist(player);
                int credits = ConfigManager.fileConfigCredits.getInt("Users." + player.getUniqueId() + ".credits");
                // Credits_Balance_Other fills both %credits% and %player%, with the player given
                // as typed.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Balance_Other").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%credits%", String.valueOf(credits)).replace("%player%", args[2])));
                return true;
            } else if(args[1].equalsIgnoreCase("add")) {
                // The add, take and set branches all check in the same order: permission, a target
                // name present, the target online, an amount present, then the amount parsed. Each
                // failure sends its own message and stops.
                if(!(sender.hasPermission("premiumads.credits.add"))) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.No_Permission").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                    return true;
                }
                if(args.length == 2) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Invalid_Arguments").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                    return true;
                }
                Player player = Bukkit.getPlayer(args[2]);
                if(player == null) {
                    // Offline targets in add, take and set use Credits_Invalid_Player rather than
                    // the general Invalid_Player used by reset and balance.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Invalid_Player").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%player%", args[2])));
                    return true;
                }
                if(args.length == 3) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Invalid_Arguments").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                    return true;
                }
                try {
                    // The amount must parse as a non-negative int; zero is accepted and leaves the
                    // balance unchanged. For example, a balance of 10 with "add Steve 5" is stored
                    // as 15 and the message reports 5.
                    int creditsAdd = Integer.parseInt(args[3]);
                    if(creditsAdd < 0) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Invalid_Number").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%invalid_number%", args[3])));
                        return true;
                    }
                    Utils.checkUserCreditsExist(player);
                    int credits = ConfigManager.fileConfigCredits.getInt("Users." + player.getUniqueId() + ".credits");
                    // The new total is set in memory and then saved right away, so a later reload
                    // of the data file sees it.
                    ConfigManager.fileConfigCredits.set("Users." + player.getUniqueId() + ".credits", credits + creditsAdd);
                    ConfigManager.saveDataFile();
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Added").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%credits%", String.valueOf(creditsAdd)).replace("%player%", args[2])));
                    return true;
                } catch (NumberFormatException ex) {
                    // Digits only but not parseable: the number is out of int range
                    if(args[3].matches("-?\\d+")) {
                        // For example, "99999999999" matches the digit pattern but cannot be
                        // parsed, so it is reported with Credits_Invalid_Number like a negative
                        // amount.
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Invalid_Number").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%invalid_number%", args[3])));
                        return true;
                    }
                    // Any other unparseable text, such as "ten" or "5x", gets the separate
                    // Credits_Not_Number message.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Not_Number").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%invalid_number%", args[3])));
                    return true;
                }
            } else if(args[1].equalsIgnoreCase("take")) {
                if(!(sender.hasPermission("premiumads.credits.take"))) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.No_Permission").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                    return true;
                }
                if(args.length == 2) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Invalid_Arguments").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                    return true;
                }
                Player player = Bukkit.getPlayer(args[2]);
                if(player == null) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Invalid_Player").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%player%", args[2])));
                    return true;
                }
                if(args.length == 3) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Invalid_Arguments").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                    return true;
                }
                try {
                    // Unlike add, the balance is read before the negative check. A negative amount
                    // still changes nothing, because the rejection returns before any write.
                    int creditsTake = Integer.parseInt(args[3]);
                    Utils.checkUserCreditsExist(player);
                    int credits = ConfigManager.fileConfigCredits.getInt("Users." + player.getUniqueId() + ".credits");
                    if(creditsTake < 0) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Invalid_Number").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%invalid_number%", args[3])));
                        return true;
                    }
                    // Taking more than the balance clears it to zero instead of going negative,
                    // and the message reports the amount actually removed. For example, a balance
                    // of 3 with "take Steve 5" stores 0 and reports 3.
                    if(credits < creditsTake) {
                        ConfigManager.fileConfigCredits.set("Users." + player.getUniqueId() + ".credits", 0);
                        ConfigManager.saveDataFile();
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Removed").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%credits%", String.valueOf(credits)).replace("%player%", args[2])));
                        return true;
                    }
                    // In the normal case, a balance of 10 with "take Steve 4" stores 6 and reports
                    // 4.
                    ConfigManager.fileConfigCredits.set("Users." + player.getUniqueId() + ".credits", credits - creditsTake);
                    ConfigManager.saveDataFile();
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Removed").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%credits%", String.valueOf(creditsTake)).replace("%player%", args[2])));
                    return true;
                } catch (NumberFormatException ex) {
                    // Take does not separate non-numeric text from out-of-range numbers; every
                    // parse failure here reports Credits_Invalid_Number.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Invalid_Number").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%invalid_number%", args[3])));
                    return true;
                }
            } else if(args[1].equalsIgnoreCase("set")) {
                if(!(sender.hasPermission("premiumads.credits.set"))) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.No_Permission").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                    return true;
                }
                if(args.length == 2) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Invalid_Arguments").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                    return true;
                }
                Player player = Bukkit.getPlayer(args[2]);
                if(player == null) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Invalid_Player").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%player%", args[2])));
                    return true;
                }
                if(args.length == 3) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Invalid_Arguments").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                    return true;
                }
                try {
                    // Set replaces the balance outright without reading it first; zero is allowed
                    // and empties the balance, while negatives are rejected before anything is
                    // written.
                    int creditsSet = Integer.parseInt(args[3]);
                    if(creditsSet < 0) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Invalid_Number").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%invalid_number%", args[3])));
                        return true;
                    }
                    Utils.checkUserCreditsExist(player);
                    // The stored value is exactly the parsed amount, and it is saved immediately
                    // like the other balance changes.
                    ConfigManager.fileConfigCredits.set("Users." + player.getUniqueId() + ".credits", creditsSet);
                    ConfigManager.saveDataFile();
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Set").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%credits%", String.valueOf(creditsSet)).replace("%player%", args[2])));
                    return true;
                } catch (NumberFormatException ex) {
                    // As in take, any parse failure, whether text or an out-of-range number,
                    // reports Credits_Invalid_Number.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Credits.Credits_Invalid_Number").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%invalid_number%", args[3])));
                    return true;
                }
            }
        }
        // Reached when args[0] matches no known subcommand, or when the credits subcommand in
        // args[1] is not balance, add, take or set; both get the general Invalid_Arguments
        // message.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Invalid_Arguments").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
        return true;
    }
}
