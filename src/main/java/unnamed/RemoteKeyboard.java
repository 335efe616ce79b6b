/*
 * Remote for the oldest model years that drives the app core's TvRemoteController directly. The
 * constructor prepares its sending thread, then registers a listener. That listener turns three
 * core message IDs into keyboard show, sync and hide events. Text goes out through sendData2 and
 * keys through sendRemocon, using integer press types instead of KeyAction3.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.sec.android.app.qwertyremocon.rccore.REMOCONCODE;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener.RCEventID;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RemoteKeyboard extends AbstractRemote {

    EventListener appListener;

    private TvRemoteController remote;

    private AppCoreEventListener remoteEventListener = new AppCoreEventListener() {

        // Message IDs outside the three handled cases give no event, and events are dropped while
        // appListener is null.
        @Override
        public void onEvent(int type, Object param) {
            RemoteEvent event = null;

            switch (RCEventID.getMSG(type)) {
                case MSG_KEYBOARD_SYNC:
                    event = RemoteEvent.SYNC_KEYBOARD;
                    break;

                case MSG_TV_STATUS_KEYBOARD:
                    event = RemoteEvent.SHOW_KEYBOARD;
                    break;

            case MSG_TV_STATUS_REMOCON:
                event = RemoteEvent.HIDE_KEYBOARD;
                break;
            }

            if (event != null && appListener != null) {
                appListener.onEvent(event, param);
            }
        }
    };

    public RemoteKeyboard(EventListener listener) {
        appListener = listener;
        remote = SmartViewShareManager.getInstance().getAppCore();
        remote.prepareSendingThread();
        remote.getAppCore().setEventListener(remoteEventListener);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void sendText(String text) {
        // strip emoji and arrow symbols the TV cannot display
        Pattern emoji = Pattern.compile("[\uD83D\uDC00-\uD83D\uDE4F]|[\uD83C\uDF00-\uD83C\uDFFF]|[\uD83D\uDE80-\uD83D\uDEFF]|\\u2B07|\\u2B06|\\u2B05|\\u2934|\\u2935|\\u263A", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher matcher = emoji.matcher(text);
        text = matcher.replaceAll("");

        // The filtered text goes out as is, followed by an input-end key that closes the entry.
        if (text != null) {
            remote.sendData2(text);
            remote.sendKeyInputEnd();
        }
    }

    @Override
    public void sendKey(int keyCode, String action) {
        int type = 2; // Press

         // Click sends type 2, like Press, for volume, power and mute, and type 0 for other keys.
         // Release sends 3, and an unknown action sends 0, the same as a click.
         if (action.equalsIgnoreCase("Click")) {
            switch (keyCode) {
                case R.id.key_volume_down:
                case R.id.key_power:
                case R.id.key_mute:
                case R.id.key_volume_up: type = 2; break;

                default: type = 0;
            }
        } else if (action.equalsIgnoreCase("Press")) {
            type = 2;
        } else if (action.equalsIgnoreCase("Release")) {
             type = 3;
         } else {
             type = 0;
         }

        // Keys with no remocon code are ignored.
        REMOCONCODE rcCode = (REMOCONCODE) KeyCodeMapper.getRemoconCodeObject(keyCode, 0);
        if (rcCode != null) {
            remote.sendRemocon(rcCode, type);
        }
    }
}
