package unnamed;

import android.view.KeyEvent;

import com.samsung.multiscreen.msf20.activities.CompanionActivityNew;

/**
 * Sent while a phone volume key is held: a held PRESS of the key to the active TV. The key's
 * RELEASE follows when the phone key comes up.
 */
public class LongPressKeyRunnable implements Runnable {
    private final CompanionActivityNew activity;
    private final String value;

    public LongPressKeyRunnable(CompanionActivityNew activity, KeyEvent event, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        DeviceManager deviceManager = activity.deviceManager;
        if (deviceManager.hasActiveTv() && deviceManager.getActiveDevice().hasComponent(RemoteEventSink.class)) {
            ((RemoteEventSink) deviceManager.getActiveDevice().findComponentByClass(RemoteEventSink.class))
                    .sendCommand(KeyCommands.keyCommand(value, KeyAction2.PRESS, true));
        }
    }
}
