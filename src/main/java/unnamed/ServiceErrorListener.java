package unnamed;

/**
 * State listener registered on the service manager.
 */
class ServiceErrorListener implements ServiceErrorEvents {

	/** The manager which registered this listener. */
	final MsfRemoteManager owner;

	/**
	 * Holds only its owner and adds no callback behaviour of its own.
	 */
	ServiceErrorListener(MsfRemoteManager owner) {
		this.owner = owner;
	}

}
