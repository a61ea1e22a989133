/*
 * Counts down a pending tpa request between two players by scheduling a task on the server thread
 * that repeats every 20 ticks. Callers build the object and call execution() once. Each run first
 * checks the plugin-wide GetEstadoActual flag, then expiry, then the Toggle list, then whether
 * both players are online. Every ending branch cancels the task through the stored taskID, clears
 * the whole shared TpaDeluxe.tpa collection and sets Estado to false.
 */
package tp.TpaDeluxeDataVerification;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;

public class WaitingTimeTpa {

	   /**
	    * Owns the scheduled task and supplies the messages configuration that MessagesRGB and
	    * Sounds are given.
	    */
	   public TpaDeluxe tpadeluxe; 

	   /**
	    * p1 gets the sender-side message keys with variant 1 and p2 the receiver-side keys with
	    * variant 2; segundos is how many one-second runs pass before expiry.
	    */
	   public WaitingTimeTpa(TpaDeluxe tpadeluxe, Player p1, Player p2, long segundos) {
	        this.tpadeluxe = tpadeluxe;
	        this.p1 = p1;
	        this.p2 = p2;
	        this.segundos = segundos;
	    }

	    int segundosPasados = 0;
	    /**
	     * Holds the id returned by the scheduler so the anonymous Runnable can cancel its own
	     * task.
	     */
	    int taskID;
	    Player p1;
	    Player p2;
	    long segundos;
	    boolean Estado = true;
     
	    
	    @SuppressWarnings("deprecation")
	    
		public void execution () {
	    	
	    	
	    	// The messages config and prefix are read once, when execution() is called, and reused
	    	// by every run.
	    	FileConfiguration message = tpadeluxe.getMessages();
	    	String prefix = message.getString("Messages.Prefix");
	    	
	    	
	    	
		    // Runs once per second until the request expires or is cancelled
		    taskID = Bukkit.getScheduler().scheduleSyncRepeatingTask(tpadeluxe, new Runnable() {
		    	   @Override
		    	   public void run() {
		    		   
		    		   // When the global flag is true the task stops and clears the shared
		    		   // collection without sending any message or sound.
		    		   if ( (TpaDeluxe.GetEstadoActual())) {    	  
		    			   
		      	         Bukkit.getScheduler().cancelTask(taskID);
		      	         TpaDeluxe.tpa.clear();
		      	         Estado = false;
		      

		      	         }
		    		   
		    		   else {

                      
		    		   
		    		   // Estado keeps expiry from running after another branch has already ended
		    		   // the request. With segundos = 30 this branch fires on the 31st tick, since
		    		   // segundosPasados starts at 0 and the first run is immediate.
		    		   if ( (segundosPasados == segundos) && (Estado == true) ) {    	  
		    			   
		      	         Bukkit.getScheduler().cancelTask(taskID);
		      	         TpaDeluxe.tpa.clear();
		      	         
		      	         // Only online players are messaged, but the expire sound is still built
		      	         // for both players.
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


           // Once segundosPasados equals segundos, it stops incrementing, so the toggle and online checks are
           // skipped on every later tick.
           if ( segundosPasados != segundos ) {
		          
				
				// Only p1's operator status is checked here, so an operator sender skips the
				// Toggle check even if p2 is listed.
				if ( !(p1.isOp()) ) { 
					
	   			  
	   			   for (String Player_uuid : TpaDeluxe.Toggle ) {
	   				   
	   				   // Toggle holds UUIDs as strings, so each player's UUID is turned into a
	   				   // string before comparing.
	   				   if ( Player_uuid.equals(String.valueOf(p1.getUniqueId()))  || Player_uuid.equals(String.valueOf(p2.getUniqueId())) ) {
		      		     
							Bukkit.getScheduler().cancelTask(taskID);
		      	            p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, (prefix + message.getString("Messages.ExpireSend-ToggleDisable")), p1, p2, 1));
		      	            p2.sendMessage(MessagesRGB.getMessages(tpadeluxe, (prefix + message.getString("Messages.ExpireReciver-ToggleDisable")), p1, p2, 2));
			                TpaDeluxe.tpa.clear();
			                
		      	            Sounds sound_expire = new Sounds(tpadeluxe, (p1), (p2), "SoundExpire");
			      	        sound_expire.RunSound();
			      	        Estado = false;
			      	        
		   				   }
	   			   
	   			   } //termina el for
	   			   		   			   
	   			   
	   		   }
		   
		   
			// By operator precedence this fires whenever p1 is offline, or when p2 is offline and
			// Estado is still true.
			if ( !(p1.isOnline()) || ( !(p2.isOnline()) && Estado == true) ) {
				
       		     Bukkit.getScheduler().cancelTask(taskID);
       		     TpaDeluxe.tpa.clear();

				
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
				
          // Runs after all checks, so the first run compares against 0 and later runs against the
          // count so far.
          segundosPasados++;
		   
		   } //if termina aqui
		    		   
              } //termina el else
		   
              }

		    }, 0, 20);
	    	
	    


	    	
	    }
	   

    
    

}
