/*
 * Stand-in for the Bukkit API's Location: where a player stands, which here is only the world.
 */
package org.bukkit;

public class Location {

    private final World world;

    public Location(World world) {
        this.world = world;
    }
}
