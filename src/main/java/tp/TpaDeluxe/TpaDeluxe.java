package tp.TpaDeluxe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Clase Main del plugin.
 */
public class TpaDeluxe extends JavaPlugin {

    //Solicitudes pendientes: el jugador solicitado y el que pide el TPA.
    public static HashMap<Player, Player> tpa = new HashMap<>();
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
        for (String file : new String[] {"messages.yml", "sounds.yml"}) {
            if (!new File(getDataFolder(), file).exists()) {
                saveResource(file, false);
            }
        }
    }

    //Se lee el archivo cada vez, asi los cambios se usan al momento.
    public FileConfiguration getMessages() {
        return YamlConfiguration.loadConfiguration(new File(getDataFolder(), "messages.yml"));
    }

    public FileConfiguration getSounds() {
        return YamlConfiguration.loadConfiguration(new File(getDataFolder(), "sounds.yml"));
    }
}
