/*
 * Front for the app's remote control. initialize picks one AbstractRemote from the TV model year,
 * and each send call is forwarded to it, doing nothing while none is set. Once initialized is
 * true, initialize refuses until reinitialize clears the flag. sendKey calls reinitialize before
 * each key.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.sec.android.app.qwertyremocon.rccore.TVINFO;

public class RemoteControlWrapper implements KeyHandler {

    private static final String TAG = "iwd";

    private EventListener listener;

    private TVINFO tvInfo;

    private Context context;

    private RemoteConfig settings;

    private CycleClient cycleClient;

    private boolean initialized;

    private AbstractRemote remote;

    public RemoteControlWrapper() {
        Log.i(TAG, "RemoteControlWrapper");
        this.initialized = false;
        Log.i(TAG, "RemoteControlWrapper");
    }

    public RemoteControl getState() {
        return (remote == null) ? null : remote.getState();
    }

    public boolean initialize(EventListener listener, Context context, RemoteConfig settings, CycleClient cycleClient) {

        // The arguments are stored even when initialization is refused, so reinitialize can
        // rebuild with them later.
        this.listener = listener;
        this.context = context;
        this.settings = settings;
        this.cycleClient = cycleClient;

        Log.i(TAG, "initialize mIsInitialized " + initialized);
        ErrorReporter.log(TAG + "/initialize mIsInitialized " + initialized);

        if (initialized) {
            Log.i(TAG, "Already initialized, not initializing again");
            Log.i(TAG, "initialize mIsInitialized " + initialized);
            return false;
        } else {

            tvInfo = SmartViewShareManager.getInstance().getTvInfo();

            // Without TV info no remote is created and initialized stays false, so a later call
            // can try again.
            if (tvInfo != null) {

                // The 8888 or 9999 check comes first. After it, for example, 3 gives
                // RemoteKeyboard, 5 gives SmartViewRemote and 7 or more gives NewRemote.
                int modelYear = SmartViewShareManager.getInstance()
                        .getTvInfo().m_nModelYear;

                // pick the remote implementation by TV model year
                if (modelYear == 8888 || modelYear == 9999) {
                    remote = new CycleRemote(settings, cycleClient);
                } else if (modelYear < 4) {
                    remote = new RemoteKeyboard(listener);
                } else if (modelYear < 7) {
                    remote = new SmartViewRemote(listener);
                } else {
                    remote = new NewRemote(listener);
                }

                initialized = true;
                Log.i(TAG, "initialize mIsInitialized " + initialized);
                ErrorReporter.log(TAG + "/initialize mIsInitialized " + initialized);
                return true;

            } else {

                Log.i(TAG, "device is null, cannot use remote, return");
                ErrorReporter.log(TAG + "/device is null, cannot use remote, return");
                Log.i(TAG, "initialize");
                return false;

            }
        }
    }

    public void reinitialize() {
        // Only a SmartViewRemote is rebuilt, and only when reconnect returns true: no WebSocket
        // client on a RemoteControlManager3 remote, which includes before the service binds, or a
        // reopen that throws.
        if ((remote instanceof SmartViewRemote) && ((SmartViewRemote) remote).reconnect()) {
            // The old remote is disconnected before initialized is cleared and a new one is built,
            // so its binding and thread are released first.
            disconnect();
            initialized = false;
            initialize(listener, context, settings, cycleClient);
        }
    }

    /**
     * Releases the remote's binding and thread before it is dropped; only a SmartViewRemote holds
     * them.
     */
    public void disconnect() {
        if (remote instanceof SmartViewRemote) {
            ((SmartViewRemote) remote).disconnect();
        }
    }

    public void sendText(String text) {
        if (remote != null) {
            remote.sendText(text);
        }
    }

    public void sendCommand(MouseOperation mo) {
        if (remote != null) {
            remote.sendCommand(mo);
        }
    }

    public void sendIntPair(int cursorX, int cursorY) {
        if (remote != null) {
            remote.sendIntPair(cursorX, cursorY);
        }
    }

    @Override
    public void sendKey(int code, String action) {
        // A freshly built SmartViewRemote has no service remote until its binding connects, so the
        // key that triggered the rebuild is not sent.
        reinitialize();
        if (remote != null) {
            remote.sendKey(code, action);
        }
    }

    public void setListener(RemoteCallback listener) {
        if (remote != null) {
            remote.setListener(listener);
        }
    }
}
