/*
 * Connects the phone to a TV and forwards remote-control, keyboard, mouse and touch input, using
 * one of two transports chosen per TV. SetSelectedTV_Year sets the static flags m_NewTV, m_Enc and
 * m_EncP from the native discovery list, and almost every public method then either calls a native
 * Old* method or builds an HTTP request to TV_IP:TV_PORT under /ws/remote. On the HTTP path,
 * ConnectDevice (or Pair, when a PIN is needed) runs PairingLib pairing and keeps the session id
 * and key in a private pairing file keyed by TV MAC. It then posts to the connect endpoint, opens
 * the touch and mouse channels and starts a polling object; later send methods reuse
 * m_pairResponse, m_AndroidMAC and the address fields. Native code calls back through the static
 * On* methods, which reach the listener stored on the first instance, and setDataContext must run
 * before connecting because the file and Wi-Fi calls need the Context.
 */
package com.sec.android.app.qwertyremocon.rccore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.meltebex.pairingclientapp.PairingLib;
import com.meltebex.pairingclientapp.PairingLibEnums;
import com.meltebex.pairingclientapp.PairingResponse;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener.RCEventID;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import unnamed.ErrorReporter;

/**
 * TV와 연결을 하여 클라이언트와 서버 연결 및 각종 클라이언트들의 데이터를 수집하는 역활
 */
public class TvRemoconApi {

	
	/**
	 * Tag passed to every android.util.Log call in this class.
	 */
	private static final String LOG_TAG = "TvRemoconApi";

	/**
	 * Application Context shared by every static method for private-file I/O and for the
	 * WifiManager lookup; set only by setDataContext, and ConnectDevice and Pair call
	 * getApplicationContext on it before any null test, so it must be set before either runs.
	 */
	private static Context myctx;

	/**
	 * TV record chosen by SetCurrentTV after a successful HTTP connect; GetServerInfo returns it
	 * on the HTTP path and savepConnectionfile writes it to disk, and a failed lookup replaces it
	 * with a blank record rather than keeping the previous TV.
	 */
	private static TVINFO m_currentTVInfo = new TVINFO();
	/**
	 * Private file name holding exactly one TV record as eleven text lines; savepConnectionfile
	 * writes it and GetSavedServerInfo reads it back in the same field order.
	 */
	public static String m_dataSavePath = "smartview_tvinfo";
	/**
	 * MAC of the TV being connected, taken from the model_name argument of ConnectDevice; it is
	 * the key for the pairing file and the value SetCurrentTV searches for, and Pair reuses
	 * whatever value the last ConnectDevice left here.
	 */
	public static String m_TVMacaddress;
	/**
	 * Value of the DeviceName header on every HTTP request; Create assigns it only when m_NewTV is
	 * already true, otherwise it keeps its previous value, which starts as null.
	 */
	public static String m_phoneName;
	/**
	 * Live instance count, raised by the constructor and lowered by finalize.
	 */
	private static int counts = 0;
	/**
	 * First instance ever built; getinstance returns it, and its listener is the only one the
	 * static callbacks and connect paths ever reach.
	 */
	private static TvRemoconApi m_gTvRemocon = null;
	/**
	 * Last pairing result stored through setPairingResponse; its session_id feeds the Session-Id
	 * header and its session_key feeds body encryption in every encrypted HTTP send.
	 */
	private static PairingResponse m_pairResponse = null;
	/**
	 * Address of the TV for the HTTP path, set by ConnectDevice and read by every request builder
	 * and raw-socket writer.
	 */
	public static String TV_IP = "";
	/**
	 * HTTP port of the TV; ConnectDevice copies its port argument here, while Pair always resets
	 * it to 8080 before pairing.
	 */
	public static int TV_PORT = 8080;
	/**
	 * Single PairingLib shared by ConnectDevice and Pair for pairing and by every encrypted send
	 * for EncryptHttpBodyMsg.
	 */
	public static PairingLib PairingObj = new PairingLib();
	/**
	 * Phone Wi-Fi MAC with colons replaced by dashes, for example "aa:bb:cc:dd:ee:ff" becomes
	 * "aa-bb-cc-dd-ee-ff"; it is the device identity passed to Pairing and sent as the SLDeviceID
	 * header.
	 */
	public static String m_AndroidMAC;
	/**
	 * Transport switch: true sends everything over HTTP to TV_IP, false delegates to the native
	 * Old* methods; only SetSelectedTV_Year changes it.
	 */
	private static boolean m_NewTV = false;

	/**
	 * 16-byte AES key made by OnRSACallback and used by OnEncryptCallback and OnDecryptCallback;
	 * while it is still null those two fail inside their try block and return 0.
	 */
	private static byte[] AES128Key;
	/**
	 * 16-byte AES key made by OnHTTPRSACallback; OnHTTPEncryptCallback returns -1 as long as it is
	 * null.
	 */
	private static byte[] AES128HTTPKey;
	/**
	 * When true, each HTTP request carries a Session-Id header and its body is encrypted with the
	 * session key through PairingLib.
	 */
	public static boolean m_Enc = false;
	/**
	 * When true (support function 5), SendMouseEventMove writes its request directly to a socket
	 * instead of going through HttpClient.
	 */
	public static boolean m_EncP = false;
	/**
	 * PIN loaded from the fourth field of a pairing-file line by getPairInfo; ConnectDevice passes
	 * it to Pairing when re-pairing a known TV, writes it into the refreshed line and then clears
	 * it to an empty string.
	 */
	private static String SessionChangePIN = "";
	/**
	 * Connection flag for the HTTP path, read through getConnection_TV by IsConnect; set true only
	 * after the connect endpoint answers 200.
	 */
	private static boolean m_ConnectionTV = false;

	public static final int TV_STATUS_DTV = 0;
	public static final int TV_STATUS_APP = 1;
	/**
	 * Background polling object; on each successful connect the old one is stopped if running and
	 * a fresh instance is created and started, rather than restarting the old object.
	 */
	private static PollingMsgForConnection m_PollingMsgForConnection = new PollingMsgForConnection();

	/**
	 * Every construction is counted, but only the first instance is kept as the global one, so a
	 * listener set on any later instance is never called by the static paths.
	 */
	public TvRemoconApi() {
		TvRemoconApi.counts++;

		if (TvRemoconApi.m_gTvRemocon == null) {
			TvRemoconApi.m_gTvRemocon = this;
		}
	}

	/******************************************************************************
	 
	Description: SmartView2.0 연결 종료
	@param NULL
	@return int Error Code값
	  *******************************************************************************/
	public static int CloseConnection() {
		// The HTTP path asks the TV to drop the touch and mouse channels while TV_IP is still set,
		// stops polling and clears the flag; it returns 0 whatever the outcome of those steps.
		if (m_NewTV) {
            TouchMouseDelete();
            m_PollingMsgForConnection.stopThread();
            setConnection_TV(false);
            return 0;
        } else {
            // Native path for TVs whose flags did not select HTTP.
            return TvRemoconApi.OldCloseConnection();
        }
	}

	/*******************************************************************************
	 
	Description: TV와 connection
	@param String strAppName
	@param String strDeviceID
	@param String device_ip TV IP
	@param String model_name TV MAC 주소
	@param int port
	@return int ERROR CODE
	  *******************************************************************************/
	public static int ConnectDevice(String app_name, String device_name,
			String device_ip, String model_name, int port) {

		// Logs and reports the four identifying arguments on every connect attempt.
		Log.i(LOG_TAG, "ConnectDevice: " + app_name + ":" + device_name + ":"
				+ device_ip + ":" + model_name);
		ErrorReporter.report("TvRemoconApi/ConnectDevice: " + app_name + ":"
				+ device_name + ":" + device_ip + ":" + model_name);

		// Clears the flag first, so any early return leaves IsConnect false on the HTTP path.
		setConnection_TV(false);

		PairingResponse pairResponse;
		// Must run before the branch below, since it sets m_NewTV, m_Enc and m_EncP for the TV
		// whose MAC arrives as model_name.
		SetSelectedTV_Year(model_name);

		if (m_NewTV) {
			WifiManager wifiManager = (WifiManager) myctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wInfo = wifiManager.getConnectionInfo();
            // getMacAddress may return a constant placeholder on newer Android versions; whatever
            // string comes back is only reformatted with dashes here.
            m_AndroidMAC = wInfo.getMacAddress().replace(':', '-');
            int return_value = -1;
            // These three assignments are what Pair, the send methods and the socket writers later
            // read, so they are set before pairing is attempted.
            m_TVMacaddress = model_name;
            TV_IP = device_ip;
            TV_PORT = port;
            pairResponse = new PairingResponse();
            try {
    			// Without a Context no pairing file can be read; a failure response is recorded,
    			// and the check after the try block turns it into -2.
    			if (myctx == null) {
    	        	pairResponse.return_code = PairingLibEnums.PAIRING_LIB_FAIL;
    	        	setPairingResponse(pairResponse);
    			} else {
    				// Looks up this TV's saved session; a hit also loads SessionChangePIN as a
    				// side effect, which the re-pairing call below depends on.
    				PairingResponse tempPairResponse = getPairInfo(m_TVMacaddress);

    				// No saved session: pairing starts with an empty user code and the method
    				// returns -1; completing the connection is left to Pair, which reuses TV_IP
    				// and m_TVMacaddress set above.
    				if (tempPairResponse.return_code != PairingLibEnums.PAIRING_LIB_NEW_SESSION_CREATED) {
    					pairResponse = PairingObj.Pairing("", "12345", m_AndroidMAC, TV_IP, Integer.toString(TV_PORT));
			        	setPairingResponse(pairResponse);
			        	return -1;
    				} else {
    					// Saved session: pairing is repeated with the stored PIN so a fresh
    					// session id and key are obtained without asking for a new code.
    					pairResponse = PairingObj.Pairing(SessionChangePIN, "12345", m_AndroidMAC, TV_IP, Integer.toString(TV_PORT));

    					// Network failure returns -3 and, unlike the other branches, does not
    					// store the response through setPairingResponse.
    					if (pairResponse.return_code == PairingLibEnums.PAIRING_LIB_FAIL) {
			    			// Network Error
			    			pairResponse.return_code = PairingLibEnums.PAIRING_LIB_FAIL;
			    			return -3;
			        	} else if (pairResponse.return_code == PairingLibEnums.PAIRING_LIB_DEVICE_NOT_PAIRED) {
			    			// Session Error
			    			pairResponse.return_code = PairingLibEnums.PAIRING_LIB_DEVICE_NOT_PAIRED;
			    			// The TV no longer accepts the stored pairing: its file entry is
			    			// dropped and a new pairing is started with an empty code, giving -1
			    			// so the caller can go through Pair again.
			    			removepairingdata(m_TVMacaddress);
			    			PairingObj.Pairing("", "12345", m_AndroidMAC, TV_IP, Integer.toString(TV_PORT));
			    			return -1;
			        	} else {
			        		// Success: the old line for this TV is removed and a new one appended
			        		// with the fresh session and the same PIN, for example
			        		// "tvmac,17,key,1234" in the form mac,session_id,session_key,pin.
			        		removepairingdata(m_TVMacaddress);
			        		String savePWD = SessionChangePIN;
			            	String strdata = "";
			            	strdata = m_TVMacaddress + "," + Integer.toString(pairResponse.session_id) + "," + pairResponse.session_key + "," + savePWD;
			            	savepairfile(strdata);
			            	SessionChangePIN="";
			        	}

					// A null return code leaves return_value at -1 and skips storing the response.
					if (pairResponse.return_code == null) {
                        return return_value;
                    } else {
                        setPairingResponse(pairResponse);
                    }
   				}
    			}
            } catch (Exception e) {
            	// Exceptions from pairing or file access are reported and swallowed; the outcome
            	// is then decided by the next check on whatever response was last stored.
            	e.printStackTrace();
            	ErrorReporter.report(e);
            }

            // Only a newly created session may go on to the connect request; every other stored
            // result returns -2.
            if (getPairingResponse().return_code != PairingLibEnums.PAIRING_LIB_NEW_SESSION_CREATED ) {
            	return -2;
            }

            //connect
            HttpClient httpclient = new DefaultHttpClient();

            // Pins the request to HTTP/1.1 through the client parameter name.
            httpclient.getParams().setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));
            //Encryption
            HttpPost httppost = new HttpPost("http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/connect");
            if (m_Enc) {
                // The TV identifies the session by this header only in encrypted mode; plain mode
                // sends no session information.
                httppost.setHeader("Session-Id", Integer.toString(getPairingResponse().session_id) );
            }

            // Adds the SLDeviceID and DeviceName identity headers shared by every HTTP request in
            // this class.
            SetHeaderHttp(httppost, m_AndroidMAC);

            HttpResponse res = null;
            int response_code = 0;
            try {
                res = httpclient.execute(httppost);
                // The connection manager is shut down only when execute succeeds.
                response_code = res.getStatusLine().getStatusCode();
                httpclient.getConnectionManager().shutdown();
            } catch (IOException e) {
                // An I/O failure is recorded as 404 and leaves res null, which the next check
                // treats as connection failure.
                response_code = 404;
            }


