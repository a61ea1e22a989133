package tp.TpaDeluxe;

import java.util.regex.Pattern;

import org.bukkit.entity.Player;

import net.md_5.bungee.api.ChatColor;

/**
 * Esta clase da color a los mensajes: codigos con & y colores hex con &#RRGGBB.
 */
public class MessagesRGB {

    private static final Pattern HEX = Pattern.compile("&(#[0-9a-fA-F]{6})");

    /**
     * type 1 puts p2's name in %player%, type 2 puts p1's name; a null player leaves it as it is.
     */
    public static String getMessages(TpaDeluxe tpadeluxe, String text, Player p1, Player p2, int type) {
        // Any type other than 1 or 2 also leaves %player% as it is.
        if (type == 1 && p2 != null) {
            text = text.replace("%player%", p2.getName());
        } else if (type == 2 && p1 != null) {
            text = text.replace("%player%", p1.getName());
        }
        // Example: "&#ff8800Hi" becomes ChatColor.of("#ff8800") followed by Hi; codes such as &a
        // are translated afterwards.
        text = HEX.matcher(text).replaceAll(hex -> ChatColor.of(hex.group(1)).toString());
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
