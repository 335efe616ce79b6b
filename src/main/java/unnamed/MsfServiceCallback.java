/*
 * Handles the service lookup result for an MsfConnection. An error reports the service as
 * unavailable; a success starts remote control setup on a new thread.
 */
package unnamed;

import android.util.Log;

class MsfServiceCallback implements ResultCallback<ServiceInfo> {

	final MsfConnection owner;

	MsfServiceCallback(MsfConnection owner) {
		this.owner = owner;
	}

	@Override
	public void onError(ChannelError error) {
		Log.i(MsfConnection.TAG, "onError");
		ErrorReporter.log(MsfConnection.TAG + "/onError");
		Log.w(MsfConnection.TAG,
				"Error!! Service.getByURI" + error);
		ErrorReporter.log(MsfConnection.TAG
						+ "Error!! Service.getByURI" + error);
		owner.connectionResponse.onEvent(PinPairingEvent.MSF_SERVICE_NOT_AVAILABLE);
	}

	@Override
	public void onSuccess(ServiceInfo serviceInfo) {
		Log.i(MsfConnection.TAG, "onSuccess");
		ErrorReporter.log(MsfConnection.TAG + "/onSuccess");
		// Setup runs off the callback's thread. The ServiceInfo is not passed on, because the
		// initializer reads what it needs from the connection.
		new Thread(new MsfRemoteControlInitializer(this)).start();
		Log.i(MsfConnection.TAG, "onSuccess");
	}

}
