/*
 * Checks enabling without and with the Vault and TokenManager hooks: the data files exist, a bare
 * /premiumads gives the version line, and the console logs which hooks were found.
 */
package me.lewis.premiumads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import stubserver.StubPlayer;

class EnableTest extends PluginTest {

    @Test
    void enablesWithItsFilesAndCommands() throws Exception {
        start(false, false);
        assertTrue(dataFile("config.yml").isFile());
        assertTrue(dataFile("credits.yml").isFile());
        StubPlayer alice = join("Alice");
        // Without premiumads.help the bare command answers with only this version line.
        assertEquals("Server running PremiumAds v1.0 By ExampleDev", run(alice, "premiumads"));
        assertEquals("PremiumAds » You do not have permission to do this.", run(alice, "advertise hello"));
        assertEquals("PremiumAds » You do not have permission to do this.", run(alice, "credits"));
        // plain strips the colour codes, so the log lines are compared as text.
        assertTrue(plain(server.getConsoleSender().messages).containsAll(Arrays.asList(
                "Vault has not been detected! The Money currency will not work!",
                "TokenManager has not been detected! The Token currency will not work!")));
    }

    @Test
    void hooksIntoVaultAndTokenManager() throws Exception {
        start(true, true);
        assertTrue(plain(server.getConsoleSender().messages).containsAll(Arrays.asList("** Hooked into Vault **", "** Hooked into TokenManager **")));
    }
}
