/*
 * End-to-end JUnit 5 tests run the rc plugin inside MinecraftServer, feeding it console lines such
 * as "join Alice op", "Alice /rc force" or "wait 5" and checking the lines each one prints. Each
 * test gets a fresh temporary plugins folder and writes rc/config.yml and
 * rc/blacklisted-commands.yml before building the server, because the server's constructor enables
 * the plugin at once. The helpers build on each other: start writes both files, builds the server
 * and logs in Alice as an op and Bob, give later narrows the allowed set and forces a rotation,
 * and play joins the output of several lines. Timers move only through "wait", which runs 20
 * scheduler ticks per second, while cooldowns are crossed with Thread.sleep, since no ticks pass
 * between those uses.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.MinecraftServer;

class rcTest {

    /**
     * The line Inventory.addItem prints when the command changer arrives: material, quoted display
     * name, then the lore list, with § codes stripped by Player.show.
     */
    private static final String CHANGER = "received NETHER_STAR \"Command Changer\" [Right click to remove your current command, Shift right click to upgrade your command]";

    /**
     * JUnit supplies a new empty directory per test as the plugins folder; JavaPlugin.init puts
     * the data folder at its subfolder named by plugin.yml, which these tests expect to be rc.
     */
    @TempDir
    File plugins;
    /**
     * Rebuilt by each test; the constructor calls Bukkit.reset, so players, recipes, listeners and
     * scheduled tasks never carry over between tests.
     */
    MinecraftServer server;

    /**
     * Can run before the server exists, so the rc folder may not be there yet; mkdirs does nothing
     * once it is, and the file is overwritten.
     */
    void write(String name, String text) throws Exception {
        new File(plugins, "rc").mkdirs();
        Files.writeString(new File(plugins, "rc/" + name).toPath(), text);
    }

    // blacklists every command but these
    void allow(String... commands) throws Exception {
        // Names not in this list are ignored by removeAll, so allowing an unknown command leaves
        // all five blocked.
        List<String> blocked = new ArrayList<>(List.of("effect", "gamemode", "heal", "teleport", "locatorbar"));
        blocked.removeAll(List.of(commands));
        // List.toString gives a YAML flow sequence: allow("heal") writes blacklisted-commands:
        // [effect, gamemode, teleport, locatorbar].
        write("blacklisted-commands.yml", "blacklisted-commands: " + blocked);
    }

    // starts the server with Alice, an op, and Bob online
    void start(String config, String... allowed) throws Exception {
        write("config.yml", config);
        allow(allowed);
        // Both files must already be written here, because the constructor runs onEnable.
        server = new MinecraftServer(plugins);
        // Player.hasPermission returns the op flag, so Alice passes the rc.admin checks and Bob
        // fails them.
        play("join Alice op", "join Bob");
    }

    /**
     * Needs a started server with Alice online as an op; after the reload the forced rotation has
     * only this command left to hand out.
     */
    void give(String command) throws Exception {
        allow(command);
        play("Alice /rc reload", "Alice /rc force");
    }

    /**
     * MinecraftServer.line clears its buffer per line, so the result holds exactly these lines'
     * output, in order.
     */
    List<String> play(String... lines) {
        List<String> printed = new ArrayList<>();
        for (String line : lines) {
            printed.addAll(server.line(line));
        }
        return printed;
    }

    static void shows(List<String> printed, String... lines) {
        // Only membership is checked, so order and extra lines pass; on failure the message lists
        // everything printed.
        assertTrue(printed.containsAll(List.of(lines)), printed::toString);
    }

    @Test
    void enableWritesTheDefaultFilesKeepsAnExistingOneAndLogsTheBanner() throws Exception {
        List<String> logged = new ArrayList<>();
        // The filter records each message and, as List.add returns true, still lets every record
        // through; the logger name matches JavaPlugin.getLogger for a plugin named rc.
        Logger.getLogger("rc").setFilter(record -> logged.add(record.getMessage()));
        // Only the blacklist exists beforehand, so config.yml must come from the plugin's defaults
        // while this blacklist has to survive unchanged.
        allow("heal");
        server = new MinecraftServer(plugins);
        assertTrue(Files.readString(new File(plugins, "rc/config.yml").toPath()).contains("timer-interval-seconds: 600"));
        assertEquals("blacklisted-commands: [effect, gamemode, teleport, locatorbar]", Files.readString(new File(plugins, "rc/blacklisted-commands.yml").toPath()));
        // Log messages keep their § colour codes; only player output has them stripped.
        assertTrue(logged.contains("§5║  RC Command Changer Plugin Loaded          ║"), logged::toString);
    }

    @Test
    void rotationGivesEachOnlinePlayerAnAllowedCommandOnTheTimer() throws Exception {
        start("timer-interval-seconds: 5", "heal");
        // Four seconds is 80 ticks, one short of the 100-tick interval, so nothing may print yet.
        assertEquals(List.of(), play("wait 4"));
        // The fifth second reaches tick 100, where every online player, op or not, gets the title.
        shows(play("wait 1"), "[Alice] title: Command Update / You received: Heal", "[Alice] sound: ENTITY_PLAYER_LEVELUP", "[Bob] title: Command Update / You received: Heal");
    }

    @Test
    void rotationPicksByTheChancesAndDropsTheOldestCommandAtTheMaximum() throws Exception {
        // A chance of 0 keeps teleport out; twenty forced draws give a weighted pick many tries to
        // go wrong.
        start("command-chances: {teleport: 0}", "heal", "teleport");
        for (int i = 0; i < 20; i++) {
            shows(play("Alice /rc force"), "[Alice] title: Command Update / You received: Heal");
        }
        give("effect");
        give("locatorbar");
        // Use runs the first command, and Effect being first shows heal, the oldest, was dropped
        // when locatorbar came in.
        shows(play("Alice /rc use"), "[Alice] Applied Effect for 10s.");
    }

    @Test
    void forceRotatesNowForAnAdminOnly() throws Exception {
        start("", "heal");
        // A refused force prints only Bob's message, so no rotation happens.
        assertEquals(List.of("[Bob] You need rc.admin to force a rotation."), play("Bob /rc force"));
        shows(play("Alice /rc force"), "[Bob] title: Command Update / You received: Heal", "[Alice] Forced a command rotation.");
    }

    @Test
    void reloadReadsBothFilesAgainForAnAdminOnly() throws Exception {
        start("", "heal");
        write("config.yml", "command-cooldown-seconds: 3");
        allow("effect");
        assertEquals(List.of("[Bob] You need rc.admin to reload the plugin config."), play("Bob /rc reload"));
        // The files changed but are not read yet, so the rotation still gives Heal.
        shows(play("Alice /rc force"), "[Alice] title: Command Update / You received: Heal");
        // After the reload both the new blacklist (only effect) and the 3 s cooldown apply.
        shows(play("Alice /rc reload", "Alice /rc force", "Alice /rc use"), "[Alice] Reloaded the RC config and blacklist.",
                "[Alice] title: Command Update / You received: Effect", "[Alice] Cooldown started: 3s");
    }

    @Test
    void cmdusersShowsAnIconPerAllowedCommandWithItsHoldersAndCancelsClicks() throws Exception {
        start("", "heal");
        play("Alice /rc force");
        // With one allowed command its icon is in slot 0 listing both holders, and slot 1 is a
        // filler pane.
        shows(play("Alice /rc cmdusers"), "[Alice] opened Command Options", "[Alice] slot 0: GOLDEN_APPLE \"Heal\" [Players: Alice, Bob]",
                "[Alice] slot 1: GRAY_STAINED_GLASS_PANE \" \"");
        // "slot Alice" clicks in whatever Alice has open, here the Command Options view, and the
        // click must come back cancelled.
        assertEquals(List.of("The click was cancelled"), play("slot Alice"));
    }

    @Test
    void locatorbarShowsAPurpleBarForItsDurationAndANewOneReplacesTheOld() throws Exception {
        start("locatorbar-duration-seconds: 5", "heal");
        play("Alice /rc locatorbar", "wait 3");
        // Three seconds in, a second use shows a new bar and hides the old one in the same step.
        assertEquals(List.of("[Alice] boss bar shown: Locator Active (PURPLE)", "[Alice] boss bar hidden: Locator Active"), play("Alice /rc locatorbar"));
        // The old bar's 5 s would end at second 5, inside this wait, yet must print nothing.
        assertEquals(List.of(), play("wait 4"));
        // The new bar started at second 3, so it hides at second 8.
        assertEquals(List.of("[Alice] boss bar hidden: Locator Active"), play("wait 1"));
    }

    @Test
    void spawnitemGivesTheCommandChangerToAnAdminOnly() throws Exception {
        start("", "heal");
        assertEquals(List.of("[Bob] You need rc.admin to spawn the command changer item."), play("Bob /rc spawnitem"));
        assertEquals(List.of("[Alice] " + CHANGER, "[Alice] Spawned the command changer item."), play("Alice /rc spawnitem"));
    }

    @Test
    void useRunsTheFirstCommandAndRefusesUntilTheCooldownEnds() throws Exception {
        // strength maps to STRENGTH; a 1 s cooldown is short enough to sleep past.
        start("default-effect: strength\ncommand-cooldown-seconds: 1", "effect");
        assertEquals(List.of("[Alice] You do not currently have a command."), play("Alice /rc use"));
        play("Alice /rc force");
        // Durations are in ticks: 200 / 20 = 10 s, matching the message.
        assertEquals(List.of("[Alice] effect: PotionEffect[type=STRENGTH, duration=200, amplifier=2]", "[Alice] Applied Effect for 10s.",
                "[Alice] Cooldown started: 1s"), play("Alice /rc use"));
        // Ten milliseconds in, the cooldown still reports 1s left.
        Thread.sleep(10);
        assertEquals(List.of("[Alice] Cooldown active: 1s"), play("Alice /rc use"));
        Thread.sleep(1000);
        // After a further second the cooldown has passed and use works again.
        shows(play("Alice /rc use"), "[Alice] Applied Effect for 10s.");
    }

    @Test
    void useHealsToTheMaximumTeleportsToTheNearestShowsTheBarAndRevertsCreative() throws Exception {
        // A maximum of 1 means each give replaces the single command; cooldown 0 allows
        // back-to-back uses.
        start("command-cooldown-seconds: 0\nmax-commands-per-player: 1", "heal");
        play("Alice /rc force", "hurt Alice 10");
        // Health 20 - 10 = 10; the first heal gives 18 and the second stops at the maximum 20
        // instead of 26.
        shows(play("Alice /rc use", "Alice /rc use"), "[Alice] health: 18.0", "[Alice] You were healed.", "[Alice] health: 20.0");
        give("teleport");
        play("tp Bob 30 64 0");
        // Bob at x=30 is 30 blocks away, too far.
        assertEquals(List.of("[Alice] No player is close enough to teleport to."), play("Alice /rc use"));
        play("tp Bob 0 64 5", "join Carol", "tp Carol 8 64 0");
        // Bob at distance 5 (squared 25) beats Carol at 8 (squared 64); Alice lands one block
        // above him, at y=65.
        shows(play("Alice /rc use"), "[Alice] teleported to Location[world=world, x=0.0, y=65.0, z=5.0]", "[Alice] Cooldown started: 0s");
        give("locatorbar");
        shows(play("Alice /rc use"), "[Alice] boss bar shown: Locator Active (PURPLE)", "[Alice] Locator bar activated.");
        give("gamemode");
        // Two uses in a row must still lead to only one switch back, as the exact list after wait
        // 1 shows.
        shows(play("Alice /rc use", "Alice /rc use"), "[Alice] game mode: CREATIVE", "[Alice] You were switched to creative for 10s.");
        assertEquals(List.of(), play("wait 9"));
        // The switch back falls at 10 s, after wait 9 then wait 1.
        assertEquals(List.of("[Alice] game mode: SURVIVAL"), play("wait 1"));
        play("Alice /rc use");
        // Quitting while creative switches back at once, before the player is removed.
        assertEquals(List.of("[Alice] game mode: SURVIVAL"), play("quit Alice"));
        // The rejoin makes a new Player with the same name-based UUID; using then stopping must
        // switch back through onDisable.
        shows(play("join Alice op", "Alice /rc use", "stop"), "[Alice] game mode: SURVIVAL");
    }

    @Test
    void commandChangerUpgradesOnSneakAndRemovesOnClick() throws Exception {
        start("command-cooldown-seconds: 0", "effect");
        play("Alice /rc spawnitem");
        assertEquals(List.of("[Alice] You need a command before you can upgrade it.", "[Alice] You do not currently have a command to remove."),
                play("click Alice sneak", "click Alice"));
        play("Alice /rc force");
        // Bob has nothing in slot 0, so his click prints nothing.
        assertEquals(List.of(), play("click Bob"));
        // One upgrade stretches the next Effect from 10 s to 11 s.
        shows(play("click Alice sneak", "Alice /rc use"), "[Alice] Upgraded your command. Your next use lasts longer.", "[Alice] Applied Effect for 11s.");
        shows(play("click Alice", "Alice /rc use"), "[Alice] Your command was removed.", "[Alice] You do not currently have a command.");
    }

    @Test
    void recipeCraftsTheCommandChangerFromItsShapeOnly() throws Exception {
        start("", "heal");
        // Same nine items, but ingots and pearls swap places, so the shape fails.
        assertEquals(List.of("Nothing to craft"), play("craft Alice ENDER_PEARL NETHERITE_INGOT ENDER_PEARL NETHERITE_INGOT DIAMOND_BLOCK NETHERITE_INGOT ENDER_PEARL NETHERITE_INGOT ENDER_PEARL"));
        // Rows NETHERITE/PEARL/NETHERITE, PEARL/DIAMOND_BLOCK/PEARL, NETHERITE/PEARL/NETHERITE
        // match the recipe.
        assertEquals(List.of("[Alice] " + CHANGER), play("craft Alice NETHERITE_INGOT ENDER_PEARL NETHERITE_INGOT ENDER_PEARL DIAMOND_BLOCK ENDER_PEARL NETHERITE_INGOT ENDER_PEARL NETHERITE_INGOT"));
    }

    @Test
    void aKillerStealsTheVictimsCommandReplacingOneOfItsOwnAtTheMaximum() throws Exception {
        start("max-commands-per-player: 1\ntimer-interval-seconds: 1", "heal");
        // Alice alone gets Heal while Bob is offline.
        play("quit Bob", "Alice /rc force");
        allow("effect");
        // With only effect allowed, the 1 s timer gives Bob Effect while Alice is away; the rejoin
        // keeps her Heal by UUID.
        play("Alice /rc reload", "join Bob", "quit Alice", "wait 1", "join Alice op");
        // "kill Bob Alice" names the victim first and the killer second.
        shows(play("kill Bob Alice"), "[Alice] You stole a command from Bob: Effect", "[Alice] sound: ENTITY_PLAYER_LEVELUP");
        // At maximum 1, Effect replaced Heal for Alice and Bob is left with nothing.
        shows(play("Alice /rc use", "Bob /rc use"), "[Alice] Applied Effect for 10s.", "[Bob] You do not currently have a command.");
    }

    @Test
    void rcAloneOrUnknownShowsTheUsageAndTheConsoleIsRefused() throws Exception {
        start("", "heal");
        String usage = "[Alice] Use /rc force, /rc reload, /rc cmdusers, /rc locatorbar, /rc spawnitem, or /rc use";
        // Both /rc alone and an unknown subcommand print the usage line.
        assertEquals(List.of(usage, usage), play("Alice /rc", "Alice /rc dance"));
        // A line starting with / is sent by the console sender, which is not a Player.
        assertEquals(List.of("Only players can use rc commands."), play("/rc force"));
    }

    @Test
    void disableStopsTheTimerAndRemovesTheBossBars() throws Exception {
        start("timer-interval-seconds: 5", "heal");
        play("Alice /rc locatorbar");
        // Alice's bar is hidden by onDisable before the server's own stop line.
        assertEquals(List.of("[Alice] boss bar hidden: Locator Active", "Server stopped"), play("stop"));
        // Five more seconds would reach the 5 s rotation, so silence shows the timer stopped.
        assertEquals(List.of(), play("wait 5"));
    }
}
