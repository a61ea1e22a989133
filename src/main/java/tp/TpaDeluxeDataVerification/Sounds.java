/*
 * Plays one sound, named by a key under Sounds in sounds.yml, to up to two players. RunSound
 * rereads the file on each call, reads Enable, Sound, Volume and Pitch under that key, and plays
 * the sound to each non-null player at that player's own location; a bad sound name or number is
 * logged instead of played.
 */
package tp.TpaDeluxeDataVerification;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.TpaDeluxe;

/**
 * Esta clase toca un sonido de sounds.yml (Sounds.<name>) a p1 y a p2, si no son null.
 */
public class Sounds {

	//Instancia de la clase Main.
    public TpaDeluxe tpadeluxe;
    Player p1, p2;
    String name;

    public Sounds(TpaDeluxe tpadeluxe, Player p1, Player p2, String name) {
        this.tpadeluxe = tpadeluxe;
        this.p1 = p1;
        this.p2 = p2;
        this.name = name;
    }

    public void RunSound() {
        //Si el sonido no es valido se muestra un error en la consola.
        try {
            FileConfiguration ConfigSounds = tpadeluxe.getSounds();
            String path = "Sounds." + name + ".";
            // Enable is compared as text, so a YAML boolean true (given as "true") and the word
            // true in any case both enable; any other value plays nothing.
            if (ConfigSounds.getString(path + "Enable").equalsIgnoreCase("true")) {
                // An unknown name makes valueOf throw IllegalArgumentException, and a bad number
                // makes parseFloat throw NumberFormatException, a subclass of it, so both reach
                // the catch below.
                Sound sound = Sound.valueOf(ConfigSounds.getString(path + "Sound"));
                float Volume = Float.parseFloat(ConfigSounds.getString(path + "Volume"));
                float Pitch = Float.parseFloat(ConfigSounds.getString(path + "Pitch"));
                for (Player player : new Player[] {p1, p2}) {
                    if (player != null) {
                        player.playSound(player.getLocation(), sound, Volume, Pitch);
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            tpadeluxe.getLogger().info(ChatColor.RED + "================================================");
            tpadeluxe.getLogger().info(ChatColor.RED + "There was an error in the sound file.");
            tpadeluxe.getLogger().info(ChatColor.RED + "Please check if I have entered an invalid sound.");
            tpadeluxe.getLogger().info(ChatColor.RED + "Fault location >> " + name);
            tpadeluxe.getLogger().info(ChatColor.RED + "================================================");
        }
    }
}
