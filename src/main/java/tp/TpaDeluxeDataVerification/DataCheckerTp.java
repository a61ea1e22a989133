package tp.TpaDeluxeDataVerification;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;

/**
 * Esta clase realiza el check del sistema de TPA.
 */
public class DataCheckerTp {
    
	//Instancia de la clase Main.
    public TpaDeluxe tpadeluxe;


    public DataCheckerTp(TpaDeluxe tpadeluxe) {
        this.tpadeluxe = tpadeluxe;
    }
    
    
    /**
     * Returns true only when player1 may send a request to p2. Each failure sends p1 its message
     * and returns false. The checks run in order: missing target, self, offline, name length,
     * world rules, toggle rules.
     */
    public boolean Checker(Player p1, Player p2) {
        FileConfiguration message = tpadeluxe.getMessages();
        FileConfiguration config = tpadeluxe.getConfig();
        String prefix = message.getString("Messages.Prefix");
        
        //En caso de que( Player2 sea null osea no existe o su nick sea de 3 letras o menos)
        //  no se encuentre online el jugador final devolvera false y no se ejecutara el tpa.
        
        if (p2 == null) {
        	p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.Player-not-found"), p1, null, 1));
            return false;
        }
        
       //Si el usuario que lo ejecuta trata de Tpa-se la a si mismo lanzara el siguiente mensaje.
            if (p1.getUniqueId().equals(p2.getUniqueId())) {
            	p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.Teleporting-self"), p1, null, 1));
                return false;
            }
            
            if (!p2.isOnline()) {
            	p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.Player-not-Online"), p1, null, 1));
                return false;
            }

            // A name of 3 characters or fewer gets the same reply as a player that does not exist.
            if (p2.getName().length() <= 3) {
            	p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.Player-not-found"), p1, null, 1));
                return false;
            }
            
            //Aqui podemos ver la lista negra del sistema de multiple mundos.
            if (config.getString("Config.MultiWorlds.Enable").equals("false")) {
            	// OP and tpadeluxe.* holders return true here, before the toggle checks below, so
            	// they skip them.
            	if(p1.isOp() || p1.hasPermission("tpadeluxe.*"))
            		return true;
            	else {
            		// With MultiWorlds off, both players must be in the same world.
            		if (!p1.getWorld().equals(p2.getWorld())) {
            			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.WorldError"), p1, null, 1));
            			return false;
            			}
            		} 
            } else if (config.getString("Config.MultiWorlds.Enable").equals("true")) {
            	if(p1.isOp() || p1.hasPermission("tpadeluxe.*"))
            		return true;
            	else {
            		List<String> blackList = config.getStringList("Config.MultiWorlds.Blacklist");
            		for(String world : blackList) {
            			// A request is refused if either player's world is on the blacklist.
            			if(world.equals(p2.getWorld().getName()) || world.equals(p1.getWorld().getName())) {
            				p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.WorldError"), p1, null, 1));
            				return false;
            			}
            		}
            	}
            }
      
            	
            	
                //Aqui verificaremos si el Sistema de Toggle esta Activado o Desactivado cabe aclarar que si
                //es true, simplemente es porque se debe usar el Toggle individual de cada jugador.
                if (config.getString("Config.Toggle").equals("true")) {
              
                    //En caso de que sea "True", tendremos que verificar si el jugador ejecutor, 
                	//el jugador receptor o ambos estan en la lista de No recibir TPA.
                        if (!p1.isOp() && !p1.hasPermission("tpadeluxe.*")) {
                        	for (String uuid : TpaDeluxe.Toggle) {
                                // The sender's own opt-out is found first, and gets its own
                                // message before the receiver's.
                                if(uuid.equals(String.valueOf(p1.getUniqueId()))) {
                                	List<String> tpatoggleself = message.getStringList("Messages.Teleport-self-disable");
                            		for (String text : tpatoggleself) {
                            			text = MessagesRGB.getMessages(tpadeluxe, text, p1, null, 1);
                            			p1.sendMessage(text);
                            		}
                                	return false;
                                } else if (uuid.equals(String.valueOf(p2.getUniqueId()))) {
                                	List<String> tpatogglereceiver = message.getStringList("Messages.Teleport-receive-disable");
                            		for (String text : tpatogglereceiver) {
                            			text = MessagesRGB.getMessages(tpadeluxe, text, null, p2, 1);
                            			p1.sendMessage(text);
                            		}
                                	return false;
                                }
                            }
                        } else
                        	return true;
                    return true;
                   
                } else {
                    //Si el Toggle esta desactivado no dejara que nadie use el Tpa excepto OP o quien tenga el permiso tpadeluxe.*.
                    if(!p1.isOp() && !p1.hasPermission("tpadeluxe.*")){
                    	List<String> tpatoggleself = message.getStringList("Messages.Teleport-self-disable");
                		for (String text : tpatoggleself) {
                			text = MessagesRGB.getMessages(tpadeluxe, text, p1, null, 1);
                			p1.sendMessage(text);
                		}
                         return false;
                    } else
                    	return true;
                }
    }
}
