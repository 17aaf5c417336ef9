/*
 * Makes one ItemStack step by step. The constructor creates the stack and takes its meta. Name and
 * lore write colour-translated text into that meta, and durability goes straight onto the stack.
 * Build then stores the meta back on the stack and returns it.
 */
package com.brarovex.polls.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds menu items. Names and lore take '&' colour codes.
 */
public class ItemBuilder {
    private ItemStack item;
    private ItemMeta meta;

    public ItemBuilder(Material material) {
        this.item = new ItemStack(material);
        this.meta = item.getItemMeta();
    }

    public ItemBuilder name(String name) {
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        return this;
    }

    public ItemBuilder lore(String... lore) {
        List<String> lines = new ArrayList<>();
        for (String line : lore)
            lines.add(ChatColor.translateAlternateColorCodes('&', line));

        // Each call replaces the whole lore, so all lines must be passed in one call; calling it
        // with no arguments sets an empty list.
        meta.setLore(lines);
        return this;
    }

    public ItemBuilder durability(int durability) {
        item.setDurability((short) durability);
        return this;
    }

    public ItemStack build() {
        item.setItemMeta(meta);
        return item;
    }
}
