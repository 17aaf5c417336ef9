/*
 * Plugin entry point. On enable it stores a static self-reference and writes the default
 * config.yml if none exists. It then builds the poll manager before the listener and the command,
 * which both reach it through this plugin.
 */
package com.brarovex.polls;

import com.brarovex.polls.commands.EnqueteCommand;
import com.brarovex.polls.listeners.InventoryListeners;
import com.brarovex.polls.manager.PollManager;

import org.bukkit.plugin.java.JavaPlugin;

public class Polls extends JavaPlugin {

    /**
     * Set in onEnable, so getInstance returns null before the plugin is enabled.
     */
    private static Polls instance;
    private PollManager pollManager;

    @Override
    public void onEnable() {
        // Setting instance and saving default config.yml
        instance = this;
        this.saveDefaultConfig();

        // Setting up Poll manager
        this.pollManager = new PollManager(this);

        // Registering listeners
        new InventoryListeners(this);

        // Registering commands
        new EnqueteCommand(this);
    }

    public static Polls getInstance() {
        return instance;
    }

    public PollManager getPollManager() {
        return pollManager;
    }
}
