/*
 * Serves shared media files over HTTP to the renderers that the content directory points at. The
 * constructor binds the port and starts a daemon accept loop, so the listener never keeps the
 * process alive. Each accepted socket is handed to a background task that answers one request and
 * closes the connection. The request path, without its leading slash and URL-decoded, is looked up
 * in DirectoryRegistry, and the file named by that entry is sent back.
 */
package dlna.mediaserver;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

import unnamed.DirectoryEntry;
import unnamed.DirectoryRegistry;
import unnamed.ThreadUtil;

/**
 * Serves the shared media files over HTTP at the URLs the content directory hands out,
 * "http://address:port/objectId": the object's DirectoryRegistry entry names the file. Listens
 * from construction on a thread of its own.
 */
public class HttpServer implements Runnable {

    private static final String LOGTAG = "GNaP-HttpServer";

    private final ServerSocket serverSocket;

    public HttpServer(int port) throws IOException {
        serverSocket = new ServerSocket(port);
        Thread thread = new Thread(this, LOGTAG);
        // As a daemon thread, the listener stops with the process and needs no explicit shutdown.
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        // Any IOException from accept ends this loop for good, and nothing here restarts the
        // listener.
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                ThreadUtil.runInBackground(new Runnable() {
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException e) {
                Log.e(LOGTAG, "Stopped: " + e);
                return;
            }
        }
    }

    /** Answers one request; any method but HEAD gets the file's bytes. */
    private void serve(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
            // For "GET /a%20b HTTP/1.1", request[0] is "GET" and request[1] is "/a%20b". A missing
            // or malformed request line throws here and ends in the catch.
            String[] request = in.readLine().split(" ");
            // The headers are read up to the blank line that ends them, so the socket is past the
            // request head.
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                // headers are not needed
            }
            // Decoding "/a%20b" yields the object id "a b".
            DirectoryEntry entry = DirectoryRegistry.getEntry(URLDecoder.decode(request[1].substring(1), "UTF-8"));
            // For an item, the entry's third constructor value (getParentId) is the file path.
            File file = entry != null && entry.isItem() ? new File(entry.getParentId()) : null;
            OutputStream out = socket.getOutputStream();
            // A 404 is sent for an unknown id, an entry that is not an item, or a path that is not
            // a regular file.
            if (file == null || !file.isFile()) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("ISO-8859-1"));
            } else {
                String type = entry.getItem().getFirstResource().getProtocolInfo().getContentFormat();
                // ISO-8859-1 writes one byte per header character, and Content-Length is the file
                // size even for HEAD.
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + file.length()
                        + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
                if (!"HEAD".equals(request[0])) {
                    InputStream data = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        // The copy runs in 8 KiB chunks until read returns -1.
                        for (int n = data.read(buffer); n > 0; n = data.read(buffer)) out.write(buffer, 0, n);
                    } finally {
                        data.close();
                    }
                }
            }
            out.flush();
        } catch (Exception e) {
            Log.w(LOGTAG, "Request failed: " + e);
        } finally {
            // The socket is closed on every path, whether or not the request succeeded.
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
