// Stand-in for the Bukkit API, not part of the plug-in: only the members this project calls.
package org.bukkit;

public interface World {

    String getName();
}
