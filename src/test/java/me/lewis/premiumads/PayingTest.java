/*
 * Checks how an advertisement is paid for under each currency type: Ad Credits with a bypass
 * permission, money through the stub Vault economy and tokens through the stub TokenManager, plus
 * the messages when a hook is absent or the type is unknown.
 */
package me.lewis.premiumads;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import stubserver.StubPlayer;

class PayingTest extends PluginTest {

    /** The first message the player gets from advertising. */
    private String advertise(StubPlayer player) {
        // Counting first picks out this command's first message; get throws if the command sent
        // none.
        int before = player.messages.size();
        server.dispatchCommand(player, "advertise Hello");
        return plain(player.messages).get(before);
    }

    private StubPlayer advertiser() throws Exception {
        // The cooldown bypass lets each test advertise several times in a row.
        return join("Bob", "premiumads.advertise", "premiumads.bypass.cooldown");
    }

    @Test
    void creditsOrBypass() throws Exception {
        start(false, false);
        StubPlayer bob = advertiser();
        run(server.getConsoleSender(), "premiumads credits set Bob 1");
        assertEquals("PremiumAds » You paid 1 Ad Credits for this advertisement.", advertise(bob));
        assertEquals(0, creditsOnDisk(bob));
        assertEquals("PremiumAds » An advertisement costs 1 Ad Credits, which you do not have.", advertise(bob));
        bob.permissions.add("premiumads.bypass.cost");
        // With the cost bypass the advertisement runs at zero credits and no payment notice comes
        // first.
        assertEquals("+----------***----------+", advertise(bob));
        assertEquals(0, creditsOnDisk(bob));
    }

    @Test
    void moneyThroughVault() throws Exception {
        start(true, false);
        setConfig("Currency.Type", "MONEY");
        StubPlayer bob = advertiser();
        economy.balances.put("Bob", 150.0);
        assertEquals("PremiumAds » You paid $100 for this advertisement.", advertise(bob));
        // 150 minus 100 leaves 50, short of the next 100.
        assertEquals("PremiumAds » An advertisement costs $100, which you do not have.", advertise(bob));
        assertEquals(50.0, economy.balances.get("Bob"));
    }

    @Test
    void tokensThroughTokenManager() throws Exception {
        start(false, true);
        setConfig("Currency.Type", "TOKENMANAGER");
        StubPlayer bob = advertiser();
        tokenManager.tokens.put("Bob", 60L);
        assertEquals("PremiumAds » You paid 50 tokens for this advertisement.", advertise(bob));
        // 60 minus 50 leaves 10, short of the next 50.
        assertEquals("PremiumAds » An advertisement costs 50 tokens, which you do not have.", advertise(bob));
        assertEquals(10L, tokenManager.tokens.get("Bob"));
    }

    @Test
    void missingHooksAndUnknownCurrency() throws Exception {
        start(false, false);
        StubPlayer bob = advertiser();
        // The reload in setConfig applies each type change without restarting the server.
        setConfig("Currency.Type", "MONEY");
        assertEquals("PremiumAds » Vault was not found, please contact an administrator.", advertise(bob));
        setConfig("Currency.Type", "TOKENMANAGER");
        assertEquals("PremiumAds » TokenManager was not found, please contact an administrator.", advertise(bob));
        // GOLD is no currency type the plugin accepts.
        setConfig("Currency.Type", "GOLD");
        assertEquals("PremiumAds » The currency type in the configuration is invalid, please contact an administrator.", advertise(bob));
    }
}
