/*
 * The stand-in server's player: it keeps what it was sent and what it heard, and prints each as
 * "[NAME] text" and "[NAME] sound SOUND_NAME". An op has every permission, anyone else only the
 * nodes granted. The UUID comes from the name, as on an offline-mode server.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class StubPlayer implements Player {

    public final List<String> messages = new ArrayList<String>();
    public final List<Sound> sounds = new ArrayList<Sound>();
    public final Set<String> permissions = new HashSet<String>();
    private final String name;
    private final World world;
    private final boolean op;

    public StubPlayer(String name, String worldName, boolean op) {
        this.name = name;
        this.world = () -> worldName;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
        System.out.println("[" + name + "] sound " + sound.name());
    }
}
