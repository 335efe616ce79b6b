// Stand-in for Google Play services' Wear OS data layer (not here): the tests' node on its relay.
package wearhost;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The other device's end of the link in the tests: a node on the program's relay that joins
 * under its own id, name and capabilities, sees the messages sent to it as "path text" and sends
 * text messages to the program's node.
 */
public class RelayNode implements Closeable {
    private final Socket socket;
    private final PrintWriter out;
    public final BlockingQueue<String> messages = new LinkedBlockingQueue<>();

    public RelayNode(String id, String name, String capabilities) throws IOException {
        socket = new Socket(InetAddress.getLoopbackAddress(), WearLink.port());
        out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        out.println("HELLO " + id + " " + base64(name) + " " + capabilities);
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] f = line.split(" ");
                    if (f[0].equals("MSG")) {
                        messages.add(f[2] + " " + WearRelay.text(f[3]));
                    }
                }
            } catch (IOException closed) {
                // test over
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /** Sends a text message to the program's node. */
    public void send(String path, String text) {
        out.println("MSG " + WearLink.nodeId() + " " + path + " " + base64(text));
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
