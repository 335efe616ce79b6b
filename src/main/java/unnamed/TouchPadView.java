/*
 * Custom view that works as a touchpad for a remote device. Each touch event stores the finger
 * position, then feeds a GestureDetector whose TouchGestureListener drives this state through
 * static accessors; on finger up it releases any held direction key. handleMove turns finger
 * travel of more than 150 px from the anchor into a direction key, and releases the previous key
 * when the direction changes. sendKey sends commands to the active device's RemoteEventSink. When
 * no sink is available, it shows a snackbar and tries to connect to the stored device. The model
 * flags are read once, at construction, from the active TV's info.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ElvoVia.GUI.ActivityNewMain2017Core;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

public class TouchPadView extends View {
    private static final String TAG = "asl";
    /**
     * Latest finger position in view coordinates, stored before the gesture detector runs so
     * listener callbacks read the current point.
     */
    private float touchX;
    private float touchY;
    /**
     * Point that finger travel is measured from; it is reset on down and moved after each key or
     * resize step.
     */
    private float anchorY;
    private float anchorX;
    private long lastScrollTime;
    /**
     * Resource id of the direction key currently pressed, or 0 for none; a non-zero value means a
     * RELEASE is still due.
     */
    private int directionKey;
    /**
     * Set when a scroll step was fast enough to count as a fling; while set, scrolls send no moves
     * until onFling handles it.
     */
    private boolean pointerMode;
    /**
     * Field initialisers run before the constructor body, so the listener already exists when the
     * detector is built from it.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new TouchGestureListener(this);
    private DeviceManager remoteManager = DeviceManager.getInstance();
    private GestureDetector gestureDetector;
    /**
     * Legacy models get a one-shot CLICK for direction keys instead of a held PRESS.
     */
    private boolean isLegacyModel;
    /**
     * True when the model year is 8888 or 9999; such models get no RELEASE on finger up.
     */
    private boolean isSpecialModel;

    public TouchPadView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        // If no TV is active at construction, both model flags stay false; they are not read again
        // later.
        initTvState();
    }

    // Accessors used by TouchGestureListener
    static String getLogTag() {
        return TAG;
    }

    static boolean isPointerMode(TouchPadView pad) {
        return pad.pointerMode;
    }

    static RemoteEventSink getRemoteOf(TouchPadView pad) {
        return pad.getRemoteProvider();
    }

    static boolean setPointerMode(TouchPadView pad, boolean pointerMode) {
        pad.pointerMode = pointerMode;
        return pointerMode;
    }

    static void sendKeyOf(TouchPadView pad, KeyAction2 act, int keyId) {
        pad.sendKey(act, keyId);
    }

    static void triggerMove(TouchPadView pad) {
        pad.handleMove();
    }

    static float getAnchorX(TouchPadView pad) {
        return pad.anchorX;
    }

    static float setAnchorX(TouchPadView pad, float anchorX) {
        pad.anchorX = anchorX;
        return anchorX;
    }

    static float getTouchX(TouchPadView pad) {
        return pad.touchX;
    }

    static float getAnchorY(TouchPadView pad) {
        return pad.anchorY;
    }

    static float setAnchorY(TouchPadView pad, float anchorY) {
        pad.anchorY = anchorY;
        return anchorY;
    }

    static float getTouchY(TouchPadView pad) {
        return pad.touchY;
    }

    static int getDirectionKey(TouchPadView pad) {
        return pad.directionKey;
    }

    static int setDirectionKey(TouchPadView pad, int directionKey) {
        pad.directionKey = directionKey;
        return directionKey;
    }

    static long getLastScrollTime(TouchPadView pad) {
        return pad.lastScrollTime;
    }

    static long setLastScrollTime(TouchPadView pad, long lastScrollTime) {
        pad.lastScrollTime = lastScrollTime;
        return lastScrollTime;
    }

    static boolean checkRemoteConnected(TouchPadView pad) {
        return pad.isRemoteConnected();
    }

    static boolean checkRemoteAvailable(TouchPadView pad) {
        return pad.isRemoteAvailable();
    }

    private RemoteEventSink getRemoteProvider() {
        // Callers check availability first, because this dereferences the active device and casts
        // the component it finds.
        return (RemoteEventSink) remoteManager.getActiveDevice().findComponentByClass(RemoteEventSink.class);
    }

    private boolean isRemoteAvailable() {
        return remoteManager.hasActiveTv() && remoteManager.getActiveDevice().hasComponent(RemoteEventSink.class);
    }

    private boolean isRemoteConnected() {
        // Short-circuit order matters: getRemoteProvider runs only after availability is
        // confirmed.
        return isRemoteAvailable() && (getRemoteProvider().isReady());
    }

    private void handleMove() {
        float deltaX = touchX - anchorX;
        float deltaY = touchY - anchorY;
        // Example: anchor x=100 and touch x=260 with y unchanged gives deltaX=160, which is over
        // 150 and larger than deltaY, so Right is chosen and the anchor jumps to 260.
        int triggerDistance = 150;

        if (Math.abs(deltaX) > triggerDistance ||
                Math.abs(deltaY) > triggerDistance) {
            anchorX = touchX;
            anchorY = touchY;

            int keyId;

            // When both magnitudes are equal, the vertical axis wins.
            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                if (deltaX > 0) {
                    keyId = R.id.remote_keyRight;
                } else {
                    keyId = R.id.remote_keyLeft;
                }
            } else {
                if (deltaY > 0) {
                    keyId = R.id.remote_keyDown;
                } else {
                    keyId = R.id.remote_keyUp;
                }
            }

            // A change of direction mid-gesture releases the old key before pressing the new one;
            // a repeat of the same direction sends another press with no release.
            if (directionKey != 0 &&
                    keyId != directionKey) {
                Log.d(TAG, "onDirectionChange");

                sendKey(KeyAction2.RELEASE, directionKey);
            }

            directionKey = keyId;

            sendKey((isLegacyModel) ? KeyAction2.CLICK : KeyAction2.PRESS, directionKey);
        }
    }

    private void sendKey(KeyAction2 act, int keyId) {
        if (isRemoteAvailable()) {
            Log.d(TAG, "KeyOperation : " + act);

            getRemoteProvider().sendCommand(KeyCommands.keyCommand(keyId, act, false));
        } else {
            // Without a sink the key is dropped; the user is told, and a connection to the stored
            // device is attempted instead.
            if(getContext() instanceof ActivityNewMain2017Core){
                ((ActivityNewMain2017Core)getContext()).showDeviceNotAvailableSnackbar(0);
            }
            try {
                RemoteConnector rc = RemoteConnector.getInstance(DeviceManager.getInstance());
                if(ActivityNewMain2017Core.getDeviceToConnect(getContext())!=null){
                    rc.connect(ActivityNewMain2017Core.getDeviceToConnect(getContext()),getContext());
                }
            } catch (Exception e) {
                // Connection failures are logged and reported, not thrown to the touch handling.
                e.printStackTrace();
              ErrorReporter.report(e);
            }
        }
    }

    private void initTvState() {
        if (remoteManager.hasActiveTv()) {
            // The raw TVINFO comes from the active device's RemoteControlManager2 service and
            // supplies both model flags.
            TVINFO tvInfo = (TVINFO) remoteManager.getActiveDevice().findServiceByClass(RemoteControlManager2.class).getDevice().getRaw();

            isLegacyModel = DeviceUtils.isSupportedModel(tvInfo);
            isSpecialModel = (tvInfo.m_nModelYear == 8888 ||
                    tvInfo.m_nModelYear == 9999);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps parent views such as scroll containers from taking over the touch sequence.
        getParent().requestDisallowInterceptTouchEvent(true);

        // The position must be stored before the detector runs, because the listener callbacks
        // read touchX and touchY rather than their MotionEvent.
        touchX = event.getX();
        touchY = event.getY();

        gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onUp");

                // directionKey is not cleared here; onDown resets it at the start of the next
                // gesture.
                if (directionKey != 0 &&
                        !isSpecialModel) {
                    sendKey(KeyAction2.RELEASE, directionKey);
                }

                break;
        }

        // Always consuming the event keeps the whole gesture flowing to the detector.
        return true;
    }
}
