package unnamed;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs on the scheduler from connectMsfRemote and starts one connection attempt with the current
 * remote control.
 */
class RemoteConnectRunnable implements Runnable {

	/** The manager whose remote control is connected. */
	final MsfRemoteManager owner;

	/** The callback to report the state of connection. */
	final ResultCallback callback;
    
    RemoteConnectRunnable(MsfRemoteManager c, ResultCallback callback) {
		owner = c;
		this.callback = callback;
	}

	@Override
    public void run() {
        Map<String, String> attributes = new HashMap<String,String>();
        // The device name is sent Base64 encoded. Base64.DEFAULT wraps lines and ends with a
        // newline, so all newlines are removed to keep the value on one line.
        attributes.put("name", Base64.encodeToString(DeviceNames.getDeviceName(false).getBytes(), Base64.DEFAULT).replaceAll("\n",""));
		owner.remoteControl.connect(attributes, callback);
	}
}
