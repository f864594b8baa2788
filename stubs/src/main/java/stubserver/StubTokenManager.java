/*
 * Stand-in for the TokenManager plug-in: a token count for each player name, 0 to start.
 */
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.OptionalLong;

import me.realized.tokenmanager.api.TokenManager;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class StubTokenManager implements Plugin, TokenManager {

    public final Map<String, Long> tokens = new HashMap<String, Long>();

    public OptionalLong getTokens(Player player) {
        return OptionalLong.of(tokens.getOrDefault(player.getName(), 0L));
    }

    public void setTokens(Player player, long amount) {
        tokens.put(player.getName(), amount);
    }
}
