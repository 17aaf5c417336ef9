/*
 * Builds the two poll menus: a paged list with one paper item per poll, and a vote screen for a
 * single poll. In the vote screen each option takes one nine-slot row, filled from the left with a
 * number of panes in proportion to its share of all votes.
 */
package com.brarovex.polls.menus;

import com.brarovex.polls.Polls;
import com.brarovex.polls.models.Poll;
import com.brarovex.polls.utils.ItemBuilder;
import com.brarovex.polls.utils.MathUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Menu {
    public static PagedInventory getPolls() {
        PagedInventory polls = new PagedInventory("Enquetes", 54);
        List<ItemStack> items = new ArrayList<>();

        Polls.getInstance().getPollManager().getPolls().values()
                .forEach(poll -> items.add(new ItemBuilder(Material.PAPER)
                .name(String.format("&e%s", poll.getName()))
                .lore("", "&7Clique aqui para", "&7abrir essa enquete", "").build()));
        polls.generatePages(items);

        return polls;
    }

    public static Inventory getPoll(Poll poll) {
        // The holder carries the lowercased poll name alongside the POLL tag.
        Inventory inventory = Bukkit.createInventory(new MenuHolder(Holder.POLL, poll.getCleanName()), 54, String.format("Enquete: %s", poll.getName()));
        AtomicInteger row = new AtomicInteger(0);

        // Rows follow the options map's iteration order, which a HashMap does not fix.
        poll.getOptions().forEach((option, votes) -> {
            double percentage = MathUtils.calc(poll.totalVotes(), votes.get());

            // Example: 3 of 4 votes gives 75%, so slot(75) = 6 fills slots 0 to 5 of the row; an
            // option with no votes still gets one pane.
            IntStream.range(0, MathUtils.slot(percentage)).forEach(slot -> inventory.setItem(
                    slot + (row.get() * 9), new ItemBuilder(Material.STAINED_GLASS_PANE).durability(3)
                    .name(String.format("&a%s", option))
                    .lore(String.format("&7%s%% dos votos", NumberFormat.getInstance().format(percentage)), "&7(Clique para votar nessa opção)")
                    .build()));

            row.getAndIncrement();
        });

        // Every option places at least one pane, so this only triggers when the poll has no
        // options; slot 22 sits mid-inventory.
        if (!inventory.contains(Material.STAINED_GLASS_PANE))
            inventory.setItem(22, new ItemBuilder(Material.BARRIER).name("&cX").lore("&7Nenhuma opção encontrada").build());

        return inventory;
    }
}
