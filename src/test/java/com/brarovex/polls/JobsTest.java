/*
 * Runs the polls plugin end to end. Each test gets a new server over a temporary plugins folder
 * and loads the compiled classes into it. It then feeds it console lines such as "/enquete criar
 * X", "NAME /enquete ...", "perm NAME P" and "NAME click SLOT". Each run call returns only the
 * text printed during that call, and the assertions compare exact chat and menu text. Some tests
 * also read the plugin's state directly through Polls.getInstance().
 */
package com.brarovex.polls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovex.polls.menus.Menu;
import com.brarovex.polls.models.Poll;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.stream.IntStream;

import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the plugin as the start does, on the stand-in server, and acts as the console and players.
 */
class JobsTest {
    /**
     * All server output lands here and is read back by run.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    @TempDir
    File plugins;

    @BeforeEach
    void start() throws Exception {
        // Autoflush and UTF-8 on both the writing and the reading side keep accented messages such
        // as "Opção" intact when run decodes the buffer.
        server = new StandInServer(plugins, new PrintStream(output, true, "UTF-8"));
        // Loading target/classes means the main classes and plugin.yml must already be compiled
        // there.
        server.load(new File("target/classes"));
    }

    private String run(String... lines) throws Exception {
        // Resetting first drops earlier output, including the "Enabled" line printed by load, so
        // assertions see only these lines.
        output.reset();
        for (String line : lines)
            server.run(line);
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    private Poll poll(String name) {
        return Polls.getInstance().getPollManager().getPoll(name);
    }

    @Test
    void enableWritesConfigAndRegistersTheCommandWithItsAlias() throws Exception {
        assertTrue(new File(plugins, "Polls/config.yml").isFile());
        // The console passes every permission check, so it needs no perm line before creating
        // through the /poll alias.
        assertEquals("[CONSOLE] Enquete Comida criada com sucesso\n", run("/poll criar Comida"));
    }

    @Test
    void createNeedsPermission() throws Exception {
        // Without enquete.criar nothing is printed; once granted, the English word create works
        // like criar.
        assertEquals("", run("ana /enquete criar Comida Boa"));
        assertEquals("[ana] Enquete Comida Boa criada com sucesso\n", run("perm ana enquete.criar", "ana /enquete create Comida Boa"));
        assertEquals("ana", poll("comida boa").getPlayer());
    }

    @Test
    void addAndRemoveOption() throws Exception {
        run("/enquete criar Comida");
        // The message keeps the typed case, while the lookups below use lower case; deloption here
        // and delopcao elsewhere both remove an option.
        assertEquals("[CONSOLE] Opção \"Bolo de chocolate\" criada com sucesso\n", run("/enquete addopcao comida Bolo de chocolate"));
        assertTrue(poll("comida").isOption("bolo de chocolate"));
        assertEquals("[CONSOLE] Opção \"Bolo de chocolate\" deletada com sucesso\n", run("/enquete deloption comida Bolo de chocolate"));
        assertFalse(poll("comida").isOption("bolo de chocolate"));
    }

    @Test
    void deletePoll() throws Exception {
        run("/enquete criar Comida");
        // COMIDA deletes the poll created as Comida.
        assertEquals("[CONSOLE] Enquete Comida deletada com sucesso\n", run("/enquete deletar COMIDA"));
        assertFalse(Polls.getInstance().getPollManager().isPoll("comida"));
    }

    @Test
    void anyOtherWordShowsHelp() throws Exception {
        assertEquals("[bob] Enquete Comandos:\n[bob] /enquete\n[bob] /enquete criar (nome)\n"
                + "[bob] /enquete addopcao (nome) (opcao)\n[bob] /enquete delopcao (nome) (opcao)\n"
                + "[bob] /enquete deletar (nome)\n", run("bob /enquete ajuda"));
    }

    @Test
    void listOpensFortyFivePollsAPageForPlayersOnly() throws Exception {
        // Creates 46 polls named 0 to 45, one more than a page holds.
        run(IntStream.range(0, 46).mapToObj(index -> "/enquete criar " + index).toArray(String[]::new));
        // The console gets no output, because only players open menus.
        assertEquals("", run("/enquete"));
        String list = run("bob /enquete");
        // Page 1 fills slots 0 to 44, pushes the 46th poll to page 2 and puts the next-page arrow
        // in slot 53.
        assertTrue(list.startsWith("[bob] opens \"Enquetes - [1]\"\n  0 PAPER"), list);
        assertTrue(list.contains("\n  44 PAPER"), list);
        assertTrue(list.endsWith("\n  53 ARROW \"Página 2\"\n"), list);
    }

    @Test
    void browsePagesPollsAndBarriers() throws Exception {
        // With no polls the page shows a barrier in slot 22, and clicking it closes the menu.
        assertTrue(run("bob /enquete").contains("  22 BARRIER \"X\" [Nenhuma enquete encontrada]"));
        assertEquals("[bob] closes \"Enquetes - [1]\"\n", run("bob click 22"));
        run("/enquete criar C");
        // Clicking the poll in slot 0 opens its menu, which shows a barrier while it has no
        // options.
        assertTrue(run("bob /enquete", "bob click 0").endsWith("[bob] opens \"Enquete: C\"\n  22 BARRIER \"X\" [Nenhuma opção encontrada]\n"));
        // The option "Sim" appears as a pane with durability 3, named "sim", at 0% with no votes
        // cast.
        assertTrue(run("/enquete addopcao C Sim", "bob /enquete", "bob click 0")
                .endsWith("[bob] opens \"Enquete: C\"\n  0 STAINED_GLASS_PANE:3 \"sim\" [0% dos votos, (Clique para votar nessa opção)]\n"));
        // With C these make 46 polls, so page 2 exists; slot 53 goes forward and slot 45 on page 2
        // goes back.
        run(IntStream.range(0, 45).mapToObj(index -> "/enquete criar " + index).toArray(String[]::new));
        assertTrue(run("bob /enquete", "bob click 53").contains("[bob] opens \"Enquetes - [2]\"\n  0 PAPER"));
        assertTrue(run("bob click 45").contains("[bob] opens \"Enquetes - [1]\""));
    }

    @Test
    void voteOncePerPlayerAndShowTheShares() throws Exception {
        run("/enquete criar Comida", "/enquete addopcao comida Pizza", "/enquete addopcao comida Sushi");
        // The test does not fix which option comes first, so it finds Pizza in slot 0 or 9 and
        // takes the other as 9 - pizza.
        int pizza = run("bob /enquete", "bob click 0").contains("\n  0 STAINED_GLASS_PANE:3 \"pizza\"") ? 0 : 9;
        // The vote closes the menu before the confirmation is sent.
        assertTrue(run("bob click " + pizza).endsWith("[bob] closes \"Enquete: Comida\"\n[bob] Você votou com sucesso na opção \"pizza\"\n"));
        // Ana votes for the other option, leaving one vote on each.
        run("ana /enquete", "ana click 0", "ana click " + (9 - pizza));
        // A second vote by bob, even on another option, is refused.
        assertTrue(run("bob /enquete", "bob click 0", "bob click " + (9 - pizza))
                .endsWith("[bob] Você já votou nessa enquete, portanto não pode votar novamente\n"));
        String shares = run("bob /enquete", "bob click 0");
        // Each option has 1 of 2 votes, 50%, and RulesTest shows MathUtils.slot(50) is 4, so eight
        // items carry that lore, four per option.
        assertEquals(8, shares.split("\\[50% dos votos").length - 1, shares);
    }

    @Test
    void createRefusals() throws Exception {
        // A missing name gives the usage line.
        assertEquals("[CONSOLE] Use /enquete criar (nome)\n", run("/enquete criar"));
        run("perm ana enquete.criar", "ana /enquete criar Comida");
        // The name check ignores case.
        assertEquals("[ana] Já existe uma enquete com esse nome\n", run("ana /enquete criar COMIDA"));
        // Without enquete.ilimitada a player may own only one poll.
        assertEquals("[ana] Você já possui uma enquete criada.\n", run("ana /enquete criar Bebida"));
        assertEquals("[ana] Enquete Bebida criada com sucesso\n", run("perm ana enquete.ilimitada", "ana /enquete criar Bebida"));
    }

    @Test
    void optionRefusals() throws Exception {
        run("perm ana enquete.criar", "ana /enquete criar Comida", "ana /enquete addopcao comida Pizza");
        // Both option commands share the same usage, missing-poll and ownership refusals.
        for (String command : new String[]{"addopcao", "delopcao"}) {
            assertEquals("[ana] Use /enquete " + command + " (nome) (opção)\n", run("ana /enquete " + command + " comida"));
            assertEquals("[ana] Não existe uma enquete com esse nome\n", run("ana /enquete " + command + " bebida Pizza"));
            // Bob neither owns the poll nor holds enquete.editar.
            assertEquals("[bob] Essa enquete não é sua e você não pode edita-lá\n", run("bob /enquete " + command + " comida Pizza"));
        }
        // The duplicate-option check ignores case.
        assertEquals("[ana] Essa opção já existe\n", run("ana /enquete addopcao comida PIZZA"));
        assertEquals("[ana] Essa opção não existe\n", run("ana /enquete delopcao comida Sushi"));
        // With enquete.editar bob may edit ana's poll; five additions plus Pizza make six options.
        run("perm bob enquete.editar", "bob /enquete addopcao comida 2", "bob /enquete addopcao comida 3",
                "bob /enquete addopcao comida 4", "bob /enquete addopcao comida 5", "bob /enquete addopcao comida 6");
        assertEquals(6, poll("comida").getOptions().size());
        // A seventh option is refused at the cap of six.
        assertEquals("[ana] A enquete já possui o número máximo de opções (6)\n", run("ana /enquete addopcao comida 7"));
    }

    @Test
    void deleteRefusals() throws Exception {
        run("perm ana enquete.criar", "ana /enquete criar Comida");
        // deletar takes exactly one word, so an extra word gives the usage line.
        assertEquals("[ana] Use /enquete deletar (nome)\n", run("ana /enquete deletar Comida Boa"));
        assertEquals("[ana] Não existe uma enquete com esse nome\n", run("ana /enquete deletar Bebida"));
        assertEquals("[bob] Essa enquete não é sua e você não pode deleta-lá\n", run("bob /enquete deletar Comida"));
        assertEquals("[bob] Enquete Comida deletada com sucesso\n", run("perm bob enquete.deletar", "bob /enquete deletar Comida"));
    }

    @Test
    void ownInventoryShiftAndNumberKeyClicksAreCancelledAndIgnored() throws Exception {
        run("/enquete criar Comida", "/enquete addopcao comida Pizza");
        // Events are built by hand because run only sends left clicks.
        Inventory menu = Menu.getPoll(poll("comida"));
        // Raw slot 81 lies beyond the menu in bob's own inventory, and the shift and number-key
        // clicks hit slot 0, where Pizza sits.
        for (InventoryClickEvent click : new InventoryClickEvent[]{
                new InventoryClickEvent(server.player("bob"), menu, 81, ClickType.LEFT),
                new InventoryClickEvent(server.player("bob"), menu, 0, ClickType.SHIFT_LEFT),
                new InventoryClickEvent(server.player("bob"), menu, 0, ClickType.NUMBER_KEY)}) {
            // Resetting per event proves each one prints nothing on its own.
            output.reset();
            server.getPluginManager().callEvent(click);
            assertTrue(click.isCancelled());
            assertEquals(0, output.size());
        }
        // None of the three clicks counted a vote.
        assertEquals(0, poll("comida").totalVotes());
    }
}
