/*
 * Handler that bindPartyMode registers for the party mode channel's checkConnect event. Each
 * incoming packet is answered by publishing the device name back on the same event name.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers "checkConnect" messages of the party mode channel with the device name.
 */
class PartyModeMessageListener implements PacketCallback {

	/** The manager owning the party mode channel. */
	final MsfRemoteManager owner;

	PartyModeMessageListener(MsfRemoteManager owner) {
		this.owner = owner;
	}

	@Override
	public void onPacket(RemoteMessage event) {
		// Each packet replaces the owner's deviceName with SmartViewShareManager's current app id.
		owner.deviceName = SmartViewShareManager.getInstance().getAppId();
		Log.i(MsfRemoteManager.TAG, "Message Received "+event.getEvent());
		JSONObject jsonObj = new JSONObject();
		try {
		jsonObj.put("devicename", owner.deviceName);
		// Publishing is skipped when no party channel is open; otherwise the reply is the JSON
		// text {"devicename": name}, and any exception is only logged.
		if (owner.partyChannel != null) {
			Log.i(MsfRemoteManager.TAG, "onMessage Send Event: checkConnect" + " " + "devicename" + " " + owner.deviceName);
			ErrorReporter.log(MsfRemoteManager.TAG + "/" + "onMessage Send Event: checkConnect" + " " + "devicename" + " " + owner.deviceName);
			owner.partyChannel.publish("checkConnect",  (jsonObj).toString() );
		}

		}catch(JSONException e){
        	Log.i(MsfRemoteManager.TAG, ": onMessage JSONException " + e);
		}catch(Exception e){
        	Log.i(MsfRemoteManager.TAG, ": onMessage Exception "  + e);
		}
	}
}
