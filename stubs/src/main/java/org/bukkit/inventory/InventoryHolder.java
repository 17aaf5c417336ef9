// Stand-in for the Minecraft server's Bukkit API (not the real one): only what the plugin calls.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
