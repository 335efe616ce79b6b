/*
 * Copies the status map fetched after connecting into the RemoteControl's touch, input and text
 * state. It then tells the listener, on the main thread, that input is ready; a failed fetch
 * reports not ready instead.
 */
package unnamed;

import android.util.Base64;
import android.util.Log;

import java.util.Map;

class InfoCallback implements ResultCallback<Map<String, Object>> {
	final ConnectCallback2 connectCallback;

	InfoCallback(ConnectCallback2 connectCallback) {
		this.connectCallback = connectCallback;
	}

	@Override
	public void onError(ChannelError error) {
		if (connectCallback.remote.isDebug())
			Log.d(RemoteControl.class.getSimpleName(), " remote control get touch enable/disable and ime status info error: "
					+ error.toString());

		if (connectCallback.remote.listener != null)
			connectCallback.remote.listener.onImeReady(false);
	}

	@Override
	public void onSuccess(Map<String, Object> result) {
		if (connectCallback.remote.isDebug())
			Log.d(RemoteControl.class.getSimpleName(), " remote control get touch enable/disable and ime status info success: "
					+ result);

		// Only "enable" turns touch on; any other value or a missing key leaves the current flag
		// as it is.
		String touchEanbled = (String) result.get("touchEnable");
		if (touchEanbled != null) {
			if (touchEanbled.equals("enable")) {
				connectCallback.remote.touchEnabled = true;
			}
		}
		String  imeStatus = (String) result.get("imeStatus");
		if (imeStatus != null) {
			// Only "input" and "password" mark input active; other values leave both the flag and
			// the input type unchanged.
			if (imeStatus.equals("input") || imeStatus.equals("password")) {
				connectCallback.remote.inputActive = true;
				if (imeStatus.equals("input")) {
					connectCallback.remote.inputType = InputType.Default;
				} else {
					connectCallback.remote.inputType = InputType.Password;
				}
			}
		}

		String oldStr = (String) result.get("imeText");
		if (oldStr != null) {
			// The text arrives Base64-encoded and is decoded with the platform default charset; a
			// missing key clears any stored text.
			oldStr = new String (Base64.decode(oldStr.getBytes(), Base64.DEFAULT));
			connectCallback.remote.imeText = oldStr;
		} else {
			connectCallback.remote.imeText = null;
		}


		// Readiness is reported only after all three fields are stored, so the listener can read
		// them from the RemoteControl.
		ThreadUtil.runOnMainThread(new ReadyTask (this));
	}
}
