/*
 * Routes connection callbacks to the TextInputActivity. Connecting dismisses text input and
 * disconnecting shows the keyboard. Each event shows the keyboard, then copies the text the TV
 * sent into the activity's current text and its input field, and the TV's model year decides the
 * event's type.
 */
package unnamed;

import android.util.Log;

import com.samsung.multiscreen.msf20.activities.TextInputActivity;
import com.samsung.smartview.CallBackArgs;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

public class DeviceCallback implements ConnectionCallback {

    final TextInputActivity activity;

    public DeviceCallback(TextInputActivity param0activity) {
        activity = param0activity;
    }

    public void onConnected() {

        TextInputActivity.dismissTextInput(activity);
    }

    public void onDisconnected() {

        TextInputActivity.showKeyboard(activity);
    }

    public void onEvent(Object param0eventObject) {

        TextInputActivity.showKeyboard(activity);

        // Text is copied only when a TV is active and a device is returned; otherwise the event
        // just shows the keyboard.
        if (activity.serviceRegistry.hasActiveTv() && activity.serviceRegistry.getActiveDevice() != null) {

            RemoteDevice2 remoteDevice = activity.serviceRegistry.getActiveDevice();

            // Without a RemoteControlManager2 service there is no TVINFO to read the model year
            // from, so the event's text is dropped and only a log line is written.
            if (remoteDevice.findServiceByClass(RemoteControlManager2.class) == null) {

                Log.i(TextInputActivity.getClassName(), "Device Info is null");
            } else {

                TVINFO deviceInfo = (TVINFO) remoteDevice.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw();

                // Newer models deliver a keyboard state, older ones CallBackArgs
                if (deviceInfo.m_nModelYear >= 4) {
                    // The cast assumes the event type matches the model year, and a mismatch
                    // throws ClassCastException. For example, a model year of 3 takes the
                    // CallBackArgs branch and reads its c field.
                    KeyboardStateHolder holder = (KeyboardStateHolder) param0eventObject;
                    TextInputActivity.setCurrentText(activity, holder.getState().getText());
                } else {
                    TextInputActivity.setCurrentText(activity, ((CallBackArgs) param0eventObject).c);
                }

                // The field shows the text this event brought.
                TextInputActivity.setInputText(activity, TextInputActivity.getCurrentText(activity));
            }
        }
    }
}
