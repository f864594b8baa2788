/*
 * Starts the stand-in server in the current folder, loads the plug-in jar given on the command line
 * through a class loader of its own, and reads console lines until "stop" or the end of input:
 *   join NAME [WORLD] [op]     perm NAME NODE     money NAME [AMOUNT]     tokens NAME [AMOUNT]
 *   NAME /COMMAND [ARGS...]    /COMMAND [ARGS...]     stop
 * --vault puts Vault with an economy, and --tokenmanager TokenManager, there before the load.
 */
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;

public class Start {

    public static void main(String[] args) throws Exception {
        List<String> options = Arrays.asList(args);
        File jar = new File(args.length == 0 ? "" : args[args.length - 1]);
        if (!jar.isFile()) {
            System.out.println("Usage: java -jar stub-server.jar [--vault] [--tokenmanager] PLUGIN.jar");
            return;
        }
        StubServer server = new StubServer(new File("."));
        StubEconomy economy = options.contains("--vault") ? server.addVault() : null;
        StubTokenManager tokenManager = options.contains("--tokenmanager") ? server.addTokenManager() : null;
        server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Start.class.getClassLoader()));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            String[] words = line.trim().split("\\s+");
            try {
                if (words[0].isEmpty()) continue;
                if (words[0].startsWith("/")) {
                    dispatch(server, server.getConsoleSender(), line.trim().substring(1));
                } else if (words[0].equals("join") && words.length > 1) {
                    List<String> rest = Arrays.asList(words).subList(2, words.length);
                    String world = rest.isEmpty() || rest.get(0).equals("op") ? "world" : rest.get(0);
                    server.join(words[1], world, rest.contains("op"));
                } else if (words[0].equals("perm") && words.length == 3) {
                    if (online(server, words[1])) server.getPlayer(words[1]).permissions.add(words[2]);
                } else if (words[0].equals("money") && words.length > 1 && economy != null) {
                    if (words.length > 2) economy.balances.put(words[1], Double.parseDouble(words[2]));
                    System.out.println(words[1] + " has " + economy.balances.getOrDefault(words[1], 0.0) + " money");
                } else if (words[0].equals("tokens") && words.length > 1 && tokenManager != null) {
                    if (words.length > 2) tokenManager.tokens.put(words[1], Long.parseLong(words[2]));
                    System.out.println(words[1] + " has " + tokenManager.tokens.getOrDefault(words[1], 0L) + " tokens");
                } else if (words.length > 1 && words[1].startsWith("/")) {
                    if (online(server, words[0])) dispatch(server, server.getPlayer(words[0]), line.trim().substring(words[0].length()).trim().substring(1));
                } else {
                    System.out.println("Unknown line: " + line.trim() + " (money needs --vault, tokens --tokenmanager)");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean online(StubServer server, String name) {
        if (server.getPlayer(name) != null) return true;
        System.out.println("No online player named " + name);
        return false;
    }

    private static void dispatch(StubServer server, CommandSender sender, String commandLine) {
        // Here a command whose executor was never set counts as unknown, and a false result from
        // the executor is dropped. In Bukkit, such a command falls back to its plug-in's own
        // onCommand, and a false result sends the command's usage message.
        if (!server.dispatchCommand(sender, commandLine)) System.out.println("Unknown command: /" + commandLine);
    }
}
