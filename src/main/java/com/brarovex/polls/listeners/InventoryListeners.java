/*
 * Reacts to clicks in inventories whose holder is a MenuHolder. Each such click is cancelled, and
 * only a plain click by a player on a non-empty slot of the top inventory goes further. In a POLL
 * menu, the clicked item's colour-stripped display name is cast as a vote in the poll the holder
 * names. In a POLLS menu, an arrow opens the page number read from its name, a barrier closes the
 * menu, and any other item opens that poll's menu.
 */
package com.brarovex.polls.listeners;

import com.brarovex.polls.Polls;
import com.brarovex.polls.menus.Holder;
import com.brarovex.polls.menus.Menu;
import com.brarovex.polls.menus.MenuHolder;
import com.brarovex.polls.models.Poll;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryListeners implements Listener {

    Polls plugin;

    public InventoryListeners(Polls plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void clickEvent(InventoryClickEvent event) {
        if (event.getInventory() == null) return;

        if (!(event.getInventory().getHolder() instanceof MenuHolder))
            return;

        // Cancelled before the player and slot checks, so even clicks in the player's own
        // inventory are blocked while a menu is open.
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player))
            return;
        // Raw slots past the top inventory map to smaller player-inventory slots. For example, in
        // a 27-slot menu raw slot 27 is slot 9, so 27 > 9 and the click is ignored.
        if (event.getRawSlot() > event.getSlot())
            return;

        if (event.isShiftClick() || event.getClick().isKeyboardClick())
            return;

        if (event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR) return;

        Player player = (Player) event.getWhoClicked();
        ItemStack item = event.getCurrentItem();
        MenuHolder menu = (MenuHolder) event.getInventory().getHolder();

        if (menu.getHolder() == Holder.POLL) {
            // Closed before every check, so any click on an item in a poll menu ends the menu,
            // whether the vote succeeds or not.
            player.closeInventory();

            if (item.getType() == Material.BARRIER)
                return;

            Poll poll = plugin.getPollManager().getPoll(menu.getPoll());

            if (poll == null) {
                player.sendMessage(ChatColor.RED + "Enquete não encontrada");
                return;
            }

            // Colour codes are removed so the plain display name can be matched against the poll's
            // options.
            String option = ChatColor.stripColor(item.getItemMeta().getDisplayName());

            if (!poll.isOption(option)) {
                player.sendMessage(ChatColor.RED + "Essa opção não existe");
                return;
            }

            // Votes are tracked by player name, so each name votes once per poll.
            if (poll.hasVoted(player.getName())) {
                player.sendMessage(ChatColor.RED + "Você já votou nessa enquete, portanto não pode votar novamente");
                return;
            }

            poll.vote(player.getName(), option);
            player.sendMessage(ChatColor.GREEN + String.format("Você votou com sucesso na opção \"%s\"", option));
        }
        else if (menu.getHolder() == Holder.POLLS) {
            String name = ChatColor.stripColor(item.getItemMeta().getDisplayName());

            if (item.getType() == Material.ARROW) {
                // All non-digits are stripped. For example, "Página 2" becomes "2" and opens page
                // 2. A name without digits leaves "", and parseInt then throws
                // NumberFormatException.
                int page = Integer.parseInt(name.replaceAll("\\D", ""));
                player.openInventory(Menu.getPolls().getPage(page));
                return;
            }

            Poll poll = plugin.getPollManager().getPoll(name);

            // Checked after the lookup, so a barrier closes the menu whatever its name resolves
            // to.
            if (item.getType() == Material.BARRIER) {
                player.closeInventory();
                return;
            }

            if (poll == null) {
                player.closeInventory();
                player.sendMessage(ChatColor.RED + "Enquete não encontrada");
                return;
            }

            player.openInventory(Menu.getPoll(poll));
        }
    }
}
