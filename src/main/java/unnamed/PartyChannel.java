package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * The channel of a TV application (the party-mode channel of "org.volt.mycontents"), with the
 * listener names its users call.
 */
public class PartyChannel extends Channel {

    private PartyChannel(ServiceInfo service, Uri uri, String channelId) {
        super(service, uri, channelId);
    }

    /** The start arguments are not used. */
    public static PartyChannel create(ServiceInfo service, Uri uri, String channelId, Map<String, Object> startArgs) {
        return new PartyChannel(service, uri, channelId);
    }

    public void addEventHandler(String event, PacketCallback callback) {
        addOnMessageListener(event, callback);
    }

    /** Emits an event with its data to every client of the channel. */
    public void publish(String event, Object data) {
        sendMessage(event, data, "broadcast");
    }

    public void addSentListener(MessageSentCallback callback) {
        addPairingListener(callback);
    }

    public void addFailedListener(MessageFailedCallback callback) {
        addErrorListener(callback);
    }

    public void addMessageListener(MessageCallback callback) {
        addChannelListener(callback);
    }

    public void addBroadcastListener(MessageBroadcastCallback callback) {
        addStateListener(callback);
    }

    public void addClosedListener(ConnectionClosedCallback callback) {
        addDeprecatedListener(callback);
    }

    public void addErrorListener(ErrorCallback2 callback) {
        addEventListener(callback);
    }
}
