/*
 * Tags an inventory with its menu kind and, for a single poll, the poll's lowercased name; it
 * keeps no inventory reference.
 */
package com.brarovex.polls.menus;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class MenuHolder implements InventoryHolder {
    private Holder holder;
    /**
     * Null for the poll list.
     */
    private String poll;

    public MenuHolder(Holder holder, String poll) {
        this.holder = holder;
        this.poll = poll;
    }

    public Holder getHolder() {
        return holder;
    }

    public String getPoll() {
        return poll;
    }

    @Override
    public Inventory getInventory() {
        return null;
    }
}
