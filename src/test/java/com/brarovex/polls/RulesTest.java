/*
 * Checks pure rules without a server: MathUtils share and pane counts, PagedInventory paging of an
 * item list, and Poll vote counting.
 */
package com.brarovex.polls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovex.polls.menus.PagedInventory;
import com.brarovex.polls.models.Poll;
import com.brarovex.polls.utils.ItemBuilder;
import com.brarovex.polls.utils.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class RulesTest {

    @Test
    void sharesAndPaneCounts() {
        // A zero total gives 0 instead of dividing by zero; 1 vote of 4 gives 25.
        assertEquals(0d, MathUtils.calc(0, 0));
        assertEquals(25d, MathUtils.calc(4, 1));
        // Even a 0% share gets one pane, and 100% gets nine.
        assertEquals(1, MathUtils.slot(0));
        assertEquals(4, MathUtils.slot(50));
        assertEquals(9, MathUtils.slot(100));
    }

    @Test
    void pagesHoldFortyFiveItemsLinkedByArrows() {
        List<ItemStack> items = new ArrayList<>();
        // 95 items split as 45, 45 and 5, hence three pages.
        for (int i = 0; i < 95; i++)
            items.add(new ItemBuilder(Material.PAPER).name("&e" + i).build());
        PagedInventory paged = new PagedInventory("&aEnquetes", 54);
        paged.generatePages(items);

        assertEquals(3, paged.getPages().size());
        Inventory first = paged.getPage(1), second = paged.getPage(2), last = paged.getPage(3);
        assertEquals("\u00A7aEnquetes - [2]", second.getTitle());
        // The given ItemStack objects are placed as they are, not copied.
        assertSame(items.get(44), first.getItem(44));
        assertSame(items.get(45), second.getItem(0));
        // Slot 45 on the first page stays empty because it has no previous page.
        assertNull(first.getItem(45));
        assertEquals("\u00A7aPágina 2", first.getItem(53).getItemMeta().getDisplayName());
        assertEquals("\u00A7aPágina 1", second.getItem(45).getItemMeta().getDisplayName());
        assertEquals(Material.ARROW, second.getItem(53).getType());
        assertNull(last.getItem(53));
        // A page number past the last returns the last page.
        assertSame(last, paged.getPage(9));
        assertFalse(last.contains(Material.BARRIER));
    }

    @Test
    void emptyListShowsBarrier() {
        PagedInventory paged = new PagedInventory("Enquetes", 54);
        paged.generatePages(Collections.emptyList());
        assertEquals(Material.BARRIER, paged.getPage(1).getItem(22).getType());
    }

    @Test
    void votesAreCountedPerOptionIgnoringCase() {
        Poll poll = new Poll("Comida", "ana");
        // The second argument seeds the option's vote count: Pizza 0 and Sushi 2, so one vote
        // makes 3 in total.
        poll.insertOption("Pizza", 0);
        poll.insertOption("Sushi", 2);
        // vote returns Pizza's new count, and both the option and voter names match ignoring case.
        assertEquals(1, poll.vote("Bob", "PIZZA"));
        assertTrue(poll.hasVoted("bob"));
        assertFalse(poll.hasVoted("ana"));
        assertEquals(3, poll.totalVotes());
        poll.removeOption("pizza");
        // Removing Pizza also drops its one vote, leaving 2.
        assertEquals(2, poll.totalVotes());
    }
}
