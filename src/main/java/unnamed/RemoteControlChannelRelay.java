/*
 * Reads the manager's remoteEventListener afresh on every event, so a listener set after this
 * relay was built still receives later events. When the field is null, a forwarded event is
 * dropped with a warning. The log text uses other event names than the methods it sits in; for
 * example, onSent logs onConnect. Search logs by those names.
 */
package unnamed;

import android.util.Log;

/**
 * Relays channel callbacks to the manager's remoteEventListener: onSent (connect) is forwarded as
 * onStatus, onFailed (disconnect) as onUpdate, onClosed (ready) as onConnected and onError as
 * onResult, while onMessage and onBroadcast only log.
 */
public class RemoteControlChannelRelay implements
		MessageCallback, // onMessage
		MessageBroadcastCallback,// onBroadcast
		MessageSentCallback, // onSent
		MessageFailedCallback, // onFailed
		ErrorCallback2, // onError
		ConnectionClosedCallback // onClosed
{

	/**
	 * The field holds the manager, not a channel; only its remoteEventListener is read.
	 */
	final MsfRemoteManager channel;

	public RemoteControlChannelRelay(MsfRemoteManager remoteManager) {
		this.channel = remoteManager;
	}

	@Override
	public void onMessage(ChannelMessage message) {
		Log.i("RemoteControlChannelLis", "onClientConnect");
		ErrorReporter.log("RemoteControlChannelListener/onClientConnect");
	}

	@Override
	public void onBroadcast(ChannelMessage message) {
		Log.i("RemoteControlChannelLis", "onClientDisconnect"
				+ message.toString());
		ErrorReporter.log("RemoteControlChannelListener/onClientDisconnect"
				+ message.toString());
		// isHost only decides which warning is logged; nothing is forwarded for broadcasts.
		if (message.isHost()) {
			Log.w(MsfRemoteManager.TAG, "Client is host");
		} else {
			Log.w(MsfRemoteManager.TAG, "Client is not host");
		}

		Log.i("RemoteControlChannelLis", "onClientDisconnect");
	}

	@Override
	public void onSent(ChannelMessage message) {
		Log.i("RemoteControlChannelLis", "onConnect");
		ErrorReporter.log("RemoteControlChannelListener/onConnect");
		// The null check runs on each event, so events that arrive before a listener is set are
		// lost, not queued.
		if (channel.remoteEventListener != null) {
			channel.remoteEventListener.onStatus(message);
		} else {
			Log.w(MsfRemoteManager.TAG, "mRemoteChannelListener is null");
		}
		Log.i("RemoteControlChannelLis", "onConnect");
	}

	@Override
	public void onFailed(ChannelMessage message) {
		Log.i("RemoteControlChannelLis", "onDisconnect");
		ErrorReporter.log("RemoteControlChannelListener/onDisconnect");

		Log.w(MsfRemoteManager.TAG, "RemoteControlChannelListener onDisconnect");
		if (channel.remoteEventListener != null) {
			channel.remoteEventListener.onUpdate(message);
		} else {
			Log.w(MsfRemoteManager.TAG, "mRemoteChannelListener is null");
		}
		Log.i("RemoteControlChannelLis", "onDisconnect");
	}

	@Override
	public void onError(ChannelError error) {
		Log.i("RemoteControlChannelLis", "onError" + error.getMessage());
		Log.w(MsfRemoteManager.TAG, "RemoteControlChannelListener::onError"
				+ error.getMessage());
		ErrorReporter.log(MsfRemoteManager.TAG + "/RemoteControlChannelListener::onError"
				+ error.getMessage());
		if (channel.remoteEventListener != null) {
			// The whole ChannelError object is forwarded; the log lines above print only its
			// message.
			channel.remoteEventListener.onResult(error);
		} else {
			Log.w(MsfRemoteManager.TAG, "mRemoteChannelListener is null");
		}
		Log.i("RemoteControlChannelLis", "onError");
	}

	@Override
	public void onClosed() {
		Log.i("RemoteControlChannelLis", "onReady");
		ErrorReporter.log("RemoteControlChannelListener/onReady");
		if (channel.remoteEventListener != null) {
			// onClosed receives no argument, so onConnected is called with none.
			channel.remoteEventListener.onConnected();
		} else {
			Log.w(MsfRemoteManager.TAG, "mRemoteChannelListener is null");
		}
		Log.i("RemoteControlChannelLis", "onReady");
	}
}
