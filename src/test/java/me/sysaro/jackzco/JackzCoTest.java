/*
 * Drives the enabled plugin through a Console: each test feeds it lines of input, either slash
 * commands as the player Steve or console actions such as op, give, tick, status and damage, then
 * checks the captured output for expected fragments. A fresh Console over a temporary server
 * folder is built before every test, so config and player files start over each time. Database
 * tests seed rows through sql() and make the plugin's own connection fail by pointing
 * database.port at 1.
 */
package me.sysaro.jackzco;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Console;

class JackzCoTest {
    /**
     * The offline-mode UUID Player.getUniqueId derives from the name Steve; player files and the
     * jCloud link are keyed by it.
     */
    static final String STEVE = "5627dd98-e6be-3c21-b8a8-e92344183641";
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    Console console;
    @TempDir
    File folder;

    @BeforeEach
    void start() throws Exception {
        // The plugin is loaded from target/classes, and the temporary folder is the server root,
        // so plugin data lands under plugins/JackzCo there.
        console = new Console(new File("target/classes"), folder, new PrintStream(output, true, UTF_8));
    }

    /**
     * All lines run before the output is read, and the buffer is then cleared so the next call
     * sees only its own output. Each part only has to appear somewhere, in any order. The first
     * call also sees what was printed while the Console started, such as the join welcome.
     */
    String run(String lines, String... parts) throws Exception {
        for(String line : lines.split("\n")){
            console.run(line);
        }
        String printed = output.toString(UTF_8);
        output.reset();
        for(String part : parts){
            assertTrue(printed.contains(part), part + " in:\n" + printed);
        }
        return printed;
    }

    File file(String name){
        return new File(folder, "plugins/JackzCo/" + name);
    }

    YamlConfiguration saved(String name){
        return YamlConfiguration.loadConfiguration(file(name));
    }

