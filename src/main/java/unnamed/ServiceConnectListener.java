package unnamed;

/**
 * Observer registered on the service manager.
 */
class ServiceConnectListener implements RemoteObserver {

	/** The manager which registered this listener. */
	final MsfRemoteManager owner;

	/**
	 * Holds only its owner and adds no callback behaviour of its own.
	 */
	ServiceConnectListener(MsfRemoteManager owner) {
		this.owner = owner;
	}

}
