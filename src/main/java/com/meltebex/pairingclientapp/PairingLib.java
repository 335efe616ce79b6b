/*
 * Runs a client-side pairing exchange with a device over plain HTTP, using native routines to
 * build and check the messages. Pairing is the entry point. An empty session key sends a single
 * step-0 GET. Otherwise the key is fed to clientstep1, and the native output and server replies
 * are passed through step 1, step 2 and clientstep3. Internal string markers carry the outcome
 * back to Pairing, which maps them to PairingLibEnums codes and, on success, parses a JSON
 * session. RemovePairing and the body encrypt/decrypt wrappers are separate calls that share only
 * the native library.
 */
package com.meltebex.pairingclientapp;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorReporter;

public class PairingLib {

	static{
		// A load failure is logged and reported but not rethrown, so the class still initialises;
		// crypto is loaded before pairinglib-jni.
		try{
			System.loadLibrary("crypto");
		}
		catch(UnsatisfiedLinkError e){
			e.printStackTrace();
			ErrorReporter.report(e);
		}
		try{
			System.loadLibrary("pairinglib-jni");
		}
		catch(UnsatisfiedLinkError e){
			e.printStackTrace();
			ErrorReporter.report(e);
		}
	}
	public static final String TAG = "PairingLib";
	PairingLibEnums returnCodes;
	public static int mykye = 0;
	public static String myvalue = "";
	
