/*
 * Holds credits.yml and its loaded YAML in static fields shared across the plugin. registerFile
 * must run first so that the file reference is set. Changes made through the public configuration
 * reach disk only when saveDataFile is called.
 */
package me.lewis.premiumads.managers;

import java.io.File;
import java.io.IOException;

import me.lewis.premiumads.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

    private static File fileCredits;
    public static FileConfiguration fileConfigCredits;

    public static void registerFile() {
        // Credits Config
        fileCredits = new File(Main.getInstance().getDataFolder(), "credits.yml");
        fileConfigCredits = YamlConfiguration.loadConfiguration(fileCredits);
        saveDataFile();
    }

    public static void saveDataFile() {
        try {
            fileConfigCredits.save(fileCredits);
        } catch (IOException e) {
            Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not save credits.yml!");
        }
    }

    public static void reloadFile() {
        // Reading the file again from disk drops any in-memory changes that have not been saved
        // yet.
        fileConfigCredits = YamlConfiguration.loadConfiguration(fileCredits);
        saveDataFile();
    }

}
