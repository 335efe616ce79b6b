/*
 * Background thread that polls the TV's /ws/remote/messages/ endpoint and turns each text reply
 * into keyboard or remote-status callbacks on the listener held by TvRemoconApi. run calls
 * runTest, sleeps one second and repeats until stopped is set. runTest ends the loop by returning
 * false after a timeout or I/O failure, after first marking the TV disconnected and sending
 * MSG_TV_DISCONNECT. Address, port, device ID, the encryption flag and the session ID and key all
 * come from TvRemoconApi's static state.
 */
package com.sec.android.app.qwertyremocon.rccore;

import android.os.Handler;

import com.meltebex.pairingclientapp.PairingLib;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class PollingMsgForConnection extends Thread {

	/**
	 * stopThread writes this flag and the loop in run reads it on another thread, so volatile
	 * makes the stop visible.
	 */
	private volatile boolean stopped = false;
	private Handler mHandler;
	private PairingLib mPairingObj = new PairingLib();
	private boolean running = false;

	/**
	 * Returns whether Double.parseDouble accepts s; for example "1e3" gives true and "12a" gives
	 * false.
	 */
	public static boolean isStringDouble(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void run() {
		running = true;
		// A false result from runTest sets stopped, but one more sleep still runs, so the thread
		// exits about a second later.
		while (!stopped) {
			if (!runTest(TvRemoconApi.m_TVMacaddress)) {
				stopThread();
			}
			try {
				// Interrupts are swallowed, so interrupting only cuts the current sleep short;
				// stopThread is what ends the loop.
				this.sleep(1000);
			} catch (Exception e) {
			}
		}
		running = false;
	}

	public void KeepConnection() {
	}

	public boolean runTest(String szMacAddr) {

		String uri = "http://" + TvRemoconApi.TV_IP + ":" + Integer.toString(TvRemoconApi.TV_PORT)
                + "/ws/remote/messages/"; 
        
        HttpEntity entityCom = null;

		HttpParams params = new BasicHttpParams();
		// A poll may wait up to 29 s to connect and 30 s for data before a timeout exception, and
		// either timeout ends the loop through the catch blocks below.
		HttpConnectionParams.setSoTimeout(params, 30000);
		HttpConnectionParams.setConnectionTimeout(params, 29000);

		// A new client is created for each poll and its connection manager is shut down in
		// finally, so no connection carries over between polls.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet get = new HttpGet(uri);
		get.setParams(params);
		get.addHeader("SLDeviceID", szMacAddr);
        get.addHeader("User-Agent", "Android-Phone");
        // The session ID from the last pairing response is sent only when encryption is on.
        if(TvRemoconApi.m_Enc) {
        	get.addHeader("Session-Id", Integer.toString(TvRemoconApi.getPairingResponse().session_id));
        }

		try {
			HttpResponse response = null;
			response = httpClient.execute(get);

			int responseCode = response.getStatusLine().getStatusCode();
			
			TvRemoconEventListener eventCallbackHdr = TvRemoconApi.getinstance().getcallbackHdr();
	
			if (response != null)
            {
                Boolean sessionIDFlag = false;

                Header[] headers = response.getAllHeaders();
                for(int i = 0; i < headers.length; i++)
                {
                        Header h = headers[i];
                        if("Session-Id".equalsIgnoreCase(h.getName()))
                        {
                                sessionIDFlag = true;
                        }
                }
                String stMsgRc = "";
				// Any status other than 200 skips parsing and falls through to return true, so
				// polling continues.
				if (responseCode == HttpStatus.SC_OK) {

                    entityCom = response.getEntity();
                    try
                    {
                    	// The body is decrypted with the session key's bytes only when encryption
                    	// is on and the reply has a Session-Id header (matched ignoring case);
                    	// otherwise it is read as UTF-8 text.
                    	if((TvRemoconApi.m_Enc) && (sessionIDFlag))
                    	{
                    		byte[] temp = EntityUtils.toByteArray(entityCom);
                    		stMsgRc = mPairingObj.DecryptHttpBodyMsg(
                    				TvRemoconApi.getPairingResponse().session_key.getBytes(),
                    				temp, temp.length, 1);
                    	}
                    	else
                    	{
                    		stMsgRc = EntityUtils.toString(entityCom, "UTF-8");
						}
					}
                    catch (IOException e1)
                    {
                    }

                    // If reading the body failed, stMsgRc is still empty, split gives one empty
                    // field, no message type matches and the poll counts as a success.
                    String[] tValues = stMsgRc.split(",");
                    int[] values = new int[3];

                    boolean keyboardOpen = false;
                    boolean cursorVisible = false;
                    boolean multiInputOpen = false;

                    // The first comma-separated field selects the message type, and unknown types
                    // are ignored.
                    if(tValues.length > 0)
                    {
                      if (tValues[0].equals("keyboardopen")) 
                        { 
                            // keyboardopen carries three integer flags; for example
                            // "keyboardopen,0,1,0" sets cursorVisible so the callback gets 1, and
                            // only all-zero flags give 0.
                            values[0] = Integer.parseInt(tValues[1]);
                            values[1] = Integer.parseInt(tValues[2]);
                            values[2] = Integer.parseInt(tValues[3]);

                            keyboardOpen = values[0] != 0; 
                            cursorVisible = values[1] != 0; 
                            multiInputOpen = values[2] != 0; 

                            // Listener exceptions are swallowed so that a failing callback does
                            // not end polling.
                            try {
                                if (eventCallbackHdr != null) 
                                {
                                    eventCallbackHdr.onCommandResultCallback(
                                            TvRemoconEventListener.RCEventID.MSG_TV_STATUS_KEYBOARD,
                                            keyboardOpen || cursorVisible || multiInputOpen ? 1 : 0,
                                            0, "", " ".getBytes());
                                        values[0] = -1;
                                        values[1] = -1;
                                        values[2] = -1;
                                    }
                            } catch (Exception e) {
                            }
                        }
                      else if(tValues[0].equals("keyboardsync"))
                       {
                            if(eventCallbackHdr != null)
                            {
                                // Everything after the first comma is the text, so inner commas
                                // survive: "keyboardsync,a,b" sends "a,b", while a bare
                                // "keyboardsync" sends an empty string.
                                int comma = stMsgRc.indexOf(',');
                                String text = comma < 0 ? null : stMsgRc.substring(comma + 1);
                                try {
                                    if(text == null)
                                    {
                                        eventCallbackHdr.onCommandResultCallback(
                                                TvRemoconEventListener.RCEventID.MSG_KEYBOARD_SYNC, 0,
                                                0, "", " ".getBytes());
                                    }
                                    else
                                    {
                                        eventCallbackHdr.onCommandResultCallback(
                                                TvRemoconEventListener.RCEventID.MSG_KEYBOARD_SYNC, 0,
                                                0, text, " ".getBytes());    
                                    }
                                        
                                    values[0] = -1;
                                    values[1] = -1;
                                    values[2] = -1;
                                        
                                    } catch (Exception e) {
                                    }
                            }
                       }
                    else if(tValues[0].equals("keyboardclose"))
                    {
                        try {
                            if (eventCallbackHdr != null) {
                                // keyboardclose is reported as a return to remote status with
                                // value 0.
                                eventCallbackHdr.onCommandResultCallback(
                                        TvRemoconEventListener.RCEventID.MSG_TV_STATUS_REMOCON,
                                        0, 0, "", " ".getBytes());
                                values[0] = -1;
                                values[1] = -1;
                                values[2] = -1;
                            }
                        } catch (Exception e) {
                        }
                    }
                    }

				}

			}else{
			    
                TvRemoconApi.setConnection_TV(false);
                
                if(eventCallbackHdr != null)
                {
                    try {
                        eventCallbackHdr.onCommandResultCallback(
                                TvRemoconEventListener.RCEventID.MSG_TV_DISCONNECT, 0,
                                0, "", " ".getBytes());
                    } catch (Exception e) {
                    }
                    
                    return false;
                }
				return false;
			}

		} catch (SocketTimeoutException ex) {
			// SocketTimeoutException has to be caught before its superclass IOException; both
			// paths mark the TV disconnected, notify the listener and return false so run stops.
			TvRemoconEventListener eventCallbackHdr = TvRemoconApi.getinstance().getcallbackHdr();
			if(eventCallbackHdr != null)
			{
				eventCallbackHdr.onCommandResultCallback(
						TvRemoconEventListener.RCEventID.MSG_TV_DISCONNECT, 0,
						0, "", " ".getBytes());
			}
			TvRemoconApi.setConnection_TV(false);
			return false;			
		} catch (IOException e) {
			TvRemoconEventListener eventCallbackHdr = TvRemoconApi.getinstance().getcallbackHdr();
			TvRemoconApi.setConnection_TV(false);
			if(eventCallbackHdr != null)
			{
				eventCallbackHdr.onCommandResultCallback(
						TvRemoconEventListener.RCEventID.MSG_TV_DISCONNECT, 0,
						0, "", " ".getBytes());
			}
			return false;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return true;
	}

	public void stopThread() {
		stopped = true;
	}

    /**
     * Pairs a message with a long time value; as a non-static inner class, each instance needs an
     * enclosing PollingMsgForConnection.
     */
    public class MessageItem{
    	
    	public String message;
    	public long time;
    	
    	public MessageItem(String message, long time){
    		this.message = message;
    		this.time = time;
    	}
    }
}
