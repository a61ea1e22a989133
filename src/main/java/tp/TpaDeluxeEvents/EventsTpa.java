package tp.TpaDeluxeEvents;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;
import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;

/**
 * Esta clase muestra a player1 el tiempo que falta para el TPA: Chat, Title/SubTitle y ActionBar.
 */
public class EventsTpa {

	//Instancia de la clase Main.
    public TpaDeluxe tpadeluxe;

    public EventsTpa(TpaDeluxe tpadeluxe) {
        this.tpadeluxe = tpadeluxe;
    }

    /**
     * Each index must be below the size of its list in messages.yml, or get throws.
     */
    public void runEvents(Player player1, Player player2, int segundos, int titleIndex, int subtitleIndex, int actionbarIndex, Boolean Chat, Boolean Titles, Boolean ActionBar) {
        FileConfiguration messages = tpadeluxe.getMessages();
        if (Chat) {
            player1.sendMessage(texto(messages.getString("Messages.Prefix") + messages.getString("Messages.Teleporting"), player1, player2, segundos));
        }
        if (Titles) {
            player1.sendTitle(texto(messages.getStringList("Titles.Tpa.Title").get(titleIndex), player1, player2, segundos),
                    texto(messages.getStringList("Titles.Tpa.SubTitle").get(subtitleIndex), player1, player2, segundos));
        }
        if (ActionBar) {
            String actionbar = texto(messages.getStringList("ActionBar.Tpa").get(actionbarIndex), player1, player2, segundos);
            // fromLegacyText turns the § colour codes into components for the action bar.
            player1.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(actionbar));
        }
    }

    //%time% son los segundos que faltan y %player% el jugador de destino.
    private String texto(String text, Player player1, Player player2, int segundos) {
        // Example: "Teleporting to %player% in %time%..." with 3 gives "Teleporting to steve in
        // 3..." when player2 is steve.
        return MessagesRGB.getMessages(tpadeluxe, text.replace("%time%", String.valueOf(segundos)), player1, player2, 1);
    }
}
