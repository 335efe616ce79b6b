/*
 * Connects to newer TVs through the MSF manager singleton. connectToTv targets the TV's IP,
 * registers serviceCallback and refreshes the service. MsfServiceCallback then starts remote
 * control setup, and MsfRemoteControlListener reports success or failure. AutoConnectTimeoutTask
 * fires if no success arrives within 5000 ms.
 */
package unnamed;

import android.util.Log;

import com.sec.android.app.qwertyremocon.rccore.TVINFO;

public class MsfConnection extends BaseConnection {

	static final String TAG = "iuy";

	/**
	 * These fields are package-private so the helper classes can reach them through their owner.
	 */
	SessionNotifier remoteControl = new SessionNotifier();

	private ResultCallback<ServiceInfo> serviceCallback = new MsfServiceCallback(
			this);
	ResultCallback<ChannelMessage> remoteControlCallback = new MsfRemoteControlListener(
			this);
	Runnable autoConnectTimeoutTask = new AutoConnectTimeoutTask(this);

	public MsfConnection(TVINFO tvInfo, boolean autoConnect,
			PairingCallback connectionResponse) {
		super(tvInfo, autoConnect, connectionResponse);
		remoteControl.setStateHolder(
				SmartViewShareManager.getInstance().getConfigStore());
	}

	@Override
	public void connectToTv() {
		Log.i(TAG, "connectToTV enter");
		ErrorReporter.log(TAG + "/connectToTV enter");
		MsfRemoteManager.getInstance().connectToHost(tvInfo.m_szIP,
				SmartViewShareManager.getInstance().getContext());

		// The callback is registered before refreshService so that the refresh result reaches it.
		MsfRemoteManager.getInstance().setServiceCallback(serviceCallback);
		MsfRemoteManager.getInstance().refreshService();

		if (autoConnect) {
			handler.postDelayed(autoConnectTimeoutTask, 5000);
		}
		Log.i(TAG, "connectToTV exit");
		ErrorReporter.log(TAG + "/connectToTV exit");
	}

}
