package me.sysaro.jackzco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class JackzCoTest extends ServerTest {
    @Test
    void startWritesConfigAndAnswers() throws Exception {
        String out = run("/jackzco help", "/ess help");
        assertTrue(out.contains("[Steve] §aWelcome to the server, §eenjoy your stay!"), out);
        assertTrue(out.contains("[Steve] §aThis is the JackzCo's §4help command"), out);
        assertTrue(out.contains("[Steve] Sorry coming soon"), out);
        YamlConfiguration config = file("config.yml");
        for(String key : new String[]{"motd", "prevent.creeper-explosions", "BeforeDeathActive", "bowgamespawn.world", "bowgamespawn.y", "cobblegen.world", "cobblegen.z", "database.host", "database.port", "database.name", "database.user", "database.password"}){
            assertTrue(config.get(key) != null, key);
        }
    }

    @Test
    void dateAndTime() throws Exception {
        String out = run("/jackzco date", "/jackzco time");
        assertTrue(out.contains("§7Today is §e" + new SimpleDateFormat("EEEE, MMMM d, yyyy").format(new Date())), out);
        assertTrue(out.matches("(?s).*§7Time: §e\\d\\d:\\d\\d:\\d\\d [AP]M\n.*"), out);
    }

    @Test
    void reloadDispatchesPlugman() throws Exception {
        assertTrue(run("/jackzco reload").contains("Steve issued server command: /plugman reload JackzCo"));
    }

    @Test
    void jCloudHelpAndLink() throws Exception {
        String out = run("/jackzco jCloud help", "/jackzco jCloud link");
        assertTrue(out.contains("§aWhat is jCloud?"), out);
        assertTrue(out.contains("[Steve] https://cloud-portal.example/jCloud/" + STEVE + "\n"), out);
    }

    @Test
    void jCloudInfoReadsTheRow() throws Exception {
        sql("REPLACE INTO jzon_jcloud (UUID, username, staff) VALUES (?, ?, ?)", STEVE, "Steve", "Admin");
        String out = run("/jackzco jCloud info", "/jackzco jCloud details keychain", "/jackzco jCloud info data", "/jackzco jCloud info storage", "/jackzco jCloud info other");
        assertTrue(out.contains("[Steve] §9Steve (Admin) -> §6KeyChain"), out);
        assertTrue(out.contains("§9Steve's KeyChain -> ") && out.contains("§9Steve's Data -> ") && out.contains("§9Steve's Storage  -> "), out);
        assertTrue(out.contains("That's not a service"), out);
        Main.getPlugin().getConfig().set("database.port", 1);
        assertTrue(run("/jackzco jCloud info").contains("Sorry, we couldn't get your data."));
    }

    @Test
    void chatCommandsAnswerNextTick() throws Exception {
        assertFalse(run("chat jackzco", "chat JackzCo help", "chat jackzco date", "chat jackzco time", "chat jackzco what").contains("JackzCo§3]"));
        String out = run("tick", "chat &aHello");
        assertTrue(out.contains("§7Yes §eSteve§7?") && out.contains("not available") && out.contains("Today is") && out.contains("Time:"), out);
        assertTrue(out.contains("§cThat is not a command") && out.contains("[CONSOLE] <Steve> §aHello"), out);
    }

    @Test
    void errors() throws Exception {
        String out = run("/jackzco", "/jackzco what", "/jackzco jCloud", "/jackzco jCloud what", "console jackzco help");
        assertTrue(out.contains("Please put an argument") && out.contains("That's not a JackzCo command"), out);
        assertEquals(2, out.split("jCloud Commands").length - 1, out);
        assertTrue(out.contains("[CONSOLE] §3[§bJackzCo§3] §4You must be a player!\n[CONSOLE] /jackzco <"), out);
    }
}
