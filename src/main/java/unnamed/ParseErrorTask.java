/*
 * Runnable that passes an exception from reading or parsing a response to the owner's callback as
 * a ChannelError.
 */
package unnamed;

class ParseErrorTask implements Runnable {
	final RemoteResponseCallback owner;
	final Exception error;

	ParseErrorTask(RemoteResponseCallback owner, Exception error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void run() {
		owner.callback.onError(ChannelError.of(error));
	}
}
