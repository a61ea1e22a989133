package tp.TpaDeluxeDataVerification;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;

/**
 * Esta clase verifica si el usuario esta en la lista de Toggle del TPA.
 */
public class DataCheckerTpatoggle {

	//Instancia de la clase Main.
 public TpaDeluxe tpadeluxe;

 public DataCheckerTpatoggle(TpaDeluxe tpadeluxe) {
     this.tpadeluxe = tpadeluxe;
 }
	
 /**
  * tipo selects the action: "on" takes the player off the Toggle list, "off" adds them, and any
  * other value gets the CommandNoExist reply. Case is ignored both for tipo and for the uuid
  * match.
  */
 public void checkerdata(Player player, String uuid, String tipo) {
	
	 FileConfiguration message = tpadeluxe.getMessages();
     String prefix = message.getString("Messages.Prefix");
     
     boolean enLista = false;
     String id = null;
     // id stores the exact stored spelling, so remove() can delete it even when the entry differs
     // in case from the uuid given.
     for(String p : TpaDeluxe.Toggle)
     { if( p.equalsIgnoreCase(uuid) ){  enLista = true; id = p; break; } }
	
     //Si esta en la lista el jugador tiene el TPA desactivado.
     if (enLista) {
   	  if(tipo.equalsIgnoreCase("on")) {
   		  //Si el jugador ya esta en la lista y trata de usar ON, lo sacara de la lista.
   		  TpaDeluxe.Toggle.remove(id);
       	List<String> tpatoggleon = message.getStringList("Messages.Toggle-ON");
		for (String text : tpatoggleon) {
			text = MessagesRGB.getMessages(tpadeluxe, text, player, null, 1);
			player.sendMessage(text);
		}
		Sounds sound = new Sounds(tpadeluxe, player, null, "SoundTpaOn");
	    sound.RunSound();
       	return;
   	  }
   	  else if(tipo.equalsIgnoreCase("off")) {
   		  //Si el jugador ya esta en la lista y trata de usar OFF, solo le avisara que ya lo tiene desactivado.
    	List<String> tpatoggleoff = message.getStringList("Messages.Toggle-OFF-Resend");
		for (String text : tpatoggleoff) {
			text = MessagesRGB.getMessages(tpadeluxe, text, player, null, 1);
			player.sendMessage(text);
		}
		Sounds sound = new Sounds(tpadeluxe, player, null, "SoundTpaOff");
	    sound.RunSound();
    	return;
   	  }
   	  else {
   		  player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.CommandNoExist"), player, null, 1));
   		  Sounds sound = new Sounds(tpadeluxe, player, null, "SoundCommandError");
		  sound.RunSound();
   		  return;
   	  }
    } else {
    	// When "on" is sent and the player is not on the list, the list stays as it is and only
    	// the resend message is shown.
    	if(tipo.equalsIgnoreCase("on")) {
       		//Si el jugador no esta en la lista y trata de usar ON, solo le avisara que ya tiene el TPA activado.
       		List<String> tpatoggleon = message.getStringList("Messages.Toggle-ON-Resend");
    		for (String text : tpatoggleon) {
    			text = MessagesRGB.getMessages(tpadeluxe, text, player, null, 1);
    			player.sendMessage(text);
    		}
    		Sounds sound = new Sounds(tpadeluxe, player, null, "SoundTpaOn");
    	    sound.RunSound();
           	return;
       	  }
       	  else if(tipo.equalsIgnoreCase("off")) {
	      		//Si el jugador no esta en la lista y trata de usar OFF, lo agregara en la lista.
	      		TpaDeluxe.Toggle.add(uuid);
	      		List<String> tpatoggleoff = message.getStringList("Messages.Toggle-OFF");
	    		for (String text : tpatoggleoff) {
	    			text = MessagesRGB.getMessages(tpadeluxe, text, player, null, 1);
	    			player.sendMessage(text);
	    		}
	    		Sounds sound = new Sounds(tpadeluxe, player, null, "SoundTpaOff");
	    	    sound.RunSound();
			    return;
       	  }
       	  else {
       		player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.CommandNoExist"), player, null, 1));
       		Sounds sound = new Sounds(tpadeluxe, player, null, "SoundCommandError");
		    sound.RunSound();
       		return;
       	  }
      }
	}
  }
