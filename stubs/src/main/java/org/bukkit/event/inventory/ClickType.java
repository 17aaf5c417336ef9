// Stand-in for the Minecraft server's Bukkit API (not the real one): only what the plugin calls.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT,
    SHIFT_LEFT,
    NUMBER_KEY;

    public boolean isKeyboardClick() {
        return this == NUMBER_KEY;
    }
}
