/*
 * Picks a connection strategy from a TV's model year and forwards calls to it. initialize
 * validates its inputs, stores the TV info in the shared manager and builds one of four connection
 * kinds. connectToTv, start and setPinCode then delegate to that connection. A later successful
 * initialize replaces the earlier connection.
 */
package unnamed;

import android.util.Log;

import com.ElvoVia.GUI.MyApp;
import com.samsung.smartview.service.pairing.PairingInfo;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

public class ConnectionController {

	private BaseConnection connection;

	private TVINFO tvInfo = null;
	private PairingCallback connectionResponse = null;
	private boolean autoConnect = false;
	
	private String pinCode = "";
	private PairingInfo pairingInfo = null;

	public ConnectionController() {
	}
	
	public void start() {
		if (connection != null) {
			connection.start();
		}
	}
	
	public void connectToTv() {
		Log.i("ConnectionController", "connectToTV enter");
		ErrorReporter.log("ConnectionController/connectToTV enter");
		// tvInfo and connectionResponse are only assigned by an initialize call that goes on to
		// create a connection. So when both are non-null, connection is non-null here.
		if(tvInfo != null && connectionResponse != null){
			connection.connectToTv();
		}else{			
			Log.w("ConnectionController","connectToTV aborted. mTVInfo or mConnectionResponse is null" );
			ErrorReporter.log("ConnectionController/connectToTV aborted. mTVInfo or mConnectionResponse is null");
		}
		Log.i("ConnectionController", "connectToTV exit");

	}
	
	public boolean initialize(TVINFO tvInfo, boolean autoConnect, PairingInfo pairingInfo, PairingCallback connectionResponse) {
		if(tvInfo != null && connectionResponse != null){
			// Years 4 to 6 with auto-connect need stored pairing info. For example, year 5 with
			// autoConnect true and pairingInfo null returns false and keeps any earlier state.
			if(autoConnect && tvInfo.m_nModelYear >= 4 && tvInfo.m_nModelYear < 7 && pairingInfo == null){
				ErrorReporter.log("ConnectionController/autoConnect case for 14 or 15 TV, required params null, initialization aborted");
				ErrorReporter.log("ConnectionController/initialize");
				return false;
			}
			this.tvInfo = tvInfo;
			this.autoConnect = autoConnect;
			this.connectionResponse = connectionResponse;
			this.pairingInfo = pairingInfo;
			
			boolean isKnownModel = false;
			// isKnownModel is passed on only to the PIN pairing connection.
			if (this.tvInfo.m_szModelName != null && MyApp.isKnownModel(this.tvInfo.m_szModelName)) {
				isKnownModel = true;
			}
			SmartViewShareManager.getInstance().setTvInfo(this.tvInfo);
			
			// These two values are checked first because they are also 7 or more and would
			// otherwise take the MSF branch.
			if (this.tvInfo.m_nModelYear == 8888 || this.tvInfo.m_nModelYear == 9999) {
				Log.i("ConnectionController","ConnectionController: IRDA");
				connection = new IrdaConnection(this.tvInfo,this.autoConnect,this.connectionResponse);
			} else if (this.tvInfo.m_nModelYear < 4) {
				Log.i("ConnectionController","ConnectionController: AppCore");
				connection = new AppCoreConnection(this.tvInfo,this.autoConnect,this.connectionResponse);
			} else if (this.tvInfo.m_nModelYear < 7) {
				Log.i("ConnectionController","ConnectionController: ConnectionControllerPinPairing");
				connection = new PinPairingController(this.tvInfo,this.autoConnect,this.connectionResponse, this.pairingInfo, isKnownModel);
			} else {
				Log.i("ConnectionController","ConnectionController: ConnectionControllerMSF");
				connection = new MsfConnection(this.tvInfo,this.autoConnect,this.connectionResponse);
			}			
			
			Log.i("ConnectionController", "initialize");
			ErrorReporter.log("ConnectionController/initialize");
			return true;
		} else{			
			Log.w("ConnectionController", "Required params null, no initialization");
			Log.i("ConnectionController", "initialize");
			ErrorReporter.log("ConnectionController/Required params null, no initialization");
			return false;
		}
	}

	public void setPinCode(String pinCode) {
		Log.i("ConnectionController", "setPinCode");
		// The pin is stored here even when there is no connection yet. It is forwarded only to a
		// connection that already exists.
		this.pinCode = pinCode;
		if (connection != null) {
			connection.setPinCode(pinCode);
		}
	}

}
