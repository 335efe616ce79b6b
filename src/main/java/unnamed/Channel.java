package unnamed;

import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Client of one channel of a TV's multiscreen service over a websocket on the service's port
 * (ws://host:8001/api/v2/channels/NAME, or wss on 8002 when secure). The TV answers the connect
 * with "ms.channel.connect" naming this client and the others; events then arrive as
 * {"event","data","from"} and are handed to the callbacks subscribed to them. Messages go out as
 * {"method","params"}. Callbacks run on the main thread.
 */
public class Channel {

    static final String TAG = "Channel";

    private static final String METHOD_EMIT = "ms.channel.emit";

    /** The service the channel belongs to. */
    final ServiceInfo service;

    /** The channel's name in the service, e.g. "samsung.remote.control". */
    final String channelId;

    volatile ChannelSocket socket;

    final PingTimer pingTimer = new PingTimer(this);

    /** The clients of the channel; current() is this phone once connected. */
    final ChannelClients idGenerator = new ChannelClients();

    /** Told when another client joins the channel. */
    volatile MessageCallback messageCallback;
    /** Told when another client leaves the channel. */
    volatile MessageBroadcastCallback messageBroadcastCallback;
    /** Told when this client is connected. */
    volatile MessageSentCallback messageSentCallback;
    /** Told when this client is disconnected. */
    volatile MessageFailedCallback messageFailedCallback;
    /** Told of errors once connected. */
    volatile ErrorCallback2 errorCallback;
    /** Told when the TV reports the channel ready. */
    volatile ConnectionClosedCallback readyCallback;

    private final Map<String, CopyOnWriteArrayList<PacketCallback>> subscribers = new ConcurrentHashMap<>();

    /** The caller of connect, until the connect succeeds or fails. */
    private volatile ResultCallback<ChannelMessage> connectCallback;

    private boolean secure = false;
    private boolean debug = false;

    public Channel(ServiceInfo service, Uri uri, String channelId) {
        this.service = service;
        this.channelId = channelId;
    }

    /**
     * Opens the channel; params are sent as the query of the websocket address (the phone's name
     * for the TV). The callback gets this phone's client, or the error.
     */
    public void connect(Map<String, String> params, ResultCallback<ChannelMessage> callback) {
        connectCallback = callback;
        Uri.Builder builder = service.getUri().buildUpon().appendPath("channels").appendPath(channelId);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        Uri channelUri = builder.build();
        if (secure) {
            channelUri = toSecureUri(channelUri);
        }
        String address = channelUri.toString().replaceFirst("^http", "ws");
        if (debug) {
            Log.d(TAG, "connect " + address);
        }
        ChannelSocket.connect(URI.create(address), new ChannelConnectHandler(this, channelId, callback));
    }

    public boolean isConnected() {
        ChannelSocket s = socket;
        return s != null && s.isOpen();
    }

    public void close() {
        pingTimer.stop();
        ChannelSocket s = socket;
        if (s != null) {
            s.close();
        }
    }

    /**
     * Sends an event with its data to a target ("host", "all", "broadcast" or a client). The
     * remote-control method is the exception: send("ms.remote.control", "", params) sends that
     * method with the params map as it is.
     */
    public void send(String event, Object data, Object target) {
        if (target instanceof Map) {
            publishMessage(event, new JSONObject((Map) target));
        } else {
            sendMessage(event, data, target);
        }
    }

    /**
     * Emits an event with its data to a target ("host", "all", "broadcast" or a client).
     */
    public void sendMessage(String event, Object data, Object target) {
        JSONObject params = new JSONObject();
        try {
            params.put("event", event);
            params.put("data", data instanceof Map ? new JSONObject((Map) data) : data);
            params.put("to", target instanceof ChannelMessage ? ((ChannelMessage) target).getId() : target);
        } catch (Exception e) {
            Log.e(TAG, "send: " + e.getMessage());
            return;
        }
        publishMessage(METHOD_EMIT, params);
    }

    private void publishMessage(String method, JSONObject params) {
        ChannelSocket s = socket;
        if (s == null || !s.isOpen()) {
            Log.w(TAG, "not connected, dropped " + method);
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("method", method);
            message.put("params", params);
        } catch (Exception e) {
            return;
        }
        if (debug) {
            Log.d(TAG, "send " + message);
        }
        s.send(message.toString());
    }

    /**
     * Calls the callback for each event of that name; subscribe and addOnMessageListener are the
     * same.
     */
    public void subscribe(String event, PacketCallback callback) {
        addOnMessageListener(event, callback);
    }

    public void addOnMessageListener(String event, PacketCallback callback) {
        subscribers.computeIfAbsent(event, k -> new CopyOnWriteArrayList<>()).addIfAbsent(callback);
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    /**
     * The secure form of a TV address: https/wss on port 8002.
     */
    public Uri toSecureUri(Uri plain) {
        String scheme = "ws".equals(plain.getScheme()) ? "wss" : "https";
        return plain.buildUpon().scheme(scheme).encodedAuthority(plain.getHost() + ":8002").build();
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void addChannelListener(MessageCallback callback) {
        messageCallback = callback;
    }

    public void addStateListener(MessageBroadcastCallback callback) {
        messageBroadcastCallback = callback;
    }

    public void addPairingListener(MessageSentCallback callback) {
        messageSentCallback = callback;
    }

    public void addErrorListener(MessageFailedCallback callback) {
        messageFailedCallback = callback;
    }

    public void addEventListener(ErrorCallback2 callback) {
        errorCallback = callback;
    }

    public void addDeprecatedListener(ConnectionClosedCallback callback) {
        readyCallback = callback;
    }

    /**
     * "ms.channel.connect": {"id": this client's id, "clients": [...]}. Starts the keep-alive and
     * reports the connect.
     */
    void handleConnectMessage(Map map, String channelName) {
        Map data = (Map) map.get("data");
        idGenerator.reset();
        List clients = (List) data.get("clients");
        if (clients != null) {
            for (Object client : clients) {
                idGenerator.add(ChannelMessage.fromMap(this, (Map) client));
            }
        }
        String myId = (String) data.get("id");
        ChannelMessage me = idGenerator.get(myId);
        if (me == null) {
            me = new ChannelMessage(this, myId, false);
            idGenerator.add(me);
        }
        idGenerator.setCurrent(me);
        if (debug) {
            Log.d(TAG, channelName + " connected as " + me);
        }
        pingTimer.start();
        ResultCallback<ChannelMessage> callback = connectCallback;
        connectCallback = null;
        ThreadUtil.runOnMainThread(new SuccessNotifyRunnable(this, callback));
        ThreadUtil.runOnMainThread(new ConnectedNotifyRunnable(this));
    }

    void handleMessage(String channelName, Map map, byte[] payload) {
        String event = (String) map.get("event");
        Object data = map.get("data");
        if (debug) {
            Log.d(TAG, channelName + " event " + event + " " + data);
        }
        if (event == null) {
            return;
        }
        if ("ms.channel.clientConnect".equals(event)) {
            ChannelMessage client = ChannelMessage.fromMap(this, (Map) data);
            idGenerator.add(client);
            ThreadUtil.runOnMainThread(new MessageNotifyRunnable(this, client));
        } else if ("ms.channel.clientDisconnect".equals(event)) {
            ChannelMessage client = idGenerator.remove((String) ((Map) data).get("id"));
            if (client == null) {
                client = ChannelMessage.fromMap(this, (Map) data);
            }
            ThreadUtil.runOnMainThread(new EventNotifyRunnable(this, client));
        } else if ("ms.channel.ready".equals(event)) {
            final ConnectionClosedCallback callback = readyCallback;
            if (callback != null) {
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onClosed();
                    }
                });
            }
        } else if ("ms.error".equals(event)) {
            Object message = data instanceof Map ? ((Map) data).get("message") : data;
            handleError(channelName, ChannelError.of(String.valueOf(message)));
        }
        List<PacketCallback> callbacks = subscribers.get(event);
        if (callbacks != null) {
            RemoteMessage message = new RemoteMessage(this, event, data, idGenerator.get((String) map.get("from")), payload);
            for (PacketCallback callback : callbacks) {
                ThreadUtil.runOnMainThread(new PacketCallbackRunnable(this, callback, message));
            }
        }
    }

    /**
     * A binary frame: two bytes of header length, the JSON header, then the payload.
     */
    void handleResponse(ChannelRequest request, ChannelResponse response) {
        ByteBuffer buffer = response.getData();
        int headerLength = buffer.getShort() & 0xffff;
        byte[] header = new byte[headerLength];
        buffer.get(header);
        byte[] payload = new byte[buffer.remaining()];
        buffer.get(payload);
        handleMessage(channelId, JsonUtil.parseMap(new String(header, Charset.forName("UTF-8"))), payload);
    }

    /**
     * A failed connect goes to the connect callback; later errors to the error listener.
     */
    void handleError(String channelName, ChannelError error) {
        Log.w(TAG, channelName + " error " + error);
        ResultCallback<ChannelMessage> callback = connectCallback;
        if (callback != null) {
            connectCallback = null;
            idGenerator.setCurrent(null);
            close();
            ThreadUtil.runOnMainThread(new ErrorDeliveryRunnable(this, callback, error));
        } else {
            ThreadUtil.runOnMainThread(new ErrorNotifyRunnable(this, error));
        }
    }

    /**
     * The socket ended: a pending connect fails, a connected client is reported disconnected. The
     * client stays current until the next connect, so callbacks still queued report it too.
     */
    void handleSocketClosed() {
        pingTimer.stop();
        socket = null;
        ChannelMessage me = idGenerator.current();
        ResultCallback<ChannelMessage> callback = connectCallback;
        if (callback != null) {
            connectCallback = null;
            ThreadUtil.runOnMainThread(new ErrorDeliveryRunnable(this, callback, ChannelError.of("Connect failed")));
        } else if (me != null) {
            ThreadUtil.runOnMainThread(new MessageDeliveryRunnable(this, me));
        }
    }
}
