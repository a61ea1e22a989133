// Stand-in for the Bukkit API, not part of the plug-in: the type the scheduler takes.
package org.bukkit.plugin;

public interface Plugin {
}
