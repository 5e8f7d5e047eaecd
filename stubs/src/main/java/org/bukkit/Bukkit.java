// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {
    private static Server server;

    public static Server getServer(){
        return server;
    }

    /**
     * Replaces any earlier server; Bukkit refuses a second.
     */
    public static void setServer(Server server){
        Bukkit.server = server;
    }

    public static void broadcastMessage(String message){
        server.broadcastMessage(message);
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine){
        return server.dispatchCommand(sender, commandLine);
    }
}