            // Listener comes from the global instance; with none registered the method still
            // finishes but reports nothing.
            TvRemoconEventListener callbackHdr = getinstance().getcallbackHdr();
            // No response at all: failure is reported to the listener and -1 returned, and the
            // pairing entry is kept.
            if (res == null) {
                if (callbackHdr != null) {
                    callbackHdr.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_FAIL, 0, 0, "", " ".getBytes());
                }
                return -1;
            } else if (response_code != 200) {
                // The TV answered but not with 200, so the stored pairing is dropped and the next
                // ConnectDevice starts a fresh pairing; -2 means the removal failed, otherwise
                // return_value gives -1.
                if( !removepairingdata(m_TVMacaddress) ) {
                    //Remove Pairing Data
                    return -2;
                }

                return return_value;
            } else {
				// Marked connected before the current-TV lookup, so the flag stays true even if
				// that lookup fails below.
				m_ConnectionTV = true;
			}
            if (callbackHdr != null) {
                // The connected TV must also appear in the native discovery list; if it is missing
                // the listener gets a failure and the method returns -1.
                if( !SetCurrentTV(m_TVMacaddress) ) {
                     callbackHdr.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_FAIL, 0, 0, "", " ".getBytes());
                    return -1;
                }

				// Stores the matched record so GetSavedServerInfo can read it back on a later
				// start.
				savepConnectionfile(m_currentTVInfo);
				try {
					// Exceptions thrown by the listener are caught here so they cannot block the
					// channel setup and polling below.
					callbackHdr.onCommandResultCallback(TvRemoconEventListener.RCEventID.MSG_TV_CONNECT_SUCCESS, 0, 0, "", " ".getBytes());
				} catch(Exception e) {

				}
            }

            // A fresh polling object is built either way; a running one is stopped first, so at
            // most one started instance is referenced at a time.
            if(m_PollingMsgForConnection.isRunning()) {
            	m_PollingMsgForConnection.stopThread();
            	m_PollingMsgForConnection = new PollingMsgForConnection();
            } else {
            	m_PollingMsgForConnection = new PollingMsgForConnection();
            }

			// The touch and mouse channels are opened before polling starts, and this runs even
			// when no listener is registered.
			TouchMouseCreate();
            m_PollingMsgForConnection.start();

            return_value = 0;
            return return_value;
        } else {
            Log.i(LOG_TAG, "OldConnectDevice");
            ErrorReporter.report("TvRemoconApi/OldConnectDevice");
            // Native path; the caller's port is ignored and 55000 is passed instead.
            return OldConnectDevice(app_name,
                    device_name, device_ip,
                    model_name, 55000);
        }
	}

	/*******************************************************************************
	 
	Description: 핸들러 클래스 생성
	@param strAppName
	@param strName
	@param deviceID
	@param is_local 로컬에서 tv검색여부
	@return int ERROR CODE
	  *******************************************************************************/
	public static int Create(String phone_name, String str_app_name, String strName, DiscoveryType is_local) {
		// Maps the discovery type to the native flag: DISCOVERY_NORMAL gives 0, DISCOVERY_DMR
		// gives 1, and any other value keeps the default 0.
		int is_dmr_needed  = 0;

		if (is_local == DiscoveryType.DISCOVERY_NORMAL) {
            is_dmr_needed = 0;
        } else if (is_local == DiscoveryType.DISCOVERY_DMR) {
            is_dmr_needed = 1;
        }

		// Both branches make the same native call; the HTTP branch also records the phone name
		// used in the DeviceName header.
		if (!m_NewTV) {
            return OldCreate(phone_name, str_app_name, strName, is_dmr_needed);
        } else {
            m_phoneName = phone_name;
            return OldCreate(phone_name, str_app_name, strName, is_dmr_needed);
        }
	}

	/*******************************************************************************
	 
	Description: 저장 되어져 있는  TV정보를 가져옴
	@param null
	@return TVINFO 
	  *******************************************************************************/
	public static TVINFO GetSavedServerInfo() {
		// Logs and reports each call before choosing a transport.
		Log.i(LOG_TAG, "GetSavedServerInfo");
		ErrorReporter.report("TvRemoconApi/GetSavedServerInfo");

		// The native side holds saved TV data for older TVs; the HTTP path reads the private file
		// instead.
		if (!m_NewTV) {
			return OldGetSavedServerInfo();
		} else {
			// Lines are taken in the order savepConnectionfile writes them; missing lines leave
			// the TVINFO defaults, lines past the eleventh are ignored, and a parse error stops
			// reading and returns the fields filled so far.
			TVINFO info = new TVINFO();
			try {
				// With no Context or no saved file an empty TVINFO is returned rather than null.
				if (myctx == null) {
					return new TVINFO();
				}

				if (!myctx.getFileStreamPath(m_dataSavePath).exists()) {
					return new TVINFO();
				}

				FileInputStream in = myctx.openFileInput(m_dataSavePath);
				BufferedReader bufreader = new BufferedReader(
						new InputStreamReader(in));
				String strLine = null;
				int i = 0;

				// The line counter i selects the field, so the file layout alone decides which
				// value lands where.
				while ((strLine = bufreader.readLine()) != null) {
					switch (i) {
						case 0:
							info.m_szName = strLine;

							break;

						case 1:
							info.m_szMAC = strLine;

							break;

						case 2:
							info.m_szModelName = strLine;

							break;

						case 3:
							// Boolean.valueOf yields true only for "true" in any letter case; any
							// other text gives false.
							info.m_bMHP = Boolean.valueOf(strLine)
									.booleanValue();

							break;

						case 4:
							// Integer.parseInt throws on non-numeric text, which ends the loop
							// through the catch below.
							info.m_nDeviceType = Integer.parseInt(strLine);

							break;

						case 5:
							info.m_bTTX = Boolean.valueOf(strLine)
									.booleanValue();

							break;

						case 6:
							info.m_nModelYear = Integer.parseInt(strLine);

							break;

						case 7:
							info.m_nPort = Integer.parseInt(strLine);

							break;

						case 8:
							info.m_nSupportFunction = Integer.parseInt(strLine);

							break;

						case 9:
							info.m_nType = Integer.parseInt(strLine);

							break;

						case 10:
							info.m_szIP = strLine;

							break;
					}

					// Advances to the next field position even when the line matched no case.
					i++;
				}

				// The stream is closed only on the normal path; after an exception it is left to
				// the catch.
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
				ErrorReporter.report(e);
			}

			return info;
		}
	}

	/*******************************************************************************
	 
	Description: 현재 연결된 TV 정보를 리턴함. 
	@return TVINFO TV정보
	  *******************************************************************************/
	public static com.sec.android.app.qwertyremocon.rccore.TVINFO GetServerInfo() {
		
		// Older TVs are queried from the native side.
		if (!m_NewTV) { 
            return OldGetServerInfo();
        } else {
            // Guards against a null current record, handing callers an empty TVINFO instead.
            if (m_currentTVInfo == null)
            return new TVINFO();
            return m_currentTVInfo;
        }
	}

	/*******************************************************************************
	 
	Description: 검색된 TV 목록에서 MAC 주소로 현재 TV 설정
	@param String mac_address
	@return boolean
	  *******************************************************************************/
	
	private static boolean SetCurrentTV(String mac_address) {
		int i;
		// Searches the native discovery list for the TV with this MAC and makes it the current
		// record.
		TVINFO[] server_list = GetServerInfoArray();

		if (server_list == null) {
            // Each failing case resets the current record to a blank TVINFO, so GetServerInfo does
            // not return a TV from an earlier connection.
            m_currentTVInfo = new TVINFO("", "", "", "", 0, 0, false, false, 0, 0, 0, "", "");
            return false;
		}

		int size = server_list.length;
		if (size == 0) {
			m_currentTVInfo = new TVINFO("", "", "", "", 0, 0, false, false, 0, 0, 0, "", "");
        	return false;
		}

		for (i = 0; i < size; i++) {
			// Null slots in the native array are skipped.
			if (server_list[i] == null) {
				continue;
			}

			// MACs are compared exactly, so letter case and separators must match the discovery
			// data.
			if (server_list[i].m_szMAC.equals(mac_address)) {
				m_currentTVInfo = server_list[i];
				return true;
			}
		}

		// Reached when no entry matched after scanning the whole array.
		m_currentTVInfo = new TVINFO("", "", "", "", 0, 0, false, false, 0, 0, 0, "", "");
		return false;
	}

	/*******************************************************************************
	 
	Description: Http Header Set
	@param HttpPost SetHttpPost Header
	@param strDeviceID DeviceID
	  *******************************************************************************/
	public static void SetHeaderHttp(HttpPost httppost, String m_AndroidMAC) {

		// Both headers use addHeader, so calling this twice on one request would send each header
		// twice.
		httppost.addHeader("SLDeviceID", m_AndroidMAC);
		// m_phoneName is null until Create sets it on the HTTP path, and whatever it holds then is
		// sent.
		httppost.addHeader("DeviceName", m_phoneName);
	}
	

	/*******************************************************************************
	 
	Description: TV MAC 주소를 갖고 지원 모델인지 혹은 PIN타입인지 설정
	@param model_name
	  *******************************************************************************/
	private static void SetSelectedTV_Year(String model_name){
		
		
		
		
		// Chooses transport and encryption for the TV whose MAC arrives in model_name, looking it
		// up in the native discovery list.
		TVINFO[] server_list = GetServerInfoArray();

		// No list or an empty list means every flag is false, so the native path is used.
		if (server_list == null) {
			m_NewTV = false;
        	m_Enc = false;
        	m_EncP = false;
        	return;
		}

		int size = server_list.length;
		if (size == 0) {
			m_NewTV = false;
        	m_Enc = false;
        	m_EncP = false;
        	return;
		}

		// Entries that do not match reset all three flags; the first match sets them and returns,
		// so if nothing matches they all end false.
		for (int i = 0; i < size; i++) {
			if (server_list[i] == null) {
				continue;
			}
			
			if (server_list[i].m_szMAC.equals(model_name)) {
				// The flags are set afresh for the chosen TV, whatever the last one left.
				m_NewTV = false;
				m_Enc = false;
				m_EncP = false;
				// Model years 4, 5 and 7 select HTTP; support function 4 adds encryption, 5 adds
				// encryption plus raw-socket mouse moves. Example: year 5 with function 5 sets all
				// three flags, year 7 with function 2 sets only m_NewTV, and year 6 leaves all
				// false.
				if (server_list[i].m_nModelYear == 4 || server_list[i].m_nModelYear == 5 || server_list[i].m_nModelYear == 7) {
					m_NewTV = true;

					if(server_list[i].m_nSupportFunction == 4){
						m_Enc = true;
					}
					if(server_list[i].m_nSupportFunction == 5){
						m_Enc = true;
						m_EncP = true;
					}

				}
				
	    		// Returns at the first matching MAC, so later duplicates in the list are never
	    		// considered.
	    		return;
			} else {
				m_NewTV = false;
	        	m_Enc = false;
	        	m_EncP = false;
			}
		
		}

	} 

	/*******************************************************************************
	 
	Description: TV에 touch/mouse 채널 생성 요청
	*******************************************************************************/
	private static void TouchMouseCreate() {
        Socket socket;
        BufferedWriter tout;
        try {
            // One short-lived socket carries both requests back to back, and no response is read
            // before closing.
            InetAddress serverInetAddr = InetAddress.getByName(TV_IP);
            socket = new Socket(serverInetAddr, TV_PORT);
            tout = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"));
            // The Host header always names port 8080 even when TV_PORT differs; the request ends
            // with a blank line and has no body.
            String command = "PUT /ws/remote/touch HTTP/1.1\r\nUser-Agent: iApp\r\nHost: " + TV_IP + ":8080\r\n" + "Connection: Keep-Alive\r\n" + "Keep-Alive : timeout=100, max=1000\r\n" + "Accept: */*\r\n" + "\r\n";

            tout.write(command);
            tout.flush();

            // Second request on the same stream opens the mouse channel, in the same form as the
            // touch one.
            command = "PUT /ws/remote/mouse HTTP/1.1\r\nUser-Agent: iApp\r\nHost: " + TV_IP + ":8080\r\n" + "Connection: Keep-Alive\r\n" + "Keep-Alive : timeout=100, max=1000\r\n" + "Accept: */*\r\n" + "\r\n";

            tout.write(command);
            tout.flush();
            tout.close();
            socket.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
	}

	/*******************************************************************************
	 
	Description: TV에 touch/mouse 채널 삭제 요청
	*******************************************************************************/
	private static void TouchMouseDelete() {
        Socket socket;
        BufferedWriter tout;
        try {
            // Mirror of TouchMouseCreate using DELETE; failures are swallowed without printing.
            InetAddress serverInetAddr = InetAddress.getByName(TV_IP);
            socket = new Socket(serverInetAddr, TV_PORT);
            tout = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"));
            String command = "DELETE /ws/remote/touch HTTP/1.1\r\nUser-Agent: iApp\r\nHost: " + TV_IP + ":8080\r\n" + "Connection: Keep-Alive\r\n" + "Keep-Alive : timeout=100, max=1000\r\n" + "Accept: */*\r\n" + "\r\n";

            tout.write(command);
            tout.flush();

            command = "DELETE /ws/remote/mouse HTTP/1.1\r\nUser-Agent: iApp\r\nHost: " + TV_IP + ":8080\r\n" + "Connection: Keep-Alive\r\n" + "Keep-Alive : timeout=100, max=1000\r\n" + "Accept: */*\r\n" + "\r\n";

            tout.write(command);
            tout.flush();

            tout.close();
            socket.close();
        } catch(Exception e) {

        }
	}

	
	/*******************************************************************************
	 
	Description: 현재 TV와의 커넥션 여부 판단
	@param null
	@return boolean TV와 커넥션이 되어져있는 경우 true return
	  *******************************************************************************/
	public static boolean IsConnect() {
		// HTTP TVs report the local flag set by the connect paths; older TVs ask the native side.
		if (!m_NewTV) {
			return OldIsConnect();
		} else {
			return getConnection_TV();
		}

	}

	/*******************************************************************************
	 
	Description: 마우스 이벤트 전송 코드 설정
	@param MOUSECODE 마우스코드
	@return MOUSESTRCODE 마우스 서버 전송 코드 String
	  *******************************************************************************/
	public static String MouseCodeConverter(MOUSECODE code) {
		// Returns the button word used as the last field of mouse bodies; MOUSE_NONE and any
		// unlisted code both give "none".
		String mouseCode = "";
		switch (code) {
		case MOUSE_WHEEL_BACKWARD:
			mouseCode = "wheelbackward";
			break;
		case MOUSE_WHEEL_FORWARD:
			mouseCode = "wheelforward";
			break;
		case MOUSE_SRBUTTON:
			mouseCode = "srbutton";
			break;
		case MOUSE_SLBUTTON:
			mouseCode = "slbutton";
			break;
		case MOUSE_RBUTTON:
			mouseCode = "rbutton";
			break;
		case MOUSE_MBUTTON:
			mouseCode = "mbutton";
			break;
		case MOUSE_LBUTTON:
			mouseCode = "lbutton";
			break;
		case MOUSE_NONE:
			mouseCode = "none";
			break;
		default:
			mouseCode = "none";
			break;
		}
		return mouseCode;
	}

	/*******************************************************************************
	 
	Description: 구 버전 TV에 remocon event 전송
	@param REMOCONCODE  remocon_code remocon 값
	@param int nAction
	@return int ErrorCode
	  *******************************************************************************/
	public static int OldSendRemocon(REMOCONCODE remocon_code, int nAction) {
		// The two-argument form always passes false for IsVer1Data.
		return OldSendRemocon(remocon_code, nAction, false);
	}

	/*******************************************************************************
	 
	Description:Callback fiel 첫번째 콜백 운영
	@param int event_id  이벤트 아이디
	@param int value1 		value1값
	@param int value2 		value2값
	@param String str 		String값
	@param byte[] data 		Callback data
	  *******************************************************************************/

	public static void OnCommandResultCallback(int event_id, int value1,
			int value2, String str, byte[] data) {
		// event_id is used as an ordinal into RCEventID, so a value outside the enum's range
		// throws ArrayIndexOutOfBoundsException.
		RCEventID CBEvent = RCEventID.values()[event_id];
		TvRemoconEventListener callbackHdr = getinstance().getcallbackHdr();

		// Events are dropped silently when no listener is registered on the global instance.
		if (callbackHdr != null) {
			callbackHdr.onCommandResultCallback(CBEvent, value1, value2, str,
					data);
		}
	}

	/*******************************************************************************
	 
	Description: TV에서 보내온 데이터의 decryption 실시
	@param byte[] data  callback data
	@param int inLength 데이터의 length
	@param byte[] outdata decryption data
	@return int
	  *******************************************************************************/
	public static int OnDecryptCallback(byte[] data, int inLength, byte[] outdata) {
		// Decrypts with AES in ECB mode using AES128Key; the whole data array goes to doFinal, so
		// inLength is not used to limit the input.
		byte[] btDecryData = null;
		int OutLength = 0;
		try {
			Cipher ciph = Cipher
					.getInstance("AES/ECB/PKCS7Padding");
			// The transformation string is passed as the key's algorithm name; only the raw 16 key
			// bytes matter to the cipher.
			SecretKeySpec sks = new SecretKeySpec(AES128Key,
					"AES/ECB/PKCS7Padding");
			ciph.init(Cipher.DECRYPT_MODE, sks);
			btDecryData = ciph.doFinal(data);
			// outdata must be at least as long as the plaintext, otherwise arraycopy throws and
			// the result becomes 0.
			System.arraycopy(btDecryData, 0, outdata, 0, btDecryData.length);
			OutLength = btDecryData.length;
		} catch (Exception ex) {
			// Any failure, including a null AES128Key or bad padding, is reported as length 0.
			OutLength = 0;
		}
		return OutLength;
	}

	/*******************************************************************************
	 
	Description: Device Discovery Callback 
	@param int event_id  이벤트 아이디
	@param TVINFO tvinfo TVINFO값
	  *******************************************************************************/

	public static void OnDeviceDiscoveryCallback(int event_id, TVINFO tvinfo) {

		// Like OnCommandResultCallback, event_id must be a valid RCEventID ordinal.
		RCEventID CBEvent = RCEventID.values()[event_id];

		TvRemoconEventListener callbackHdr = getinstance().getcallbackHdr();
		
		// The discovered TV is handed to the listener unchanged, and nothing is stored locally.
		if (callbackHdr != null) {
			callbackHdr.onDeviceDiscoveryCallback(CBEvent, tvinfo);

		}
	}

        /*******************************************************************************
          
           Description: TV로 전송할 Data Encryption 
          @param byte[] data  encryption하고자 하는 데이터
          @param int inLength 데이터의 length
          @param byte[] outdata  encryption data
          @return int
        *******************************************************************************/
        public static int OnEncryptCallback(byte[] data, int inLength, byte[] outdata)
        {
            // Encrypts all of data with AES128Key; PKCS7 always pads, so 5 input bytes give 16
            // output bytes and 16 input bytes give 32.
            byte[] btEncryData = null;
            int OutLength = 0;
            try
            {
                Cipher ciph = Cipher.getInstance("AES/ECB/PKCS7Padding");
                SecretKeySpec sks = new SecretKeySpec(AES128Key, "AES/ECB/PKCS7Padding");
                ciph.init(Cipher.ENCRYPT_MODE, sks);
                btEncryData = ciph.doFinal(data);
                // outdata must hold the padded length, otherwise the copy throws and 0 is
                // returned.
                System.arraycopy(btEncryData, 0, outdata, 0, btEncryData.length);
                OutLength = btEncryData.length;
            }
            catch (Exception ex)
            {
                // Zero signals any failure, including AES128Key not yet created by OnRSACallback.
                OutLength = 0;
            }
            return OutLength;

        }

        /**
         * Same AES encryption as OnEncryptCallback but with AES128HTTPKey; returns -1 when that
         * key does not exist yet and 0 when encryption throws.
         */
        public static int OnHTTPEncryptCallback(byte[] data, int inLength, byte[] outdata) {
            byte[] btEncryData = null;

            int OutLength = 0;
            if (AES128HTTPKey != null) {
                try
                {
                    Cipher ciph = Cipher.getInstance("AES/ECB/PKCS7Padding");
                    // As in the other callbacks, only the key bytes matter here, while the cipher
                    // mode comes from the getInstance string.
                    SecretKeySpec sks = new SecretKeySpec(AES128HTTPKey, "AES/CBC/PKCS7Padding");
                    ciph.init(Cipher.ENCRYPT_MODE, sks);
                    btEncryData = ciph.doFinal(data);
                    System.arraycopy(btEncryData, 0, outdata, 0, btEncryData.length);
                    OutLength = btEncryData.length;
                }
                catch (Exception ex)
                {
                    OutLength = 0;
                }

            }else {
                OutLength = -1;
            }

            return OutLength;

        }

        /**
         * Builds an RSA public key from the TV's data, makes a new 16-byte AES key, encrypts it
         * and sends the result through the native SendHTTPAES128Key; the return value is the
         * ciphertext length.
         */
        public static int OnHTTPRSACallback(byte[] data, int inLength){
            byte[] btEncryData = null;
            int OutLength = 0;
            Cipher ciph;
            byte[] origin_key = new byte[129];
            try {
                ciph = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                // The modulus is the 129 bytes starting at offset 6, so data must hold at least
                // 135 bytes or arraycopy throws and 0 is returned.
                System.arraycopy(data, 6, origin_key, 0, 129);
                // BigInteger reads the bytes as two's complement, so a leading zero byte in the
                // 129 keeps the modulus positive for a 1024-bit key.
                BigInteger n = new BigInteger(origin_key);
                // The public exponent is fixed at 3 instead of being read from data.
                BigInteger e = new BigInteger("3", 10);

                RSAPublicKeySpec keyspec = new RSAPublicKeySpec(n, e);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                PublicKey pubKey = keyFactory.generatePublic(keyspec);
                ciph.init(Cipher.ENCRYPT_MODE, pubKey);
                // The AES key's 16 bytes come from the two 64-bit halves of a random UUID.
                UUID uuid = UUID.randomUUID();
                long long_high = uuid.getMostSignificantBits();
                long long_low = uuid.getLeastSignificantBits();
                BigInteger tempkey_high = new BigInteger(Long.toString(long_high));
                BigInteger tempkey_low = new BigInteger(Long.toString(long_low));
                // toByteArray gives the shortest two's-complement form, so key_high holds 1 to 8
                // bytes.
                byte[] key_high = tempkey_high.toByteArray();
                byte[] key_low = tempkey_low.toByteArray();
                AES128HTTPKey = new byte[16];
                // key_high is right-aligned into bytes 0 to 7; for example a high half of 1
                // encodes as one byte placed at index 7, leaving indexes 0 to 6 zero.
                System.arraycopy(key_high, 0, AES128HTTPKey, 8 - key_high.length, key_high.length);
                // Exactly 8 bytes are copied from key_low, so a low half whose shortest encoding
                // is under 8 bytes makes arraycopy throw and the method return 0.
                System.arraycopy(key_low, 0, AES128HTTPKey, 8, 8);
                // Encrypting 16 bytes under a 1024-bit modulus with PKCS1 padding gives 128 bytes
                // of ciphertext.
                btEncryData = ciph.doFinal(AES128HTTPKey);
                // The encrypted key goes to the native sender; the plain key stays in
                // AES128HTTPKey for OnHTTPEncryptCallback.
                SendHTTPAES128Key(btEncryData, btEncryData.length);
                OutLength = btEncryData.length;
            }
            catch (Exception ex2)
            {
                OutLength = 0;
            }

            return OutLength;
        }

        /**
         * Same key setup as OnHTTPRSACallback but stores the key in AES128Key and copies the
         * ciphertext into outdata for the native caller instead of sending it.
         */
        public static int OnRSACallback(byte[] data, int inLength, byte[] outdata)
        {
            byte[] btEncryData = null;
            int OutLength = 0;
            Cipher ciph;
            byte[] origin_key = new byte[129];
            try
            {
                ciph = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                // Same layout rule: data needs at least 135 bytes, with the modulus at offsets 6
                // to 134.
                System.arraycopy(data, 6, origin_key, 0, 129);
                BigInteger n = new BigInteger(origin_key);
                BigInteger e = new BigInteger("3", 10);

                RSAPublicKeySpec keyspec = new RSAPublicKeySpec(n, e);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                PublicKey pubKey = keyFactory.generatePublic(keyspec);
                ciph.init(Cipher.ENCRYPT_MODE, pubKey);
                UUID uuid = UUID.randomUUID();
                long long_high = uuid.getMostSignificantBits();
                long long_low = uuid.getLeastSignificantBits();
                BigInteger tempkey_high = new BigInteger(Long.toString(long_high));
                BigInteger tempkey_low = new BigInteger(Long.toString(long_low));
                byte[] key_high = tempkey_high.toByteArray();
                byte[] key_low = tempkey_low.toByteArray();
                // A new key replaces the old one each time, so later calls to OnEncryptCallback
                // and OnDecryptCallback use the key from the latest exchange.
                AES128Key = new byte[16];
                System.arraycopy(key_high, 0, AES128Key, 8 - key_high.length, key_high.length);
                System.arraycopy(key_low, 0, AES128Key, 8, 8);
                btEncryData = ciph.doFinal(AES128Key);
                // outdata must hold the full RSA ciphertext, 128 bytes for a 1024-bit modulus.
                System.arraycopy(btEncryData, 0, outdata, 0, btEncryData.length);
                OutLength = btEncryData.length;
            }
            catch (Exception ex2)
            {
                OutLength = 0;
            }
            return OutLength;

        }
	/*******************************************************************************
	 
	Description: Pairing 과정 수행
	@param String user_code Pin code 
	@return int 
	  *******************************************************************************/
	public static int Pair(String user_code) {
		// Completes pairing with the PIN the user typed, against the TV_IP and m_TVMacaddress left
		// by the previous ConnectDevice; the port is forced to 8080 first.
		TV_PORT = 8080;
		PairingResponse pairResponse;
		
        WifiManager wifiManager = (WifiManager) myctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wInfo = wifiManager.getConnectionInfo();
		// The phone MAC is read again so Pair works even if the connect path never reached its own
		// read.
		m_AndroidMAC = wInfo.getMacAddress().replace(':', '-');
		try {
			// Exceptions are ignored, which leaves the previously stored response in place for the
			// check below.
			pairResponse = PairingObj.Pairing(user_code, "12345", m_AndroidMAC, TV_IP, Integer.toString(TV_PORT));// pairing
			setPairingResponse(pairResponse);

		} catch (Exception e1) {

		}

		TvRemoconEventListener callbackHdr = getinstance().getcallbackHdr();

		// Only a newly created session continues; anything else sends a failure callback and
		// returns -1.
		if (getPairingResponse().return_code == PairingLibEnums.PAIRING_LIB_NEW_SESSION_CREATED) {
			if (myctx == null) {
            } else {
				String strdata = "";
				// Appends a mac,session_id,session_key,pin line without first removing an older
				// one; because getPairfile keeps the last line seen for a MAC, this newest line is
				// the one read next time.
				strdata = m_TVMacaddress + "," + Integer.toString(getPairingResponse().session_id) + "," + getPairingResponse().session_key + "," + user_code;
	            savepairfile(strdata);

            }
			
			//connect
            HttpClient httpclient = new DefaultHttpClient();
            // Same HTTP/1.1 connect request as in ConnectDevice, sent right after pairing.
            httpclient.getParams().setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));


            HttpPost httppost = new HttpPost("http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/connect");
            if (m_Enc) {
                httppost.setHeader("Session-Id", Integer.toString(getPairingResponse().session_id));
            }

            SetHeaderHttp(httppost, m_AndroidMAC);

            HttpResponse res = null;

            int response_code = 0;
            try {
                res = httpclient.execute(httppost);
                response_code = res.getStatusLine().getStatusCode();
                httpclient.getConnectionManager().shutdown();
            }catch (IOException e) {
                // I/O failure is mapped to 404 and leaves res null.
                response_code = 404;
            }

            if (res == null ) {
                if (callbackHdr != null) {
                	callbackHdr.onCommandResultCallback(RCEventID.MSG_TV_CONNECT_FAIL, 0, 0, "", " ".getBytes());
                }
                return -1;
            } else if (response_code != 200) {
                // Unlike ConnectDevice, a non-200 answer keeps the pairing entry and just returns
                // -1.
                return -1;
            } else {
            	// Marked connected before the current-TV lookup below.
            	m_ConnectionTV = true;
            }

            if (callbackHdr != null) {
            	// Without a listener the lookup, saved record, channel setup and polling are all
            	// skipped, yet the method still returns 0.
            	if( !SetCurrentTV(m_TVMacaddress) ) {
                    callbackHdr.onCommandResultCallback(RCEventID.MSG_TV_CONNECT_FAIL, 0, 0, "", " ".getBytes());
                   return -1;
               }
                                     
               savepConnectionfile(m_currentTVInfo);

                // A running poller is stopped and a fresh one built, as in ConnectDevice.
                if(m_PollingMsgForConnection.isRunning()) {
                	m_PollingMsgForConnection.stopThread();
                	m_PollingMsgForConnection = new PollingMsgForConnection();
                } else {
                	m_PollingMsgForConnection = new PollingMsgForConnection();
                }

				// Channels are opened and polling started before the success callback, the reverse
				// of ConnectDevice's order.
				TouchMouseCreate();
	            m_PollingMsgForConnection.start();

				try {
					// Listener exceptions are swallowed so the method still reaches return 0.
					callbackHdr.onCommandResultCallback(RCEventID.MSG_TV_CONNECT_SUCCESS, 0, 0, "", " ".getBytes());
				} catch(Exception e) {

				}
            }	
                  
            return 0;			
            
		} else {
			if (callbackHdr != null) {
				callbackHdr.onCommandResultCallback(
						RCEventID.MSG_TV_CONNECT_FAIL, 0, 0, "",
						" ".getBytes());
			}
			return -1;
		}

	}

	/*******************************************************************************
	 
	Description: tv에 숫자 데이터 전송
	@param int data 전송 할 데이터
	@return int 0:success -1:Error
	  *******************************************************************************/
	public static int SendData(int data) {
		// On HTTP the number is sent as its decimal text, for example 42 becomes the body "42".
		if (!m_NewTV) {
			return OldSendData(data);
		} else {
			return SendData(Integer.toString(data));
		}
	}
	
	/*******************************************************************************
	 
	Description: tv에 데이터 전송
	@param String strData 전송 할 데이터
	@return int 0:success -1:Error
	  *******************************************************************************/
	public static int SendData(String data) {
		// HTTP path posts the text to the keyboard endpoint, encrypted when m_Enc is set.
		if (!m_NewTV) {
			return OldSendData(data);
		} else {
			int nResult = 0;
			// A local copy shadows the static field, and it is what the headers use.
			String m_AndroidMAC = TvRemoconApi.m_AndroidMAC;
			DefaultHttpClient httpclient = new DefaultHttpClient();

			httpclient.getParams().setParameter("http.protocol.version",
					new ProtocolVersion("HTTP", 1, 1));

			HttpPost httppost = new HttpPost("http://" + TV_IP + ":"
					+ Integer.toString(TV_PORT) + "/ws/remote/keyboard");

			byte[] postMessage = null;

			if (m_Enc) {
				// getBytes uses the platform default charset, so non-ASCII text depends on that
				// charset before encryption.
				postMessage = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(), data.getBytes(), (data.getBytes()).length);
			} else {
				postMessage = data.getBytes();
			}

			if (m_Enc) {
				httppost.setHeader("Session-Id", Integer.toString(getPairingResponse().session_id) );
			}

			SetHeaderHttp(httppost, m_AndroidMAC);

			// The body is sent as text/plain even when it holds encrypted bytes.
			ByteArrayEntity binaryEntity = new ByteArrayEntity(postMessage);
			binaryEntity.setContentType("text/plain");
			httppost.setEntity(binaryEntity);

			HttpResponse res = null;

			int response_code = 0;
			try {
				res = httpclient.execute(httppost);
				response_code = res.getStatusLine().getStatusCode();
				httpclient.getConnectionManager().shutdown();
			} catch (IOException e) {
				response_code = 404;
			}

			// Both a transport failure and any status other than 200 give -1; otherwise the result
			// stays 0.
			if (res == null) {
				nResult = -1;
			} else if (response_code != 200) {
				nResult = -1;
			}

			return nResult;
		}
	}

	/*******************************************************************************
	 
	Description: TV에 입력 종료 데이터 전송
	@param null
	@return int 0:success -1:Error
	  *******************************************************************************/
	public static int SendKeyInputEnd() {
		// Sends the end-of-input request over HTTP; a non-200 answer falls back to the native
		// call, while a transport failure returns -1 without trying it.
		if (m_NewTV) {
			DefaultHttpClient httpclient = new DefaultHttpClient();

			httpclient.getParams().setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));
			HttpPost httppost = new HttpPost("http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/keyboardend");
			if (m_Enc) {
				httppost.setHeader("Session-Id", Integer.toString(getPairingResponse().session_id) );
			}
			SetHeaderHttp(httppost, m_AndroidMAC);

			HttpResponse res = null;
			int response_code = 0;
			try {
				res = httpclient.execute(httppost);
				response_code = res.getStatusLine().getStatusCode();
				httpclient.getConnectionManager().shutdown();
			} catch (IOException e) {
				response_code = 404;
			}

			if (res == null) {
				return -1;
			} else if (response_code != 200) {
				// Fallback to the native sender when the TV answers with a status other than 200.
				return OldSendKeyInputEnd();
			} else {
				return 0;
			}
		} else {
			// Older TVs go straight to the native sender.
			return OldSendKeyInputEnd();
		}

	}

	/*******************************************************************************
	 
	Description:	마우스 이벤트 발생시점 전송
	@param int screen_x 
	@param int screen_y
	@param int delta_x
	@param int delta_y
	@param MOUSECODE button
	  *******************************************************************************/
	public static void SendMouseEventMove(int screen_x, int screen_y,
			int delta_x, int delta_y, MOUSECODE button) {
		// Mouse moves are ignored entirely for TVs on the native path.
		if (m_NewTV) {
			DefaultHttpClient httpclient;
			HttpPost httppost;
			String m_AndroidMAC = TvRemoconApi.m_AndroidMAC;
			// Socket mode writes the request by hand with a plaintext body, even though m_EncP is
			// only set together with m_Enc.
			if( m_EncP ) {
				Socket socket;
	        	BufferedWriter tout;
	        	try {
	        		InetAddress serverInetAddr = InetAddress.getByName(TV_IP);
	                socket = new Socket(serverInetAddr, TV_PORT);
	                tout = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"));
	                String postMessage;
	                String command;
	                // Body format is move,x,y,dx,dy,button; for example 10, 20, 1, -2 and
	                // MOUSE_LBUTTON give "move,10,20,1,-2,lbutton".
	                postMessage = "move," + Integer.toString(screen_x) + "," + Integer.toString(screen_y)
					+ "," + Integer.toString(delta_x) + ","
					+ Integer.toString(delta_y) + ","
					+ MouseCodeConverter(button);
	                command = "POST /ws/remote/mouse HTTP/1.1\r\n";
	                command += "User-Agent: iApp\r\n";
	                command += "Host: " + TV_IP + ":8080\r\n";
	                command += "Connection: Keep-Alive\r\n";                
	                // String length equals byte length here because the body holds only ASCII
	                // digits, signs, commas and letters.
	                command += "Content-Length: " + postMessage.length() + "\r\n";
	                command += "Accept: */*\r\n";
	                command += "\r\n";
	                command += postMessage;
	                // The whole request goes out in one write, and the socket closes without
	                // reading a reply.
	                tout.write(command);
        			tout.flush();        			
	                tout.close();
	                socket.close();
				} catch (Exception e) {
				}
					
			} else {
	        	// HttpClient mode: same body, encrypted when m_Enc is set, and the response is not
	        	// inspected.
	        	httpclient = new DefaultHttpClient();
	        	
	    		httpclient.getParams().setParameter("http.protocol.version",
	    				new ProtocolVersion("HTTP", 1, 1));
	    		
	    		String postMessage = "move," + Integer.toString(screen_x) + "," + Integer.toString(screen_y)
				+ "," + Integer.toString(delta_x) + ","
				+ Integer.toString(delta_y) + ","
				+ MouseCodeConverter(button);
	    		byte[] postMessage_ = null;
	            //Encryption
	    		if (m_Enc) {
	    			postMessage_ = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(), postMessage.getBytes(), (postMessage.getBytes()).length);
	    		} else {
	    			postMessage_ = postMessage.getBytes();
	    		}
	    		httppost = new HttpPost("http://" + TV_IP + ":"
	    				+ Integer.toString(TV_PORT) + "/ws/remote/mouse");
	            
	    		if (m_Enc) {
	    			httppost.setHeader("Session-Id", Integer.toString(getPairingResponse().session_id) );
	    		}
	            
	            SetHeaderHttp(httppost, m_AndroidMAC);
	            
	    		ByteArrayEntity binaryEntity = new ByteArrayEntity(postMessage_);
	    		binaryEntity.setContentType("text/plain");
	    		httppost.setEntity(binaryEntity);
	    		
	    		try {
	    			// Errors are swallowed, and the connection manager is shut down only after a
	    			// successful execute.
	    			httpclient.execute(httppost);
	    			httpclient.getConnectionManager().shutdown();
	    		} catch (IOException e) {
	    		}
			}

		}
	}

	/*******************************************************************************
	 
	Description:	마우스 이벤트 발생시점 전송
	@param int screen_x 
	@param int screen_y
	@param int delta_x
	@param int delta_y
	@param MOUSECODE button
	  *******************************************************************************/
    public static void SendMouseEventPress(int screen_x, int screen_y,int delta_x, int delta_y, MOUSECODE button){
    	// Posts press,x,y,dx,dy,button to the mouse endpoint; ignored on the native path.
    	if (m_NewTV) {
    		String m_AndroidMAC = TvRemoconApi.m_AndroidMAC;
    		DefaultHttpClient httpclient = new DefaultHttpClient();
    		
			httpclient.getParams().setParameter("http.protocol.version",
					new ProtocolVersion("HTTP", 1, 1));
			
			String postMessage = "press," + Integer.toString(screen_x) + "," + Integer.toString(screen_y)
					+ "," + Integer.toString(delta_x) + ","
					+ Integer.toString(delta_y) + ","
					+ MouseCodeConverter(button);
			byte[] postMessage_ = null;
            //Encryption
			if (m_Enc) {
				postMessage_ = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(), postMessage.getBytes(), (postMessage.getBytes()).length);
			} else {
				postMessage_ = postMessage.getBytes();
			}
			HttpPost httppost = new HttpPost("http://" + TV_IP + ":"
					+ Integer.toString(TV_PORT) + "/ws/remote/mouse");
            
			if (m_Enc) {
				httppost.setHeader("Session-Id", Integer.toString(getPairingResponse().session_id) );
			}
            
            SetHeaderHttp(httppost, m_AndroidMAC);
            
			ByteArrayEntity binaryEntity = new ByteArrayEntity(postMessage_);
			binaryEntity.setContentType("text/plain");
			httppost.setEntity(binaryEntity);
			
			HttpResponse res = null;
			
			try {
				res = httpclient.execute(httppost);
				// The status is read and discarded, so callers learn nothing about success.
				res.getStatusLine().getStatusCode();
				httpclient.getConnectionManager().shutdown();
			} catch (IOException e) {
			}
		}
	}

    /*******************************************************************************
	 
	Description:	마우스 이벤트 발생시점 전송
	@param int screen_x 
	@param int screen_y
	@param int delta_x
	@param int delta_y
	@param MOUSECODE button
	  *******************************************************************************/
	public static void SendMouseEventRelease(int screen_x, int screen_y,
			int delta_x, int delta_y, MOUSECODE button) {
		// Same as SendMouseEventPress with the leading word release.
		if (m_NewTV) {
			String m_AndroidMAC = TvRemoconApi.m_AndroidMAC;
			DefaultHttpClient httpclient = new DefaultHttpClient();

			httpclient.getParams().setParameter("http.protocol.version",
					new ProtocolVersion("HTTP", 1, 1));

			String postMessage = "release," + Integer.toString(screen_x) + ","
					+ Integer.toString(screen_y) + ","
					+ Integer.toString(delta_x) + ","
					+ Integer.toString(delta_y) + ","
					+ MouseCodeConverter(button);
			byte[] postMessage_ = null;
            //Encryption
			if (m_Enc) {
				postMessage_ = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(),
					postMessage.getBytes(), (postMessage.getBytes()).length);
			} else {
				postMessage_ = postMessage.getBytes();
			}

			HttpPost httppost = new HttpPost("http://" + TV_IP + ":"
					+ Integer.toString(TV_PORT) + "/ws/remote/mouse");
            
			if (m_Enc) {
				httppost.setHeader("Session-Id", Integer.toString(getPairingResponse().session_id) );
			}
            
            SetHeaderHttp(httppost, m_AndroidMAC);
           
			ByteArrayEntity binaryEntity = new ByteArrayEntity(postMessage_);
			binaryEntity.setContentType("text/plain");
			httppost.setEntity(binaryEntity);

			HttpResponse res = null;

			try {
				res = httpclient.execute(httppost);
				res.getStatusLine().getStatusCode();
				httpclient.getConnectionManager().shutdown();
			} catch (IOException e) {
			}
		}
	}

	/*******************************************************************************
	 
	Description:	마우스 이벤트 발생시점 전송
	@param int screen_x 
	@param int screen_y
	@param int delta_x
	@param int delta_y
	@param MOUSECODE button
	  *******************************************************************************/
	public static void SendMouseEventWheel(int screen_x, int screen_y,
			int delta_x, int delta_y, MOUSECODE button) {
		// Posts wheel,x,y,dx,dy,button to the mouse endpoint; I/O errors are printed and ignored.
		if (m_NewTV) {
			String m_AndroidMAC = TvRemoconApi.m_AndroidMAC;
			DefaultHttpClient httpclient = new DefaultHttpClient();

			httpclient.getParams().setParameter("http.protocol.version",
					new ProtocolVersion("HTTP", 1, 1));

			String postMessage = "wheel," + Integer.toString(screen_x) + ","
					+ Integer.toString(screen_y) + ","
					+ Integer.toString(delta_x) + ","
					+ Integer.toString(delta_y) + ","
					+ MouseCodeConverter(button);
			byte[] postMessage_ = null;
            //Encryption
			if (m_Enc) {
				postMessage_ = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(),
					postMessage.getBytes(), (postMessage.getBytes()).length);
			} else {
				postMessage_ = postMessage.getBytes();
			}
			HttpPost httppost = new HttpPost("http://" + TV_IP + ":"
					+ Integer.toString(TV_PORT) + "/ws/remote/mouse");
            if (m_Enc) {
            	httppost.setHeader("Session-Id", Integer.toString(getPairingResponse().session_id) );
            } 
            
            SetHeaderHttp(httppost, m_AndroidMAC);
            
			ByteArrayEntity binaryEntity = new ByteArrayEntity(postMessage_);
			binaryEntity.setContentType("text/plain");
			httppost.setEntity(binaryEntity);
			
			try {
				httpclient.execute(httppost);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/*******************************************************************************
	 
	Description: UUID를 붙여 interactive 명령 전송
	@param String cmd
	*******************************************************************************/
	public static void SendMultiControlCommand(String cmd) {
		// Appends this phone's identifier to the command, for example "cmd" becomes
		// "cmd&user_identifier=" followed by the UUID, and sends it through the native interactive
		// channel.
		String strUserId = TvRemoconApi.GetUUID();
		String strCmd = cmd + "&user_identifier=" + strUserId;
		TvRemoconApi.SendInteractiveAction(strCmd);
	}

	/*******************************************************************************
	 
	Description: Action 값으로 remocon 전송 메시지의 action 문자열 생성
	@param int nAction Action(0:Normal,2:Press,그 외:Release)
	@return String
	  *******************************************************************************/
	public static String MakeRemoconSendMsg(int nAction) {
		// Maps the action number to the word in key bodies: 0 gives normal, 2 gives press, and
		// every other value, including 1, 3, 4 and negatives, gives release.
		String action;
		if (nAction != 0) {
			switch (nAction) {
			case 2:
				action = "press";
				break;
			case 3:
			case 4:
				action = "release";
				break;
			default:
				action = "release";
				break;
			}
		} else {
			action = "normal";
		}
		return action;
	}

	/*******************************************************************************
	 
	Description: TV에 Remocon Event 전송
	@param REMOCONCODE remocon_code remocon 코드
	@param int nAction Action(Normal,Press,Release)
	@return int 0:success -1:Error,
	  *******************************************************************************/
	public static int SendRemocon(REMOCONCODE remocon_code, int nAction) {
		// Key presses go to the native sender for older TVs, with IsVer1Data false.
		if (!m_NewTV) {
			return OldSendRemocon(remocon_code, nAction, false);
		} else {
			int nResult = 0;
			BasicHttpParams httpParms = new BasicHttpParams();
			// Only this request sets timeouts: 5000 ms for both connecting and reading, so a
			// missing TV fails within about five seconds.
			int KEY_TIMEOUT = 5000;
            HttpConnectionParams.setSoTimeout(httpParms,KEY_TIMEOUT);
            HttpConnectionParams.setConnectionTimeout(httpParms,KEY_TIMEOUT);
			String m_AndroidMAC = TvRemoconApi.m_AndroidMAC;
			httpParms.setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));

			DefaultHttpClient httpclient = new DefaultHttpClient(httpParms);		
			String postMessage;
			
			String HttpURL = "http://" + TV_IP + ":"
					+ Integer.toString(TV_PORT) + "/ws/remote/keys";
			
			byte[] postMessage_ = null;

				// Body is action,key,false; for example nAction 2 with REMOCON_VOLUP gives
				// "press,KEY_VOLUP,false".
				postMessage = MakeRemoconSendMsg(nAction) + "," + remotecodefind(remocon_code) + "," + "false";
	            //Encryption
				if (m_Enc) {
					postMessage_ = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(),
						postMessage.getBytes(), (postMessage.getBytes()).length);
				} else {
					postMessage_ = postMessage.getBytes();
				}
			
			HttpPost httppost = new HttpPost(HttpURL);
        
			if (m_Enc) {
				httppost.setHeader("Session-Id", Integer.toString(getPairingResponse().session_id) );
			}
            
            SetHeaderHttp(httppost, m_AndroidMAC);
        
			ByteArrayEntity binaryEntity = new ByteArrayEntity(postMessage_);
			binaryEntity.setContentType("text/plain");
			httppost.setEntity(binaryEntity);
			
			HttpResponse res = null;
			try {
				res = httpclient.execute(httppost);
				// The status code is read but not checked.
				res.getStatusLine().getStatusCode();
				httpclient.getConnectionManager().shutdown();
			} catch (IOException IOe) {
				IOe.printStackTrace();
			}
			
			
			// Only a transport failure gives -1; any HTTP status, including errors, still returns
			// 0.
			if (res == null) {
				nResult = -1;
			} 
			
			return nResult;
		}
	}

	/**
	 * Touch bodies are keypress,event_type,slot,id,x,y,touch_type sent to the touch endpoint; the
	 * native path passes the same six ints in the same order.
	 */
	public static void SendTouchEventKeyPress(int event_type, int slot, int id, 
												int x, int y ,int touch_type ){

		if (m_NewTV) {
            String m_AndroidMAC = TvRemoconApi.m_AndroidMAC;
            DefaultHttpClient httpclient = new DefaultHttpClient();

            httpclient.getParams().setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));

            String postMessage = "keypress," + Integer.toString(event_type) + "," + Integer.toString(slot) + "," + Integer.toString(id) + "," +
                            Integer.toString(x) + "," + Integer.toString(y) + "," + Integer.toString(touch_type);
			byte[] postMessage_ = null;
            //Encryption
			if (m_Enc) {
				postMessage_ = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(),
					postMessage.getBytes(), (postMessage.getBytes()).length);
			} else {
				postMessage_ = postMessage.getBytes();
			}
			HttpPost httppost = new HttpPost("http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/touch");
            if (m_Enc) {
                    httppost.setHeader("Session-Id", Integer.toString(getPairingResponse().session_id) );
            } 

            SetHeaderHttp(httppost, m_AndroidMAC);

			ByteArrayEntity binaryEntity = new ByteArrayEntity(postMessage_);
			binaryEntity.setContentType("text/plain");
			httppost.setEntity(binaryEntity);


            try {
                // Errors are printed, and this variant leaves the connection manager open.
                httpclient.execute(httppost);
            } catch (IOException e) {
                e.printStackTrace();
            }
 
		} else {
            OldSendTouchEventKeyPress(event_type, slot, id, x, y, touch_type);
		}
	}
	
	/**
	 * Same as SendTouchEventKeyPress with the leading word keyrelease; errors are swallowed.
	 */
	public static void SendTouchEventKeyRelease(int event_type, int slot, int id, 
			int x, int y ,int touch_type ){

		if (m_NewTV) {
	        String m_AndroidMAC = TvRemoconApi.m_AndroidMAC;
	        DefaultHttpClient httpclient = new DefaultHttpClient();

	        httpclient.getParams().setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));
	
	        String postMessage = "keyrelease," + Integer.toString(event_type) + "," + Integer.toString(slot) + "," + Integer.toString(id) + "," +
	                        Integer.toString(x) + "," + Integer.toString(y) + "," + Integer.toString(touch_type);
			byte[] postMessage_ = null;
	        //Encryption
			if (m_Enc) {
				postMessage_ = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(),
					postMessage.getBytes(), (postMessage.getBytes()).length);
			} else {
				postMessage_ = postMessage.getBytes();
			}
			HttpPost httppost = new HttpPost("http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/touch");
	        if (m_Enc) {
	                httppost.setHeader("Session-Id", Integer.toString(getPairingResponse().session_id) );
	        } 

	        SetHeaderHttp(httppost, m_AndroidMAC);
	
			ByteArrayEntity binaryEntity = new ByteArrayEntity(postMessage_);
			binaryEntity.setContentType("text/plain");
			httppost.setEntity(binaryEntity);
	
	
	        try {
	            httpclient.execute(httppost);
	        } catch (IOException e) {
	        }  
        
		} else {
	        OldSendTouchEventKeyRelease(event_type, slot, id, x, y, touch_type); 
		}
	}
	
	/**
	 * Touch move uses the leading word move; its body shares the mouse move word but goes to the
	 * touch endpoint.
	 */
	public static void SendTouchEventMove(int event_type, int slot, int id, 
			int x, int y ,int touch_type ){

		if (m_NewTV) {
            String m_AndroidMAC = TvRemoconApi.m_AndroidMAC;
            DefaultHttpClient httpclient = new DefaultHttpClient();

            httpclient.getParams().setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));

            String postMessage = "move," + Integer.toString(event_type) + "," + Integer.toString(slot) + "," + Integer.toString(id) + "," +
                            Integer.toString(x) + "," + Integer.toString(y) + "," + Integer.toString(touch_type);
			byte[] postMessage_ = null;
            //Encryption
			if (m_Enc) {
				postMessage_ = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(),
					postMessage.getBytes(), (postMessage.getBytes()).length);
			} else {
				postMessage_ = postMessage.getBytes();
			}
			HttpPost httppost = new HttpPost("http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/touch");
            if (m_Enc) {
                    httppost.setHeader("Session-Id", Integer.toString(getPairingResponse().session_id) );
            } 

            SetHeaderHttp(httppost, m_AndroidMAC);

			ByteArrayEntity binaryEntity = new ByteArrayEntity(postMessage_);
			binaryEntity.setContentType("text/plain");
			httppost.setEntity(binaryEntity);


            try {
                httpclient.execute(httppost);
                // Here the connection manager is shut down after a successful execute.
                httpclient.getConnectionManager().shutdown();
            } catch (IOException e) {

            }  
		} else {
            OldSendTouchEventMove(event_type, slot, id, x, y, touch_type); 
		}
	}
	
	
	/**
	 * Touch press uses the leading word press; the response status is read and ignored.
	 */
	public static void SendTouchEventPress(int event_type, int slot, int id, 
			int x, int y ,int touch_type ){

		if (m_NewTV) {
            String m_AndroidMAC = TvRemoconApi.m_AndroidMAC;
            DefaultHttpClient httpclient = new DefaultHttpClient();

            httpclient.getParams().setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));

            String postMessage = "press," + Integer.toString(event_type) + "," + Integer.toString(slot) + "," + Integer.toString(id) + "," +
                            Integer.toString(x) + "," + Integer.toString(y) + "," + Integer.toString(touch_type);
			byte[] postMessage_ = null;
            //Encryption
			if (m_Enc) {
				postMessage_ = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(),
					postMessage.getBytes(), (postMessage.getBytes()).length);
			} else {
				postMessage_ = postMessage.getBytes();
			}
			HttpPost httppost = new HttpPost("http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/touch");
            if (m_Enc) {
                    httppost.setHeader("Session-Id", Integer.toString(getPairingResponse().session_id) );
            } 

            SetHeaderHttp(httppost, m_AndroidMAC);

			ByteArrayEntity binaryEntity = new ByteArrayEntity(postMessage_);
			binaryEntity.setContentType("text/plain");
			httppost.setEntity(binaryEntity);


            HttpResponse res = null;
            try {
                res = httpclient.execute(httppost);
                res.getStatusLine().getStatusCode();
                httpclient.getConnectionManager().shutdown();
            }catch (IOException e) {
            }
		} else {
            OldSendTouchEventPress(event_type, slot, id, x, y, touch_type);
		}
	}
	
	/**
	 * Touch release uses the leading word release; otherwise identical to SendTouchEventPress.
	 */
	public static void SendTouchEventRelease(int event_type, int slot, int id, 
			int x, int y ,int touch_type ){

		if (m_NewTV) {

            String m_AndroidMAC = TvRemoconApi.m_AndroidMAC;
            DefaultHttpClient httpclient = new DefaultHttpClient();

            httpclient.getParams().setParameter("http.protocol.version", new ProtocolVersion("HTTP", 1, 1));

            String postMessage = "release," + Integer.toString(event_type) + "," + Integer.toString(slot) + "," + Integer.toString(id) + "," +
                            Integer.toString(x) + "," + Integer.toString(y) + "," + Integer.toString(touch_type);

			byte[] postMessage_ = null;
            //Encryption
			if (m_Enc) {
				postMessage_ = PairingObj.EncryptHttpBodyMsg(getPairingResponse().session_key.getBytes(),
					postMessage.getBytes(), (postMessage.getBytes()).length);
			} else {
				postMessage_ = postMessage.getBytes();
			}

			HttpPost httppost = new HttpPost("http://" + TV_IP + ":" + Integer.toString(TV_PORT) + "/ws/remote/touch");
            if (m_Enc) {
                    httppost.setHeader("Session-Id", Integer.toString(getPairingResponse().session_id) );
            } 

            SetHeaderHttp(httppost, m_AndroidMAC);

			ByteArrayEntity binaryEntity = new ByteArrayEntity(postMessage_);
			binaryEntity.setContentType("text/plain");
			httppost.setEntity(binaryEntity);


            HttpResponse res = null;
            try {
                res = httpclient.execute(httppost);
                res.getStatusLine().getStatusCode();
                httpclient.getConnectionManager().shutdown();
            }catch (IOException e) {
            }

		} else {
            OldSendTouchEventRelease(event_type, slot, id, x, y, touch_type);
		}
	}

	
	/*******************************************************************************
	 
	Description: TV와 connection 상태 설정
	@param boolean flag  true:connection suc false:connection fail
	@return NULL
	  *******************************************************************************/
	public static void setConnection_TV(boolean flag) {
        // Only the HTTP path reads this flag, through IsConnect.
        m_ConnectionTV = flag;
	}

	/*******************************************************************************
	 
	Description: TV와 connection 상태 조회
	@param NULL
	@return boolean  true:connection suc false:connection fail
	  *******************************************************************************/
	public static boolean getConnection_TV() {
		// Reflects the HTTP path only; the native path keeps its own state.
		return m_ConnectionTV;
	}
	
    /*******************************************************************************
     
     Description: 저장된 pairing 정보 조회
     @param String macaddress 
     @return PairingResponse
     *******************************************************************************/
	public static PairingResponse getPairInfo(String macaddress) {
		// Turns this TV's saved pairing line into a response: a line present gives
		// NEW_SESSION_CREATED, and no file or no line gives DEVICE_NOT_PAIRED.
		HashMap<String, String> hmap= getPairfile();
		PairingResponse pairingres = new PairingResponse();

		if( hmap != null) {
			if(hmap.get(macaddress) != null) {
				String[] pairdata = null;
				pairdata = hmap.get(macaddress).split(",");
				// A line with fewer than four fields still counts as paired, but session_id,
				// session_key and SessionChangePIN are left unchanged.
				if(pairdata.length > 3) {
					// A non-numeric id makes parseInt throw, and the exception propagates to the
					// caller; ConnectDevice catches it.
					pairingres.session_id = Integer.parseInt(pairdata[1]);
					pairingres.session_key = pairdata[2];
					// Side effect: the stored PIN becomes the one ConnectDevice uses for
					// re-pairing.
					SessionChangePIN = pairdata[3];
				}
				pairingres.return_code = PairingLibEnums.PAIRING_LIB_NEW_SESSION_CREATED;
			} else {
				pairingres.return_code = PairingLibEnums.PAIRING_LIB_DEVICE_NOT_PAIRED;
			}
		} else {
			pairingres.return_code = PairingLibEnums.PAIRING_LIB_DEVICE_NOT_PAIRED;
		}
		
		return pairingres;
	}
	
	/*******************************************************************************
	 
	Description: pairing data 파일을 읽어 MAC 주소별로 리턴
	@return HashMap 
	  *******************************************************************************/
	private static HashMap<String, String>  getPairfile(){
		// Reads the pairing file into a map from MAC, the first comma field, to the whole line;
		// returns null when the file does not exist.
		String line = null;
		HashMap<String, String> hmap  = new HashMap<String, String>();
		Context myctx = TvRemoconApi.myctx;
       
        try {
            // If myctx is null this throws before hmap is cleared, and the catch returns an empty
            // map instead of null.
            if (myctx.getFileStreamPath("securedata_qorrnjsrl").exists()) {
            	FileInputStream in = TvRemoconApi.myctx.openFileInput("securedata_qorrnjsrl");
                
                BufferedReader bufreader = new BufferedReader(new InputStreamReader(in));
                
                while ((line = bufreader.readLine()) != null) {
                	String[] templine = line.split(",");
                	// A later line with the same MAC overwrites an earlier one, so the last
                	// appended entry wins; an empty line is stored under the key "".
                	hmap.put(templine[0],line);
                	
                }
                in.close();  
                return hmap;
            }
            // A missing file is reported as null so callers can tell it apart from an empty file.
            hmap = null;
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        return hmap;
	}
	

	/*******************************************************************************
	 
	Description: 현재 pairing 결과 조회
	@return PairingResponse
	  *******************************************************************************/
	public static PairingResponse getPairingResponse(){
		// May be null before any pairing attempt has stored a result.
		return m_pairResponse;
	}
	
	/*******************************************************************************
	 
	Description: TvRemoconApi객체를 생성
	@param NULL
	@return TvRemoconApi
	  *******************************************************************************/
	public static TvRemoconApi getinstance() {
		// Lazily creates the global instance; the constructor also stores itself when the field is
		// still null.
		if (TvRemoconApi.m_gTvRemocon == null) {
			TvRemoconApi.m_gTvRemocon = new TvRemoconApi();

		}
		return TvRemoconApi.m_gTvRemocon;
	}

	/*******************************************************************************
	 
	Description: remocon value 값으로 remocon String값 생성
	@param REMOCONCODE  remocon_code remocon 값
	@return String  remocon <family값>
	  *******************************************************************************/
	@SuppressWarnings("incomplete-switch")
	public static String remotecodefind(REMOCONCODE remocon_code) {
		// Translates a remote code into the key name sent in HTTP key bodies; TV and BD variants
		// of the same button usually share a name, and unlisted codes fall to the default.
		String family = "";
		switch (remocon_code) {
		case REMOCON_1:
		case REMOCON_BD_1:
			family = "KEY_1";
			break;

		case REMOCON_2:
		case REMOCON_BD_2:
			family = "KEY_2";
			break;

		case REMOCON_3:
		case REMOCON_BD_3:
			family = "KEY_3";
			break;

		case REMOCON_4:
		case REMOCON_BD_4:
			family = "KEY_4";
			break;

		case REMOCON_5:
		case REMOCON_BD_5:
			family = "KEY_5";
			break;

		case REMOCON_6:
		case REMOCON_BD_6:
			family = "KEY_6";
			break;

		case REMOCON_7:
		case REMOCON_BD_7:
			family = "KEY_7";
			break;

		case REMOCON_8:
		case REMOCON_BD_8:
			family = "KEY_8";
			break;

		case REMOCON_9:
		case REMOCON_BD_9:
			family = "KEY_9";
			break;

		// Three codes collapse to one key name here: REMOCON_0, REMOCON_10 and REMOCON_BD_0 all
		// send KEY_0.
		case REMOCON_0:
		case REMOCON_10:
		case REMOCON_BD_0:
			family = "KEY_0";
			break;

		case REMOCON_DASH:
		case REMOCON_3DIGIT:
			family = "KEY_PLUS100";
			break;

		case REMOCON_CHUP:
		case REMOCON_BD_CHUP:
			family = "KEY_CHUP";
			break;

		case REMOCON_CHDOWN:
		case REMOCON_BD_CHDOWN:
			family = "KEY_CHDOWN";
			break;

		case REMOCON_VOLUP:
		case REMOCON_BD_VOLUP:
			family = "KEY_VOLUP";
			break;

		case REMOCON_VOLDOWN:
		case REMOCON_BD_VOLDOWN:
			family = "KEY_VOLDOWN";
			break;

		case REMOCON_PRECH:
			family = "KEY_PRECH";
			break;

		case REMOCON_ENTER:
		case REMOCON_BD_ENTER:
			family = "KEY_ENTER";
			break;

		case REMOCON_RETURN:
		case REMOCON_BD_RETURN:
			family = "KEY_RETURN";
			break;

		case REMOCON_MUTE:
		case REMOCON_BD_MUTE:
			family = "KEY_MUTE";
			break;

		case REMOCON_TOOLS:
		case REMOCON_BD_TOOLS:
			family = "KEY_TOOLS";
			break;

		case REMOCON_MENU:
			family = "KEY_MENU";
			break;

		case REMOCON_UP:
		case REMOCON_BD_UP:
			family = "KEY_UP";
			break;

		case REMOCON_DOWN:
		case REMOCON_BD_DOWN:
			family = "KEY_DOWN";
			break;

		case REMOCON_LEFT:
		case REMOCON_BD_LEFT:
			family = "KEY_LEFT";
			break;

		case REMOCON_RIGHT:
		case REMOCON_BD_RIGHT:
			family = "KEY_RIGHT";
			break;

		case REMOCON_APP:
		case REMOCON_BD_INTERNET_TV:
			family = "KEY_RSS";
			break;

		case REMOCON_EXIT:
		case REMOCON_BD_EXIT:
			family = "KEY_EXIT";
			break;

		case REMOCON_RED:
		case REMOCON_BD_A:
			family = "KEY_RED";
			break;

		case REMOCON_GREEN:
		case REMOCON_BD_B:
			family = "KEY_GREEN";
			break;

		case REMOCON_BLUE:
		case REMOCON_BD_D:
			family = "KEY_CYAN";
			break;

		case REMOCON_YELLOW:
		case REMOCON_BD_C:
			family = "KEY_YELLOW";
			break;

		case REMOCON_SOURCE:
			family = "KEY_SOURCE";
			break;

		case REMOCON_CHLIST:
		case REMOCON_BD_CHLIST:
			family = "KEY_CH_LIST";
			break;

		case REMOCON_FAVCH:
			family = "KEY_FAVCH";
			break;

		case REMOCON_REW:
		case REMOCON_BD_REW:
			family = "KEY_REWIND";
			break;

		case REMOCON_FF:
		case REMOCON_BD_FF:
			family = "KEY_FF";
			break;

		case REMOCON_PLAY:
		case REMOCON_BD_PLAY:
			family = "KEY_PLAY";
			break;

		case REMOCON_PAUSE:
		case REMOCON_BD_PAUSE:
			family = "KEY_PAUSE";
			break;

		case REMOCON_REC:
		case REMOCON_BD_REC:
			family = "KEY_REC";
			break;

		case REMOCON_POWER:
			family = "KEY_POWEROFF";
			break;

		case REMOCON_STOP:
		case REMOCON_BD_STOP:
			family = "KEY_STOP";
			break;

		case REMOCON_INFO:
		case REMOCON_BD_INFO:
			family = "KEY_INFO";
			break;

		case REMOCON_CONTENTS:
			family = "KEY_CONTENTS";
			break;

		case REMOCON_GUIDE:
		case REMOCON_BD_GUIDE:
			family = "KEY_GUIDE";
			break;

		case REMOCON_TV:
			family = "KEY_TV";
			break;

		// Some codes map to names unrelated to their own names; the key string shown is exactly
		// what the TV receives.
		case REMOCON_SOUND_MODE:
			family = "KEY_VAL_43";
			break;

		case REMOCON_PICTURE_MODE:
			family = "KEY_PMODE";
			break;

		case REMOCON_PSIZE:
			family = "KEY_PICTURE_SIZE";
			break;

		case REMOCON_MTS:
			family = "KEY_MTS";
			break;

		case REMOCON_CAPTION:
			family = "KEY_CAPTION";
			break;

		case REMOCON_YAHOO:
			family = "KEY_ZOOM1";
			break;

		case REMOCON_MEDIA:
			family = "KEY_W_LINK";
			break;

		case REMOCON_SRS:
			family = "KEY_SRS";
			break;

		case REMOCON_3D:
			family = "KEY_PANNEL_CHDOWN";
			break;

		case REMOCON_D:
			family = "KEY_APP_LIST";
			break;

		case REMOCON_DUAL:
			family = "KEY_MTS";
			break;

		case REMOCON_AD:
			family = "KEY_AD";
			break;

		case REMOCON_HDMI:
			family = "KEY_HDMI";
			break;

		case REMOCON_SLEEP:
		case REMOCON_BD_SLEEP:
			family = "KEY_SLEEP";
			break;

		case REMOCON_ESAVING:
			family = "KEY_ESAVING";
			break;

		case REMOCON_SUBTITLE:
			family = "KEY_CAPTION";
			break;

		case REMOCON_ANTENA:
			family = "KEY_ANTENA";
			break;

		case REMOCON_HOTAPPS:
			family = "KEY_ZOOM1";
			break;

		case REMOCON_INTERACTIVE:
			family = "KEY_RSS";
			break;

		case REMOCON_REWIND_RE:
			family = "KEY_REWIND_";
			break;

		case REMOCON_FORWARD_RE:
			family = "KEY_FF_";
			break;

		case REMOCON_E_MANUAL:
			family = "KEY_TOPMENU";
			break;

		case REMOCON_SEARCH:
		case REMOCON_BD_SEARCH:
			family = "KEY_DTV_SIGNAL";
			break;

		case REMOCON_11:
		case REMOCON_BD_FUNCTION:
		case REMOCON_BD_HMDIIN:
			family = "KEY_11";
			break;

		case REMOCON_12:
		case REMOCON_BD_POPUPMENU:
			family = "KEY_12";
			break;

		case REMOCON_BS:
			family = "KEY_CUSTOM";
			break;

		case REMOCON_CS:
			family = "KEY_AUTO_ARC_RESET";
			break;

		case REMOCON_QUICK_REPLAY:
			family = "KEY_QUICK_REPLAY";
			break;

		// REMOCON_MHP, the TTX pair and the TTX_MIX pair all send the same key name.
		case REMOCON_MHP:
			family = "KEY_TTX_MIX";
			break;

		case REMOCON_TTX:
		case REMOCON_BD_TTX:
			family = "KEY_TTX_MIX";
			break;

		case REMOCON_TTX_MIX:
		case REMOCON_BD_TTX_MIX:
			family = "KEY_TTX_MIX";
			break;

		// Teletext codes reuse ordinary key names, for example page down sends KEY_CHDOWN and hold
		// sends KEY_RETURN.
		case REMOCON_TTX_INDEX:
			family = "KEY_MENU";
			break;

		case REMOCON_TTX_PAGEDOWN:
		case REMOCON_BD_TTX_PAGEDOWN:
			family = "KEY_CHDOWN";
			break;

		case REMOCON_TTX_SUBPAGE:
			family = "KEY_PRECH";
			break;

		case REMOCON_TTX_PAGEUP:
		case REMOCON_BD_TTX_PAGEUP:
			family = "KEY_CHUP";
			break;

		case REMOCON_TTX_HOLD:
		case REMOCON_BD_TTX_HOLD:
			family = "KEY_RETURN";
			break;

		case REMOCON_TTX_DOUBLESIZE:
		case REMOCON_BD_TTX_DOUBLESIZE:
			family = "KEY_TOOLS";
			break;

		case REMOCON_TTX_STORE:
		case REMOCON_BD_TTX_STORE:
			family = "KEY_CH_LIST";
			break;

		case REMOCON_TTX_REVEAL:
		case REMOCON_BD_TTX_REVEAL:
			family = "KEY_INFO";
			break;

		case REMOCON_TTX_FLOFLIST:
			family = "KEY_SOURCE";
			break;

		case REMOCON_TTX_CANCEL:
		case REMOCON_BD_TTX_CANCEL:
			family = "KEY_EXIT";
			break;

		case REMOCON_BD_EJECT:
			family = "KEY_OPEN";
			break;

		case REMOCON_BD_MENU:
		case REMOCON_BD_TTX_INDEX:
			family = "KEY_W_LINK";
			break;

		case REMOCON_BD_DISCMENU:
			family = "KEY_DISC_MENU";
			break;

		case REMOCON_BD_TITLEMENU:
			family = "BD_KEY_TITLEMENU";
			break;

		case REMOCON_BD_PREV:
			family = "KEY_REWIND_";
			break;

		case REMOCON_BD_NEXT:
			family = "KEY_FF_";
			break;

		case REMOCON_BD_FULLSCREEN:
			family = "BD_KEY_FULLSCREEN";
			break;

		case REMOCON_BD_REPEAT:
			family = "KEY_REPEAT";
			break;

		case REMOCON_BD_SUBTITLE:
			family = "KEY_SUB_TITLE";
			break;

		case REMOCON_BD_AUDIO:
			family = "KEY_MTS";
			break;

		case REMOCON_BD_BONUSVIEW:
			family = "BD_KEY_BONUSVIEW";
			break;

		case REMOCON_BD_3D:
			family = "KEY_PANNEL_CHDOWN";
			break;

		case REMOCON_BD_3DAUDIO:
			family = "KEY_DOOR";
			break;

		case REMOCON_BD_NETFLIX:
			family = "KEY_DEVICE_CONNECT";
			break;

		case REMOCON_BD_CINEMANOW:
			family = "KEY_DVR_MENU";
			break;

		case REMOCON_BD_PLII:
			family = "KEY_LIVE";
			break;

		case REMOCON_BD_SFE:
			family = "D_KEY_SCROLL_LEFT";
			break;

		case REMOCON_BD_DSP:
			family = "KEY_LINK";
			break;

		case REMOCON_BD_TUNERMEMORY:
			family = "KEY_SEFFECT";
			break;

		case REMOCON_BD_MO_ST:
			family = "KEY_FM_RADIO";
			break;

		case REMOCON_BD_VSOUND:
			family = "D_KEY_SCROLL_DOWN";
			break;

		case REMOCON_BD_IPODSYNC:
			family = "KEY_VAL_30";
			break;

		case REMOCON_BD_TONE:
			family = "BDRX_TONE";
			break;

		case REMOCON_BD_SDIRECT:
			family = "KEY_CONVERT_AUDIO_MAINSUB";
			break;

		case REMOCON_BD_AUDIOASSIGN:
			family = "BDRX_AUDIO_ASSIGN";
			break;

		case REMOCON_BD_POWER:
			family = "BD_KEY_POWER";
			break;

		case REMOCON_BD_TTX_SUBPAGE:
			family = "KEY_RSS";
			break;

		case REMOCON_BD_TTX_FLOFLIST:
			family = "KEY_GUIDE";
			break;

		case REMOCON_BD_VTUNER:
			family = "KEY_PIP_SCAN";
			break;

		case REMOCON_BD_NEO6:
			family = "BDRX_NEO6";
			break;

		case REMOCON_BD_RECPAUSE:
			family = "KEY_VAL_23";
			break;

		case REMOCON_SNS:
			family = "KEY_TURBO";
			break;

		case REMOCON_SETUP:
			family = "KEY_AUTO_ARC_JACK_IDENT";
			break;

		case REMOCON_WATCH_TV:
			family = "KEY_NINE_SEPERATE";
			break;

		case REMOCON_DEVICE:
			family = "KEY_HDMI2";
			break;

		case REMOCON_HISTORY_BAR:
			family = "KEY_AUTO_ARC_CAPTION_ENG";
			break;

		case REMOCON_FAMILY_HAB:
			family = "KEY_AUTO_ARC_C_FORCE_AGING";
			break;

		case REMOCON_BD_MICVOL_UP:
			family = "MICVOL_UP_KEY";
			break;

		case REMOCON_BD_MICVOL_DOWN:
			family = "MICVOL_DN_KEY";
			break;

		case REMOCON_BD_RDS_DISPLAY:
			family = "RDS_DSIPLAY";
			break;

		case REMOCON_BD_RDS_TA:
			family = "RDS_TA";
			break;

		case REMOCON_BD_RDS_PTYPLUS:
			family = "RDS_PTYPLUS";
			break;

		case REMOCON_BD_RDS_PTYMINUS:
			family = "RDS_PTYMINUS";
			break;

		case REMOCON_BD_RDS_PTYSEARCH:
			family = "RDS_PTYSEARCH";
			break;

		case REMOCON_SMART_NUMBER:
			family = "KEY_HDMI4";
			break;

		case REMOCON_BD_PANDORA:
			family = "KEY_DSS_MODE";
			break;
		case REMOCON_BD_DISC2DIGITAL:
			family = "KEY_MAGIC_BRIGHT";
			break;
		case REMOCON_BD_KARAOKE:
			family = "KEY_STILL_PICTURE";
			break;
		case REMOCON_BD_DIMMER:
			family = "KEY_VAL_24";
			break;
		case REMOCON_BD_PIP:
			family = "BD_KEY_BONUSVIEW";
			break;
		case REMOCON_BD_WWW:
			family = "KEY_DVR";
			break;
		case REMOCON_BD_SOCIALTV:
			family = "KEY_TURBO";
			break;
		case REMOCON_BD_REPEAT_AB:
			family = "KEY_RSURF";
			break;
		case REMOCON_BD_VUDU:
			family = "KEY_ID_INPUT";
			break;
		case REMOCON_BD_SW_LEVEL:
			family = "KEY_VCHIP";
			break;

		case REMOCON_USB_HUB:
			family = "KEY_PANNEL_SOURCE";
			break;

		case REMOCON_CAMERA:
			family = "KEY_AUTO_ARC_USBJACK_INSPECT";
			break;

		case REMOCON_SMART_DUALVIEW:
			family = "KEY_AUTO_ARC_LNA_OFF";
			break;
		case REMOCON_STATUS:
			family = "KEY_AUTO_ARC_ANTENNA_SATELLITE";
			break;
		case REMOCON_RECOMMEND:
			family = "KEY_AUTO_ARC_ANTENNA_AIR";
			break;

		case REMOCON_BD_VOD:
			family = "KEY_DTV";
			break;
		case REMOCON_BD_DASH:
			family = "KEY_GAME";
			break;

		// Any code without a case, including those added to REMOCONCODE later, sends KEY_MTS.
		default:

			family = "KEY_MTS";
			break;
		}
		return family;
	}

	/*******************************************************************************
	 
	Description: pairing paring code remove
	@param String macaddress
	@return boolean bool 
	  *******************************************************************************/
	@SuppressLint("WrongConstant")
	private static boolean removepairingdata(String key) {
		
		// Rewrites the pairing file without the given MAC's line; returns false when there is no
		// file, and true after rewriting even if the MAC was not present.
		HashMap<String, String> hmap= getPairfile();
		String strline = "";
		if(hmap == null)
			return false;		
		// Removing an absent key leaves the map unchanged, so the file is rewritten with the same
		// lines.
		hmap.remove(key);
		
		if (!myctx.getFileStreamPath("securedata_qorrnjsrl").exists()) {
			return false;
		} else {
			// The file is deleted and rebuilt, so appending below starts from an empty file.
			myctx.deleteFile("securedata_qorrnjsrl");
		}
		
		try {
			if (myctx == null) {
				return false;
			} else {
				// Append mode on the freshly deleted file creates it again, so the result holds
				// only the remaining lines.
				FileOutputStream out = myctx.openFileOutput("securedata_qorrnjsrl", Context.MODE_APPEND);
				if(out !=	null){
					out.flush();
					 
		            Collection<String> values =hmap.values();
		           
		            Object[] valueArr = values.toArray();
		            
		            // Lines come out in HashMap iteration order, so their order in the file can
		            // change; with duplicates collapsed, each MAC keeps one line.
		            for (int k = 0; k <valueArr.length; k ++){
		            	strline=(String) valueArr[k] + System.getProperty("line.separator");

		            	out.write(strline.getBytes());   		
		            }
		            
					out.close();
				} else {
					return false;
				}
			}
		} catch(Exception e) {
		    e.printStackTrace();
		    ErrorReporter.report(e);
		    // Any failure after the delete returns false, which can leave the file missing or
		    // partly written.
		    return false;
		}
		return true;
	}

	/*******************************************************************************
	 
	Description: TV connection 접속 처리시 정보 저장
	@param TVINFO tvinfo
	@return NULL
	  *******************************************************************************/
	private static void savepConnectionfile(TVINFO mtvinfo){
		// Writes eleven lines in the exact order GetSavedServerInfo's cases expect; booleans are
		// written as true or false, numbers as decimal text.
		if( myctx != null) {
            try {
                // GetSavedServerInfo()는 한 건만 읽으므로 기존 내용을 덮어씀
                FileOutputStream out = myctx.openFileOutput(m_dataSavePath, Context.MODE_PRIVATE);
                // Nothing is written without a Context, and errors are printed and otherwise
                // ignored.
                if(out != null){
                    // A null m_szName or other string field is written as the text "null".
                    out.write((mtvinfo.m_szName + System.getProperty("line.separator")).getBytes());
                    out.write((mtvinfo.m_szMAC + System.getProperty("line.separator")).getBytes());
                    out.write((mtvinfo.m_szModelName + System.getProperty("line.separator")).getBytes());
                    out.write((mtvinfo.m_bMHP + System.getProperty("line.separator")).getBytes());
                    out.write((mtvinfo.m_nDeviceType + System.getProperty("line.separator")).getBytes());
                    out.write((mtvinfo.m_bTTX + System.getProperty("line.separator")).getBytes());
                    out.write((mtvinfo.m_nModelYear + System.getProperty("line.separator")).getBytes());
                    out.write((mtvinfo.m_nPort + System.getProperty("line.separator")).getBytes());
                    out.write((mtvinfo.m_nSupportFunction + System.getProperty("line.separator")).getBytes());
                    out.write((mtvinfo.m_nType + System.getProperty("line.separator")).getBytes());
                    out.write((mtvinfo.m_szIP + System.getProperty("line.separator")).getBytes());
                    out.close();
                }
            } catch(Exception e) {
		    	e.printStackTrace();
            }
        }
	 	return;
	}
	
	/*******************************************************************************
	 
	Description: PIN타입 TV검색시 pairing Code 파일 Save
	@param String strdata
	@return NULL
	  *******************************************************************************/
	private static void savepairfile(String strdata){
		// Appends one line to the pairing file; with a null Context or a failed write the
		// exception is printed and the line is lost.
		try {
			FileOutputStream out = myctx.openFileOutput("securedata_qorrnjsrl", Context.MODE_APPEND);
			String pairingdata = strdata;
			// Each entry ends with the platform line separator so getPairfile's readLine splits
			// them.
			out.write((pairingdata + System.getProperty("line.separator")).getBytes());
			out.close();
		} catch(Exception e) {
		    e.printStackTrace();
		}
	}
	
	/*******************************************************************************
	 
	Description: onFinalize()
	@param null
	@return null
	  *******************************************************************************/
	@Override
	protected void finalize() {
		// Counterpart of the constructor's increment; runs only if the garbage collector finalizes
		// the instance.
		TvRemoconApi.counts--;
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/*******************************************************************************
	 
	Description: setContext Control for Android
	@param Context ctx 
	@return null
	  *******************************************************************************/
	public static void setDataContext(Context ctx) {
		// Must be called before any connect, pair or saved-info call, as they all read or write
		// private files through this Context.
		myctx = ctx;
	}
	
	/*******************************************************************************
	 
	Description: 현재 pairing 결과 설정
	@param PairingResponse pairResponse 
	@return null
	  *******************************************************************************/
	private static void setPairingResponse(PairingResponse pairResponse) {
		// Every HTTP send later reads this object's session_id and session_key.
		m_pairResponse = pairResponse;
	}
		
	/*******************************************************************************
	 
	Description: 현재 등록되어져있는 콜백 이벤트 리스너
	@param null
	@return TvRemoconEventListener 이벤트 리스너
	  *******************************************************************************/
	public TvRemoconEventListener getcallbackHdr() {
		// Connect paths and callbacks call this on getinstance(), so only the global instance's
		// listener is used.
		return m_CBEvtListener;
	}

	/*******************************************************************************
	 
	Description: 이벤트 리스너 등록 함수
	@param TvRemoconEventListener  listener
	@return null
	  *******************************************************************************/
	public void setcallbackHdr(TvRemoconEventListener listener) {
		// Register through getinstance() so that ConnectDevice, Pair and the native callbacks can
		// reach this listener.
		m_CBEvtListener = listener;
	}
	
	/**
	 * Listener for connection results and discovery events, null until setcallbackHdr is called.
	 */
	private TvRemoconEventListener m_CBEvtListener = null;

	
	/*******************************************************************************
	 
	Description: api연결 종료 요청
	@return int ErrorCode
	  *******************************************************************************/
	public static native int OldCloseConnection();

	/*******************************************************************************
	 
	Description: tv와 connect 요청
	@param String strAppName App이름
	@param String strDeviceID  DeviceID
	@param String strDeviceName Device이름
	@param String model_name  TV MAC 주소
	@param int port 포트번호
	@return int ErrorCode
	  *******************************************************************************/
	public static native int OldConnectDevice(String strAppName, String strDeviceID, String strDeviceName, String model_name, int port);

	/*******************************************************************************
	 
	Description: TV 검색을 위한 객체 생성
	@param strAppName App이름
	@param strDeviceID  DeviceID
	@param strDeviceName Device이름
	@param is_dmr_needed  dmr 여부
	@return int ErrorCode
	  *******************************************************************************/
	public static native int OldCreate(String strAppName, String strDeviceID, String strDeviceName, int is_dmr_needed);

	/*******************************************************************************
	 
	Description: 저장 되어져 있는 TV정보 획득
	@param null
	@return TVINFO
	  *******************************************************************************/
	public static native TVINFO OldGetSavedServerInfo();

	/*******************************************************************************
	 
	Description: TV디바이스 정보 획득
	@param null
	@return TVINFO
	  *******************************************************************************/
	public static native TVINFO OldGetServerInfo();

	/*******************************************************************************
	 
	Description: 현재 TV와의 커넥션 여부 판단
	@param null
	@return boolean
	  *******************************************************************************/
	public static native boolean OldIsConnect();

	/*******************************************************************************
	 
	Description: TV에 remocon event 전송
	@param REMOCONCODE remocon_code
	@param int nAction
	@return int
	  *******************************************************************************/
	public static native int OldSendRemocon(REMOCONCODE remocon_code, int nAction, boolean IsVer1Data);

	/*******************************************************************************
	
	Description: TV에 data전송
	@param int data
	@return int 0 success -1 fail
	  *******************************************************************************/
	public static native int OldSendData(int data);

	/*******************************************************************************
	 
	Description: TV에 data전송
	@param String data
	@return int 0 success -1 fail
	  *******************************************************************************/
	public static native int OldSendData(String data);

	/*******************************************************************************
	 
	Description: TV에 Send Terminal Code 전송
	@param null
	@return int Error
	  *******************************************************************************/
	public static native int OldSendKeyInputEnd();

	/*******************************************************************************
	 
	Description: Old Version Touch KeyPress Event
	  *******************************************************************************/
	public static native void OldSendTouchEventKeyPress(int mPressKind, int wX, int wY, int wDX, int wDY, int nAction);

	/*******************************************************************************
	 
	Description: Old Version Touch KeyRelease Event
	  *******************************************************************************/
	public static native void OldSendTouchEventKeyRelease(int mPressKind, int wX, int wY, int wDX, int wDY, int nAction);
	
	/*******************************************************************************
	 
	Description: Old Version Touch Move Event
	  *******************************************************************************/
	public static native void OldSendTouchEventMove(int mPressKind, int wX, int wY, int wDX, int wDY, int nAction);
	
	/*******************************************************************************
	 
	Description: Old Version Touch Press Event
	  *******************************************************************************/
	public static native void OldSendTouchEventPress(int mPressKind, int wX, int wY, int wDX, int wDY, int nAction);
	
	/*******************************************************************************
	 
	Description: Old Version Touch Release Event
	  *******************************************************************************/
	public static native void OldSendTouchEventRelease(int mPressKind, int wX, int wY, int wDX, int wDY, int nAction);

	
	/*******************************************************************************
	 
	Description: TV디바이스 획득
	@param NULL
	@return TVINFO[] 
	  *******************************************************************************/
	public static native TVINFO[] GetServerInfoArray();
	
	/*******************************************************************************
	 
	Description: TV에 문자열 전송
	@param String input
	@return NULL
	  *******************************************************************************/
	public static native void SendRemoconString(String input);
 
	/*******************************************************************************
	 
	Description: onDestroy()
	@param null
	@return int
	  *******************************************************************************/
	public static native int Destroy();


	/*******************************************************************************
	 
	Description: TV와 커넥션 여부 판단
	@param NULL
	@return boolean 
	  *******************************************************************************/
	public static native boolean IsInteractiveConnect();

	/*******************************************************************************
	
	Description: TV와 Connection
	@param NULL
	@return int ErrorCode
	  *******************************************************************************/
	public static native int ConnectInteractiveDevice();

	/*******************************************************************************
	 
	Description: Area 정보 설정
	@param String infoarray
	@return NULL
	  *******************************************************************************/
	public static native void SetAreaInfo(String infoarray);

	/*******************************************************************************
	
	Description: TV와 Connection 종료
	@param NULL
	@return int Error Code
	  *******************************************************************************/
	public static native int CloseInteractiveConnection();

	/*******************************************************************************
	 
	Description: TV에 Data전송
	@param String strData path
	@return int ErrorCode
	  *******************************************************************************/
	public static native int SendInteractiveAction(String strData);

	/*******************************************************************************
	 
	Description: Device Status 조회
	@param NULL
	@return int
	  *******************************************************************************/
	public static native int GetDeviceStatus();

	/*******************************************************************************
	 
	Description: Core Library버전정보
	@param NULL
	@return float version
	  *******************************************************************************/
	public static native float GetCoreLibVersion();

	/*******************************************************************************
	 
	Description: 
	@param String macaddress
	@return None
	  *******************************************************************************/
	public static native void RequestBluetoothMAC(String macaddress);

	/*******************************************************************************
	 
	Description: Device Status 요청
	@param NULL
	@return int
	  *******************************************************************************/
	public static native int RequestDeviceStatus();

	/*******************************************************************************
	 
	Description: RefreshDiscovery(TV 검색)
	@param NULL
	@return int Error Code
	  *******************************************************************************/
	public static native int RefreshDiscovery();

	/*******************************************************************************
	 
	Description: Power Suspend 모드 변경 알림
	@param boolean pause
	@return Error Code
	  *******************************************************************************/
	public static native int OnPowerSuspendModeChange(boolean pause);

	/*******************************************************************************
	 
	Description: TV 스피커에 request packet 전송
	@return int error Code
	  *******************************************************************************/
	public static native int SendSpeakerAction(String a, String b, String c, String d);

	/*******************************************************************************
	 
	Description: interactive 이미지 요청
	@param String url path
	@return NULL
	  *******************************************************************************/
	public static native void RequestInteractiveImage(String url);

	/**
	 * Native start of a two-finger gesture given both points' coordinates.
	 */
	public static native void SendMultiTouchBegin(int x1, int y1, int x2, int y2);

	/**
	 * Native update of both points while the two-finger gesture continues.
	 */
	public static native void SendMultiTouchMove(int x1, int y1, int x2, int y2);	

	/**
	 * Native end of the two-finger gesture with the final coordinates of both points.
	 */
	public static native void SendMultiTouchEnd(int x1, int y1, int x2, int y2);
	

	/*******************************************************************************
	 
	Description: 
	@param float x, float y, float z
	@return NULL
	  *******************************************************************************/
	public static native void SendAccelerometer(float x, float y, float z);

	/*******************************************************************************
	 
	Description: 
	@param NULL
	@return NULL
	  *******************************************************************************/
	public static native void SendTouchPress(short x, short y);

	/*******************************************************************************
	 
	Description: 
	@param NULL
	@return NULL
	  *******************************************************************************/
	public static native void SendTouchMove(short x, short y, short x1, short y1);

	/*******************************************************************************
	 
	Description: 
	@param NULL
	@return NULL
	  *******************************************************************************/
	public static native void SendTouchRelease(short x, short y);


	/*******************************************************************************
	 
	Description: Flick event
	@param short s1, short s2, short e1, short e2, short el1, short el2  
	@return NULL
	  *******************************************************************************/
	public static native void SendTouchFlick(short s1, short s2, short e1, short e2, short el1, short el2);

	/*******************************************************************************
	 
	Description: Pinch event
	@param short s1, short e1, short s2, short e2
	@return NULL
	  *******************************************************************************/
	public static native void SendPinch(short s1, short e1, short s2, short e2);

	/*******************************************************************************
	 
	Description: Stretch event
	@param short s1, short e1, short s2, short e2
	@return NULL
	  *******************************************************************************/
	public static native void SendStretch(short s1, short e1, short s2, short e2);	

	/*******************************************************************************
	 
	Description: 암호화된 HTTP용 AES128 key 전송
	@param byte[] data, int len
	@return NULL
	  *******************************************************************************/
	public static native void SendHTTPAES128Key(byte[] data, int len);

	/*******************************************************************************
	 
	Description: 
	@param NULL
	@return String
	  *******************************************************************************/
	protected static native String getUUID();

	/*******************************************************************************
	 
	Description: 
	@param String uuid
	@return boolean
	  *******************************************************************************/
	protected static native boolean setUUID(String uuid);

	/*******************************************************************************
	 
	Description: Generate UUID
	@param NULL
	@return String
	  *******************************************************************************/
	public static String GetUUID() {
		// Returns the identifier kept by the native side, creating and storing a random UUID when
		// none exists.
		String uuid = null;
		try {
			// If the native library is not loaded the UnsatisfiedLinkError is ignored and uuid
			// stays null, which triggers the fallback below.
			uuid = TvRemoconApi.getUUID();
		} catch (UnsatisfiedLinkError e) {
		}
		
		// The length test catches an empty string as well as null, and either case gets a new
		// random UUID.
		if(uuid == null || uuid == "" || uuid.length() == 0) {
			uuid = UUID.randomUUID().toString();
			try {
				// Stores the new identifier natively so later calls return the same value; if that
				// fails, each call may produce a different UUID.
				TvRemoconApi.setUUID(uuid);
			} catch (UnsatisfiedLinkError e) {
			}
		}
		return uuid;		
	}
}
