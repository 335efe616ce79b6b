// Stand-in for Google Play services' Wear OS data layer, this program's side (Google Play services is not here).
package wearhost;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.android.wearable.intent.RemoteIntent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * This program's node on the {@link WearRelay} (loopback port {@code -Dwear.host.port}, default 8919; 0
 * gives a relay of this program's own on a free port). Joins when the program's Application is created,
 * starting the relay if none answers, and advertises the program's {@code android_wear_capabilities}.
 * A message for this node goes, on the main thread, to the listener service that the program's manifest
 * declares for {@code MESSAGE_RECEIVED} and the message's {@code wear://} URI, as Google Play services
 * would hand it on.
 */
public final class WearLink {
    private static final int DEFAULT_PORT = 8919;
    private static WearLink link;

    private final String nodeId = Integer.toHexString(new Random().nextInt() & 0x7fffffff);
    private final String nodeName = Build.MODEL;
    private final AtomicInteger requests = new AtomicInteger();
    private final Map<String, TaskCompletionSource<CapabilityInfo>> capabilityQueries = new ConcurrentHashMap<>();
    private final Map<String, ResultReceiver> remoteIntents = new ConcurrentHashMap<>();
    private final Map<CapabilityClient.OnCapabilityChangedListener, String> capabilityListeners = new ConcurrentHashMap<>();
    private final Map<String, WearableListenerService> services = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String capabilities = "";
    private int port = Integer.getInteger("wear.host.port", DEFAULT_PORT);
    private PrintWriter out;

