/*
 * Stand-in for bStats' usage-statistics class, which Main starts. The statistics service cannot be
 * reached from here, so this sends nothing.
 */
package me.lewis.premiumads;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

    public Metrics(JavaPlugin plugin) {
    }
}
