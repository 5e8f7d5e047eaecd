package me.sysaro.jackzco;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.Console;

/** Starts the stand-in server with the plug-in's build output and types into its console. */
abstract class ServerTest {
    static final String STEVE = "5627dd98-e6be-3c21-b8a8-e92344183641";
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Console console;
    @TempDir
    File folder;

    @BeforeEach
    void start() throws Exception {
        console = new Console(new File("target/classes"), folder, new PrintStream(output, true, UTF_8));
    }

    /** What the server printed since the last call, these lines included. */
    String run(String... lines) throws Exception {
        for(String line : lines){
            console.run(line);
        }
        String printed = output.toString(UTF_8);
        output.reset();
        return printed;
    }

    YamlConfiguration file(String name){
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/JackzCo/" + name));
    }

    /** Steve's x, y and z from the console's status line. */
    double[] position() throws Exception {
        String[] words = run("status").split(" ");
        return new double[]{Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5])};
    }

    static void sql(String statement, Object... values) throws Exception {
        try(Connection connection = Main.getPlugin().connect(); PreparedStatement prepared = connection.prepareStatement(statement)){
            for(int i = 0; i < values.length; i++){
                prepared.setObject(i + 1, values[i]);
            }
            prepared.executeUpdate();
        }
    }
}
