/*
 * When an MSF auto-connect gets no success in time, clears the manager's service and reports the
 * timeout.
 */
package unnamed;

class AutoConnectTimeoutTask implements Runnable {

	final MsfConnection owner;

	AutoConnectTimeoutTask(MsfConnection owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		MsfRemoteManager.getInstance().clearService();
		owner.connectionResponse
				.onEvent(PinPairingEvent.MSF_REMOTECONTROL_AUTOCONNECT_TIMEOUT);
	}
}
