package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The remote service of a 2016+ TV (model year 7 and above): turns the remote's requests into
 * RemoteControl calls on the MSF channel, and the TV's input-method, touch and voice events into
 * RemoteEvents for its listeners, which get the keyboard state holder with each event.
 */
public class SessionNotifier implements RemoteService {

    private static final String TAG = "SessionNotifier";

    /** Told of every RemoteEvent, on the main thread. */
    final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    /** Handed to the listeners with each event: the keyboard state. */
    KeyboardStateHolder source;

    private final RemoteControlListener channelListener = new RemoteControlListener() {

        @Override
        public void onVoiceAppState(int state) {
            RemoteEvent event;
            if (state == VoiceAppState.Recording.ordinal()) {
                event = RemoteEvent.VOICE_RECORDING;
            } else if (state == VoiceAppState.Processing.ordinal()) {
                event = RemoteEvent.VOICE_PROCESSING;
            } else if (state == VoiceAppState.Hide.ordinal()) {
                event = RemoteEvent.VOICE_HIDE;
            } else {
                event = RemoteEvent.VOICE_INACTIVE;
            }
            notifyListeners(event);
        }

        @Override
        public void onImeEnd() {
            source.getState().setShown(false);
            notifyListeners(RemoteEvent.HIDE_KEYBOARD);
        }

        @Override
        public void onImeStart(InputType inputType) {
            source.getState().setShown(true);
            notifyListeners(RemoteEvent.SHOW_KEYBOARD);
        }

        @Override
        public void onImeUpdate(String text) {
            source.getState().setText(text);
            source.getState().setHasText(text != null && !text.isEmpty());
            notifyListeners(RemoteEvent.SYNC_KEYBOARD);
        }

        /**
         * The state fetched after connecting: a keyboard already open on the TV is shown.
         */
        @Override
        public void onImeReady(boolean success) {
            RemoteControl remote = getRemote();
            if (success && remote != null && remote.isInputActive()) {
                source.getState().setText(remote.getImeText());
                source.getState().setShown(true);
                notifyListeners(RemoteEvent.SHOW_KEYBOARD);
            }
        }

        @Override
        public void onTouchStateChanged(boolean isEnable) {
            if (isEnable) {
                notifyListeners(RemoteEvent.TOUCH_ENABLED);
            }
        }
    };

    public void setStateHolder(KeyboardStateHolder holder) {
        source = holder;
    }

    @Override
    public KeyboardStateHolder getStateHolder() {
        return source;
    }

    /** The listener MsfRemoteManager sets on the remote control of the connected TV. */
    public RemoteControlListener getChannelListener() {
        return channelListener;
    }

    @Override
    public void setListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    /** The channel is connected: the keyboard starts hidden until the TV says otherwise. */
    public void onConnected() {
        source.getState().setShown(false);
    }

    /** The channel failed or went away. */
    public void onError(ChannelError error) {
        Log.w(TAG, "onError " + error);
        source.getState().setShown(false);
        notifyListeners(RemoteEvent.DISCONNECT);
    }

    @Override
    public void sendCommand(MouseOperation mo) {
        RemoteControl remote = getRemote();
        if (remote != null) {
            remote.sendMouseClick(mo);
        }
    }

    /** A touchpad move by (cursorX, cursorY). */
    @Override
    public void sendIntPair(int cursorX, int cursorY) {
        RemoteControl remote = getRemote();
        if (remote != null) {
            remote.sendMove(cursorX, cursorY);
        }
    }

    /**
     * Key, text and input-end requests (RemoteKeyRequests) become the remote-control messages of
     * the channel.
     */
    @Override
    public void sendMessage(RemoteMessage2 message) {
        RemoteControl remote = getRemote();
        if (remote == null || !(message.getPayload() instanceof RemoteApi)) {
            Log.w(TAG, "not sent: " + message);
            return;
        }
        Bundle extras = message.getExtras();
        switch ((RemoteApi) message.getPayload()) {
            case SEND_REMOTE_KEY:
                remote.sendRemoteKey(extras.getString(RemoteConstants.KEY_CODE_ENTITY),
                        KeyAction.valueOf(extras.getString(RemoteConstants.KEY_ACTION_ENTITY)));
                break;
            case SEND_KEY_STRING:
                remote.sendInputString(extras.getString(RemoteConstants.KEY_STRING_ENTITY));
                break;
            case SEND_INPUT_END:
                remote.sendInputEnd();
                break;
            default:
                Log.w(TAG, "not supported: " + message);
                break;
        }
    }

    private RemoteControl getRemote() {
        return MsfRemoteManager.getInstance().getRemoteControl();
    }

    private void notifyListeners(RemoteEvent event) {
        ThreadUtil.runOnMainThread(new SessionNotifyTask(this, event));
    }
}
