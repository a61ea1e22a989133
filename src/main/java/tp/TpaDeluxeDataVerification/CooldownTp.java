package tp.TpaDeluxeDataVerification;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;
import tp.TpaDeluxeEvents.EventsTpa;

/**
 * Esta clase ejecuta el Cooldown de si usuario en el Sistema de TPA.
 */
public class CooldownTp {
    
	//Instancia de la clase Main.
    public TpaDeluxe tpadeluxe;
    
    //Variables usadas para el Cooldown del Tpa.
    int taskID;
    Player player1, player2;
    /**
     * logCount limits the sound error to one log while it is 0, and every way the task ends resets
     * it to 0; versionLogCount, never reset, limits the 1.8 ActionBar notice to one log per countdown.
     */
    int segundos, logCount = 0, versionLogCount = 0, titleIndex, subtitleIndex, actionbarIndex;
    Location Locplayer;
    
    public CooldownTp(TpaDeluxe tpadeluxe, Player player1, Player player2 ,int segundos, Location Locationplayer) {
        this.tpadeluxe = tpadeluxe;
        this.player1 = player1;
        this.player2 = player2;
        this.segundos = segundos;
        this.Locplayer = Locationplayer;
    }

    public void execution() {

        FileConfiguration messages = tpadeluxe.getMessages();
        FileConfiguration config = tpadeluxe.getConfig();
        String moveplayer = messages.getString("Messages.TpaMove");
        String prefix = messages.getString("Messages.Prefix");
        // Each index starts at the last element, so the first run wraps it to element 0.
        titleIndex = messages.getStringList("Titles.Tpa.Title").size() - 1;
        subtitleIndex = messages.getStringList("Titles.Tpa.SubTitle").size() - 1;
        actionbarIndex = messages.getStringList("ActionBar.Tpa").size() - 1;
          
        // Runs on the main thread right away (delay 0) and then every 20 ticks, so each run is
        // about one second of countdown; segundos = 3 gives messages at 3, 2 and 1, then the
        // teleport on the fourth run.
        taskID = Bukkit.getScheduler().scheduleSyncRepeatingTask(tpadeluxe, new Runnable() {

        	
            @Override
            public void run() {
                // The countdown has run out: stop the task before teleporting, then clear the
                // shared tpa state so another request can start.
                if (segundos == 0) {
                    Bukkit.getScheduler().cancelTask(taskID);
                    // Goes to where player2 is at this moment, not to where player2 was when the
                    // request was made.
                    if (player2.isOnline()) {
                        player1.teleport(player2.getLocation());
                    } else {
                        player1.sendMessage(MessagesRGB.getMessages(tpadeluxe, messages.getString("Messages.Teleporting-NotOnline"), player1, null, 1));
                    }
                    Locplayer = null;
                    // This clears the static tpa collection for every player, not only for this
                    // pair.
                    TpaDeluxe.tpa.clear();
                    logCount = 0;
                    TpaDeluxe.SetEstadoActual(true); //Si el Tpa ya termino de tele pueden usar el Tpa otra vez.
                } else {
                	
                    // These lists are read again on every run, so edits to the messages file take
                    // effect in a countdown that is already running.
                    List<String> Title = messages.getStringList("Titles.Tpa.Title");
                    List<String> SubTitle = messages.getStringList("Titles.Tpa.SubTitle");
                    List<String> actionbar = messages.getStringList("ActionBar.Tpa");
                    String option = config.getString("Config.TeleportMessagesTpa");
                    EventsTpa event = new EventsTpa(tpadeluxe);
                    Boolean Chat = false, Titles = false, ActionBar = false;
                    
                    // With PlayerMove "false", player1 must stay on the exact X, Y and Z from the
                    // start; OP and tpadeluxe.* holders are exempt. Only position is compared, so
                    // turning the view does not cancel.
                    if(config.getString("Config.PlayerMove").equals("false")) {
                    Location p1 = player1.getLocation();
                    if((Locplayer.getX() == p1.getX() && Locplayer.getY() == p1.getY() && Locplayer.getZ() == p1.getZ()) || player1.isOp() || player1.hasPermission("tpadeluxe.*")) {
 
                    	// contains("[Chat]") already covers the combined forms, so any option text
                    	// that mentions [Chat] turns chat messages on.
                    	if(option.contains("[Chat]") || option.contains("[Chat] + [Title]") || option.contains("[Chat] + [ActionBar]") || option.contains("[All]")) {
                    			Chat = true;
                    					}
                    	if((option.contains("[Title]") || option.contains("[Title] + [Chat]") || option.contains("[Title] + [ActionBar]") || option.contains("[All]")) && !Title.isEmpty() && !SubTitle.isEmpty()) {
               				//Este sistema si el ultimo Title/SubTitle fue Leido este reinicia el index que este acceso y asi poder leer otra vez segun orden.
                    		Titles = true;
                    		// The index wraps to 0 when the element at the current index is the
                    		// same String object as the last element, since == compares
                    		// references. Then it moves one step forward each second. With three
                    		// titles it goes 0, 1, 2, 0.
                    		if (Title.get(Title.size() - 1) == Title.get(titleIndex)) {
                    			titleIndex = 0;
              				} else {
              					titleIndex++;
              				}
              				// The subtitle index wraps on its own, so the Title and SubTitle lists
              				// can be of different lengths.
              				if (SubTitle.get(SubTitle.size() - 1) == SubTitle.get(subtitleIndex)) {
              					subtitleIndex = 0;
              				} else {
              					subtitleIndex++;
                			}
                    	}
                    	
                   		// On a server whose version string contains "1.8", the ActionBar is never
                   		// turned on, and the notice is logged only once per countdown.
                   		if (Bukkit.getVersion().contains("1.8")) {
                   			if (versionLogCount == 0) {
                   				tpadeluxe.getLogger().info(ChatColor.RED + "ActionBar does not work in 1.8.X");
                   				tpadeluxe.getLogger().info(ChatColor.RED + "If you want to use this function, use a version higher than 1.9.4");
                   				versionLogCount = versionLogCount + 1;
                   			}
                   		} else {
                   			if((option.contains("[ActionBar]") || option.contains("[ActionBar] + [Title]") || option.contains("[ActionBar] + [Chat]") || option.contains("[All]")) && !actionbar.isEmpty()) {
                   				ActionBar = true;
                   				//Este sistema si el ultimo ActionBar fue Leido este reinicia el index que este acceso y así poder leer otra vez segun orden.
                   				if (actionbar.get(actionbar.size() - 1) == actionbar.get(actionbarIndex)) { 
                   					actionbarIndex = 0;
                   			} else {
                   				actionbarIndex = actionbarIndex + 1;
                   					}
                   				}
                   			}
                    
                    	// The indexes have already moved forward before this call; the first run
                    	// wraps them from the last element to element 0.
                    	event.runEvents(player1, player2 , segundos, titleIndex, subtitleIndex, actionbarIndex, Chat, Titles, ActionBar);
                    	segundos--;
                    	TpaDeluxe.SetEstadoActual(true);
                    	
                    } else {
                    	TpaDeluxe.SetEstadoActual(true); //Si el Tpa ya termino de tele pueden usar el Tpa otra vez.
                    	Bukkit.getScheduler().cancelTask(taskID);
                    	Locplayer = null;
                    	TpaDeluxe.tpa.clear();
                    	logCount = 0;
                    	player1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + moveplayer, player1, player2, 2));
                    	return;
                    }
                    
                  
                } else {
                	
                	// This is the same selection as in the branch above, but without the movement
                	// check or the 1.8 ActionBar check.
                	if(option.contains("[Chat]") || option.contains("[Chat] + [Title]") || option.contains("[Chat] + [ActionBar]") || option.contains("[All]")) {
            			Chat = true;
            					}
                	
                	
                	
                	if((option.contains("[Title]") || option.contains("[Title] + [Chat]") || option.contains("[Title] + [ActionBar]") || option.contains("[All]")) && !Title.isEmpty() && !SubTitle.isEmpty()) {
                		//Este sistema si el ultimo Title/SubTitle fue Leido este reinicia el index que este acceso y asi poder leer otra vez segun orden.
                		Titles = true;
                		if (Title.get(Title.size() - 1) == Title.get(titleIndex)) {
                			titleIndex = 0;
          				} else {
          					titleIndex = titleIndex + 1;
          				}
          				if (SubTitle.get(SubTitle.size() - 1) == SubTitle.get(subtitleIndex)) {
          					subtitleIndex = 0;
          				} else {
          					subtitleIndex = subtitleIndex + 1;
            			}
                	}
                	
                	 if((option.contains("[ActionBar]") || option.contains("[ActionBar] + [Title]") || option.contains("[ActionBar] + [Chat]") || option.contains("[All]")) && !actionbar.isEmpty()) {
                    	 ActionBar = true;
              				//Este sistema si el ultimo ActionBar fue Leido este reinicia el index que este acceso y así poder leer otra vez segun orden.
                			 if (actionbar.get(actionbar.size() - 1) == actionbar.get(actionbarIndex)) {
                    				 actionbarIndex = 0;
                    		 } else {
                    			 actionbarIndex = actionbarIndex + 1;
                    		 }
                	  }
                	
                    	event.runEvents(player1, player2 , segundos, titleIndex, subtitleIndex, actionbarIndex, Chat, Titles, ActionBar);
                    	segundos--;
                    	TpaDeluxe.SetEstadoActual(true);
                    }
                    
                    //Este sistema verifica si el jugador que fue solicitado el tpa esta online o salio del servidor.
                	if(!player2.isOnline()) {
                		Bukkit.getScheduler().cancelTask(taskID);
                		Locplayer = null;
                		TpaDeluxe.tpa.clear();
                		logCount = 0;
                		player1.sendMessage(MessagesRGB.getMessages(tpadeluxe, messages.getString("Messages.Teleporting-NotOnline"), player1, null, 1));
                		TpaDeluxe.SetEstadoActual(true); //Si el Tpa ya termino de tele pueden usar el Tpa otra vez.
                	}

                	//Este es el sistema de sonido de cuando el usuario realiza un TPA.
    				//Si el sonido no es valido se muestra un error en la consola.
                	try {
                	FileConfiguration ConfigSounds = tpadeluxe.getSounds();
                	Boolean verifyVolume = false;
                	Boolean verifyPitch = false;
                	// The sound file is read on every run. A sound name that is not valid, or a
                	// volume or pitch that is not a number, throws IllegalArgumentException, which
                	// is caught below.
                	if(ConfigSounds.getString("Sounds.SoundTeleportation.Enable").equalsIgnoreCase("true")) {
                	Sound sounds = Sound.valueOf(ConfigSounds.getString("Sounds.SoundTeleportation.Sound"));
              				float Volume = Float.parseFloat(ConfigSounds.getString("Sounds.SoundTeleportation.Volume"));
              				// A volume or pitch of 0 is logged as not valid, and no sound is
              				// played.
              				if(Volume == 0) {
              					tpadeluxe.getLogger().info("The volume [" + Volume +"] is not valid.");
              				} else {
              					verifyVolume = true;
              				}
              				float Pitch = Float.parseFloat(ConfigSounds.getString("Sounds.SoundTeleportation.Pitch"));
              				if(Pitch == 0) {
              					tpadeluxe.getLogger().info("The Pitch [" + Pitch +"] is not valid.");
              				} else {
              					verifyPitch = true;
              				}
              				if(verifyVolume && verifyPitch) {
              					player1.playSound(player1.getLocation(), sounds, Volume, Pitch);
              				}
                	}
                 } catch (IllegalArgumentException e) {
            	// The error block is logged only while logCount is 0. After the first log,
            	// logCount is 1 and this block sets it no higher, so the > 10 reset below is not
            	// reached from here.
            	if (logCount == 0) {
            		tpadeluxe.getLogger().info(ChatColor.RED +"================================================");
            		tpadeluxe.getLogger().info(ChatColor.RED +"There was an error in the sound file.");
            		tpadeluxe.getLogger().info(ChatColor.RED +"Please check if I have entered an invalid sound.");
            		tpadeluxe.getLogger().info(ChatColor.RED +"Fault location >> SoundTeleportation");
            		tpadeluxe.getLogger().info(ChatColor.RED +"================================================");
            		logCount = logCount + 1;
            	}
            	if(logCount > 10) {
            		logCount = 0;
            	}
            }
            	
                }
            };
        }, 0L, 20L);
            
    }   
}
