// Bukkit API stand-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Handler(Listener listener, Method method) {}

    private final List<Handler> handlers = new ArrayList<>();

    /** Registers each of the listener's @EventHandler methods for the event type it takes. */
    public void registerEvents(Listener listener, JavaPlugin plugin){
        for(Method method : listener.getClass().getMethods()){
            if(method.isAnnotationPresent(EventHandler.class)){
                handlers.add(new Handler(listener, method));
            }
        }
    }

    /**
     * Ignores priority and ignoreCancelled and lets handler exceptions escape, whereas Bukkit
     * orders handlers by priority and logs their exceptions.
     */
    public void callEvent(Event event) throws ReflectiveOperationException {
        for(Handler handler : handlers){
            if(handler.method().getParameterTypes()[0].isInstance(event)){
                handler.method().invoke(handler.listener(), event);
            }
        }
    }
}
