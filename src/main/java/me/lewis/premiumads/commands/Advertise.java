/*
 * Handles the advertise command for players. It runs a fixed chain of gates: permission, cooldown
 * unless bypassed, world check, usage, blocked words, then payment in the configured currency
 * unless cost is bypassed. Only after all of them does it broadcast, play the sound and stamp the
 * cooldown. Every failed gate sends a configured message and returns early. As a result, payment
 * always comes before the broadcast, and the cooldown restarts only after an ad is sent.
 */
package me.lewis.premiumads.commands;

import java.util.OptionalLong;

import me.lewis.premiumads.Main;
import me.lewis.premiumads.managers.ConfigManager;
import me.lewis.premiumads.utils.Cooldown;
import me.lewis.premiumads.utils.Utils;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Advertise implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if(cmd.getName().equalsIgnoreCase("advertise")){
            if(sender instanceof Player) {

                String message;

                Player p = (Player) sender;

                if (!p.hasPermission("premiumads.advertise")) {

                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstance().getConfig().getString("Messages.No_Permission").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));

                } else {

                    if (!p.hasPermission("premiumads.bypass.cooldown")) {
                        // A true result means the player is still cooling down, so the command
                        // stops here without charging anything.
                        if (Cooldown.cooldownCheck(p)) {
                            return true;
                        }
                    }

                    // A true result from the world check ends the command, again before any
                    // payment.
                    if (Utils.worldCheck(p)) {
                        return true;
                    }

                    if (args.length == 0) {

                        for (String msg : Main.getInstance().getConfig().getStringList("Messages.Advertise_Usage")) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                        }
                        // Returning false makes Bukkit also print the command's plugin.yml usage
                        // after the configured lines.
                        return false;

                    } else {

                        // Colour codes are translated before the blocked-word scan, so the scan
                        // sees the coloured text.
                        message = ChatColor.translateAlternateColorCodes('&',String.join(" ", args));

                        for (String blockedWords : Main.getInstance().getConfig().getStringList("blocked-words")) {
                           // The match is a case-insensitive substring test, so the entry "ad"
                           // also matches "Read"; the first matching entry is reported through
                           // %word%.
                           if (!p.hasPermission("premiumads.bypass.blocked") && message.toLowerCase().contains(blockedWords.toLowerCase())) {
                               p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Blocked_Word").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%word%", blockedWords)));
                               return true;
                           }
                        }

                        // The token branch runs only when TokenManager was detected. An empty
                        // OptionalLong counts as insufficient funds. Payment sets the new balance
                        // directly: with 500 tokens and a cost of 100, the balance becomes 400.
                        if (Main.getInstance().TokenManager) {
                            OptionalLong token = Main.getInstance().tokenManager.getTokens(p);
                            int tokenConfig = Main.getInstance().getConfig().getInt("Currency.TokenManager.Cost");
                            if (Main.getInstance().getConfig().getString("Currency.Type").equalsIgnoreCase("TOKENMANAGER")) {
                                if (!p.hasPermission("premiumads.bypass.cost")) {
                                    if (token.isPresent() && token.getAsLong() >= tokenConfig) {
                                        Main.getInstance().tokenManager.setTokens(p, token.getAsLong() - tokenConfig);
                                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Currency.TokenManager.Paid").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%tokens%", String.valueOf(tokenConfig))));
                                    } else {
                                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Currency.TokenManager.No_Funds").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%tokens%", String.valueOf(tokenConfig))));
                                        return true;
                                    }
                                }

                            }
                        }

                        // The currency is configured as tokens but TokenManager is absent, so the
                        // ad is refused rather than sent for free.
                        if(!Main.getInstance().TokenManager && Main.getInstance().getConfig().getString("Currency.Type").equalsIgnoreCase("TOKENMANAGER")){
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Errors.TokenEnchant_Not_Found").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                            return true;
                        }

                        // Each payment branch matches only its own Currency.Type, so at most one
                        // currency is charged per ad.
                        if (Main.getInstance().Vault && Main.getInstance().getConfig().getString("Currency.Type").equalsIgnoreCase("MONEY") && !p.hasPermission("premiumads.bypass.cost")) {
                            int cost = Main.getInstance().getConfig().getInt("Currency.Money.Cost");

                            // The int cost widens to the double amount that Vault expects, and the
                            // withdrawal is keyed by player name.
                            EconomyResponse r = Main.getInstance().econ.withdrawPlayer(p.getName(), cost);

                            // The withdrawal's own result decides the outcome; when it fails,
                            // nothing is broadcast and no cooldown is set.
                            if (!r.transactionSuccess()) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Currency.Money.No_Funds").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%money%", String.valueOf(cost))));
                                return true;
                            }

                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Currency.Money.Paid").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%money%", String.valueOf(cost))));

                        }

                        if (!Main.getInstance().Vault && Main.getInstance().getConfig().getString("Currency.Type").equalsIgnoreCase("MONEY")) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Errors.Vault_Not_Found").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                            return true;
                        }

                        // Credits live in the separate credits data at Users.<uuid>.credits. With
                        // 30 credits and a cost of 25, 5 is written back and saved to disk at
                        // once.
                        if (Main.getInstance().getConfig().getString("Currency.Type").equalsIgnoreCase("CREDITS")) {
                            if (!p.hasPermission("premiumads.bypass.cost")) {
                                int credits = ConfigManager.fileConfigCredits.getInt("Users." + p.getUniqueId() + ".credits");
                                int creditsConfig = Main.getInstance().getConfig().getInt("Currency.Credits.Cost");
                                Utils.checkUserCreditsExist(p);
                                if (credits >= creditsConfig) {
                                    ConfigManager.fileConfigCredits.set("Users." + p.getUniqueId() + ".credits", credits - creditsConfig);
                                    ConfigManager.saveDataFile();
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Currency.Credits.Paid").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%credits%", String.valueOf(creditsConfig))));
                                } else {
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Currency.Credits.No_Funds").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix")).replace("%credits%", String.valueOf(creditsConfig))));
                                    return true;
                                }
                            }
                        }

                        // A Currency.Type outside the three known values reaches this point
                        // without being charged, and the ad is refused here.
                        if (!Main.getInstance().getConfig().getString("Currency.Type").equalsIgnoreCase("CREDITS") && !Main.getInstance().getConfig().getString("Currency.Type").equalsIgnoreCase("TOKENMANAGER") && !Main.getInstance().getConfig().getString("Currency.Type").equalsIgnoreCase("MONEY")) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Errors.Invalid_Currency_Type").replace("%prefix%", Main.getInstance().getConfig().getString("Messages.Prefix"))));
                            return true;
                        }

                        // Without the colour permission, the message is rebuilt from the raw args,
                        // so & codes appear as literal text.
                        if(!p.hasPermission("premiumads.advertise.color")) {
                            message = String.join(" ", args);
                        }

                        // The raw args go along with the final message, so Utils can use either
                        // form.
                        Utils.messageSend(p, message, args);
                        Utils.soundSend(p);
                        // The cooldown map is keyed by player name and holds the send time in
                        // epoch milliseconds.
                        Cooldown.cooldown.put(p.getName(), System.currentTimeMillis());
                    }
                }
            } else {
                sender.sendMessage("Player only command");
            }
        }
        // Returning true everywhere else stops Bukkit from printing the plugin.yml usage.
        return true;
    }
}
