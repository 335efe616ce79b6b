/*
 * Adapts app core callbacks. Command results go to the dispatcher given by setCallback, as the
 * message's int id plus a CallBackArgs. Discovery callbacks become device-added or device-deleted
 * events for the listener.
 */
package unnamed;

import android.util.Log;

import com.samsung.smartview.CallBackArgs;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener.RCEventID;

public class TvRemoconEventRelay implements TvRemoconEventListener {

	private static final String TAG = "iuq";
	private AppCoreEventListener2 listener;

	private AppCoreEventDispatcher callback;

	TvRemoconEventRelay(AppCoreEventListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void onCommandResultCallback(RCEventID msgID, int cmdID,
			int nResult, String szResultString, byte[] byPayload) {

		// callback is null until setCallback runs, so setCallback must be called before the first
		// command result arrives.
		callback.dispatchEvent(msgID.getInt(), new CallBackArgs(cmdID, nResult,
				szResultString, byPayload));
	}

	@Override
	public void onDeviceDiscoveryCallback(RCEventID msgID, TVINFO tvInfo) {
		if (listener != null) {

			// Any other message id stays APPCORE_MSG_INVALID and is still delivered below.
			AppCoreMessage message = AppCoreMessage.APPCORE_MSG_INVALID;
			
			switch (msgID) {
			case MSG_UPNP_DEVICE_ADDED:
				message = AppCoreMessage.APPCORE_MSG_UPNP_DEVICE_ADDED;
				break;
			case MSG_UPNP_DEVICE_DELETED:
				message = AppCoreMessage.APPCORE_MSG_UPNP_DEVICE_DELETED;
				break;
			default:
				Log.w(TAG , "Not handled message received from AppCore, Message id: "+msgID.getInt());
				break;
			}

			// Devices whose type is -1 are skipped for every message kind.
			if (tvInfo.m_nDeviceType != -1 && listener != null) {
				listener.onDeviceEvent(message, tvInfo);
			}
		}
	}
	
	public void setCallback(AppCoreEventDispatcher callback) {
		this.callback = callback;
	}

}
