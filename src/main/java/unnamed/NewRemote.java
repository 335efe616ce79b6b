/*
 * Remote for newer TVs that talks through the RemoteService from SmartViewShareManager. Keys and
 * text become RemoteMessage2 objects queued on a one-thread executor. There each SendTask sends
 * and then sleeps, so messages leave in order about 50 ms apart. TV events return through
 * NewRemoteForwarder to appListener.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewRemote extends AbstractRemote {

    private static final String TAG = "iwa";

    private final ExecutorService executor;

    EventListener appListener;

    RemoteService service;

    /**
     * Registered with the service in the constructor. It reads appListener on each event, so
     * changing that field redirects later events.
     */
    private EventListener forwarder = new NewRemoteForwarder(this);

    NewRemote(EventListener listener) {
        this.executor = Executors.newFixedThreadPool(1);
        this.appListener = listener;
        this.service = SmartViewShareManager.getInstance().getRemoteControl();
        this.service.setListener(forwarder);
    }

    private void sendEvent(RemoteMessage2 message, int delay) {
        executor.execute(new SendTask(this, message, delay));
    }

    private void sendRemoteKey(RemoteKey code, KeyAction3 action, int delay) {
        if (service != null && code != null) {
            Log.i(TAG, "sendRemoteControlKey " + code);

            // newer TVs expect the home key in place of the contents key
            String keyCode = code.toString().equals("KEY_CONTENTS") ? "KEY_HOME" : code.toString();
            RemoteMessage2 request = RemoteKeyRequests.createRemoteKey(keyCode, action, false);

            sendEvent(request, delay);
        }
    }

    @Override
    public RemoteControl getState() {
        return MsfRemoteManager.getInstance().getRemoteControl();
    }

    @Override
    public void sendText(String text) {
        // strip emoji and arrow symbols the TV cannot display
        Pattern emoji = Pattern.compile("[\uD83D\uDC00-\uD83D\uDE4F]|[\uD83C\uDF00-\uD83C\uDFFF]|[\uD83D\uDE80-\uD83D\uDEFF]|\\u2B07|\\u2B06|\\u2B05|\\u2934|\\u2935|\\u263A", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher matcher = emoji.matcher(text);
        text = matcher.replaceAll("");
        // Text is sent only while the TV reports its keyboard as shown. It goes as plain text, not
        // the Base64 that SmartViewRemote uses.
        if (text != null && service != null
                && service.getStateHolder().getState().isShown()) {
            RemoteMessage2 message = RemoteKeyRequests.createKeyString(text);
            sendEvent(message, 50);
        }
    }

    @Override
    public void sendCommand(MouseOperation mo) {
        // Bypasses the executor, so it can reach the service ahead of keys still waiting in the
        // queue.
        service.sendCommand(mo);
    }

    @Override
    public void sendIntPair(int cursorX, int cursorY) {
        service.sendIntPair(cursorX, cursorY);
    }

    @Override
    public void sendKey(int code, String action) {
        KeyAction3 type = null;

        // Action names match ignoring case, and any other name sends nothing. Unlike
        // SmartViewRemote, a Click stays CLICK for every key.
        if (action.equalsIgnoreCase("Click")) {
            type = KeyAction3.CLICK;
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

    @Override
    public void setListener(RemoteCallback listener) {
        MsfRemoteManager.getInstance().setEventListener(listener);
    }
}
