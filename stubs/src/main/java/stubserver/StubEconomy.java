/*
 * Stand-in for an economy plug-in that Vault serves: a balance for each player name, 0 to start.
 */
package stubserver;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

public class StubEconomy implements Economy {

    public final Map<String, Double> balances = new HashMap<String, Double>();

    public EconomyResponse withdrawPlayer(String playerName, double amount) {
        double balance = balances.getOrDefault(playerName, 0.0);
        if (balance < amount) return new EconomyResponse(false);
        balances.put(playerName, balance - amount);
        return new EconomyResponse(true);
    }
}
