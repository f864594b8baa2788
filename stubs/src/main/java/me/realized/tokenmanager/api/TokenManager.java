/*
 * Stand-in for TokenManager's API: the tokens a player holds.
 */
package me.realized.tokenmanager.api;

import java.util.OptionalLong;

import org.bukkit.entity.Player;

public interface TokenManager {

    OptionalLong getTokens(Player player);

    void setTokens(Player player, long amount);
}
