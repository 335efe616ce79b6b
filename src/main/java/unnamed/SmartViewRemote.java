package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Base64;
import android.util.Log;

import com.samsung.smartview.service.SmartViewService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Remote for model years 4 to 6 that reaches the TV through a bound SmartViewService. Binding
 * starts in the constructor and completes later in SmartViewConnection, which sets remote and
 * smartViewService; until then sends are skipped. Keys and text are queued on a single-thread
 * executor, where SendEventTask sends each and then sleeps. reconnect tells RemoteControlWrapper
 * whether to rebuild this remote.
 */
public class SmartViewRemote extends AbstractRemote {

    static final String TAG = "ivs";

    /**
     * Set and cleared by SmartViewConnection on the main thread and read on the worker thread by
     * SendEventTask.
     */
    RemoteService remote;

    SmartViewService smartViewService;

    private ExecutorService executor;

    private ServiceConnection connection;

    EventListener listener;

    EventListener forwarder = new ServiceForwarder(this);

    public SmartViewRemote(EventListener listener) {
        this.executor = Executors.newSingleThreadExecutor();
        this.listener = listener;
        this.connection = new SmartViewConnection(this);

        Context context = SmartViewShareManager.getInstance().getContext();

        Intent intent = new Intent(context, SmartViewService.class);
        // BIND_ABOVE_CLIENT marks the bound service as more important to the system than this
        // app's own process.
        context.bindService(intent, connection, Context.BIND_ABOVE_CLIENT);
    }

    /**
     * Unbinds the service and lets the worker thread end once the queued sends are done; for a
     * remote that is being replaced.
     */
    public void disconnect() {
        SmartViewShareManager.getInstance().getContext().unbindService(connection);
        executor.shutdown();
    }

    private void sendEvent(RemoteMessage2 message, int delay) {
        Log.i(TAG, "sendEvent");
        executor.execute(new SendEventTask(this, message, delay));
        Log.i(TAG, "sendEvent");
    }

    /**
     * Skipped until the service binds, or when the key code has no mapping.
     */
    private void sendRemoteKey(RemoteKey code, KeyAction3 type, int delay) {
        if (remote != null && code != null) {
            Log.i(TAG, "sendRemoteControlKey " + code);
            // this protocol expects the extra key as its numeric code
            String keyCode = code.toString().equals("KEY_EXTRA") ? "253" : code.toString();
            RemoteMessage2 request = RemoteKeyRequests.createRemoteKey(keyCode, type, false);

            sendEvent(request, delay);
        }
    }

    @Override
    public void sendText(String text) {
        // strip emoji and arrow symbols the TV cannot display
        Pattern emoji = Pattern.compile("[\uD83D\uDC00-\uD83D\uDE4F]|[\uD83C\uDF00-\uD83C\uDFFF]|[\uD83D\uDE80-\uD83D\uDEFF]|\\u2B07|\\u2B06|\\u2B05|\\u2934|\\u2935|\\u263A", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher matcher = emoji.matcher(text);
        text = matcher.replaceAll("");

        if (text != null && remote != null
                && remote.getStateHolder().getState().isShown()) {
            // Sends only while the keyboard is shown. The text is Base64-encoded from
            // default-charset bytes. Base64.DEFAULT inserts line breaks, so newlines are removed
            // to keep one string, and an input-end message follows on the same queue.
            byte[] bytes = text.getBytes();
            String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);

            RemoteMessage2 message = RemoteKeyRequests.createKeyString(base64.replaceAll("\n", ""));
            sendEvent(message, 50);

            message = RemoteKeyRequests.createInputEnd();
            sendEvent(message, 50);
        }
    }

    @Override
    public void sendKey(int code, String action) {
        KeyAction3 type = null;

        if (action.equalsIgnoreCase("Click")) {
            // Clicks on volume, power and mute are sent as PRESS and other clicks as CLICK;
            // unknown action names send nothing.
            switch (code) {
                case R.id.key_volume_down:
                case R.id.key_power:
                case R.id.key_mute:
                case R.id.key_volume_up: type = KeyAction3.PRESS; break;

                default: type = KeyAction3.CLICK;
            }
        } else if (action.equalsIgnoreCase("Press")) {
            type = KeyAction3.PRESS;
        } else if (action.equalsIgnoreCase("Release")) {
            type = KeyAction3.RELEASE;
        }

        if (type != null) {
            RemoteKey keyCode = KeyCodeMapper.getKey(code);
            sendRemoteKey(keyCode, type, 50);
        }
    }

    public boolean reconnect()  {
        // Returns true, which makes RemoteControlWrapper rebuild, in three cases: remote is null
        // or not a RemoteControlManager3, its WebSocket client is null, or reopening a closed
        // socket throws. Returns false when the socket is open or open() completes without
        // throwing.
        if (remote != null && remote instanceof RemoteControlManager3 && (((RemoteControlManager3) remote).webSocketClient != null)) {
            if (!((RemoteControlManager3) remote).webSocketClient.isOpen()) {
                try {
                    ((RemoteControlManager3) remote).webSocketClient.open();
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
