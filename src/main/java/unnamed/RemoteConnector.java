/*
 * Drives connecting to a remote device as one shared instance. connect and startDiscovery both
 * lead to startConnection. That method debounces calls, then picks a path from the device's model
 * year and state: connect now, send a wake signal and poll, retry later, or report failure.
 * Retries and wake polls run on a Handler and feed back into startConnection. Two counters bound
 * them: retryCount (8 retries, 2 s apart) and waitCount (20 polls, 1 s apart). Events go only to a
 * context that is one of two activity types. connect also saves the device's TVINFO into the
 * stored Wi-Fi remotes list.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.ElvoVia.GUI.ActivityIRDeviceSelector;
import com.samsung.multiscreen.msf20.activities.CompanionActivityNew;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.util.ArrayList;

public class RemoteConnector {
    public static final String TAG = "iqt";
    private static RemoteConnector instance;
    Context context;
    Handler handler;
    private ConnectionListener listener = null;
    /**
     * Time of the last accepted startConnection call. Calls made within 500 ms after it are
     * dropped.
     */
    long lastConnectTime = 0L;
    DeviceManager registry;
    /**
     * Reset by connect and startDiscovery. Raised only by ConnectRetryTask.
     */
    private int retryCount = 0;
    private ConnectionStatus status = ConnectionStatus.NO_DEVICES_AVAILABLE;
    /**
     * Reset by connect and startDiscovery. Raised by each wake poll.
     */
    private int waitCount = 0;

    private RemoteConnector(DeviceManager paramDeviceManager) {
        this.registry = paramDeviceManager;
        // The Handler binds to the creating thread's Looper, so every delayed retry and poll runs
        // on that thread.
        this.handler = new Handler();
    }

    static int incrementRetryCount(RemoteConnector paramRemoteConnector) {
        // Post-increment: returns the old value. It is static so that ConnectRetryTask can reach
        // the private counter.
        return paramRemoteConnector.retryCount++;
    }

    private void connectDevice(RemoteDevice2 paramRemoteDevice2) {
        Log.i("iqt", "connectDevice enter");
        // Without a RemoteEventSink the device can't be launched yet, so a delayed retry is
        // scheduled.
        if (paramRemoteDevice2.hasComponent(RemoteEventSink.class)) {
            DeviceManager.getInstance().setActiveDevice(paramRemoteDevice2);
            try {
                // Uses the context as the listener. If that cast or the launch throws, it launches
                // again with the listener set through setConnectionListener, which may be null.
                launchRemote(paramRemoteDevice2, (ConnectionListener) this.context);
            } catch (Exception localException) {
                localException.printStackTrace();
                launchRemote(paramRemoteDevice2, this.listener);
            }
        } else {
            retryConnect(paramRemoteDevice2);
        }
        Log.i("iqt", "connectDevice exit");
    }

    /**
     * Only the two activity types below receive events. Any other context drops them.
     */
    private void dispatchEvent(RemoteDevice2 paramRemoteDevice2, ConnectionEvent paramConnectionEvent) {
        if ((this.context instanceof CompanionActivityNew))
            ((CompanionActivityNew) this.context).onConnectionEvent(paramRemoteDevice2, paramConnectionEvent);
        if ((this.context instanceof ActivityIRDeviceSelector))
            ((ActivityIRDeviceSelector) this.context).onConnectionEvent(paramRemoteDevice2, paramConnectionEvent);
    }

    /**
     * The argument matters only on the first call. Later calls return the existing instance and
     * ignore it.
     */
    public static RemoteConnector getInstance(DeviceManager paramDeviceManager) {
        synchronized (RemoteConnector.class) {
            if (instance == null)
                instance = new RemoteConnector(paramDeviceManager);
            return instance;
        }
    }

    private void launchRemote(RemoteDevice2 paramRemoteDevice2, ConnectionListener paramConnectionListener) {
        Log.i("iqt", "launchRemote enter");
        dispatchEvent(paramRemoteDevice2, ConnectionEvent.ON_DEVICE_CONNECTING);
        // The listener is added before handleDevice runs. With a null listener only handleDevice
        // is called.
        if (paramConnectionListener != null)
            ((RemoteEventSink) paramRemoteDevice2.findComponentByClass(RemoteEventSink.class)).addListener(paramConnectionListener);
        ((RemoteEventSink) paramRemoteDevice2.findComponentByClass(RemoteEventSink.class)).handleDevice(paramRemoteDevice2);
        Log.i("iqt", "launchRemote exit");
    }

    private void onConnectFailed(RemoteDevice2 paramRemoteDevice2) {
        // An empty registry turns a failure into a no-devices event with a null device. Otherwise
        // the failing device gets ON_CONNECT_FAIL.
        if (this.registry.getDevices().size() < 1) {
            this.status = ConnectionStatus.NO_DEVICES_AVAILABLE;
            dispatchEvent(null, ConnectionEvent.ON_NO_DEVICES_FOUND);
            return;
        }
        dispatchEvent(paramRemoteDevice2, ConnectionEvent.ON_CONNECT_FAIL);
    }

    private void scheduleWowCheck(final RemoteDevice2 paramRemoteDevice2) {
        // At 20 polls nothing more is posted, which gives about 20 s of waiting. The 1 s delay
        // also clears the 500 ms debounce in startConnection.
        if (this.waitCount < 20)
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    RemoteConnector.this.waitCount++;
                    RemoteConnector.this.startConnection(paramRemoteDevice2);
                }
            }, 1000L);
    }

    public void connect(RemoteDevice2 paramRemoteDevice2, Context paramContext) {
        Log.i("iqt", "connect enter");
        this.context = paramContext;
        // The counters are reset before startConnection, so each connect gets the full retry and
        // poll budget.
        this.retryCount = 0;
        this.waitCount = 0;
        startConnection(paramRemoteDevice2);
        Log.i("iqt", "connect exit");
        // When there is no RemoteControlManager2 service or device info, nothing is saved to
        // preferences.
        if ((paramRemoteDevice2 == null) || (paramRemoteDevice2.findServiceByClass(RemoteControlManager2.class) == null) || (paramRemoteDevice2.findServiceByClass(RemoteControlManager2.class).getDevice() == null))
            return;
        TVINFO localTVINFO = (TVINFO) paramRemoteDevice2.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw();
        ArrayList<TVINFO> localArrayList = CompanionPreferences.getInstance(paramContext).getWifiRemotes();
        // Replace the stored entry with the same MAC address, or append a new one
        int k = -1;
        for (int m = 0; m < localArrayList.size(); m++) {
            if (localArrayList.get(m).m_szMAC.equals(localTVINFO.m_szMAC))
                k = m;
        }
        if (k >= 0) {
            localArrayList.remove(k);
            localArrayList.add(k, localTVINFO);
        } else {
            localArrayList.add(localTVINFO);
        }
        // Saving runs right after startConnection returns, whatever the connection outcome.
        CompanionPreferences.getInstance(paramContext).saveWifiRemotes(localArrayList);
    }

    public void setConnectionListener(ConnectionListener paramConnectionListener) {
        this.listener = paramConnectionListener;
    }

    void startConnection(RemoteDevice2 paramRemoteDevice2) {
        Log.i("iqt", "startConnection enter");
        // Drops calls made within 500 ms after the last accepted one. Retries at 2 s and polls at
        // 1 s always pass.
        if (System.currentTimeMillis() - this.lastConnectTime < 500L)
            return;
        this.lastConnectTime = System.currentTimeMillis();
        this.registry.setFocusedDevice(paramRemoteDevice2);
        try {
            TVINFO localTVINFO = (TVINFO) paramRemoteDevice2.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw();
            // Devices with model year 8888 or 9999 are connected without checking their power state
            if ((localTVINFO != null) && ((localTVINFO.m_nModelYear == 8888) || (localTVINFO.m_nModelYear == 9999))) {
                connectDevice(paramRemoteDevice2);
                if (paramRemoteDevice2.hasComponent(RemoteEventSink.class))
                    dispatchEvent(paramRemoteDevice2, ConnectionEvent.ON_DEVICE_CONNECTED);
                return;
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        switch (paramRemoteDevice2.getState()) {
            case STANDBY:
                // Once a wake signal was sent, each STANDBY pass only waits, up to 20 polls, and
                // then reports failure. Otherwise it triggers a wake.
                if (BleTvScanner.getInstance(this.context).isWowSent()) {
                    if (this.waitCount >= 20) {
                        Log.d("iqt", "Wow failed");
                        onConnectFailed(paramRemoteDevice2);
                        break;
                    }
                    Log.d("iqt", "waiting for wow timeout");
                    scheduleWowCheck(paramRemoteDevice2);
                    break;
                }
                wakeDevice(paramRemoteDevice2);
                break;
            case ON:
                connectDevice(paramRemoteDevice2);
                break;
            // Any state other than STANDBY or ON is logged and reported as a failure.
            default:
                Log.d("iqt", "Unhandled device state: " + paramRemoteDevice2.getState());
                onConnectFailed(paramRemoteDevice2);
                break;
        }
        Log.i("iqt", "startConnection exit");
    }

    /**
     * Stores the context for later dispatches. The counters are reset and the delayed discovery is
     * posted only while status is NO_DEVICES_AVAILABLE.
     */
    public void startDiscovery(Context paramContext) {
        this.context = paramContext;
        if (this.status == ConnectionStatus.NO_DEVICES_AVAILABLE) {
            this.retryCount = 0;
            this.waitCount = 0;
            // After 3 s the primary device is tried, or manual selection is requested.
            this.handler.postDelayed(new DiscoveryHandler(), 3000L);
        }
    }

    void retryConnect(RemoteDevice2 paramRemoteDevice2) {
        // Example: counts 0 to 7 each post a retry 2 s later. At 8 the failure is reported, which
        // gives eight retries after the first attempt.
        if (this.retryCount >= 8)
            onConnectFailed(paramRemoteDevice2);
        else
            this.handler.postDelayed(new ConnectRetryTask(this, paramRemoteDevice2), 2000L);
    }

    void wakeDevice(RemoteDevice2 paramRemoteDevice2) {
        BleTvScanner localBleTvScanner = BleTvScanner.getInstance(this.context);
        // Clears the sent flag before sending, so the next poll sees only the result of this wake
        // attempt.
        localBleTvScanner.resetWowSent();
        localBleTvScanner.sendWowIfNeeded(paramRemoteDevice2);
        scheduleWowCheck(paramRemoteDevice2);
    }

    /**
     * Discovery step run 3 s after startDiscovery. With no primary device it asks for manual
     * selection with a null device. Otherwise it starts connecting to that device.
     */
    private class DiscoveryHandler implements Runnable {
        private DiscoveryHandler() {
        }

        public void run() {
            RemoteDevice2 localRemoteDevice2 = RemoteConnector.this.registry.getPrimaryDevice();
            if (localRemoteDevice2 == null) {
                RemoteConnector.this.dispatchEvent(null, ConnectionEvent.ON_MANUAL_SELECTION_REQUIRED);
                return;
            }
            RemoteConnector.this.startConnection(localRemoteDevice2);
        }
    }
}
