/*
 * Handles a multi-purpose player command whose subcommand is chosen by args[0], and greets each
 * joining player with the configured message of the day. onCommand first gates six subcommand
 * names behind an essentials.<name> permission and then walks a case-insensitive if/else chain, so
 * the first match wins. Several branches share config keys with other classes: bowgamespawn.* is
 * written here and read both here and by OnDeath. Per-player settings go to a YAML file from
 * plugin.getPlayerFile, and the blog lookup runs as an asynchronous task so the database call
 * stays off the server thread.
 */
package me.sysaro.jackzco;

import com.google.common.base.Joiner;

import de.tr7zw.itemnbtapi.ItemNBTAPI;
import de.tr7zw.itemnbtapi.NBTItem;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.minecart.StorageMinecart;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class Essentials implements CommandExecutor, Listener {
    /**
     * Owning plugin, used for the config, player data files, the database connection and as the
     * owner of scheduled tasks.
     */
    private final Main plugin;

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        Player player = e.getPlayer();
        // The regex turns "&" followed by a lowercase hex digit into the section-sign colour code,
        // so "&aHi" becomes "§aHi"; group 2 keeps only the digit, and "&A" or "&l" pass through
        // unchanged.
        player.sendMessage(plugin.getConfig().getString("motd").replaceAll("(&([a-f0-9]))", "§$2"));
    }

    public Essentials(Main plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        if(sender instanceof Player){
            Player player = (Player) sender;
            if(args.length >= 1) {
                // Only these six names are checked here, case-insensitively, and the permission
                // node uses the lower-cased name, so "Heal" needs essentials.heal. Any other
                // subcommand runs unchecked unless its own branch tests a permission, as fly and
                // setmotd do.
                if(args[0].matches("(?i)more|heal|enchant|repair|bowgamespawn|reload") && !player.hasPermission("essentials." + args[0].toLowerCase())){
                    sender.sendMessage("§cYou don't have permission!");
                }else if(args[0].equalsIgnoreCase("help")){
                    sender.sendMessage("Sorry coming soon");
                }else if(args[0].equalsIgnoreCase("fly")){
                    if(player.hasPermission("essentials.fly")){
                        if(player.getAllowFlight()){
                            player.setAllowFlight(false);
                            player.sendMessage("§7Flight §edisabled");
                        }else{
                            player.setAllowFlight(true);
                            player.sendMessage("§7Flight §eenabled");
                        }
                    }else{
                        player.sendMessage("§cYou don't have permission to fly!");
                    }
                }else if(args[0].equalsIgnoreCase("bordernotify")){
                    // The file is reloaded on every use and the flag is flipped. A missing key
                    // reads as false, so the first use turns notifications on.
                    File playerFile = plugin.getPlayerFile(player.getUniqueId().toString());
                    FileConfiguration playerData = YamlConfiguration.loadConfiguration(playerFile);
                    if (playerData.getBoolean("worldborderinfo")){
                        player.sendMessage("§cNotification off");
                        playerData.set("worldborderinfo", false);
                    } else {
                        player.sendMessage("§aNotification on");
                        playerData.set("worldborderinfo", true);
                    }
                    // The confirmation above is already sent before the save, so on failure the
                    // player sees both it and the error, while the file keeps its old value.
                    try
                    {
                        playerData.save(playerFile);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        player.sendMessage("§cFailed to save that setting");
                    }
                }else if(args[0].equalsIgnoreCase("test")){
                    // Prints the NBT keys of the held item. On first use it adds a "test" string
                    // tag and puts the tagged copy back in the main hand, so the next use reports
                    // the tag as set.
                    try{
                        ItemStack item = player.getInventory().getItemInMainHand();
                        NBTItem nbti = ItemNBTAPI.getNBTItem(item);
                        String keys = StringUtils.join(nbti.getKeys(), " ");
                        player.sendMessage(keys);
                        if (nbti.hasKey("test")){
                            player.sendMessage("It set");
                        } else {
                            player.sendMessage("not set");
                            nbti.setString("test", "imgay");
                            player.getInventory().setItemInMainHand(nbti.getItem());
                        }
                    }catch(Exception e){
                        player.sendMessage("§c" + e.getMessage());
                        System.out.println(e.getStackTrace());
                    }
                }else if(args[0].equalsIgnoreCase("time")){
                    player.sendMessage(String.valueOf(player.getWorld().getFullTime()));
                }else if(args[0].equalsIgnoreCase("printcord")){
                    Bukkit.broadcastMessage("§e" + player.getDisplayName() + "'s §7cords: §e" + player.getLocation().getBlockX() + ", " + player.getLocation().getBlockZ());
                }else if(args[0].equalsIgnoreCase("random")){
                    // Pitch and yaw are taken before playerloc is changed and are put back before
                    // teleporting, so the player keeps facing the same way.
                    float pitch = player.getLocation().getPitch();
                    float yaw = player.getLocation().getYaw();
                    Location playerloc = player.getLocation();
                    int x = playerloc.getBlockX();
                    int z = playerloc.getBlockZ();
                    if(args.length >= 2){
                        if(args[1].equalsIgnoreCase("set")){
                            // "set" picks absolute block coordinates uniformly in
                            // -28,000,000..28,000,000, because the upper bound of nextInt is
                            // exclusive. Any other second argument, or none, offsets the current
                            // block by -1000..1000; for example block x 50 lands somewhere in
                            // -950..1050.
                            x = ThreadLocalRandom.current().nextInt(-28000000,28000001);
                            z = ThreadLocalRandom.current().nextInt(-28000000,28000001);
                        }else{
                            x = (playerloc.getBlockX() + ThreadLocalRandom.current().nextInt(-1000, 1001));
                            z = (playerloc.getBlockZ() + ThreadLocalRandom.current().nextInt(-1000, 1001));
                        }
                    }else{
                        x = (playerloc.getBlockX() + ThreadLocalRandom.current().nextInt(-1000, 1001));
                        z = (playerloc.getBlockZ() + ThreadLocalRandom.current().nextInt(-1000, 1001));
                    }
                    playerloc.setX(x);
                    playerloc.setZ(z);
                    playerloc.setPitch(pitch);
                    playerloc.setYaw(yaw);
                    // Y is set to the highest block in the target column, so the player lands on
                    // the surface rather than inside terrain.
                    playerloc.setY(playerloc.getWorld().getHighestBlockYAt(x, z));
                    player.teleport(playerloc);
                }else if(args[0].equalsIgnoreCase("blog")){
                    player.sendMessage("§aBlog Posts from https://blog-site.example/blog");
                    // The query runs on an asynchronous task so the server thread does not wait on
                    // the database; try-with-resources closes the connection afterwards. Each row
                    // prints title, author and date. An empty table leaves only the header line
                    // sent above.
                    BukkitRunnable r= new BukkitRunnable(){
                        @Override
                        public void run(){
                            try (Connection connection = plugin.connect()) {
                                ResultSet result = connection.createStatement().executeQuery("SELECT * FROM `blog_posts`");
                                while (result.next()) {
                                    player.sendMessage("§o" + result.getString("Title") + "§r by " + result.getString("Author") + " on " + result.getString("Date"));
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                                player.sendMessage(e.getMessage());
                                player.sendMessage("§cFailed to get blog posts");
                            }
                        }
                    };
                    r.runTaskAsynchronously(this.plugin);
                }else if(args[0].equalsIgnoreCase("open")){
                    // Scans every entity in the player's world and opens the first chest minecart
                    // found within 3 blocks, returning at once. If none is near, the branch falls
                    // through to the common return with no message.
                    double radius = 3.0;
                    List<Entity> near = player.getLocation().getWorld().getEntities();
                    for(Entity e : near) {
                        if(e.getLocation().distance(player.getLocation()) <= radius) {
                            if(e.getType() == EntityType.MINECART_CHEST){
                                StorageMinecart minecart = (StorageMinecart) e;
                                player.openInventory(minecart.getInventory());
                                return true;
                            }
                        }
                    }
                }else if(args[0].equalsIgnoreCase("whydo")){
                    // Spawns eight boats and one armor stand at the player's spot and chains them
                    // as passengers: the armor stand carries boat 1, and each boat carries the
                    // next, up to boat 8.
                    Entity en1 = player.getWorld().spawnEntity(player.getLocation(), EntityType.BOAT);
                    Entity en2 = player.getWorld().spawnEntity(player.getLocation(), EntityType.BOAT);
                    Entity en3 = player.getWorld().spawnEntity(player.getLocation(), EntityType.BOAT);
                    Entity en4 = player.getWorld().spawnEntity(player.getLocation(), EntityType.BOAT);
                    Entity en5 = player.getWorld().spawnEntity(player.getLocation(), EntityType.BOAT);
                    Entity en6 = player.getWorld().spawnEntity(player.getLocation(), EntityType.BOAT);
                    Entity en7 = player.getWorld().spawnEntity(player.getLocation(), EntityType.BOAT);
                    Entity en8 = player.getWorld().spawnEntity(player.getLocation(), EntityType.BOAT);
                    Entity enm = player.getWorld().spawnEntity(player.getLocation(), EntityType.ARMOR_STAND);
                    enm.setPassenger(en1);
                    en1.setPassenger(en2);
                    en2.setPassenger(en3);
                    en3.setPassenger(en4);
                    en4.setPassenger(en5);
                    en5.setPassenger(en6);
                    en6.setPassenger(en7);
                    en7.setPassenger(en8);
                }else if(args[0].equalsIgnoreCase("heal")){
                    // Sets health to a fixed 20 rather than to the player's maximum health.
                    player.setHealth(20);
                }else if(args[0].equalsIgnoreCase("spawn")){
                    // Reads the location stored by the bowgamespawn subcommand; OnDeath teleports
                    // to the same keys.
                    World w = plugin.getServer().getWorld(plugin.getConfig().getString("bowgamespawn.world"));
                    double x = plugin.getConfig().getDouble("bowgamespawn.x");
                    double y = plugin.getConfig().getDouble("bowgamespawn.y");
                    double z = plugin.getConfig().getDouble("bowgamespawn.z");
                    player.teleport(new Location(w, x, y, z));
                }else if(args[0].equalsIgnoreCase("enchant")){
                    if(args.length >= 3){
                        try{
                            // A non-numeric level, or any other exception from the enchant call,
                            // is caught and reported only as "Failed to enchant". The name in
                            // args[1] is looked up with Enchantment.getByName.
                            int level = Integer.parseInt(args[2]);
                            // addUnsafeEnchantment skips the usual level and item-type limits, so
                            // a level such as 50 is applied as given.
                            player.getInventory().getItemInMainHand().addUnsafeEnchantment(Enchantment.getByName(args[1]), level);
                        }catch(Exception e){
                            player.sendMessage("§cFailed to enchant");
                        }
                    }else{
                        player.sendMessage("§cUsage: /ess enchant <name> <level>");
                    }
                }else if(args[0].equalsIgnoreCase("more")){
                    Material type = player.getInventory().getItemInMainHand().getType();
                    if(type != Material.AIR){
                        // The stack becomes 64 whatever the material's normal maximum stack size
                        // is.
                        player.getInventory().getItemInMainHand().setAmount(64);
                    }else{
                        player.sendMessage("§cYou can't get more air");
                    }
                }else if(args[0].equalsIgnoreCase("repair")){
                    Material type = player.getInventory().getItemInMainHand().getType();
                    if(type != Material.AIR){
                        // Durability 0 means undamaged in this item API. The air check above
                        // avoids touching an empty hand.
                        player.getInventory().getItemInMainHand().setDurability((short) 0);
                        player.sendMessage("§7Repaired §e"+player.getInventory().getItemInMainHand().getType());
                    }else{
                        player.sendMessage("§cYou can't repair air!");
                    }
                }else if(args[0].equalsIgnoreCase("bowgamespawn")){
                    // Only the position is stored, not pitch or yaw. saveConfig then reloadConfig
                    // keeps the in-memory config matching the file that was just written.
                    plugin.getConfig().set("bowgamespawn.world", player.getLocation().getWorld().getName());
                    plugin.getConfig().set("bowgamespawn.x", player.getLocation().getX());
                    plugin.getConfig().set("bowgamespawn.y", player.getLocation().getY());
                    plugin.getConfig().set("bowgamespawn.z", player.getLocation().getZ());
                    plugin.saveConfig();
                    plugin.reloadConfig();
                    sender.sendMessage("§7Set §ebowgamespawn §7to §e" + player.getLocation().getX() + ", " + player.getLocation().getY() + ", " + player.getLocation().getZ());
                }else if(args[0].equalsIgnoreCase("reload")){
                    plugin.reloadConfig();
                    sender.sendMessage("§aSuccessfully reloaded the config");
                }else if(args[0].equalsIgnoreCase("motd")){
                    sender.sendMessage(plugin.getConfig().getString("motd").replaceAll("(&([a-f0-9]))", "§$2"));
                }else if(args[0].equalsIgnoreCase("setname")){
                    // Rebuilds the text after the subcommand: "/ess setname &aMy Sword" joins to
                    // "setname &aMy Sword". Removing the first "setname" and trimming leaves "&aMy
                    // Sword", and the colour step turns it into "§aMy Sword". replaceFirst reads
                    // args[0] as a regex, which leaves plain letters unaffected.
                    String msg = Joiner.on(" ").join(args);
                    msg = msg.replaceFirst(args[0], "");
                    msg = msg.trim();
                    msg = msg.replaceAll("(&([a-f0-9]))", "§$2");
                    ItemMeta meta = player.getInventory().getItemInMainHand().getItemMeta();
                    // The meta is null when the hand holds nothing, so that case is reported as
                    // naming air.
                    if(meta != null){
                        meta.setDisplayName(msg);
                        player.getInventory().getItemInMainHand().setItemMeta(meta);
                        player.sendMessage("§7Updated tool's name to §f§o" + msg);
                    }else{
                        player.sendMessage("§cYou can't name air!");
                    }
                }else if(args[0].equalsIgnoreCase("setmotd")){
                    // setmotd has its own permission check because it is not in the gated list
                    // above. The text is built the same way as setname and is stored with colour
                    // codes already converted.
                    if(sender.hasPermission("essentials.setmotd")){
                        String msg = Joiner.on(" ").join(args);
                        msg = msg.replaceFirst(args[0], "");
                        msg = msg.trim();
                        msg = msg.replaceAll("(&([a-f0-9]))","§$2");
                        plugin.getConfig().set("motd", msg);
                        plugin.saveConfig();
                        sender.sendMessage("§7The §eMOTD §7is now §e\"" + msg + "§e\"");
                    }else{
                        sender.sendMessage("§cYou don't have permission!");
                    }
                }else{
                    sender.sendMessage("§cNot a command");
                }
            }else{
                sender.sendMessage("§cPlease put an argument or type /ess help");
            }
            // Every player path returns true, so Bukkit never shows the usage text; only a
            // non-player sender gets false.
            return true;
        }else{
            sender.sendMessage("§cYou must be a player!");
            return false;
        }

    }
}
