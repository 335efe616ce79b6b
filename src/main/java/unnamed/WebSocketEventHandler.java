/*
 * Receives IoSocket callbacks for WebSocketClient. Connect, disconnect and named events go to the
 * listeners in the owner's listenersByEvent for the matching SocketEvent, in that set's hash-code
 * order. The plain-message and JSON callbacks are only logged, locally and through ErrorReporter.
 */
package unnamed;

import android.util.Log;

import java.util.NavigableSet;

import org.json.JSONObject;

class WebSocketEventHandler implements SocketEventListener {
    final WebSocketClient owner;

    WebSocketEventHandler(WebSocketClient owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(String message) {
        // Logged as a warning with an onError prefix; no listener is notified.
        Log.w(WebSocketClient.TAG, "onError: " + message);
        ErrorReporter.log(WebSocketClient.TAG + "/onError: " + message);
    }

    @Override
    public void onDisconnect() {
        Log.i(WebSocketClient.TAG, "Disconnected from WebSocket!!!");
        ErrorReporter.log(WebSocketClient.TAG + "/Disconnected from WebSocket!!!");
        // Listeners get an empty argument array, and an exception from one listener stops delivery
        // to those after it.
        for (SocketListener listener : this.owner.listenersByEvent.get(SocketEvent.DISCONNECT)) {
            listener.onEvent(SocketEvent.DISCONNECT, new Object[0]);
        }

    }

    @Override
    public void onConnect() {
        Log.i(WebSocketClient.TAG, "Connected to WebSocket!!!");
        ErrorReporter.log(WebSocketClient.TAG + "/Connected to WebSocket!!!");
        for (SocketListener listener : this.owner.listenersByEvent.get(SocketEvent.CONNECT)) {
            listener.onEvent(SocketEvent.CONNECT, new Object[0]);
        }

    }

    @Override
    public void onEvent(String message, AckCallback ackCallback) {
        Log.i(WebSocketClient.TAG, "onMessage: " + message);
        ErrorReporter.log(WebSocketClient.TAG + "/onMessage: " + message);
    }

    @Override
    public void onEventWithAck(String eventName, AckCallback ackCallback, Object... args) {

        Log.i(WebSocketClient.TAG, "on: " + eventName);
        // An unknown wire name gives a null event, and EnumMap.get(null) returns null, so the
        // event is logged and dropped.
        SocketEvent event = SocketEvent.fromName(eventName);
        NavigableSet listeners = (NavigableSet) this.owner.listenersByEvent.get(event);
        if (listeners != null) {
            for (SocketListener listener : (NavigableSet<SocketListener>) listeners) {
                // args are passed as received, so every listener sees the same array.
                listener.onEvent(event, args);
            }
        }
    }

    @Override
    public void onJsonEvent(JSONObject json, AckCallback ackCallback) {
        Log.i(WebSocketClient.TAG, "onMessage: " + json);
        ErrorReporter.log(WebSocketClient.TAG + "/onMessage: " + json);
    }
}
