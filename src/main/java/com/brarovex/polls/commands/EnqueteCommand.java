/*
 * Defines the /enquete command, with alias poll, which registers itself in the server's command
 * map by reflection as soon as it is constructed. execute switches on the first argument. With no
 * argument, a player gets page 1 of the poll list. The subcommands create, add an option, delete
 * an option or delete a poll through the plugin's PollManager, after permission or ownership
 * checks. Any other first argument prints the usage lines, and every path returns false.
 */
package com.brarovex.polls.commands;

import com.brarovex.polls.Polls;
import com.brarovex.polls.menus.Menu;
import com.brarovex.polls.models.Poll;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.StringJoiner;
import java.util.stream.IntStream;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EnqueteCommand extends Command {

    Polls plugin;

    public EnqueteCommand(Polls plugin) {
        // Name, description, usage message and one alias, in that order.
        super("enquete","Comando de enquete", "Use /enquete", Arrays.asList("poll"));
        this.plugin = plugin;
        // Runs inside the constructor, so creating the object is all onEnable needs to do to make
        // the command available.
        register();
    }

    void register() {
        try {
            // getDeclaredField only looks at fields declared on the server's own runtime class. If
            // that class has no commandMap field, the exception is printed and the command stays
            // unregistered.
            Field field = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            field.setAccessible(true);
            CommandMap map = (CommandMap) field.get(Bukkit.getServer());
            // The first argument is the fallback prefix, so the command is also reachable as
            // enquete:enquete.
            map.register(getName(), this);
            field.setAccessible(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {

        // Console and other non-player senders leave this null, and only the no-argument branch
        // needs a real player.
        Player player = null;
        if (sender instanceof Player)
            player = (Player) sender;

        if (args.length == 0) {
            // A non-player with no arguments gets no reply at all.
            if (player == null) return false;
            player.openInventory(Menu.getPolls().getPage(1));
            return false;
        }

        // Each subcommand accepts a Portuguese or an English word, matched ignoring case.
        if (args[0].equalsIgnoreCase("criar") || args[0].equalsIgnoreCase("create")) {
            // Without the permission the sender is refused silently, with no message.
            if (!sender.hasPermission("enquete.criar")) return false;
            if (args.length < 2) {
                sender.sendMessage(ChatColor.RED + "Use /enquete criar (nome)");
                return false;
            }

            // The poll name is every word after the subcommand, joined by single spaces. For
            // example, "/enquete criar Melhor mapa" yields "Melhor mapa".
            StringJoiner sj = new StringJoiner(" ");
            IntStream.range(1, args.length).forEach(index -> sj.add(args[index]));

            // isPoll lower-cases the name, so an existing "Mapa" also blocks creating "mapa".
            if (plugin.getPollManager().isPoll(sj.toString())) {
                sender.sendMessage(ChatColor.RED + "Já existe uma enquete com esse nome");
                return false;
            }

            // Without enquete.ilimitada a sender may own only one poll. hasPoll compares the
            // stored creator against the sender's name, ignoring case.
            if (!sender.hasPermission("enquete.ilimitada") && plugin.getPollManager().hasPoll(sender.getName())) {
                sender.sendMessage(ChatColor.RED + "Você já possui uma enquete criada.");
                return false;
            }

            Poll poll = new Poll(sj.toString(), sender.getName());
            plugin.getPollManager().insert(poll);
            sender.sendMessage(ChatColor.GREEN + String.format("Enquete %s criada com sucesso", sj.toString()));
            return false;
        }

        // Here the poll name is only the single word args[1], and the option text is everything
        // from args[2] on, so at least three arguments are required.
        if (args[0].equalsIgnoreCase("addopcao") || args[0].equalsIgnoreCase("addoption")) {
            if (args.length < 3) {
                sender.sendMessage(ChatColor.RED + "Use /enquete addopcao (nome) (opção)");
                return false;
            }

            Poll poll = plugin.getPollManager().getPoll(args[1]);
            if (poll == null) {
                sender.sendMessage(ChatColor.RED + "Não existe uma enquete com esse nome");
                return false;
            }

            // Editing is allowed with enquete.editar or when the sender's name equals the poll's
            // creator, ignoring case.
            if (!sender.hasPermission("enquete.editar") && !poll.getPlayerClean().equalsIgnoreCase(sender.getName())) {
                sender.sendMessage(ChatColor.RED + "Essa enquete não é sua e você não pode edita-lá");
                return false;
            }

            // Checked before the duplicate test, so a poll that already has six options rejects
            // every new option with this message.
            if (poll.getOptions().size() >= 6){
                sender.sendMessage(ChatColor.RED + "A enquete já possui o número máximo de opções (6)");
                return false;
            }

            StringJoiner sj = new StringJoiner(" ");
            IntStream.range(2, args.length).forEach(index -> sj.add(args[index]));

            if (poll.isOption(sj.toString())) {
                sender.sendMessage(ChatColor.RED + "Essa opção já existe");
                return false;
            }

            poll.insertOption(sj.toString(), 0);
            sender.sendMessage(ChatColor.GREEN + String.format("Opção \"%s\" criada com sucesso", sj.toString()));
            return false;
        }

        // Removing an option uses the same name and ownership rules as adding one, but it has no
        // count check.
        if (args[0].equalsIgnoreCase("delopcao") || args[0].equalsIgnoreCase("deloption")) {
            if (args.length < 3) {
                sender.sendMessage(ChatColor.RED + "Use /enquete delopcao (nome) (opção)");
                return false;
            }

            Poll poll = plugin.getPollManager().getPoll(args[1]);
            if (poll == null) {
                sender.sendMessage(ChatColor.RED + "Não existe uma enquete com esse nome");
                return false;
            }

            if (!sender.hasPermission("enquete.editar") && !poll.getPlayerClean().equalsIgnoreCase(sender.getName())) {
                sender.sendMessage(ChatColor.RED + "Essa enquete não é sua e você não pode edita-lá");
                return false;
            }

            StringJoiner sj = new StringJoiner(" ");
            IntStream.range(2, args.length).forEach(index -> sj.add(args[index]));

            if (!poll.isOption(sj.toString())) {
                sender.sendMessage(ChatColor.RED + "Essa opção não existe");
                return false;
            }

            poll.removeOption(sj.toString());
            sender.sendMessage(ChatColor.GREEN + String.format("Opção \"%s\" deletada com sucesso", sj.toString()));
            return false;
        }

        if (args[0].equalsIgnoreCase("deletar") || args[0].equalsIgnoreCase("delete")) {
            // The name must be exactly one word. For example, "/enquete deletar a b" has three
            // arguments and gets the usage line.
            if (args.length != 2) {
                sender.sendMessage(ChatColor.RED + "Use /enquete deletar (nome)");
                return false;
            }

            Poll poll = plugin.getPollManager().getPoll(args[1]);
            if (poll == null) {
                sender.sendMessage(ChatColor.RED + "Não existe uma enquete com esse nome");
                return false;
            }

            // Deleting has its own permission, enquete.deletar, separate from the editing one, and
            // the creator may always delete.
            if (!sender.hasPermission("enquete.deletar") && !poll.getPlayerClean().equalsIgnoreCase(sender.getName())) {
                sender.sendMessage(ChatColor.RED + "Essa enquete não é sua e você não pode deleta-lá");
                return false;
            }

            // The poll's own name is passed, and PollManager.remove lower-cases it before removing
            // it from the map.
            plugin.getPollManager().remove(poll.getName());
            sender.sendMessage(ChatColor.GREEN + String.format("Enquete %s deletada com sucesso", poll.getName()));
            return false;
        }

        // Reached only when the first argument matches no subcommand.
        sender.sendMessage(ChatColor.GOLD + "Enquete Comandos:");
        sender.sendMessage(ChatColor.GOLD + "/enquete");
        sender.sendMessage(ChatColor.GOLD + "/enquete criar (nome)");
        sender.sendMessage(ChatColor.GOLD + "/enquete addopcao (nome) (opcao)");
        sender.sendMessage(ChatColor.GOLD + "/enquete delopcao (nome) (opcao)");
        sender.sendMessage(ChatColor.GOLD + "/enquete deletar (nome)");
        return false;
    }
}
