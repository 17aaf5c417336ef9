// Stand-in for the Minecraft server's Bukkit API (not the real one): only what the plugin calls.
package org.bukkit;

public enum Material {
    AIR,
    PAPER,
    ARROW,
    BARRIER,
    STAINED_GLASS_PANE
}
