// Stand-in for the Bukkit API, not part of the plug-in: only the members this project calls.
package org.bukkit.entity;

import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    String getName();

    UUID getUniqueId();

    boolean isOnline();

    boolean isOp();

    boolean hasPermission(String name);

    World getWorld();

    Location getLocation();

    boolean teleport(Location location);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void sendTitle(String title, String subtitle);

    Spigot spigot();

    class Spigot {

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
