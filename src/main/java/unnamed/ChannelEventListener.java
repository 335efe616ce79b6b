/*
 * Writes the party mode channel's message, broadcast, sent, failed, error and closed callbacks to
 * Android's log under MsfRemoteManager.TAG. bindPartyMode registers one instance for all six
 * callback types. Only the message, broadcast and sent callbacks also copy their line to
 * ErrorReporter.
 */
package unnamed;

import android.util.Log;

/**
 * Logs events of the party mode channel.
 *
 */
public class ChannelEventListener implements MessageCallback, MessageBroadcastCallback, MessageSentCallback, MessageFailedCallback, ErrorCallback2, ConnectionClosedCallback{

	/** The manager owning the party mode channel. */
	final MsfRemoteManager owner;

	/**
	 * Constructor
	 * @param m the manager owning the party mode channel
	 */
	public ChannelEventListener(final MsfRemoteManager m){
		owner = m;
	}

	@Override
	public void onMessage(final ChannelMessage message) {
		Log.i(MsfRemoteManager.TAG, "ChannelListener::onClientConnect" );
		ErrorReporter.log(MsfRemoteManager.TAG + "/" + "ChannelListener::onClientConnect" );
	}
	
	@Override
	public void onBroadcast(final ChannelMessage message) {
		Log.i(MsfRemoteManager.TAG, "ChannelListener::onClientDisconnect" + message.toString());
		// The log line depends on whether the broadcast message reports itself as coming from the
		// host; neither branch does anything besides logging.
		if (message.isHost()) {
			Log.i(MsfRemoteManager.TAG, "in ChannelListener on client disconnect and client is host");
			ErrorReporter.log(MsfRemoteManager.TAG + "/" + "in ChannelListener on client disconnect and client is host");
		} else {
			Log.i(MsfRemoteManager.TAG, "in ChannelListener on client disconnect and client is not host");
			ErrorReporter.log(MsfRemoteManager.TAG + "/" + "in ChannelListener on client disconnect and client is not host");
		}
	}

	@Override
	public void onSent(final ChannelMessage message) {
		Log.i(MsfRemoteManager.TAG, "ChannelListener::onConnect");
		ErrorReporter.log(MsfRemoteManager.TAG + "/" + "ChannelListener::onConnect");
	}

	@Override
	public void onFailed(final ChannelMessage message) {
		Log.i(MsfRemoteManager.TAG, "ChannelListener::onDisconnect");
	}

	@Override
	public void onError(final ChannelError error) {
		// The error is only logged, twice with the same text, and nothing on the channel is
		// changed.
		Log.i(MsfRemoteManager.TAG, "ChannelListener::onError" + error.getMessage());
		Log.i(MsfRemoteManager.TAG, "ChannelListener in on error" + error.getMessage());
	}

	@Override
	public void onClosed() {
		// Closing is only logged; no reconnect or cleanup of the owner's channel happens here.
		Log.i(MsfRemoteManager.TAG, "ChannelListener::onReady");
	}

}
