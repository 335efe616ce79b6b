/*
 * Callback receiving a TVINFO device when RenameDeviceDialog closes via OK or Cancel.
 */
package unnamed;

import com.sec.android.app.qwertyremocon.rccore.TVINFO;

public interface TvDeviceListener {
	void onDeviceUpdated(TVINFO device);
}