    /** Called as the program's Application is created. */
    static synchronized void start(Application application) {
        get();
        // listeners of an earlier run's screens (tests) are gone with their Application
        link.capabilityListeners.clear();
        int id = application.getResources().getIdentifier("android_wear_capabilities", "array",
                application.getPackageName());
        link.capabilities = id == 0 ? "" : String.join(",", application.getResources().getStringArray(id));
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent target = intent.getParcelableExtra(RemoteIntent.EXTRA_INTENT);
                link.open(target.getData(), intent.getParcelableExtra(RemoteIntent.EXTRA_RESULT_RECEIVER));
            }
        }, new IntentFilter(RemoteIntent.ACTION_REMOTE_INTENT), Context.RECEIVER_NOT_EXPORTED);
        link.connect();
    }

    static synchronized WearLink get() {
        if (link == null) {
            link = new WearLink();
        }
        return link;
    }

    /** The relay's port, once joined. */
    public static int port() {
        return get().port;
    }

    /** This program's node id. */
    public static String nodeId() {
        return get().nodeId;
    }

    /** Joins the relay, starting it when none answers; false if neither works. */
    private synchronized boolean connect() {
        if (out != null && !out.checkError()) {
            return true;
        }
        for (int attempt = 0; attempt < 2; attempt++) {
            try {
                if (port != 0) {
                    join(new Socket(InetAddress.getLoopbackAddress(), port));
                    return true;
                }
            } catch (IOException refused) {
                // no relay yet
            }
            try {
                port = new WearRelay(port).port();
                join(new Socket(InetAddress.getLoopbackAddress(), port));
                return true;
            } catch (IOException taken) {
                // another program started it meanwhile: join that one
            }
        }
        return false;
    }

    private void join(Socket socket) throws IOException {
        final PrintWriter writer = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
        writer.println("HELLO " + nodeId + " " + base64(nodeName.getBytes(StandardCharsets.UTF_8)) + " " + capabilities);
        out = writer;
        final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        Thread reader = new Thread(() -> read(in, writer), "wear-link");
        reader.setDaemon(true);
        reader.start();
    }

    private void read(BufferedReader in, PrintWriter writer) {
        try {
            for (String line; (line = in.readLine()) != null; ) {
                final String[] f = line.split(" ", -1);
                switch (f[0]) {
                    case "MSG":
                        // Messages are handled on the main looper here, whereas Play services
                        // calls a WearableListenerService on a background thread.
                        main.post(() -> deliver(f[1], f[2], Base64.getDecoder().decode(f[3])));
                        break;
                    case "NODES":
                        Set<Node> nodes = new HashSet<>();
                        for (int i = 3; i < f.length; i++) {
                            String[] node = f[i].split(":");
                            nodes.add(new LinkNode(node[0], WearRelay.text(node[1])));
                        }
                        TaskCompletionSource<CapabilityInfo> query = capabilityQueries.remove(f[1]);
                        if (query != null) {
                            query.setResult(new LinkCapabilityInfo(f[2], nodes));
                        }
                        break;
                    case "OPENED":
                        ResultReceiver receiver = remoteIntents.remove(f[1]);
                        if (receiver != null) {
                            // RESULT_OK only means the relay printed the URI; no activity is
                            // opened on any device.
                            main.post(() -> receiver.send(RemoteIntent.RESULT_OK, null));
                        }
                        break;
                    case "CHANGED":
                        for (Map.Entry<CapabilityClient.OnCapabilityChangedListener, String> e : capabilityListeners.entrySet()) {
                            // Each CHANGED line comes whenever any node joins or leaves, so every
                            // watched capability is queried again and its listener called even if
                            // that capability's nodes did not change; Play services reports only
                            // actual changes.
                            getCapability(e.getValue()).addOnSuccessListener(e.getKey()::onCapabilityChanged);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            // the relay went away
        }
        synchronized (this) {
            if (out == writer) {
                out = null;
            }
        }
        for (TaskCompletionSource<CapabilityInfo> query : capabilityQueries.values()) {
            query.trySetException(new IOException("Wear OS link closed"));
        }
        capabilityQueries.clear();
        for (ResultReceiver receiver : remoteIntents.values()) {
            main.post(() -> receiver.send(RemoteIntent.RESULT_FAILED, null));
        }
        remoteIntents.clear();
    }

    /** Hands a message to the program's listener service, created on first use. */
    private void deliver(String from, String path, byte[] data) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(MessageClient.ACTION_MESSAGE_RECEIVED, Uri.parse("wear://" + from + path))
                .setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(intent, 0)) {
            WearableListenerService service = services.get(info.serviceInfo.name);
            if (service == null || service.getApplication() != app) {
                try {
                    service = (WearableListenerService) Robolectric.buildService(
                            Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent).create().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(info.serviceInfo.name, service);
            }
            // The service is created by Robolectric and called directly, without the binding Play
            // services would do; an instance made for an earlier Application is replaced.
            service.onMessageReceived(new LinkMessageEvent(from, path, data));
        }
    }

    /** Sends a line to the relay, joining it first if needed; false if there is no relay. */
    private synchronized boolean send(String line) {
        if (!connect()) {
            return false;
        }
        out.println(line);
        return true;
    }

    Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        if (!send("MSG " + nodeId + " " + path + " " + base64(data))) {
            return Tasks.forException(new IOException("Wear OS link not available"));
        }
        // The task succeeds once the line is written, even if the relay has no such node, whereas
        // Play services fails it for a node that is not connected; the number is only a local
        // counter.
        return Tasks.forResult(requests.incrementAndGet());
    }

    Task<CapabilityInfo> getCapability(String capability) {
        String request = Integer.toString(requests.incrementAndGet());
        TaskCompletionSource<CapabilityInfo> query = new TaskCompletionSource<>();
        capabilityQueries.put(request, query);
        if (!send("CAPS " + request + " " + capability)) {
            capabilityQueries.remove(request);
            return Tasks.forException(new IOException("Wear OS link not available"));
        }
        return query.getTask();
    }

    void addListener(CapabilityClient.OnCapabilityChangedListener listener, String capability) {
        capabilityListeners.put(listener, capability);
    }

    boolean removeListener(CapabilityClient.OnCapabilityChangedListener listener) {
        return capabilityListeners.remove(listener) != null;
    }

    /** Opens a remote intent's URI on the phone. */
    private void open(Uri uri, ResultReceiver receiver) {
        String request = Integer.toString(requests.incrementAndGet());
        remoteIntents.put(request, receiver);
        if (!send("OPEN " + request + " " + base64(uri.toString().getBytes(StandardCharsets.UTF_8)))) {
            remoteIntents.remove(request);
            main.post(() -> receiver.send(RemoteIntent.RESULT_FAILED, null));
        }
    }

    private static String base64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /** A node: id and display name; every node on the relay is nearby. */
    private static final class LinkNode implements Node {
        private final String id;
        private final String name;

        LinkNode(String id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public boolean isNearby() {
            // Always true here; Play services reports whether the node is directly connected.
            return true;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof LinkNode && ((LinkNode) o).id.equals(id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return "Node{" + name + ", id=" + id + "}";
        }
    }

    /** The nodes that advertise one capability. */
    private static final class LinkCapabilityInfo implements CapabilityInfo {
        private final String name;
        private final Set<Node> nodes;

        LinkCapabilityInfo(String name, Set<Node> nodes) {
            this.name = name;
            this.nodes = nodes;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Set<Node> getNodes() {
            return nodes;
        }

        @Override
        public String toString() {
            return "CapabilityInfo{" + name + ", " + nodes + "}";
        }
    }

    /** A message as the listener service receives it. */
    private static final class LinkMessageEvent implements MessageEvent {
        private final String sourceNodeId;
        private final String path;
        private final byte[] data;

        LinkMessageEvent(String sourceNodeId, String path, byte[] data) {
            this.sourceNodeId = sourceNodeId;
            this.path = path;
            this.data = data;
        }

        @Override
        public int getRequestId() {
            // Always 0 here, whereas Play services gives the message's request id.
            return 0;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public String getSourceNodeId() {
            return sourceNodeId;
        }

        @Override
        public String toString() {
            return "MessageEvent{" + path + ", from " + sourceNodeId + "}";
        }
    }
}
