/*
 * Starts the stand-in server in a fresh folder for each test and loads the plug-in from its
 * plugin.yml on the test class path, as the server does. The update check's https requests are
 * answered here with latestVersion, or fail as an unreachable host when it is null.
 */
package me.lewis.premiumads;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import me.lewis.premiumads.utils.Cooldown;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.io.TempDir;

import stubserver.StubEconomy;
import stubserver.StubPlayer;
import stubserver.StubServer;
import stubserver.StubTokenManager;

abstract class PluginTest {

    static String latestVersion;

    static {
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            protected URLConnection openConnection(URL url) {
                return new HttpURLConnection(url) {
                    public void connect() {}
                    public void disconnect() {}
                    public boolean usingProxy() { return false; }
                    public OutputStream getOutputStream() { return new ByteArrayOutputStream(); }
                    public InputStream getInputStream() throws IOException {
                        if (latestVersion == null) throw new UnknownHostException(url.getHost());
                        return new ByteArrayInputStream(latestVersion.getBytes("UTF-8"));
                    }
                };
            }
        });
    }

    @TempDir
    File folder;
    StubServer server;
    StubEconomy economy;
    StubTokenManager tokenManager;

    void start(boolean vault, boolean tokens) throws Exception {
        Cooldown.cooldown.clear();
        server = new StubServer(folder);
        if (vault) economy = server.addVault();
        if (tokens) tokenManager = server.addTokenManager();
        server.load(getClass().getClassLoader());
    }

    StubPlayer join(String name, String... permissions) throws Exception {
        StubPlayer player = server.join(name, "world", false);
        for (String permission : permissions) player.permissions.add(permission);
        return player;
    }

    File dataFile(String name) {
        return new File(folder, "plugins/PremiumAds/" + name);
    }

    /** The last message the sender got from the command line, without colour codes. */
    String run(CommandSender sender, String commandLine) {
        server.dispatchCommand(sender, commandLine);
        List<String> messages = plain(sender instanceof StubPlayer ? ((StubPlayer) sender).messages : server.getConsoleSender().messages);
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    static List<String> plain(List<String> messages) {
        List<String> plain = new ArrayList<String>();
        for (String message : messages) plain.add(message.replaceAll("\u00A7.", ""));
        return plain;
    }

    /** Sets a value in config.yml on disk, then reloads as an owner would. */
    void setConfig(String path, Object value) throws IOException {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
        config.set(path, value);
        config.save(dataFile("config.yml"));
        run(server.getConsoleSender(), "premiumads reload");
    }

    Integer creditsOnDisk(StubPlayer player) {
        String path = "Users." + player.getUniqueId() + ".credits";
        YamlConfiguration credits = YamlConfiguration.loadConfiguration(dataFile("credits.yml"));
        return credits.contains(path) ? credits.getInt(path) : null;
    }
}
