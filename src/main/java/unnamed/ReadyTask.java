/*
 * Main-thread task that tells the RemoteControl's listener, if one is set, that input status is
 * ready.
 */
package unnamed;

class ReadyTask implements Runnable {
	final InfoCallback infoCallback;

	ReadyTask(InfoCallback infoCallback) {
		this.infoCallback = infoCallback;
	}

	@Override
	public void run() {
		if (infoCallback.connectCallback.remote.listener != null)
			infoCallback.connectCallback.remote.listener.onImeReady(true);
	}
}