    double[] position() throws Exception {
        // Words 3 to 5 are the coordinates: "Steve in world 100.0 65.0 0.5, health" splits on
        // spaces and commas into Steve, in, world, 100.0, 65.0, 0.5, health.
        String[] words = run("status").split("[ ,]+");
        return new double[]{Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5])};
    }

    static void set(String key, Object value){
        // Changes only the running plugin's config in memory, so later calls in the same test see
        // the new value.
        Main.getPlugin().getConfig().set(key, value);
    }

    static void sql(String statement, Object... values) throws Exception {
        // Uses the plugin's own connect, so it reaches the same database the commands use; values
        // bind to the ? marks in order, counted from 1.
        try(Connection connection = Main.getPlugin().connect(); PreparedStatement prepared = connection.prepareStatement(statement)){
            for(int i = 0; i < values.length; i++){
                prepared.setObject(i + 1, values[i]);
            }
            prepared.executeUpdate();
        }
    }

    @Test
    void enable() throws Exception {
        run("/jackzco help\n/ess help", "[Steve] §aWelcome to the server, §eenjoy your stay!", "§4help command", "[Steve] Sorry coming soon");
        // These keys must have been written to config.yml on disk by saveDefaultConfig.
        for(String key : "motd prevent.creeper-explosions BeforeDeathActive bowgamespawn.z cobblegen.world database.port database.password".split(" ")){
            assertNotNull(saved("config.yml").get(key), key);
        }
    }

    // /jackzco and chat

    @Test
    void dateAndTime() throws Exception {
        String printed = run("/jackzco date\n/jackzco time", "§7Today is §e" + new SimpleDateFormat("EEEE, MMMM d, yyyy").format(new Date()));
        // (?s) lets .* span lines; the time must be hh:mm:ss with AM or PM, followed by a line
        // end.
        assertTrue(printed.matches("(?s).*§7Time: §e\\d\\d:\\d\\d:\\d\\d [AP]M\n.*"), printed);
    }

    @Test
    void reload() throws Exception {
        // The expected line is logged by Server.dispatchCommand, so it appears even though no
        // plugman command is registered.
        run("/jackzco reload", "Steve issued server command: /plugman reload JackzCo");
    }

    @Test
    void jCloudHelpAndLink() throws Exception {
        run("/jackzco jCloud help\n/jackzco jCloud link", "§aWhat is jCloud?", "[Steve] https://cloud-portal.example/jCloud/" + STEVE + "\n");
    }

    @Test
    void jCloudInfo() throws Exception {
        // REPLACE INTO inserts or overwrites Steve's row, so info has data to show.
        sql("REPLACE INTO jzon_jcloud (UUID, username, staff) VALUES (?, ?, ?)", STEVE, "Steve", "Admin");
        run("/jackzco jCloud info\n/jackzco jCloud details keychain\n/jackzco jCloud info data\n/jackzco jCloud info storage\n/jackzco jCloud info x",
                "[Steve] §9Steve (Admin) -> §6KeyChain", "Steve's KeyChain -> ", "Steve's Data -> ", "Steve's Storage  -> ", "That's not a service");
        set("database.port", 1);
        // Nothing answers on port 1, so the lookup fails and the error reply is checked.
        run("/jackzco jCloud info", "Sorry, we couldn't get your data.");
    }

    @Test
    void chat() throws Exception {
        // No line with the plugin prefix may appear before a tick; the replies to these chat lines
        // come out only after the tick in the next call.
        assertFalse(run("chat jackzco\nchat JackzCo help\nchat jackzco date\nchat jackzco time\nchat jackzco x").contains("JackzCo§3]"));
        run("tick\nchat &aHi", "§7Yes §eSteve§7?", "not available", "Today is", "Time:", "§cThat is not a command", "[CONSOLE] <Steve> §aHi");
    }

    @Test
    void jackzcoErrors() throws Exception {
        // The console sender is refused, and the usage line follows because the command returned
        // false.
        String printed = run("/jackzco\n/jackzco x\n/jackzco jCloud\n/jackzco jCloud x\nconsole jackzco help",
                "Please put an argument", "That's not a JackzCo command", "[CONSOLE] §3[§bJackzCo§3] §4You must be a player!\n[CONSOLE] /jackzco <");
        // Three pieces mean "jCloud Commands" appears exactly twice: once for the bare jCloud and
        // once for the unknown jCloud x.
        assertEquals(3, printed.split("jCloud Commands").length, printed);
    }

    // /ess

    @Test
    void motd() throws Exception {
        // Without op the change is refused; with op the words are joined with spaces, & codes
        // become § codes, and the result is saved.
        run("/ess setmotd &cShut\nop\n/ess setmotd &cShut &bnow\n/ess motd", "You don't have permission!", "[Steve] §cShut §bnow\n");
        assertEquals("§cShut §bnow", saved("config.yml").get("motd"));
    }

    @Test
    void fly() throws Exception {
        run("/ess fly", "permission to fly");
        run("op\n/ess fly\nstatus", "flight true");
        run("/ess fly\nstatus", "flight false");
    }

    @Test
    void bordernotify() throws Exception {
        run("/ess bordernotify", "§aNotification on");
        // The toggle is written to Steve's player file at once, not only kept in memory.
        assertEquals(true, saved("players/" + STEVE + ".yml").get("worldborderinfo"));
        run("/ess bordernotify", "§cNotification off");
        assertEquals(false, saved("players/" + STEVE + ".yml").get("worldborderinfo"));
    }

    @Test
    void nbtTest() throws Exception {
        // The first test on a fresh stone reports the tag as missing and sets it; the second finds
        // it.
        run("give STONE\n/ess test", "[Steve] not set");
        run("/ess test", "[Steve] test\n[Steve] It set");
    }

    @Test
    void time() throws Exception {
        // /ess time prints the world's full time, so five ticks later it reads five more.
        run("/ess time\ntick 5\n/ess time", "[Steve] 0\n", "[Steve] 5\n");
    }

    @Test
    void printcord() throws Exception {
        run("/ess printcord", "[CONSOLE] §eSteve's §7cords: §e0, 0");
    }

    @Test
    void random() throws Exception {
        run("/ess random");
        double[] at = position();
        // Random stays within 1000 on x and z and stands on the flat ground at y 65; random set
        // lands beyond 1000 on at least one axis.
        assertTrue(Math.abs(at[0]) <= 1000 && Math.abs(at[2]) <= 1000 && at[1] == 65);
        run("/ess random set");
        at = position();
        assertTrue(Math.abs(at[0]) > 1000 || Math.abs(at[2]) > 1000);
    }

    @Test
    void blog() throws Exception {
        sql("DELETE FROM blog_posts");
        sql("INSERT INTO blog_posts (Title, Author, Date) VALUES (?, ?, ?)", "Hi", "Jackz", "2026-12-01");
        run("/ess blog", "§aBlog Posts", "[Steve] §oHi§r by Jackz on 2026-12-01");
        set("database.port", 1);
        run("/ess blog", "§cFailed to get blog posts");
    }

    @Test
    void open() throws Exception {
        // A chest minecart 5 blocks off is not opened; one 2 blocks off is, and its empty
        // inventory shows.
        run("spawn MINECART_CHEST 5.5 65 0.5\n/ess open\nstatus", "open inventory null");
        run("spawn MINECART_CHEST 2.5 65 0.5\n/ess open\nstatus", "open inventory []");
    }

    @Test
    void whydo() throws Exception {
        // Checks the chain: the armor stand carries boat 0, and each boat i carries entity i + 1,
        // up to boat 6 carrying entity 7.
        String printed = run("/ess whydo\nstatus", "entity 8 ARMOR_STAND in world 0.5 65.0 0.5 carrying 0\n");
        for(int i = 0; i < 7; i++){
            assertTrue(printed.contains("entity " + i + " BOAT in world 0.5 65.0 0.5 carrying " + (i + 1) + "\n"), printed);
        }
    }

    @Test
    void heal() throws Exception {
        // Damage 5 leaves 15; heal is refused without op and restores 20 with it.
        run("damage 5\n/ess heal\nstatus\nop\n/ess heal\nstatus", "§cYou don't have permission!", "health 15.0", "health 20.0");
    }

    @Test
    void bowgamespawnAndSpawn() throws Exception {
        // Bowgamespawn saves the current position; after another random jump, spawn must return to
        // exactly that position.
        run("op\n/ess random\n/ess bowgamespawn");
        double[] at = position();
        assertEquals(at[0], saved("config.yml").getDouble("bowgamespawn.x"));
        run("/ess random\n/ess spawn");
        assertArrayEquals(at, position());
    }

    @Test
    void enchant() throws Exception {
        // A valid name and level enchant the sword, an unknown name fails, a missing level shows
        // usage, and only DAMAGE_ALL 5 ends up on the item.
        run("op\ngive DIAMOND_SWORD\n/ess enchant DAMAGE_ALL 5\n/ess enchant SHARP 5\n/ess enchant DAMAGE_ALL\nstatus",
                "§cFailed to enchant", "§cUsage: /ess enchant <name> <level>", "enchantments {DAMAGE_ALL=5}");
    }

    @Test
    void moreAndRepair() throws Exception {
        // With an empty hand both commands refuse; the damaged sword then becomes a stack of 64
        // with durability 0.
        run("op\n/ess more\n/ess repair\ngive DIAMOND_SWORD 1 100\n/ess more\n/ess repair\nstatus",
                "can't get more air", "can't repair air!", "Repaired §eDIAMOND_SWORD", "DIAMOND_SWORD x 64, durability 0,");
    }

    @Test
    void setname() throws Exception {
        run("/ess setname a\ngive STONE\n/ess setname &aBig &brock\nstatus", "§cYou can't name air!", "name §aBig §brock,");
    }

    @Test
    void essReload() throws Exception {
        // Without op the old motd stays; after op and reload, the edited file's motd shows.
        Files.writeString(file("config.yml").toPath(), "motd: '&dNew'");
        run("/ess reload\n/ess motd\nop\n/ess reload\n/ess motd", "permission!", "motd\n[Steve] §aWelcome", "[Steve] §dNew");
    }

    @Test
    void essErrors() throws Exception {
        run("/ess\n/ess x\nconsole ess help", "Please put an argument or type /ess help", "§cNot a command", "[CONSOLE] §cYou must be a player!");
    }

    // World events

    @Test
    void creeperExplosions() throws Exception {
        // The default config blocks creeper explosions but leaves TNT alone; turning the key off
        // lets creepers explode.
        run("explode CREEPER\nexplode PRIMED_TNT", "CREEPER explosion was cancelled", "PRIMED_TNT explosion was set off");
        set("prevent.creeper-explosions", false);
        run("explode CREEPER", "CREEPER explosion was set off");
    }

    @Test
    void death() throws Exception {
        run("damage 20", "[CONSOLE] §eSteve has died! Shame.");
    }

    @Test
    void beforeDeath() throws Exception {
        set("BeforeDeathActive", true);
        set("bowgamespawn.x", 100);
        // Damage 5 and then 15 would bring health to 0, but with BeforeDeathActive the player is
        // told, moved to bowgamespawn.x 100, healed to 20 and not broadcast as dead.
        String printed = run("damage 5\ndamage 15\nstatus", "§cYou died, welp!", "Steve in world 100.0 65.0 0.5, health 20.0, fire ticks 0");
        assertFalse(printed.contains("has died"));
    }

    @Test
    void cobblestoneGenerator() throws Exception {
        // The generator adds one cobblestone per 20 ticks: 40 ticks give 2 in a chest. Setblock
        // clears the inventory, so each later container starts empty; a red shulker box gets none.
        run("setblock 10 65 10 CHEST\ntick 40\nblock 10 65 10", "CHEST holding [ItemStack{COBBLESTONE x 2,");
        run("setblock 10 65 10 DROPPER\ntick 20\nblock 10 65 10", "DROPPER holding [ItemStack{COBBLESTONE x 1,");
        run("setblock 10 65 10 WHITE_SHULKER_BOX\ntick 20\nblock 10 65 10", "BOX holding [ItemStack{COBBLESTONE x 1,");
        run("setblock 10 65 10 RED_SHULKER_BOX\ntick 20\nblock 10 65 10", "BOX holding []");
    }
}
