/*
 * The stand-in server: a small host in place of a Minecraft server, to which the Bukkit class hands
 * its calls. It holds the server's folder, the online players, the plug-ins by name, the registered
 * services, the console and the commands of each plugin.yml. It loads a plug-in from its plugin.yml,
 * fires the join event through the registered @EventHandler methods and dispatches command lines.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StubServer implements Server, PluginManager, ServicesManager {

    /** The console: prints what it is sent and keeps it; it has every permission. */
    public static class Console implements ConsoleCommandSender {
        public final List<String> messages = new ArrayList<String>();

        public void sendMessage(String message) {
            messages.add(message);
            System.out.println(message);
        }

        public boolean hasPermission(String name) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    }

    private final File folder;
    private final Map<String, StubPlayer> players = new LinkedHashMap<String, StubPlayer>();
    private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
    private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final List<Listener> listeners = new ArrayList<Listener>();
    private final Console console = new Console();
    private final Logger logger = Logger.getLogger("StubServer");

    public StubServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    /** Puts a plug-in named Vault here, with an economy registered as a service. */
    public StubEconomy addVault() {
        StubEconomy economy = new StubEconomy();
        plugins.put("Vault", new Plugin() {});
        services.put(Economy.class, economy);
        return economy;
    }

    /** Puts a plug-in named TokenManager here. */
    public StubTokenManager addTokenManager() {
        StubTokenManager tokenManager = new StubTokenManager();
        plugins.put("TokenManager", tokenManager);
        return tokenManager;
    }

    /** Loads the plug-in whose plugin.yml the class loader holds, and enables it. */
    public JavaPlugin load(ClassLoader loader) throws IOException, ReflectiveOperationException {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IOException("No plugin.yml");
            description = new PluginDescriptionFile(in);
        }
        for (String name : description.getCommands()) commands.put(name.toLowerCase(), new PluginCommand(name));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        plugins.put(description.getName(), plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Puts the player online and fires the join event. */
    public StubPlayer join(String name, String world, boolean op) throws ReflectiveOperationException {
        StubPlayer player = new StubPlayer(name, world, op);
        players.put(name.toLowerCase(), player);
        PlayerJoinEvent event = new PlayerJoinEvent(player);
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.setAccessible(true);
                    method.invoke(listener, event);
                }
            }
        }
        return player;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) return false;
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        T provider = (T) services.get(service);
        return provider == null ? null : new RegisteredServiceProvider<T>(provider);
    }

    public Collection<StubPlayer> getOnlinePlayers() {
        return players.values();
    }

    public StubPlayer getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public ServicesManager getServicesManager() {
        return this;
    }

    public Console getConsoleSender() {
        return console;
    }

    public Logger getLogger() {
        return logger;
    }
}
