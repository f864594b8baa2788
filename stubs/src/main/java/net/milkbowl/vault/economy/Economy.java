/*
 * Stand-in for Vault's Economy API: the service through which a plug-in takes money from a player.
 */
package net.milkbowl.vault.economy;

public interface Economy {

    EconomyResponse withdrawPlayer(String playerName, double amount);
}
