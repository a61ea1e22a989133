// Stand-in for the Bukkit API, not part of the plug-in: only the members this project calls.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    BukkitScheduler getScheduler();

    String getVersion();

    Player getPlayer(String name);
}
