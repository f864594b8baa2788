/*
 * Checks /premiumads help, which falls back to the version line without premiumads.help, and
 * reload, which rereads both config.yml and credits.yml from disk.
 */
package me.lewis.premiumads;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import stubserver.StubPlayer;

class PremiumAdsCommandTest extends PluginTest {

    @Test
    void helpNeedsItsPermission() throws Exception {
        start(false, false);
        StubPlayer alice = join("Alice");
        assertEquals("Server running PremiumAds v1.0 By ExampleDev", run(alice, "premiumads help"));
        StubPlayer helper = join("Helper", "premiumads.help");
        run(helper, "premiumads");
        // The full help is fifteen messages, the second being the coloured version header.
        assertEquals(15, helper.messages.size());
        assertEquals("\u00A76PremiumAds \u00A7fv1.0 \u00A76By ExampleDev", helper.messages.get(1));
        assertEquals("PremiumAds » Unknown command, see /premiumads help", run(alice, "premiumads nonsense"));
    }

    @Test
    void reloadReadsConfigAndCredits() throws Exception {
        start(false, false);
        StubPlayer alice = join("Alice", "premiumads.reload", "premiumads.credits.balance");
        assertEquals("PremiumAds » You do not have permission to do this.", run(join("Bob"), "premiumads reload"));
        String credits = new String(Files.readAllBytes(dataFile("credits.yml").toPath()), StandardCharsets.UTF_8);
        // replace hits every occurrence, so Alice and Bob both hold 7 on disk, which the plugin
        // sees only after a reload.
        Files.write(dataFile("credits.yml").toPath(), credits.replace("credits: 0", "credits: 7").getBytes(StandardCharsets.UTF_8));
        setConfig("Messages.Prefix", "[Ads]");
        // The new prefix shows config.yml was reread, and 7 shows credits.yml was too.
        assertEquals("[Ads] You have 7 Ad Credits.", run(alice, "credits"));
    }
}
