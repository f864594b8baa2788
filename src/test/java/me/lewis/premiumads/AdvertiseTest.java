/*
 * Drives /advertise through the stub server: a paid advertisement reaches both players with a
 * level-up sound, a repeat is refused until the console resets the cooldown, and each refusal case
 * gets its own message.
 */
package me.lewis.premiumads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Sound;
import org.junit.jupiter.api.Test;

import stubserver.StubPlayer;

class AdvertiseTest extends PluginTest {

    @Test
    void broadcastsThenWaitsForTheCooldownOrAReset() throws Exception {
        start(false, false);
        StubPlayer alice = join("Alice");
        StubPlayer bob = join("Bob", "premiumads.advertise");
        // Bob lacks premiumads.bypass.cost, so he needs credits to pay for the advertisement.
        run(server.getConsoleSender(), "premiumads credits add Bob 5");
        run(bob, "advertise Visit &aspawn");
        List<String> ad = Arrays.asList("+----------***----------+", "Advertisement by Bob:", "Visit &aspawn", "+----------***----------+");
        // Without the colour permission the &a code stays exactly as typed.
        assertEquals(ad, plain(alice.messages));
        // Bob's first message is his payment notice, so the four advertisement lines start at
        // index 1.
        assertEquals(ad, plain(bob.messages).subList(1, 5));
        assertEquals(Collections.singletonList(Sound.ENTITY_PLAYER_LEVELUP), alice.sounds);
        assertEquals(Collections.singletonList(Sound.ENTITY_PLAYER_LEVELUP), bob.sounds);
        // The pattern accepts 04m or 05m because the remaining time may already have ticked below
        // five minutes.
        assertTrue(run(bob, "advertise again").matches("PremiumAds » You can advertise again in 0[45]m \\d\\ds\\."));
        assertEquals("PremiumAds » You do not have permission to do this.", run(alice, "premiumads reset Bob"));
        assertTrue(run(bob, "advertise again").startsWith("PremiumAds » You can advertise again in"));
        assertEquals("PremiumAds » The advertisement cooldown of Bob has been reset.", run(server.getConsoleSender(), "premiumads reset Bob"));
        bob.permissions.add("premiumads.advertise.color");
        run(bob, "advertise Visit &aspawn");
        // The last message is the closing border, so size minus two is the text line, whose &a has
        // now become a § colour code.
        assertEquals("\u00A7fVisit \u00A7aspawn", alice.messages.get(alice.messages.size() - 2));
    }

    @Test
    void refusals() throws Exception {
        start(false, false);
        // The cost bypass lets the later checks run without any credits.
        StubPlayer bob = join("Bob", "premiumads.advertise", "premiumads.bypass.cost");
        assertEquals("PremiumAds » You do not have permission to do this.", run(join("Alice"), "advertise hello"));
        assertEquals("PremiumAds » Usage: /advertise <message>", run(bob, "advertise"));
        // The blocked word is found despite upper case and is reported in lower case.
        assertEquals("PremiumAds » This advertisement contains a blocked word: hacks", run(bob, "advertise Cheap HACKS here"));
        StubPlayer end = server.join("Ender", "world_the_end", false);
        end.permissions.add("premiumads.advertise");
        assertEquals("PremiumAds » You cannot advertise in this world.", run(end, "advertise hello"));
        assertEquals("Player only command", run(server.getConsoleSender(), "advertise hello"));
    }
}
