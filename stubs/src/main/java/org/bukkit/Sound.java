/*
 * Stand-in for the Bukkit API's Sound: a few real sound names of 1.9+ servers.
 */
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_PLING, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP, ENTITY_VILLAGER_YES, UI_BUTTON_CLICK
}
