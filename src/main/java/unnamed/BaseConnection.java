/*
 * Holds the state every TV connection kind shares, with no-op start and connectToTv methods that
 * subclasses override.
 */
package unnamed;

import android.os.Handler;

import com.sec.android.app.qwertyremocon.rccore.TVINFO;

public class BaseConnection {
	/**
	 * The handler binds to the looper of the thread that constructs the connection, so
	 * construction needs a thread with a looper.
	 */
	protected final Handler handler = new Handler();

	protected PairingCallback connectionResponse;
	protected boolean autoConnect;
	protected TVINFO tvInfo;
	protected String pinCode;
	
	protected boolean connected = false;
	protected boolean cancelled = false;
	
	public BaseConnection(TVINFO tvInfo, boolean autoConnect, PairingCallback connectionResponse) {
		this.tvInfo = tvInfo;
		this.autoConnect = autoConnect;
		this.connectionResponse = connectionResponse;
	}
	
	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}
	
	public void start() {
		
	}

	public void connectToTv() {
		
	}

}
