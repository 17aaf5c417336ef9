// Stand-in for the Minecraft server's Bukkit API (not the real one): only what the plugin calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandMap {
    private final Map<String, Command> knownCommands = new HashMap<>();

    /**
     * Registers the command under its name and aliases, each also as "prefix:label"; labels
     * already taken stay with their first command.
     */
    public boolean register(String fallbackPrefix, Command command) {
        List<String> labels = new ArrayList<>(command.getAliases());
        labels.add(0, command.getName());
        for (String label : labels) {
            knownCommands.putIfAbsent(label.toLowerCase(), command);
            knownCommands.putIfAbsent(fallbackPrefix.toLowerCase() + ":" + label.toLowerCase(), command);
        }
        return true;
    }

    /**
     * Runs "label args..." for the sender, with the label as typed; false when no command has it.
     */
    public boolean dispatch(CommandSender sender, String commandLine) {
        // Runs of spaces count as one here; Bukkit splits on each space and keeps the empty
        // arguments.
        String[] words = commandLine.trim().split(" +");
        Command command = knownCommands.get(words[0].toLowerCase());
        if (command == null)
            return false;

        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
