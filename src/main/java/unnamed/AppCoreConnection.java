/*
 * Connects to older TVs through the shared app core controller and turns its numeric events into
 * pairing events for the caller. connectToTv registers eventListener on the app core's dispatcher
 * and starts the device connection. For auto-connect it also arms a 5000 ms timeout on the
 * inherited handler. Every outcome event except disconnect and authenticate cancels that timeout
 * before it reports. A connect success also asks the controller to connect the interactive device.
 */
package unnamed;

import android.util.Log;

import com.sec.android.app.qwertyremocon.rccore.TVINFO;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener.RCEventID;

public class AppCoreConnection extends BaseConnection {

	protected static final String TAG = "iuw";
	private TvRemoteController appCore;
	private AppCoreEventDispatcher callback;

	private AppCoreEventListener eventListener = new AppCoreEventListener() {
		@Override
		public void onEvent(int command, Object result) {
			Log.i("AppCoreEventListener", "onEvent " + command + "  " + result);
			ErrorReporter.log("AppCoreEventListeneronEvent " + command + "  "
					+ result);
			// The raw command id is mapped to an RCEventID by getMSG. Ids that map to messages not
			// listed below fall to default and are only logged.
			RCEventID msgId = TvRemoconEventListener.RCEventID
					.getMSG(command);
			switch (msgId) {
			case MSG_TV_CONNECT_SUCCESS:
				// Cancelling first keeps the timeout from reporting a second, contradictory result
				// after this one.
				handler.removeCallbacks(connectTimeoutTask);
				connectionResponse.onEvent(PinPairingEvent.APPCORE_MSG_TV_CONNECT_SUCCESS);
				// Success is reported to the caller before the interactive device connect is
				// requested.
				appCore.connectInteractiveDevice();
				break;
			case MSG_AUTH_DENY:
				handler.removeCallbacks(connectTimeoutTask);
				connectionResponse.onEvent(PinPairingEvent.APPCORE_MSG_AUTH_DENY);
				break;
			case MSG_AUTH_FAIL:
				handler.removeCallbacks(connectTimeoutTask);
				connectionResponse.onEvent(PinPairingEvent.APPCORE_MSG_AUTH_FAIL);
				break;
			case MSG_AUTH_FULL:
				handler.removeCallbacks(connectTimeoutTask);
				connectionResponse.onEvent(PinPairingEvent.APPCORE_MSG_AUTH_FULL);
				break;
			case MSG_TV_CONNECT_FAIL:
				handler.removeCallbacks(connectTimeoutTask);
				connectionResponse.onEvent(PinPairingEvent.APPCORE_MSG_TV_CONNECT_FAIL);
				break;
			// Disconnect and authenticate leave the timeout armed, so an auto-connect can still
			// time out after either of them.
			case MSG_TV_DISCONNECT:
				connectionResponse.onEvent(PinPairingEvent.APPCORE_MSG_TV_DISCONNECT);
				break;
			case MSG_AUTHENTICATE:
				connectionResponse.onEvent(PinPairingEvent.APPCORE_MSG_AUTHENTICATE);
				break;
			default:
				break;
			}
			Log.i("AppCoreEventListener", "onEvent");
		}
	};
	private Runnable connectTimeoutTask = new Runnable() {
		@Override
		public void run() {
			// Fires 5000 ms after an auto-connect unless success or a failure event arrived
			// first.
			connectionResponse.onEvent(PinPairingEvent.APPCORE_MSG_AUTH_AUTOCONNECT_TIMEOUT);
		}
	};

	public AppCoreConnection(TVINFO tvInfo, boolean autoConnect, PairingCallback connectionResponse) {
		super(tvInfo, autoConnect, connectionResponse);
		// The controller is read from the shared manager, so it is null until that manager's
		// initialize has run its app core setup.
		this.appCore = SmartViewShareManager.getInstance().getAppCore();
	}
	
	@Override
	public void connectToTv() {
		Log.i(TAG, "connectToTV");
		ErrorReporter.log(TAG + "/connectToTV");
		callback = appCore.getAppCore();
		// Adding the listener before connectDevice lets events raised during the connect reach
		// eventListener.
		callback.addListener(eventListener);
		appCore.connectDevice(tvInfo.m_szName, tvInfo.m_szModelName,tvInfo.m_szIP, tvInfo.m_szMAC);
		// Only auto-connect gets a timeout; a manual connect waits for whatever event the app core
		// sends.
		if (autoConnect) {
			handler.postDelayed(connectTimeoutTask, 5000);
		}
		ErrorReporter.log(TAG + "/connectToTV");
		Log.i(TAG, "connectToTV");
	}

}
