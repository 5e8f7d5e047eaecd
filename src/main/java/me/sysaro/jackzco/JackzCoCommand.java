/*
 * Handles a command for players with subcommands help, date, time, reload and jCloud. Each
 * subcommand is matched case-insensitively. date and time are formatted from the server clock, and
 * reload hands off to another command. jCloud info reads the player's row from a database on an
 * asynchronous task, and a third argument chooses between a summary and per-service lines.
 * Non-player senders are refused with false.
 */
package me.sysaro.jackzco;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class JackzCoCommand implements CommandExecutor {

    private final Main plugin;

    public JackzCoCommand(Main plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        if(sender instanceof Player){
            // With no arguments the sender gets a prompt, and the method still returns true below.
            if(args.length == 0){
                sender.sendMessage("§cPlease put an argument");
            }else{
                final Player player = (Player) sender;
                if(args[0].equalsIgnoreCase("help")){
                    sender.sendMessage("§aThis is the JackzCo's §4help command, how may I help you?");
                }else if(args[0].equalsIgnoreCase("date")){
                    Calendar cal = Calendar.getInstance();
                    // The pattern gives the full weekday name, full month name, day of month and
                    // four-digit year, in the server's default locale and time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM d, yyyy");
                    sender.sendMessage(plugin.jackzco_prefix+" §7Today is §e"+sdf.format(cal.getTime()));
                }else if(args[0].equalsIgnoreCase("time")) {
                    Calendar cal = Calendar.getInstance();
                    // Uses a 12-hour clock with seconds and an AM/PM marker, so the hour is always
                    // two digits, from 01 to 12.
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
                    sender.sendMessage(plugin.jackzco_prefix+" §7Time: §e"+sdf.format(cal.getTime()));
                }else if(args[0].equalsIgnoreCase("reload")){
                    // Reload runs a separate reload command as the sender; the outcome depends on
                    // that command being available.
                    Bukkit.dispatchCommand(sender, "plugman reload JackzCo");
                }else if(args[0].equalsIgnoreCase("jCloud")){
                    if(args.length >= 2){
                        if(args[1].equalsIgnoreCase("help")){
                            player.sendMessage("§aWhat is jCloud? §7I don't know, what is it?");
                        }else if(args[1].equalsIgnoreCase("url") || args[1].equalsIgnoreCase("link")){
                            // The link is built from the player's UUID, so each player gets a
                            // distinct path.
                            player.sendMessage("https://cloud-portal.example/jCloud/"+player.getUniqueId());
                        }else if(args[1].equalsIgnoreCase("info") || args[1].equalsIgnoreCase("details")){
                            // The database work runs asynchronously so the server thread does not
                            // wait; player and args are read from inside the task.
                            BukkitRunnable r = new BukkitRunnable(){
                                @Override
                                public void run(){
                                    try (Connection connection = plugin.connect()) {
                                        // Rows are selected by the player's UUID. Each matching
                                        // row produces its own output, so a player with no row
                                        // gets no message at all.
                                        ResultSet result = connection.createStatement().executeQuery("SELECT * FROM `jzon_jcloud` WHERE `UUID`='"+player.getUniqueId()+"'");
                                        while(result.next()){
                                            // A third argument names one service, matched
                                            // case-insensitively. Without it, a summary line and a
                                            // hint are sent.
                                            if(args.length >= 3){
                                                if(args[2].equalsIgnoreCase("keychain")){
                                                    player.sendMessage("§9"+result.getString("username")+"'s KeyChain -> §7Not ready yet");
                                                }else if(args[2].equalsIgnoreCase("data")){
                                                    player.sendMessage("§9"+result.getString("username")+"'s Data -> §7Not ready yet");
                                                }else if(args[2].equalsIgnoreCase("storage")){
                                                    player.sendMessage("§9"+result.getString("username")+"'s Storage  -> §7Not ready yet");
                                                }else{
                                                    player.sendMessage("§cThat's not a service. Try: [KeyChain] [Data] [Storage]");
                                                }
                                            }else{
                                                // Only the username and staff columns come from the
                                                // row; the percentages are fixed text in the
                                                // message.
                                                player.sendMessage("§9"+result.getString("username")+" ("+result.getString("staff")+") -> "+"§6KeyChain §320%  "+" §6Data §320% 40% 40%  "+" §6Storage §310%");
                                                player.sendMessage("§7For details of any service, type /jcloud info <service>");
                                            }
                                        }
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                        // The raw SQL error message is sent to the player before
                                        // the generic apology.
                                        player.sendMessage(e.getMessage());
                                        player.sendMessage("§cSorry, we couldn't get your data.");
                                    }
                                }
                            };
                            r.runTaskAsynchronously(this.plugin);

                        }else{
                            // An unknown second argument and a missing one (below) both get the
                            // same list of jCloud subcommands.
                            player.sendMessage(ChatColor.RED + "jCloud Commands: [help] [url] [info]");
                        }
                    }else{
                        player.sendMessage(ChatColor.RED + "jCloud Commands: [help] [url] [info]");
                    }
                }else{
                    sender.sendMessage(plugin.jackzco_prefix + " §4That's not a JackzCo command");
                }

            }
            return true;
        }else{
            // The console and other non-player senders are refused here, and false makes Bukkit
            // show the command's usage text.
            sender.sendMessage(plugin.jackzco_prefix+" §4You must be a player!");
            return false;
        }

    }
}
