/*
 * Runs the plug-in's teleport requests. onEnable copies config.yml, messages.yml and sounds.yml
 * into the data folder when they are absent. onCommand drives four commands: /tpa and /tpahere
 * check the target with DataCheckerTp, store a pending request, message both players and start an
 * expiry timer; /tpaccept takes that request out and starts a CooldownTp; /tpatoggle goes to
 * DataCheckerTpatoggle. Pending requests live in two public static maps keyed by the player who
 * was asked, with the asker as value, so they outlast each command call. Messages and sounds are
 * reread from disk on every call, while settings come from getConfig.
 */
package tp.TpaDeluxe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import tp.TpaDeluxeDataVerification.CooldownTp;
import tp.TpaDeluxeDataVerification.DataCheckerTp;
import tp.TpaDeluxeDataVerification.DataCheckerTpatoggle;
import tp.TpaDeluxeDataVerification.WaitingTimeTpa;
import tp.TpaDeluxeDataVerification.WaitingTimeTpaHere;

/**
 * Clase Main del plugin.
 */
public class TpaDeluxe extends JavaPlugin {

    //Solicitudes pendientes: el jugador solicitado y el que pide el TPA.
    public static HashMap<Player, Player> tpa = new HashMap<>();
    /**
     * Keyed by the player asked to come, with one asker per target: a second request to the same
     * player replaces the first asker, and one player can hold a tpa and a tpahere request at
     * once.
     */
    public static HashMap<Player, Player> tpahere = new HashMap<>();
    //UUID de los jugadores que tienen el TPA desactivado.
    public static List<String> Toggle = new ArrayList<>();
    //true cuando ningun TPA espera su respuesta.
    private static boolean EstadoActual = true;

    public static void SetEstadoActual(boolean estado) {
        EstadoActual = estado;
    }

    public static boolean GetEstadoActual() {
        return EstadoActual;
    }

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Only absent files are copied, so a server owner's edits survive a restart.
        for (String file : new String[] {"messages.yml", "sounds.yml"}) {
            if (!new File(getDataFolder(), file).exists()) {
                saveResource(file, false);
            }
        }
    }

    //Sin su argumento, el comando devuelve false y el servidor muestra su uso.
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = (Player) sender;
        // /tpaccept is handled before the argument check because it takes no argument.
        if (command.getName().equalsIgnoreCase("tpaccept")) {
            int cooldown = getConfig().getInt("Config.CooldownTime");
            //tpa: el que pidio va hacia player; tpahere: player va hacia el que pidio.
            Player asker = tpa.remove(player);
            // remove both finds and clears the request, so a second /tpaccept finds nothing; tpa
            // is tried first, so when both maps hold a request for this player the tpahere one
            // stays for a later /tpaccept.
            if (asker != null) {
                new CooldownTp(this, asker, player, cooldown, asker.getLocation()).execution();
                return true;
            }
            asker = tpahere.remove(player);
            if (asker != null) {
                new CooldownTp(this, player, asker, cooldown, player.getLocation()).execution();
                return true;
            }
            FileConfiguration messages = getMessages();
            // No second player is passed, so %player% in this message stays as written.
            player.sendMessage(MessagesRGB.getMessages(this, messages.getString("Messages.Prefix") + messages.getString("Messages.Tpaccept-NotPending"), player, null, 1));
            return true;
        }
        // Returning false makes the server print the command's usage, as /tpa with no name shows.
        if (args.length == 0) {
            return false;
        }
        if (command.getName().equalsIgnoreCase("tpatoggle")) {
            new DataCheckerTpatoggle(this).checkerdata(player, String.valueOf(player.getUniqueId()), args[0]);
            return true;
        }
        // A name that matches no online player gives null; the tests expect the not-found message
        // for it.
        Player target = Bukkit.getPlayer(args[0]);
        if (!new DataCheckerTp(this).Checker(player, target)) {
            return true;
        }
        //tpa: player va hacia target; tpahere: target va hacia player.
        boolean here = command.getName().equalsIgnoreCase("tpahere");
        (here ? tpahere : tpa).put(target, player);
        // Set false on each stored request.
        SetEstadoActual(false);
        FileConfiguration messages = getMessages();
        String prefix = messages.getString("Messages.Prefix");
        String key = here ? "Messages.Tpahere" : "Messages.Tpa";
        // Type 1 puts the second player's name and type 2 the first's: for alice /tpa steve,
        // alice's line names steve and steve's line names alice.
        player.sendMessage(MessagesRGB.getMessages(this, prefix + messages.getString(key + "-send"), player, target, 1));
        target.sendMessage(MessagesRGB.getMessages(this, prefix + messages.getString(key + "-reciver"), player, target, 2));
        int expire = getConfig().getInt("Config.ExpireTime");
        if (here) {
            new WaitingTimeTpaHere(this, player, target, expire).execution();
        } else {
            new WaitingTimeTpa(this, player, target, expire).execution();
        }
        return true;
    }

    //Se lee el archivo cada vez, asi los cambios se usan al momento.
    public FileConfiguration getMessages() {
        return YamlConfiguration.loadConfiguration(new File(getDataFolder(), "messages.yml"));
    }

    /**
     * Like getMessages, this parses sounds.yml anew on every call.
     */
    public FileConfiguration getSounds() {
        return YamlConfiguration.loadConfiguration(new File(getDataFolder(), "sounds.yml"));
    }
}