	private String PairingRequestNewPairing(String appId, String deviceId, String ip, String port)
	{
		Log.i(TAG,"PairingRequestNewPairing");
		ErrorReporter.report(TAG+"/"+"PairingRequestNewPairing");
		HttpClient client = new DefaultHttpClient();
		URL url = null;
		try {
			// The port string is parsed with Integer.parseInt, and a NumberFormatException from a
			// non-numeric port is not caught here, so it propagates out of Pairing.
			url = new URL("http",ip,Integer.parseInt(port),"/ws/pairing" + "?step=0&app_id=" + appId + "&device_id=" + deviceId);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		URI uri = null;
		try {
			uri = url.toURI();
		} catch (URISyntaxException e) {
			e.printStackTrace();
			ErrorReporter.report(e);
		}
		HttpGet code = new HttpGet(uri);
		try {
			HttpResponse response = client.execute(code);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			e.printStackTrace();
			ErrorReporter.report(e);
		}
		// The response is not inspected, so this path yields the same marker whenever the request
		// itself does not throw.
		return "DEVICE PAIRED";
	}
	private String PairingRequestNewSession(String session_key, String appId, String deviceId, String ip, String port)
	{
		Log.i(TAG,"PairingRequestNewSession");
		ErrorReporter.report(TAG+"/"+"PairingRequestNewSession");
		String str4 = "";
		try{
			str4 = clientstep1(session_key);
		}catch (Exception e) {
			e.printStackTrace();
			ErrorReporter.report(e);
		}
		// An empty string here covers both clientstep1 returning empty and clientstep1 throwing,
		// since str4 keeps its initial value in the second case.
		if (str4.contentEquals("")) {
			Log.i(TAG,"return DEVICE NOT PAIRED");
			ErrorReporter.report(TAG+"/"+"return DEVICE NOT PAIRED");
			return "DEVICE NOT PAIRED";
		} else {
			HttpClient client = new DefaultHttpClient();
			URI uri = null;
			try {
				uri = new URL("http",ip,Integer.parseInt(port),"/ws/pairing" + "?step=1&app_id=" + appId + "&device_id=" + deviceId).toURI();
			} catch (URISyntaxException e) {
			}catch (MalformedURLException e) {
				throw rethrow(e);
			}
			HttpPost post = new HttpPost(uri);
			post.setHeader("Content-Type", "application/json");
			try {
				StringEntity entity = new StringEntity(str4);
				post.setEntity(entity);
			} catch (UnsupportedEncodingException e1) {
				throw rethrow(e1);
			}

			try {
				// The same client is reused for the step-2 POST further down.
				HttpResponse response = client.execute(post);

				// A 403 and any other non-200 status end the same way, returning the not-paired
				// marker; only the log text differs.
				int statusCode = response.getStatusLine().getStatusCode();
				String statusString = Integer.toString(statusCode);
				String responseString = "";

				/* step2 start */
				if (statusCode == 403) {
					Log.d(TAG,"STEP 2 - Device has not been paired!");
					ErrorReporter.report(TAG+"/"+"STEP 2 - D"
							+ "evice has not been paired!");
					return "DEVICE NOT PAIRED";
				} else if (statusCode != 200) {
					Log.d(TAG,"DEVICE NOT PAIRED");
					ErrorReporter.report(TAG+"/"+"DEVICE NOT PAIRED");
					return "DEVICE NOT PAIRED";
				}
				responseString = EntityUtils.toString(response.getEntity());
				if (responseString.length() == 0) {
					Log.d(TAG,"DEVICE NOT PAIRED.str6: " + responseString);
					ErrorReporter.report(TAG+"/"+"DEVICE NOT PAIRED.str6: " + responseString);
					return "DEVICE NOT PAIRED";
				}
				else {
					// Every backslash is removed before the body reaches clientstep2; for example,
					// a body {\"a\":1} becomes {"a":1}.
					responseString = responseString.replace("\\", "");
					String ans4 = clientstep2(responseString, session_key);
					URI uri1 = null;
					try {
						// The step-2 URL matches step 1 except for step=2 and an added
						// request_id=0.
						uri1 = new URL("http",ip,Integer.parseInt(port),"/ws/pairing" + "?step=2&app_id=" + appId + "&device_id=" + deviceId + "&request_id=0").toURI();
					} catch (URISyntaxException e) {
					}
					HttpPost post1 = new HttpPost(uri1);
					post1.setHeader("Content-Type", "application/json");
					StringEntity entity = new StringEntity(ans4);
					post1.setEntity(entity);
					HttpResponse response1 = client.execute(post1);

					int statusCode1 = response1.getStatusLine().getStatusCode();
					statusString = Integer.toString(statusCode1);
					if (statusCode1 != 200) {
						Log.d(TAG,"DEVICE NOT PAIRED");
						ErrorReporter.report(TAG+"/"+"DEVICE NOT PAIRED");
						return "DEVICE NOT PAIRED";
					}
					String redirectString = EntityUtils
							.toString(response1.getEntity());
					if (redirectString.length() == 0) {
						Log.d(TAG,"DEVICE NOT PAIRED");
						ErrorReporter.report(TAG+"/"+"DEVICE NOT PAIRED");
						return "DEVICE NOT PAIRED";
					}
					responseString = redirectString.replace("\\",
							"");
					/* step2 finish */

					/* step3 start */
					String ans5 = clientstep3(responseString);
					// An empty clientstep3 result means not paired; any other string is handed to
					// Pairing, which parses it as JSON.
					if (ans5.contentEquals("")) {
						return "DEVICE NOT PAIRED";
					}

					return ans5;
				}
			} catch (Exception e) {
				Log.d(TAG,"NOT LAUNCHED");
				ErrorReporter.report(TAG+"/"+"NOT LAUNCHED");
				return "NOT LAUNCHED";
			}
		}

	}

	// Functions for encrypting/decrypting body messages
	public String DecryptHttpBodyMsg(byte[] Http_body_encrypted, byte incomingmac[], int sessionid, int iv) {
		String json = decryptbody1(Http_body_encrypted,incomingmac,sessionid,iv);
		return json;
	}
	public byte[] EncryptHttpBodyMsg(byte[] json_body, byte[] sessionkey,int len) {
		byte[] newstr = encryptbody1(json_body,sessionkey,len);
		return newstr;
	}
	/**
	 * These are resolved in the libraries loaded by the static block; if that load failed, a call
	 * throws UnsatisfiedLinkError.
	 */
	public native String clientstep1(String str);
	public native String clientstep2(String str, String session_key);
	public native String clientstep3(String str);
	public native byte[] encryptbody1(byte[] body,byte[] mac,int len);
	public native String decryptbody1(byte[] body,byte[] mac,int sessionid,int iv1);

	
	public PairingResponse Pairing(String session_key, String appId, String deviceId, String ip, String port) {
		Log.i(TAG,"Pairing");
		ErrorReporter.report(TAG+"/"+"Pairing");
		PairingResponse response = new PairingResponse();
		// FAIL is the default and stays unless a branch below replaces it. With an empty session
		// key the result is DEVICE PAIRED, which no branch handles, so the code returned is
		// PAIRING_LIB_FAIL.
		response.return_code = PairingLibEnums.PAIRING_LIB_FAIL;
		String Pairing_Response;
		// An empty session key selects the new-pairing request; any other key runs the three-step
		// session exchange.
		if(session_key.contentEquals(""))
			Pairing_Response = PairingRequestNewPairing(appId,deviceId,ip,port);
		else
			Pairing_Response = PairingRequestNewSession(session_key,appId,deviceId,ip,port);
		if (Pairing_Response.contentEquals("DEVICE NOT PAIRED"))
			response.return_code = PairingLibEnums.PAIRING_LIB_DEVICE_NOT_PAIRED;
		else if (Pairing_Response.contentEquals("NOT LAUNCHED"))
			response.return_code = PairingLibEnums.PAIRING_LIB_FAIL;
		else if (!Pairing_Response.contentEquals("DEVICE PAIRED")) {
			// Any marker other than the three fixed ones is treated as the JSON from clientstep3.
			// The response fields are assigned only after both session_key and session_id have
			// been read, so a missing key or bad JSON leaves FAIL and default session fields.
			try {
				JSONObject jsonObject = null;
				String key = "";
				int session_id=0;
				jsonObject = new JSONObject(Pairing_Response);
				key = jsonObject.getString("session_key");
				session_id = jsonObject.getInt("session_id");
				response.return_code = PairingLibEnums.PAIRING_LIB_NEW_SESSION_CREATED;
				response.session_id = session_id;
				response.session_key = key;
			} catch (JSONException e) {
				//Handle an error while Json parsing
				Log.e("JSON Parser", "Error parsing data " + e.toString());
				ErrorReporter.report("JSON Parser"+"/"+"Error parsing data " + e.toString());
				ErrorReporter.report(e);
			}
		}
		Log.i(TAG,"Pairing"+response.toString());
		ErrorReporter.report(TAG+"/"+"Pairing: "+ response.toString());
		return response;
	}

	/**
	 * Sends a GET to the remove path. Failures are only printed, and nothing is returned to the
	 * caller.
	 */
	public void RemovePairing(String appId, String deviceId, String ip, String port) {
		HttpClient client = new DefaultHttpClient();
		URL url = null;
		try {
			url = new URL("http",ip,Integer.parseInt(port),"/ws/pairing" +"/remove?app_id=" + appId	+ "&device_id=" + deviceId);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		URI uri = null;
		try {
			uri = url.toURI();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		HttpGet code = new HttpGet(uri);
		try {
			HttpResponse response = client.execute(code);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Collects the paths of mapped .so files from /proc/self/maps, taking the text after the last
	 * space on each line, and returns the first one containing libcrypto.so. HashSet iteration
	 * order decides which match comes first; the result is null if none matches or the read fails.
	 */
	private static String getCryptoPath(){
		try{
			Set<String> libSet = new HashSet<String>();
			BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"));

			String line = null;
			while((line = reader.readLine()) != null) {
				if(line.endsWith(".so")) {
					int n = line.lastIndexOf(" ");
					libSet.add(line.substring(n + 1));
				}
			}
			for(String st: libSet){
				Log.w(TAG,st);
				if(st.contains("libcrypto.so")){
					Log.w(TAG,"CRYPTO FOUND");
					return st;
				}
			}
		} catch(IOException e) {
			// Handle the exception or return null
		}
		return null;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// At call sites T is inferred as RuntimeException, so the unchecked cast lets the original
		// checked exception propagate as is; the RuntimeException return type lets callers write
		// throw rethrow(e).
		throw (T) thrown;
	}
}
