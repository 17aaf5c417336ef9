// Stand-in for the Minecraft server's Bukkit API (not the real one): only what the plugin calls.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();
}
