// Stand-in for the Bukkit API, not part of the plug-in: only the members this project calls.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /** The stand-in lets a new server take the place of the last one (tests start many). */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static String getVersion() {
        return server.getVersion();
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }
}
