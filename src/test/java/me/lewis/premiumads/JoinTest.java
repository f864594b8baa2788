/*
 * Checks what joining does: a new player gets a zero credit entry in credits.yml, and an operator
 * hears of an update only when the faked update check returns a newer version.
 */
package me.lewis.premiumads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import stubserver.StubPlayer;

class JoinTest extends PluginTest {

    @AfterEach
    void unreachable() {
        // Clears the faked version so later tests' update checks fail as an unreachable host.
        latestVersion = null;
    }

    @Test
    void newPlayerGetsZeroCredits() throws Exception {
        start(false, false);
        assertEquals(0, creditsOnDisk(join("Alice")));
    }

    @Test
    void opIsToldOfAnUpdateOnlyWhenTheCheckFoundOne() throws Exception {
        start(false, false);
        StubPlayer unreachable = server.join("Olive", "world", true);
        assertTrue(unreachable.messages.isEmpty());
        assertEquals(0, creditsOnDisk(unreachable));

        latestVersion = "1.0";
        // A fresh start makes the plugin run its update check against 1.0, the same as its own
        // version.
        start(false, false);
        assertTrue(server.join("Olive", "world", true).messages.isEmpty());

        latestVersion = "2.0";
        start(false, false);
        StubPlayer op = server.join("Oscar", "world", true);
        assertEquals(Arrays.asList("PremiumAds » An update for PremiumAds is available", "PremiumAds » Current version: v1.0", "PremiumAds » New version: v2.0"), plain(op.messages));
        assertEquals(0, creditsOnDisk(op));
        // A non-operator gets no notice even when an update exists.
        assertTrue(join("Bob").messages.isEmpty());
    }
}
