// Stand-in for Google Play services' Wear OS data layer (not here): a loopback relay between the programs.
package wearhost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Carries messages between the nodes of the programs (the phone program, the watch program), one
 * loopback connection each, answers capability queries and, standing in for the phone's own services,
 * opens the watch's remote intents by printing them. Started by the first program (see {@link WearLink}).
 * Lines: {@code HELLO id name caps}, {@code MSG node path data}, {@code CAPS req cap} answered by
 * {@code NODES req cap id:name...}, {@code OPEN req uri} answered by {@code OPENED req}; {@code CHANGED} goes to
 * every node when a node comes or goes. Names, data and URIs are Base64; caps are comma-separated.
 */
final class WearRelay implements Runnable {
    private final ServerSocket server;
    private final Map<String, Node> nodes = new ConcurrentHashMap<>();

    /** A connected program: its node id, display name, capabilities and line writer. */
    private static final class Node {
        String id = "";
        String name = "";
        String caps = "";
        PrintWriter out;
    }

    WearRelay(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "wear-relay");
        thread.setDaemon(true);
        thread.start();
    }

    int port() {
        return server.getLocalPort();
    }

    @Override
    public void run() {
        while (true) {
            try {
                final Socket socket = server.accept();
                Thread thread = new Thread(() -> serve(socket), "wear-relay-node");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Node node = new Node();
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            node.out = new PrintWriter(s.getOutputStream(), true, StandardCharsets.UTF_8);
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split(" ", -1);
                switch (f[0]) {
                    case "HELLO":
                        node.id = f[1];
                        node.name = f[2];
                        node.caps = f[3];
                        nodes.put(node.id, node);
                        System.out.println("WEAR node " + node.id + " (" + text(node.name) + ") joined, capabilities: " + node.caps);
                        changed();
                        break;
                    case "MSG":
                        Node to = nodes.get(f[1]);
                        System.out.println("WEAR " + node.id + " -> " + f[1] + " " + f[2] + " " + text(f[3])
                                + (to == null ? " (no such node)" : ""));
                        if (to != null) {
                            to.out.println("MSG " + node.id + " " + f[2] + " " + f[3]);
                        }
                        break;
                    case "CAPS":
                        StringBuilder answer = new StringBuilder("NODES " + f[1] + " " + f[2]);
                        for (Node n : nodes.values()) {
                            if (("," + n.caps + ",").contains("," + f[2] + ",")) {
                                answer.append(' ').append(n.id).append(':').append(n.name);
                            }
                        }
                        node.out.println(answer);
                        break;
                    case "OPEN":
                        System.out.println("WEAR phone opens " + text(f[2]));
                        node.out.println("OPENED " + f[1]);
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the program went away
        }
        if (nodes.remove(node.id, node)) {
            System.out.println("WEAR node " + node.id + " left");
            changed();
        }
    }

    private void changed() {
        for (Node n : nodes.values()) {
            n.out.println("CHANGED");
        }
    }

    static String text(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }
}
