/*
 * Loads a token from the classpath resource at assets/util when constructed, runs its bytes
 * through XorCipher.xorBytes and keeps the result. decodeToken returns the tokenDecoder's
 * encodeToBase64 string of those bytes, or null when nothing was loaded. IRBlaster uses a non-null
 * token as the gate for setup operations and passes it to activateQuickset.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

class SessionInitializer {
    
	private static boolean debugEnabled = false;  
	private SecureEncoder tokenDecoder = null;	
    private byte[] tokenBytes = null;
    
    public SessionInitializer() {
    	tokenDecoder = new SecureEncoder();
    	InputStream inputStream = openTokenStream();
        if (inputStream != null) {	
        	parseToken(inputStream);
        }
        else if(debugEnabled) { 
        	Log.d("Initializer", "Problem with resources to initialize additional functionalities (e.g. learning) of IR blaster."); 
        }
    }
    
    public String decodeToken() {
    	if (tokenBytes != null) {
			return tokenDecoder.encodeToBase64(tokenBytes);
		}
    	return null;
    }
    
    private void parseToken(InputStream inputStream) {
       if(debugEnabled) { Log.d("Initializer", "parseToken start"); }     
       
       byte[] bytes = null;
       try {
    	   bytes = new byte[inputStream.available()];
    	   inputStream.read(bytes);
    	   inputStream.close();
 		   bytes = XorCipher.xorBytes(bytes);
	   } 
       catch (IOException e) {
           e.printStackTrace();
           if(debugEnabled) { Log.d("Initializer", "parseToken fail"); }	
       }
       
       // An empty resource leaves tokenBytes null, so decodeToken returns null and
       // IRBlaster.hasValidSession returns false without contacting the setup service.
       if (bytes != null && bytes.length > 0){
		  tokenBytes = bytes;
	   }
       else {
    	   if(debugEnabled) { 
     		  Log.w("Initializer", "Token of additional functionalities had initialization problem." ); 
	       }
       }
       if(debugEnabled) { Log.d("Initializer", "parseToken OK"); }	
    }

	protected InputStream openTokenStream() {
		
		InputStream inputStreamResource = null;
		ClassLoader contextClassLoader = Thread.currentThread().
				getContextClassLoader();
		// Falls back to the loader of Class when the thread has no context loader.
		if(contextClassLoader == null) {
			contextClassLoader = Class.class.getClassLoader();
		}
		
		inputStreamResource = contextClassLoader.
				getResourceAsStream("assets/util");
		
		return inputStreamResource;
	}

}
