// Stand-in for a Minecraft server (not the real one): it loads one plugin jar, runs console lines
// from standard input and prints what the players would see.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server {
    private final CommandMap commandMap = new CommandMap();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, User> players = new HashMap<>();
    private final Sender console = new Sender("CONSOLE");
    private final File pluginsFolder;
    private final PrintStream out;

    public StandInServer(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        Bukkit.setServer(this);
    }

    /**
     * Usage: java -jar stand-in-server.jar PLUGIN.jar, then console lines on standard input.
     */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"), System.out);
        server.load(new File(args[0]));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.run(line);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reads plugin.yml from the plugin's jar (or class folder), loads its main class and enables
     * it, with plugins/NAME as its data folder.
     */
    public JavaPlugin load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
        Properties description = new Properties();
        // plugin.yml is read with Properties, not a YAML parser, so only flat "key: value" lines
        // such as name, main and version give usable values.
        try (Reader reader = new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
            description.load(reader);
        }

        String name = description.getProperty("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, name));
        // Only onEnable runs here; Bukkit also calls onLoad first.
        plugin.onEnable();
        out.println("Enabled " + name + " " + description.getProperty("version"));
        return plugin;
    }

    /**
     * Runs one console line: "/LABEL ARGS", "NAME /LABEL ARGS", "perm NAME PERMISSION" or
     * "NAME click SLOT". Blank lines and # comments are skipped.
     */
    public void run(String line) throws ReflectiveOperationException {
        String command = line.trim();
        String[] words = command.split(" +");
        if (command.isEmpty() || command.startsWith("#"))
            return;

        if (command.startsWith("/"))
            dispatch(console, command.substring(1));
        else if (words.length == 3 && words[0].equals("perm"))
            player(words[1]).permissions.add(words[2]);
        else if (words.length > 1 && words[1].startsWith("/"))
            dispatch(player(words[0]), command.substring(command.indexOf('/') + 1));
        else if (words.length == 3 && words[1].equals("click")) {
            User player = player(words[0]);
            if (player.open != null)
                pluginManager.callEvent(new InventoryClickEvent(player, player.open, Integer.parseInt(words[2]), ClickType.LEFT));
        } else
            out.println("Unknown command");
    }

    private void dispatch(CommandSender sender, String commandLine) {
        if (!commandMap.dispatch(sender, commandLine))
            sender.sendMessage("Unknown command");
    }

    /**
     * The player with that name, who joins, holding no permission, when first named.
     */
    public User player(String name) {
        return players.computeIfAbsent(name, User::new);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    private class Sender implements CommandSender {
        final String name;
        final Set<String> permissions = new HashSet<>();

        Sender(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean hasPermission(String permission) {
            // Players pass only permissions added by a perm line; Bukkit also grants plugin.yml
            // defaults and operator permissions.
            return this == console || permissions.contains(permission);
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + ChatColor.stripColor(message));
        }
    }

    public class User extends Sender implements Player {
        Inventory open;

        User(String name) {
            super(name);
        }

        @Override
        public void openInventory(Inventory inventory) {
            open = inventory;
            sendMessage("opens \"" + inventory.getTitle() + "\"");
            for (int slot = 0; slot < inventory.getSize(); slot++) {
                ItemStack item = inventory.getItem(slot);
                if (item != null)
                    out.println(ChatColor.stripColor("  " + slot + " " + item.getType() + (item.getDurability() == 0 ? "" : ":" + item.getDurability())
                            + " \"" + item.getItemMeta().getDisplayName() + "\"" + (item.getItemMeta().getLore() == null ? "" : " " + item.getItemMeta().getLore())));
            }
        }

        @Override
        public void closeInventory() {
            if (open != null)
                sendMessage("closes \"" + open.getTitle() + "\"");
            open = null;
        }
    }
}
