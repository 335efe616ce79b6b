package unnamed;

import com.sec.android.app.qwertyremocon.rccore.TVINFO;

/**
 * Receives device events from the app core.
 */
public interface AppCoreEventListener2 {
    /**
     * Called when a device event is reported.
     *
     * @param coreMessage a type incoming event.
     * @param object the device the event is about.
     */
    void onDeviceEvent(AppCoreMessage coreMessage, TVINFO object);
}
