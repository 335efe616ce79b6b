package unnamed;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The websocket of one channel (Java-WebSocket client). Opening is reported once to the
 * ConnectCallback; afterwards text frames go to the string callback, binary frames to the
 * response callback, and the end of the socket to the error callback.
 */
public class ChannelSocket extends WebSocketClient implements ChannelRequest {

    private final ConnectCallback connectCallback;
    private boolean opened;
    private Exception lastError;
    private volatile StringMessageCallback stringCallback;
    private volatile ResponseCallback responseCallback;
    private volatile ErrorCallback errorCallback;

    private ChannelSocket(URI uri, ConnectCallback connectCallback) {
        super(uri);
        this.connectCallback = connectCallback;
    }

    /**
     * Opens a socket to ws:// or wss:// uri. TVs present self-signed certificates, so a secure
     * socket accepts the TV's certificate as it is.
     */
    static void connect(URI uri, ConnectCallback callback) {
        ChannelSocket socket = new ChannelSocket(uri, callback);
        if ("wss".equals(uri.getScheme())) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[]{new X509TrustManager() {
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    public void checkServerTrusted(X509Certificate[] chain, String authType) {
                    }

                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }}, new SecureRandom());
                socket.setSocketFactory(context.getSocketFactory());
            } catch (Exception e) {
                callback.onConnectCompleted(e, null);
                return;
            }
        }
        socket.connect();
    }

    public void setStringCallback(StringMessageCallback callback) {
        stringCallback = callback;
    }

    public void setResponseCallback(ResponseCallback callback) {
        responseCallback = callback;
    }

    public void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        opened = true;
        // Runs on the socket's reader thread, so the callbacks are in place before the first frame.
        connectCallback.onConnectCompleted(null, this);
    }

    @Override
    public void onMessage(String message) {
        if (stringCallback != null) {
            stringCallback.onMessage(message);
        }
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        if (responseCallback != null) {
            responseCallback.onResponse(this, new ChannelResponse(bytes));
        }
    }

    @Override
    public void onError(Exception ex) {
        lastError = ex;
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (!opened) {
            connectCallback.onConnectCompleted(lastError != null ? lastError : new Exception(reason), null);
        } else if (errorCallback != null) {
            errorCallback.onError(lastError);
        }
    }
}
