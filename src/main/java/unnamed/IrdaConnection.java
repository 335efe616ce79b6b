/*
 * Used for IR-controlled TVs, which need no network handshake: connectToTv at once reports the
 * same success event as the app core path.
 */
package unnamed;

import com.sec.android.app.qwertyremocon.rccore.TVINFO;

public class IrdaConnection extends BaseConnection {

	
	
	public IrdaConnection(TVINFO tvInfo, boolean autoConnect, PairingCallback connectionResponse) {
		super(tvInfo, autoConnect, connectionResponse);
	}

	@Override
	public void connectToTv() {
		connectionResponse.onEvent(PinPairingEvent.APPCORE_MSG_TV_CONNECT_SUCCESS);
	}

}
