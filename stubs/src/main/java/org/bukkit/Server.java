// Bukkit API stand-in.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private record Task(Runnable runnable, long due, long period) {}

    private final PrintStream out;
    private World world;
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Thread> asyncTasks = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = new CommandSender(){
        public String getName(){ return "CONSOLE"; }
        public void sendMessage(String message){ log("[CONSOLE] " + message); }
        public boolean hasPermission(String permission){ return true; }
    };
    private long currentTick;

    public Server(PrintStream out){
        this.out = out;
        Bukkit.setServer(this);
    }

    public void log(String line){
        out.println(line);
    }

    public PluginManager getPluginManager(){ return pluginManager; }
    public CommandSender getConsoleSender(){ return console; }
    public World getWorld(String name){ return world.getName().equals(name) ? world : null; }
    public Command getCommand(String name){ return commands.get(name); }

    public World createWorld(String name){
        return world = new World(name);
    }

    @SuppressWarnings("unchecked")
    public void loadPlugin(File path, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{path.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
        Map<String, Map<String, String>> pluginCommands = (Map<String, Map<String, String>>) description.get("commands");
        pluginCommands.forEach((name, properties) -> commands.put(name, new Command(properties.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
    }

    public void join(Player player) throws ReflectiveOperationException {
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    public void broadcastMessage(String message){
        for(Player player : players){
            player.sendMessage(message);
        }
        console.sendMessage(message);
    }

    /**
     * Logs an issued-command line for any sender; Bukkit's dispatchCommand logs nothing itself,
     * and that line comes only from commands a player types.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine){
        log(sender.getName() + " issued server command: /" + commandLine);
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0].toLowerCase());
        if(command == null){
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        if(!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))){
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
        return true;
    }

    public void schedule(Runnable runnable, long delay, long period){
        tasks.add(new Task(runnable, currentTick + delay, period));
    }

    public void runAsync(Runnable runnable){
        Thread thread = new Thread(runnable);
        asyncTasks.add(thread);
        thread.start();
    }

    /** Keeps the output in order: the next input waits for these. */
    public void awaitAsync() throws InterruptedException {
        for(Thread thread : asyncTasks){
            thread.join();
        }
        asyncTasks.clear();
    }

    /**
     * Runs only when the test calls it; a real server ticks about twenty times a second on its
     * own.
     */
    public void tick(){
        currentTick++;
        world.setFullTime(world.getFullTime() + 1);
        for(Task task : new ArrayList<>(tasks)){
            if(task.due() <= currentTick){
                tasks.remove(task);
                if(task.period() > 0){
                    tasks.add(new Task(task.runnable(), currentTick + task.period(), task.period()));
                }
                task.runnable().run();
            }
        }
    }
}
