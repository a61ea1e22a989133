package tp.TpaDeluxeDataVerification;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;

/**
 * Counts down a pending tpahere request the same way as WaitingTimeTpa, but ending it clears the
 * shared TpaDeluxe.tpahere collection. The one difference is the op check before the toggle loop.
 */
public class WaitingTimeTpaHere {
	
	   public TpaDeluxe tpadeluxe; 

	   public WaitingTimeTpaHere(TpaDeluxe tpadeluxe, Player p1, Player p2, long segundos) {
	        this.tpadeluxe = tpadeluxe;
	        this.p1 = p1;
	        this.p2 = p2;
	        this.segundos = segundos;
	    }

	    int segundosPasados = 0;
	    int taskID;
	    Player p1;
	    Player p2;
	    long segundos;
	    boolean Estado = true;
       
	    
	    @SuppressWarnings("deprecation")
	    
		public void execution () {
	    	
	    	
	    	FileConfiguration message = tpadeluxe.getMessages();
	    	String prefix = message.getString("Messages.Prefix");
	    	
	    	
	    	
		    // Runs once per second until the request expires or is cancelled
		    taskID = Bukkit.getScheduler().scheduleSyncRepeatingTask(tpadeluxe, new Runnable() {
		    	   @Override
		    	   public void run() {
		    		   
		    		   // This runs before expiry and the other checks, and ends the request
		    		   // silently.
		    		   if ( (TpaDeluxe.GetEstadoActual())) {    	  
		    			   
		      	         Bukkit.getScheduler().cancelTask(taskID);
		      	         TpaDeluxe.tpahere.clear();
		      	         Estado = false;
		      

		      	         }
		    		   
		    		   else {
		    			   
                        
		    		   
		    		   // Expiry fires on the tick where segundosPasados reaches segundos. With segundos = 10
		    		   // that is the 11th run, about 10 seconds after scheduling.
		    		   if ( (segundosPasados == segundos) && (Estado == true) ) {    	  
		    			   
		      	         Bukkit.getScheduler().cancelTask(taskID);
		      	         TpaDeluxe.tpahere.clear();
		      	         
		      	         if (p1.isOnline()) {
			     				p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, (prefix + message.getString("Messages.Expire-send")), p1, p2, 1));
		      	         }
		      	         
		      	         if (p2.isOnline()) {   
			     				p2.sendMessage(MessagesRGB.getMessages(tpadeluxe, (prefix + message.getString("Messages.Expire-reciver")), p1, p2, 2));
		      	         }
		      	             
		      	           Sounds sound_expire = new Sounds(tpadeluxe, (p1), (p2), "SoundExpire");
		      	           sound_expire.RunSound();
		      	           Estado = false;
		      

		      	         }


           // After expiry segundosPasados stays equal to segundos, so this block and the increment never run
           // again.
           if ( segundosPasados != segundos ) {
		      
				// The toggle check is skipped only when both players are op. If just one is op,
				// the check still runs.
				if ( !(p1.isOp() && p2.isOp() )   ) { 
					
	   			  
	   			   for (String Player_uuid : TpaDeluxe.Toggle ) {
	   				   
	   				   // Either player's UUID string in Toggle ends the request. The loop keeps
	   				   // going after a match, so both matching can repeat the messages.
	   				   if ( Player_uuid.equals(String.valueOf(p1.getUniqueId())) || Player_uuid.equals(String.valueOf(p2.getUniqueId())) ) {
		       		     
							Bukkit.getScheduler().cancelTask(taskID);
		      	            p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, (prefix + message.getString("Messages.ExpireSend-ToggleDisable")), p1, p2, 1));
		      	            p2.sendMessage(MessagesRGB.getMessages(tpadeluxe, (prefix + message.getString("Messages.ExpireReciver-ToggleDisable")), p1, p2, 2));
			                TpaDeluxe.tpahere.clear();
			                
		      	            Sounds sound_expire = new Sounds(tpadeluxe, (p1), (p2), "SoundExpire");
			      	        sound_expire.RunSound();
			      	        Estado = false;
			      	     
			      	        

		   				   }
	   			   
	   			   } //termina el for
	   			 			   			   
	   			   
	   		   }

				
		   
			// The Estado guard covers only the p2 test. If p1 is offline, this runs regardless of
			// earlier branches on this tick.
			if ( !(p1.isOnline()) || ( !(p2.isOnline()) && Estado == true) ) {
				
       		     Bukkit.getScheduler().cancelTask(taskID);
       		     TpaDeluxe.tpahere.clear();

				
      			if (p1.isOnline()) {
      				p1.sendMessage((MessagesRGB.getMessages(tpadeluxe, (prefix + message.getString("Messages.ExpireSend-NotOnline")), p1, p2, 1)));
      				
      			 }

      			if (p2.isOnline()) {
      				p2.sendMessage((MessagesRGB.getMessages(tpadeluxe, (prefix + message.getString("Messages.ExpireReciver-NotOnline")), p1, p2, 2)));

   			       }
				

      			 Sounds sound_expire = new Sounds(tpadeluxe, (p1), (p2), "SoundExpire");
			      	        sound_expire.RunSound();
			      	        Estado = false;

				
				} //no online termina aqui
				
          segundosPasados++;
		   
		   } //if termina aqui
		    		   
              } //termina el else
		   
              }

		    }, 0, 20);
	    	
	    


	    	
	    }

	

}
