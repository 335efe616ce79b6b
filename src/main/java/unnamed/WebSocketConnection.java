/*
 * Receives the websocket client's callbacks for one WebSocketTransport and forwards them to the
 * transport's listener. Each callback runs under the transport's lock, so none interleaves with
 * open, send or shutdown. Incoming text is parsed into a SocketMessage and decrypted when the
 * transport has a codec. With no listener set, a close or a runtime error shuts the transport down
 * instead.
 */
package unnamed;

import android.util.Log;

import java.net.URI;
import java.util.regex.Pattern;

import org.java_websocket.handshake.ServerHandshake;

class WebSocketConnection extends org.java_websocket.client.WebSocketClient {

    final WebSocketTransport transport;

    WebSocketConnection(WebSocketTransport transport, URI uri) {
        super(uri);
        this.transport = transport;
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        transport.lock.lock();
        try {
            Log.i(WebSocketTransport.TAG, "Socket closed!!!");
            if(transport.listener != null) {
                transport.listener.onClose();
            } else {
                // The lock is reentrant, so shutdown can take it again from inside this callback.
                transport.shutdown();
            }
        } finally {
            transport.lock.unlock();
        }

    }

    @Override
    public void onError(Exception e) {
        transport.lock.lock();
        try {
            Log.w(WebSocketTransport.TAG, "onError: " + e);
            e.printStackTrace();
            if(e instanceof RuntimeException) {
                Log.i(WebSocketTransport.TAG, "Inner error in WebSocketClient. Connection is not valid. Need to close socket.");
                if(transport.listener != null) {
                    transport.listener.onError();
                } else {
                    transport.shutdown();
                }
            } else {
                Log.i(WebSocketTransport.TAG, "Ignore this exception");
            }
        } finally {
            transport.lock.unlock();
        }
    }

    @Override
    public void onMessage(String message) {
        transport.lock.lock();
        try {
            if(transport.listener != null) {
                try {
                    SocketMessage socketMessage = new SocketMessage(message);
                    // isEncrypted takes the same reentrant lock, which this thread already holds.
                    if(transport.isEncrypted()){
                        // Only a message on a plugin endpoint skips decryption.
                        Pattern checkRegex = Pattern.compile("plugin");

                        // plugin messages are not decrypted
                        if(!checkRegex.matcher(socketMessage.getEndpoint()).find()){
                            Log.i("WebSocketTransport","Encrypted message: " + socketMessage);
                            socketMessage =  transport.codec.decode(socketMessage);
                        }
                    }
                    transport.listener.onMessage(socketMessage);
                } catch (Throwable e) {
                    e.printStackTrace();
                    ErrorReporter.report(e);
                }
            }
        } finally {
            transport.lock.unlock();
        }

    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        transport.lock.lock();
        try {
            Log.i(WebSocketTransport.TAG, "Socket connected!!!");
            // Without a listener the open is only logged.
            if(transport.listener != null) {
                transport.listener.onOpen();
            }

        } finally {
            transport.lock.unlock();
        }
    }
}
