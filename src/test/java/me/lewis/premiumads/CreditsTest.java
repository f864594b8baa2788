/*
 * Checks the credit commands: /credits and /premiumads credits balance show one's own or another
 * online player's balance under separate permissions, and the console's add, take and set are
 * verified against credits.yml on disk.
 */
package me.lewis.premiumads;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import stubserver.StubPlayer;
import stubserver.StubServer;

class CreditsTest extends PluginTest {

    private static final String NO_PERMISSION = "PremiumAds » You do not have permission to do this.";
    private static final String USAGE = "PremiumAds » Usage: /premiumads credits <add|take|set> <player> <amount>";

    @Test
    void balances() throws Exception {
        start(false, false);
        StubServer.Console console = server.getConsoleSender();
        // Bob may only see his own balance and Alice only others', so each refusal below shows the
        // two permissions are separate.
        StubPlayer bob = join("Bob", "premiumads.credits.balance");
        StubPlayer alice = join("Alice", "premiumads.credits.balance.others");
        run(console, "premiumads credits set Bob 3");
        // All three spellings of the own-balance query must give the same answer.
        for (String own : new String[] {"credits", "premiumads credits", "premiumads credits balance"}) {
            assertEquals("PremiumAds » You have 3 Ad Credits.", run(bob, own));
            assertEquals(NO_PERMISSION, run(alice, own));
        }
        for (String other : new String[] {"credits", "premiumads credits balance"}) {
            assertEquals("PremiumAds » Bob has 3 Ad Credits.", run(alice, other + " Bob"));
            assertEquals(NO_PERMISSION, run(bob, other + " Alice"));
            // Zed never joined, so the lookup finds no online player.
            assertEquals("PremiumAds » Zed is not online.", run(alice, other + " Zed"));
        }
        assertEquals("Console usage: /credits <player>", run(console, "credits"));
        assertEquals("Console usage: /premiumads credits balance <player>", run(console, "premiumads credits balance"));
        // run keeps only the last message, so this checks the final line the console gets, the
        // take usage.
        assertEquals("/premiumads credits take <player> <amount>", run(console, "premiumads credits"));
        // With money as the currency, both credit commands refuse.
        setConfig("Currency.Type", "MONEY");
        assertEquals("PremiumAds » Ad Credits are not enabled on this server.", run(bob, "credits"));
        assertEquals("PremiumAds » Ad Credits are not enabled on this server.", run(bob, "premiumads credits"));
    }

    @Test
    void addTakeAndSet() throws Exception {
        start(false, false);
        StubServer.Console console = server.getConsoleSender();
        StubPlayer bob = join("Bob");
        assertEquals("PremiumAds » Added 5 Ad Credits to Bob.", run(console, "premiumads credits add Bob 5"));
        assertEquals(5, creditsOnDisk(bob));
        assertEquals("PremiumAds » Took 2 Ad Credits from Bob.", run(console, "premiumads credits take Bob 2"));
        assertEquals(3, creditsOnDisk(bob));
        // Taking more than the balance stops at zero: 3 minus 10 takes only 3.
        assertEquals("PremiumAds » Took 3 Ad Credits from Bob.", run(console, "premiumads credits take Bob 10"));
        assertEquals(0, creditsOnDisk(bob));
        assertEquals("PremiumAds » The Ad Credits of Bob are now 9.", run(console, "premiumads credits set Bob 9"));
        assertEquals(9, creditsOnDisk(bob));
        for (String action : new String[] {"add", "take", "set"}) {
            String command = "premiumads credits " + action;
            assertEquals(NO_PERMISSION, run(bob, command + " Bob 1"));
            assertEquals(USAGE, run(console, command));
            assertEquals(USAGE, run(console, command + " Bob"));
            assertEquals("PremiumAds » No online player is named Zed.", run(console, command + " Zed 1"));
            // Negative amounts are refused for every action.
            assertEquals("PremiumAds » -1 is not a valid amount.", run(console, command + " Bob -1"));
        }
        assertEquals("PremiumAds » abc is not a number.", run(console, "premiumads credits add Bob abc"));
        // This exceeds the int range, so add reports it as invalid rather than as not a number.
        assertEquals("PremiumAds » 99999999999 is not a valid amount.", run(console, "premiumads credits add Bob 99999999999"));
        // take and set report a non-number as an invalid amount, unlike add.
        assertEquals("PremiumAds » abc is not a valid amount.", run(console, "premiumads credits take Bob abc"));
        assertEquals("PremiumAds » abc is not a valid amount.", run(console, "premiumads credits set Bob abc"));
        // None of the refused commands changed the stored balance of 9.
        assertEquals(9, creditsOnDisk(bob));
    }
}
