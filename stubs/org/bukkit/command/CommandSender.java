// Stand-in for the Bukkit API, not part of the plug-in: only the members this project calls.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
