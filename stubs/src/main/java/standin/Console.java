// Stand-in server console (the host's part): one plug-in, the player Steve, typed input (see README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;

public class Console {
    private final Server server;
    private final World world;
    private final Player player;

    public Console(File plugin, File folder, PrintStream out) throws Exception {
        server = new Server(out);
        world = server.createWorld("world");
        server.loadPlugin(plugin, new File(folder, "plugins"));
        player = new Player("Steve", world.getSpawnLocation());
        server.join(player);
    }

    public void run(String line) throws Exception {
        String[] words = line.split(" ");
        switch(words[0]){
            case "console" -> server.dispatchCommand(server.getConsoleSender(), line.substring(8));
            case "chat" -> {
                // Fires the chat event on the calling thread, whereas a Bukkit server fires player
                // chat off the main thread.
                AsyncPlayerChatEvent event = call(new AsyncPlayerChatEvent(player, line.substring(5)));
                if(!event.isCancelled()){
                    server.broadcastMessage("<" + player.getName() + "> " + event.getMessage());
                }
            }
            case "tick" -> {
                for(int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--){
                    server.tick();
                }
            }
            case "op", "deop" -> player.setOp(words[0].equals("op"));
            case "give" -> {
                ItemStack item = new ItemStack(Material.valueOf(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1);
                item.setDurability(words.length > 3 ? Short.parseShort(words[3]) : 0);
                player.getInventory().setItemInMainHand(item);
            }
            case "setblock" -> blockAt(words).setType(Material.valueOf(words[4]));
            case "block" -> server.log(blockAt(words).getType() + " holding " + blockAt(words).getState().getInventory());
            case "spawn" -> world.spawnEntity(new Location(world, number(words[2]), number(words[3]), number(words[4])), EntityType.valueOf(words[1]));
            case "explode" -> {
                Entity entity = world.spawnEntity(player.getLocation(), EntityType.valueOf(words[1]));
                world.getEntities().remove(entity);
                server.log("The " + words[1] + " explosion was " + (call(new EntityExplodeEvent(entity)).isCancelled() ? "cancelled" : "set off"));
            }
            case "damage" -> {
                if(!call(new EntityDamageEvent(player, number(words[1]))).isCancelled()){
                    player.setHealth(Math.max(0, player.getHealth() - number(words[1])));
                    if(player.getHealth() == 0){
                        // Revives the player at once at the world spawn with 20 health. A real
                        // server instead waits for the player to respawn and fires a respawn
                        // event.
                        call(new EntityDeathEvent(player));
                        player.teleport(world.getSpawnLocation());
                        player.setHealth(20);
                    }
                }
            }
            case "status" -> {
                server.log("Steve in " + player.getLocation() + ", health " + player.getHealth() + ", fire ticks " + player.getFireTicks() + ", flight " + player.getAllowFlight());
                server.log("held " + player.getInventory().getItemInMainHand() + ", open inventory " + player.getOpenInventory());
                for(Entity entity : world.getEntities()){
                    server.log("entity " + world.getEntities().indexOf(entity) + " " + entity.getType() + " in " + entity.getLocation() + " carrying " + world.getEntities().indexOf(entity.getPassenger()));
                }
            }
            default -> {
                if(line.startsWith("/")){
                    server.dispatchCommand(player, line.substring(1));
                }else{
                    server.log("Unknown input");
                }
            }
        }
        server.awaitAsync();
    }

    private <E extends Event> E call(E event) throws ReflectiveOperationException {
        server.getPluginManager().callEvent(event);
        return event;
    }

    private Block blockAt(String[] words){
        return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static double number(String word){
        return Double.parseDouble(word);
    }

    /** Arguments: the plug-in's jar or classes folder, and the server folder (default run). */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        Console console = new Console(new File(args[0]), new File(args.length > 1 ? args[1] : "run"), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for(String line = in.readLine(); line != null; line = in.readLine()){
            try{
                console.run(line);
            }catch(Exception e){
                out.println("Error: " + (e.getCause() != null ? e.getCause() : e));
            }
        }
    }
}
