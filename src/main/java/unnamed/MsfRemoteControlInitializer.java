/*
 * Runs on the thread that MsfServiceCallback.onSuccess starts, and reaches the connection through
 * owner.owner. It initializes MSF remote control with the connection's listener, channel listener
 * and TV info. A false result reports remote control as unavailable, and that event is raised off
 * the main thread. A true result reports nothing here; success comes later from
 * MsfRemoteControlListener.onSuccess.
 */
package unnamed;

import android.util.Log;

class MsfRemoteControlInitializer implements Runnable {

	final MsfServiceCallback owner;

	MsfRemoteControlInitializer(MsfServiceCallback owner) {
		this.owner = owner;
	}

	public void run() {
		boolean val = MsfRemoteManager.getInstance()
				.initializeMsfRemote(
						owner.owner.remoteControlCallback,
						owner.owner.remoteControl.getChannelListener(),
						owner.owner.tvInfo);
		Log.i(MsfConnection.TAG,
				"initializeMSFRemoteControl returned "
						+ val);
		ErrorReporter.log(MsfConnection.TAG + "/initializeMSFRemoteControl returned " + val);
		if (!val) {
			Log.w(MsfConnection.TAG, "Failed to connect");
			ErrorReporter.log(MsfConnection.TAG
					+ "/Failed to connect");
			owner.owner.connectionResponse.onEvent(PinPairingEvent.MSF_REMOTECONTROL_NOT_AVAILABLE);
		}
	}
}
