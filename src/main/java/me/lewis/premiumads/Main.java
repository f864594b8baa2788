/*
 * Enables the plugin and holds the state that the command handlers read. It stores a static
 * instance for getInstance, writes the default config and wires the three command executors and
 * the join listener. It then prints a console banner and, if enabled, compares the running version
 * with a version string fetched over HTTP. Last, it probes for Vault and TokenManager and records
 * the results in public booleans, which Advertise checks before charging in either currency.
 */
package me.lewis.premiumads;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import me.lewis.premiumads.commands.Advertise;
import me.lewis.premiumads.commands.Credits;
import me.lewis.premiumads.commands.PremiumAds;
import me.lewis.premiumads.events.JoinEvent;
import me.lewis.premiumads.managers.ConfigManager;
import me.realized.tokenmanager.api.TokenManager;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
    /**
     * Set once in onEnable from setupEconomy's result; Advertise refuses the MONEY currency while
     * this is false.
     */
    public boolean Vault;
    public boolean TokenEnchant;
    /**
     * True only if the TokenManager plugin was loaded at enable time; it gates the tokenManager
     * field's use in Advertise.
     */
    public boolean TokenManager;
    /**
     * Stays null unless setupEconomy finds a registered Economy provider.
     */
    public Economy econ = null;
    private static Main instance;
    /**
     * Starts false and is set only by a successful version check, so a disabled check or a failed
     * connection leaves it false.
     */
    public boolean latestVersion;
    /**
     * Holds the remote version string only when it differs from the local one; otherwise it stays
     * null.
     */
    public String joinVersion = null;
    private String key = "key=YOUR_SPIGOT_API_KEY&resource=";
    /**
     * Looked up when the plugin object is constructed; Bukkit's getPlugin returns null when no
     * plugin has that name, which is why callers test the TokenManager flag first.
     */
    public final TokenManager tokenManager = (TokenManager) Bukkit.getPluginManager().getPlugin("TokenManager");

    public static Main getInstance() {
        return instance;
    }

    public void onEnable() {
        // Must come first, because the executors and the listener registered below reach this
        // object through getInstance.
        instance = this;
        new Metrics(this);

        // Writes the bundled config.yml if none exists, before anything reads configuration
        // values.
        saveDefaultConfig();
        ConfigManager.registerFile();
        getServer().getPluginManager().registerEvents(this, this);
        getCommand("premiumads").setExecutor(new PremiumAds());
        getCommand("advertise").setExecutor(new Advertise());
        getCommand("credits").setExecutor(new Credits());
        getServer().getPluginManager().registerEvents(new JoinEvent(), this);

        sendStart();
        versionCheck();

        // setupEconomy returns true only when the Vault plugin is present and a non-null Economy
        // provider is registered.
        if (!setupEconomy()) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&cVault has not been detected! The Money currency will not work!"));
            Vault = false;
        } else {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&a** &bHooked into Vault &a**"));
            Vault = true;
        }

        setupEconomy();

        if (getServer().getPluginManager().getPlugin("TokenManager") == null) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&cTokenManager has not been detected! The Token currency will not work!"));
            TokenManager = false;
        } else {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&a** &bHooked into TokenManager &a**"));
            TokenManager = true;
        }
    }

    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) return false;
        // Vault alone is not enough: an economy plugin must have registered an Economy service
        // with Bukkit.
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) return false;
        econ = rsp.getProvider();
        if (econ != null) return true;
        return false;
    }

    public void versionCheck() {
        try {
            // The value is compared as text, so the check runs only when the config string equals
            // "true" in any letter case.
            if (getConfig().getString("update-check").equalsIgnoreCase("true")) {
                PluginDescriptionFile pdfFile = this.getDescription();
                HttpURLConnection connection = (HttpURLConnection) new URL("https://www.spigotmc.org/api/general.php").openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                // The request body is the fixed key text with the number appended, sent as UTF-8
                // in a POST form body.
                connection.getOutputStream().write((key + 53683).getBytes("UTF-8"));
                // Only the first response line is read, and it is taken as the version string.
                String version = new BufferedReader(new InputStreamReader(connection.getInputStream())).readLine();
                connection.disconnect();
                // Any textual difference counts as outdated, with no ordering: against a local
                // "1.2", both "1.3" and "1.1" set latestVersion false.
                if (!version.equals(pdfFile.getVersion())) {
                    getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + "WARN: You do not have the most updated version of PremiumAds");
                    getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + "WARN: Latest version: " + version);
                    latestVersion = false;
                    joinVersion = version;
                } else {
                    getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "You are running the latest version of PremiumAds :)");
                    latestVersion = true;
                }
            }
        } catch (IOException e) {
            getServer().getConsoleSender().sendMessage(ChatColor.RED + "ERROR: Could not make connection to Spigot");
        }
    }

    /**
     * Prints the startup banner with the version taken from plugin.yml.
     */
    private void sendStart() {
        PluginDescriptionFile pdfFile = this.getDescription();

        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8------=-=-=-=------"));
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&6PremiumAds &fv" + pdfFile.getVersion()));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&cBy ExampleDev"));
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&aPlugin enabled successfully"));
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8------=-=-=-=------"));
    }
}
