package unnamed;

import android.os.Handler;
import android.util.Log;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.client.HttpClient;

/**
 * Drives the remote connection. Plugins and a socket client are set first, and connect registers
 * the socket listener and plugins, builds the response handler, starts the remote service over
 * HTTP and opens the socket. sendMessage runs on a two-thread executor and either dispatches a
 * request through the plugin router or, while not connected, queues it until
 * InnerWebSocketListener sees CONNECT and drains the queue. Socket events come back through that
 * listener and reach subscribers on the main handler. The lock ties the connected flag to the
 * queue.
 */
public class RemoteControlManager3 implements RemoteService {

    static final String TAG = "iwm";
    public SocketClient webSocketClient;
    /**
     * Guards the connected check and queue insert in sendMessage and the flag reset on DISCONNECT,
     * so a request is never queued after the queue was drained.
     */
    final ReentrantLock lock = new ReentrantLock();
    KeyboardStateHolder config;
    EventMapper responseHandler;
    /**
     * Volatile because it is also read without the lock, in connect and when the listener sets it
     * on CONNECT.
     */
    volatile boolean connected;
    Handler mainHandler;
    private HttpClient httpClient;
    private final SocketListener socketListener = new InnerWebSocketListener(this);
    /**
     * Two worker threads, so sends started by callers never block the calling thread on the
     * socket.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    final Collection<SocketPlugin> plugins = new HashSet<SocketPlugin>();
    /**
     * A set, so adding the same listener twice delivers each event to it once; iteration works on
     * a snapshot.
     */
    final Collection<EventListener> listeners = new CopyOnWriteArraySet<EventListener>();
    final SocketPluginRouter parser = new SocketPluginRouter();
    private final Object monitor = new Object();
    /**
     * Holds requests, in arrival order, until the next CONNECT drains them.
     */
    final Collection<RemoteMessage2> pendingRequests = new LinkedList<RemoteMessage2>();

    public RemoteControlManager3() {
        super();
    }

    /**
     * The router picks the plugin for the request and builds the socket event and arguments; a
     * null build result means nothing is sent.
     */
    void dispatchRequest(RemoteMessage2 request) {
        if (request != null){
            Log.i(TAG, "sendHelper: "+request);
            final SocketRequest socketRequest = parser.buildSocketRequest(request);
            if(socketRequest!=null){
                webSocketClient.send(socketRequest.getEvent(),socketRequest.getArgs());
                System.gc();
            }
        }else{
            Log.i(TAG, "sendHelper: NULL");
        }
    }

    public RemoteControlManager3 addPlugin(final SocketPlugin plugin) {
        plugins.add(plugin);
        return this;
    }

    @Override
    public KeyboardStateHolder getStateHolder() {
        return config;
    }

    /**
     * Returns true at once when already connected; otherwise the result and any exception come
     * from StartServiceTask.startService, which rethrows failures unchecked.
     */
    public boolean connect() {

        Log.i(TAG, "initializing...");
        if(connected) {
            Log.i(TAG, "Already connected, returning");
            return true;
        }
        // The listener is attached before the socket is opened below, so the CONNECT event is not
        // missed.
        webSocketClient.addListener(EnumSet.allOf(SocketEvent.class), socketListener);


        for (final SocketPlugin plugin : plugins) {
            Log.i(TAG, "Adding EMP Plugin");
            parser.registerPlugin(plugin);
        }


        if (webSocketClient != null && webSocketClient.getUrl() != null){
            Log.i(TAG, "URL to connect: " + webSocketClient.getUrl().toString());
        }

        // The response handler must exist before the socket opens, because the listener uses it
        // for every response and push.
        responseHandler = new EventMapper(this, config,webSocketClient);

        return new StartServiceTask(webSocketClient.getUrl().getHost(), httpClient,webSocketClient).startService();
    }


    @Override
    public void sendMessage(final RemoteMessage2 request) {
        Log.i(TAG, "send enter");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                lock.lock();
                try {
                    if(!connected) {
                        // Queued until the socket reports CONNECT
                        pendingRequests.add(request);
                        Log.i(TAG, "send event run not connected");
                        ErrorReporter.report(TAG + "/send event run not connected");
                        return;
                    }
                } finally {
                    lock.unlock();
                }
                // Dispatch happens after the lock is released, so a slow socket send does not
                // block other senders or the DISCONNECT handling.
                dispatchRequest(request);
            }
        });
    }

    @Override
    public void sendCommand(final MouseOperation mouseOperation) {
        Log.i(TAG, "sendMouseClick");
        Log.w(TAG, "sendMouseClick should not be called for 2014 & 2015 TV");
        Log.i(TAG, "sendMouseClick");
    }

    @Override
    public void sendIntPair(final int x, final int y) {
        Log.i(TAG, "sendMouseMove");
        Log.w(TAG, "sendMouseMove should not be called for 2014 & 2015 TV");
        Log.i(TAG, "sendMouseMove");
    }

    public void setConfig(final KeyboardStateHolder config) {
        this.config = config;
    }

    public void setHandler(Handler handler){
        this.mainHandler = handler;
    }

    public void setHttpClient(final HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public void setWebSocketClient(final SocketClient webSocketClient) {
        Log.i(TAG, "Setting web socket client...");
        this.webSocketClient = webSocketClient;
    }

    public void shutdown() {
        Log.i(TAG, "shutting down...");
        // shutdownNow interrupts running sends and discards queued ones; requests in
        // pendingRequests stay where they are.
        executor.shutdownNow();
        listeners.clear();
        plugins.clear();
        webSocketClient.removeListener(socketListener);

        try {
            webSocketClient.close();
        } catch (Throwable t) {
            Log.w(TAG, t.getMessage());
            t.printStackTrace();
        }
    }

    @Override
    public void setListener(final EventListener listener) {
        Log.i(TAG, "subscribeListener");
        listeners.add(listener);
        Log.i(TAG, "subscribeListener");
    }

    public void unSubscribeListener(final EventListener listener) {
        Log.i(TAG, "unSubscribeListener");
        listeners.remove(listener);
        Log.i(TAG, "unSubscribeListener");
    }
}
