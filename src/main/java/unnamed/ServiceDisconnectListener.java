package unnamed;

/**
 * Event listener registered on the service manager.
 */
class ServiceDisconnectListener implements ServiceDisconnectEvents {

	/** The manager which registered this listener. */
	final MsfRemoteManager owner;

	/**
	 * Holds only its owner and adds no callback behaviour of its own.
	 */
	ServiceDisconnectListener(MsfRemoteManager owner) {
		this.owner = owner;
	}

}
