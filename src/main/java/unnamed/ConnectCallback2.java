/*
 * Handles the result of connecting the remote-control channel. On failure it logs when debugging
 * and passes the error to the caller's callback. On success it subscribes the shared message
 * handler to the input, touch and voice-app events, reports success, and then fetches the current
 * remote-control status through an InfoCallback.
 */
package unnamed;

import android.util.Log;

class ConnectCallback2 implements ResultCallback<ChannelMessage> {
	final RemoteControl remote;
	final ResultCallback callback;

	ConnectCallback2(RemoteControl remote, ResultCallback callback) {
		this.remote = remote;
		this.callback = callback;
	}

	@Override
	public void onError(ChannelError error) {
		if (remote.isDebug())
			Log.d(RemoteControl.class.getSimpleName(), " remote control connect : onError "
					+ error.toString());
		if (callback != null)
			callback.onError(error);

	}

	@Override
	public void onSuccess(ChannelMessage result) {
		if (remote.isDebug())
			Log.d(RemoteControl.class.getSimpleName(), " remote control connect : onSuccess ");
		// Subscribing only after the connect succeeds routes these nine events to the one handler
		// that also updates the RemoteControl's state.
		remote.channel.subscribe("ms.remote.imeEnd", remote.messageHandler);
		remote.channel.subscribe("ms.remote.imeStart", remote.messageHandler);
		remote.channel.subscribe("ms.remote.imeUpdate", remote.messageHandler);
		remote.channel.subscribe("ms.remote.touchEnable", remote.messageHandler);
		remote.channel.subscribe("ms.remote.touchDisable", remote.messageHandler);
		remote.channel.subscribe("ms.voiceApp.hide", remote.messageHandler);
		remote.channel.subscribe("ms.voiceApp.recording", remote.messageHandler);
		remote.channel.subscribe("ms.voiceApp.processing", remote.messageHandler);
		remote.channel.subscribe("ms.voiceApp.standby", remote.messageHandler);
		if (callback != null)
			callback.onSuccess(result);
		// The status fetch starts after the caller's onSuccess, so its outcome arrives later
		// through the listener's onImeReady.
		remote.getRemoteControlInfo(new InfoCallback(this));
	}
}
