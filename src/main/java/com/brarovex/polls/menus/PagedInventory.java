/*
 * Splits a list of items across numbered chest pages of 45 items each, keeping the bottom row for
 * arrow items that name the next and previous page. Pages live in a map keyed from 1 and all share
 * one POLLS holder. Each page's title is built from the format with the page number that is
 * current when the page is created.
 */
package com.brarovex.polls.menus;

import com.brarovex.polls.utils.ItemBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PagedInventory {
    private String title;
    private String titleFormat;
    private int size;
    private int currentPage;

    private Map<Integer, Inventory> pages;
    /**
     * 45 leaves the last row of a 54-slot page (slots 45 to 53) for the arrows.
     */
    private static int PER_PAGE = 45;

    public PagedInventory(String title, int size) {
        titleFormat = "@title - [@page]";
        this.title = ChatColor.translateAlternateColorCodes('&', title);
        this.size = size;
        this.currentPage = 1;

        this.pages = new HashMap<>();
    }

    public void generatePages(List<ItemStack> items) {
        pages.clear();

        Inventory inventory = Bukkit.createInventory(new MenuHolder(Holder.POLLS, null),
                size, formatTitle());

        pages.put(currentPage, inventory);
        AtomicInteger currentSlot = new AtomicInteger(0);

        for (ItemStack itemStack : items) {
            // With 100 items, pages 1 and 2 get 45 each and page 3 the last 10.
            if (currentSlot.get() == PER_PAGE) {
                currentSlot.set(0);
                currentPage++;

                // The forward arrow goes on the page being left, before the reference moves to the
                // new page.
                inventory.setItem(53, new ItemBuilder(Material.ARROW).name("&aPágina " + currentPage).build());
                inventory = Bukkit.createInventory(inventory.getHolder(), inventory.getSize(), formatTitle());
                pages.put(currentPage, inventory);

                inventory.setItem(45, new ItemBuilder(Material.ARROW).name("&aPágina " + (currentPage - 1)).build());
            }

            inventory.addItem(itemStack);

            currentSlot.incrementAndGet();
        }

        // Only the last page is checked; for paper items, it lacks paper only when the list was
        // empty.
        if (!inventory.contains(Material.PAPER)) {
            inventory.setItem(22, new ItemBuilder(Material.BARRIER).name("&cX").lore("&7Nenhuma enquete encontrada").build());
        }

    }

    private String formatTitle() {
        // Reads currentPage at call time, e.g. "Enquetes - [2]" for the second page.
        return titleFormat.replace("@title", title).replace("@page", Integer.toString(currentPage));
    }

    public String getTitle() {
        return title;
    }

    public String getTitleFormat() {
        return titleFormat;
    }

    public int getSize() {
        return size;
    }

    public Map<Integer, Inventory> getPages() {
        return pages;
    }

    public Inventory getPage(int page) {
        // Pages are numbered from 1, so the last page is keyed by the page count
        if (pages.get(page) == null)
            return pages.get(pages.size());

        return pages.get(page);
    }

    public void setTitleFormat(String titleFormat) {
        this.titleFormat = titleFormat;
    }
}
