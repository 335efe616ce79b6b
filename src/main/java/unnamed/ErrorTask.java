/*
 * Runnable that hands a request exception to the owner's callback as a ChannelError.
 */
package unnamed;

class ErrorTask implements Runnable {
	final RemoteResponseCallback owner;
	final Exception error;

	ErrorTask(RemoteResponseCallback owner, Exception error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void run() {
		owner.callback.onError(ChannelError.of(error));
	}
}
