/*
 * Translates incoming TV keyboard events and requests into app RemoteEvents, updating the shared
 * KeyboardState on the way. handleRemoteControlEvent unwraps a plugin result into EventData and
 * maps it. handleNaviOperation copies a device UID into remote-control plugins.
 * handleRemoteControlOperation only logs. Each returns the event for the caller to dispatch, and
 * null means nothing to dispatch.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.util.Iterator;

public class EventMapper {

    private static final String TAG = "iwl";

    private final RemoteService service;

    private final KeyboardStateHolder stateHolder;

    private final SocketClient dispatcher;

    public EventMapper(RemoteService service, KeyboardStateHolder stateHolder, SocketClient dispatcher) {
        this.service = service;
        this.stateHolder = stateHolder;
        this.dispatcher = dispatcher;
    }

    /**
     * Show and sync write the state before returning their event, so a listener that reads the
     * state sees the new values. Event types outside the three cases return null.
     */
    private RemoteEvent mapToAppEvent(EventData event) {

        RemoteEvent result = null;

        Log.i(TAG, "mapToAppEvent");

        switch (event.getType()) {
            case KEYBOARD_SHOW:
                String text = event.getData();
                stateHolder.getState().setHasText(!TextUtils.isEmpty(text));
                stateHolder.getState().setShown(true);
                result = RemoteEvent.SHOW_KEYBOARD;
                break;
            case KEYBOARD_SYNC:
                boolean hasText = !TextUtils.isEmpty(event.getData());
                // If data is empty, the raw text is stored as is. Otherwise the text is
                // Base64-decoded and the bytes become a String in the platform default charset.
                String value = event.getText();
                // synced text arrives Base64-encoded; a value starting with "AA" means empty
                stateHolder.getState().setText(hasText ? value.startsWith("AA") ? "" : new String(Base64.decode(value.getBytes(), Base64.DEFAULT)) : value);
                result = RemoteEvent.SYNC_KEYBOARD;
                break;
            case KEYBOARD_HIDE:
                stateHolder.getState().setShown(false);
                result = RemoteEvent.HIDE_KEYBOARD;
                break;
        }

        return result;
    }

    public RemoteEvent handleNaviOperation(EmpRequest request, Iterable<SocketPlugin> plugins) {

        RemoteEvent result = null;

        Log.i(TAG, "handleNNaviOperation");

        Bundle extras = request.getParams();

        // Only a request carrying the GET_DEVICE_UID key is handled. The UID goes to every
        // RemoteControlPlugin in the iterable, and other plugins are skipped.
        if (extras.containsKey(CommonCommand.GET_DEVICE_UID.getName())) {
            Iterator<SocketPlugin> iter = plugins.iterator();
            while (iter.hasNext()) {
                SocketPlugin plugin = iter.next();
                boolean isRemoteControl = plugin instanceof RemoteControlPlugin;
                if (isRemoteControl) {
                    ((RemoteControlPlugin) plugin).setDeviceId(extras.getString(CommonCommand.GET_DEVICE_UID.getName()));
                }
            }
        }

        Log.i(TAG, "handleNNaviOperation");

        return result;
    }

    public RemoteEvent handleRemoteControlEvent(PluginResult result) {

        RemoteEvent event = null;

        Log.i(TAG, "handleRemoteControlEvent");

        // The cast assumes the plugin result holds EventData; any other value throws
        // ClassCastException.
        event = mapToAppEvent((EventData) result.getValue());

        return event;
    }

    public RemoteEvent handleRemoteControlOperation(EmpRequest request) {

        RemoteEvent result = null;

        Log.i(TAG, "handleRemoteControlOperation");

        RemoteApi api = (RemoteApi) request.getOperation();

        Log.w(TAG, "Unhandled case: " + api);

        Log.i(TAG, "handleRemoteControlOperation");

        return result;
    }
}
