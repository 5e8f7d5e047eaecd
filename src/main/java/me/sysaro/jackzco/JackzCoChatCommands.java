/*
 * Watches all chat and translates "&" colour codes in every message. A message whose first word
 * contains "jackzco" in any case is cancelled rather than broadcast and answered privately.
 * Replies are chosen by the second word and sent from a task scheduled one tick later.
 */
package me.sysaro.jackzco;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class JackzCoChatCommands implements Listener {
    private final Main plugin;

    public JackzCoChatCommands(Main plugin){
        this.plugin = plugin;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event){
        final String message = event.getMessage();
        final Player player = event.getPlayer();
        // Only the broadcast text is colour-translated; the words split below come from the
        // original message.
        event.setMessage(ChatColor.translateAlternateColorCodes('&', message));
        final String[] parts = message.split(" ");
        // contains rather than equals, so a first word such as "@JackzCo!" also triggers the
        // handler.
        if (parts[0].toLowerCase().contains("jackzco")) {
            event.setCancelled(true);
            BukkitRunnable r = new BukkitRunnable() {
                @Override
                public void run() {
                    if(parts.length > 1){
                        // Second words are matched by contains, in the order help, date, time, so
                        // "timedate" is answered as a date.
                        if(parts[1].toLowerCase().contains("help")){
                            player.sendMessage(plugin.jackzco_prefix + " §7This command is not available");
                        }else if(parts[1].toLowerCase().contains("date")){
                            Calendar cal = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM d, yyyy");
                            player.sendMessage(plugin.jackzco_prefix+" §7Today is §e"+sdf.format(cal.getTime()));
                        }else if(parts[1].toLowerCase().contains("time")){
                            Calendar cal = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
                            player.sendMessage(plugin.jackzco_prefix+" §7Time: §e"+sdf.format(cal.getTime()));
                        }else {
                            player.sendMessage(plugin.jackzco_prefix + " §cThat is not a command");
                        }
                    }else {
                        player.sendMessage(plugin.jackzco_prefix + " §7Yes §e" + player.getDisplayName() + "§7?");
                    }
                }
            };
            // The chat event can arrive off the server thread; the reply is deferred one tick
            // through the scheduler, using Main.getPlugin() as the task owner.
            r.runTaskLater(Main.getPlugin(), 1);
        }
    }
}
