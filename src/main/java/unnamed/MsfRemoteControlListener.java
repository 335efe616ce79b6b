/*
 * Receives the outcome of MSF remote control setup for one MsfConnection. On success it cancels
 * the auto-connect timeout, publishes the session notifier in the shared manager, marks it
 * connected and reports success. On error it clears the service and maps the error text to one of
 * three events.
 */
package unnamed;

import android.util.Log;

class MsfRemoteControlListener implements
		ResultCallback<ChannelMessage> {

	final MsfConnection owner;

	MsfRemoteControlListener(MsfConnection msfConnection) {
		this.owner = msfConnection;
	}

	@Override
	public void onError(ChannelError error) {
		Log.w(MsfConnection.TAG, " >> onError : "
				+ error.toString());
		ErrorReporter.log(MsfConnection.TAG + "onError : "
				+ error.toString());
		owner.remoteControl.onError(error);
		MsfRemoteManager.getInstance().clearService();

		// These are exact, case-sensitive matches: "Access denied" and "Timeout" get their own
		// events. Any other message, such as "timeout", gives the unknown error.
		if (error != null && error.getMessage().equals("Access denied")) {
			owner.connectionResponse.onEvent(PinPairingEvent.MSF_REMOTECONTROL_ACCESS_DENIED_ERROR);
		} else if (error != null && error.getMessage().equals("Timeout")) {
			owner.connectionResponse.onEvent(PinPairingEvent.MSF_REMOTECONTROL_TIMEOUT_ERROR);
		} else {
			owner.connectionResponse.onEvent(PinPairingEvent.MSF_REMOTECONTROL_UNKNOWN_ERROR);
		}
	}

	@Override
	public void onSuccess(ChannelMessage message) {
		Log.i(MsfConnection.TAG, " onSuccess ");
		ErrorReporter.log(MsfConnection.TAG + " /onSuccess ");
		// Cancelling before reporting keeps the timeout task from reporting after a success.
		owner.handler.removeCallbacks(owner.autoConnectTimeoutTask);
		// The notifier is published before onConnected, so the manager's getRemoteControl returns
		// it by the time success is reported.
		SmartViewShareManager.getInstance()
				.setRemoteControl(owner.remoteControl);
		owner.remoteControl.onConnected();
		owner.connectionResponse.onEvent(PinPairingEvent.MSF_TV_CONNECT_SUCCESS);
	}

}
