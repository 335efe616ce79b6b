package com.ElvoVia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import wearhost.WearLink;

/**
 * The phone's end of the Wear OS link for the watch tests: a node on the test's relay (stubs/robolectric/java/wearhost)
 * that, when asked, advertises the phone app's capability, and sees the watch's messages as text.
 */
final class WatchPhone implements Closeable {
    static final String ID = "phone1";
    private final Socket socket;
    private final PrintWriter out;
    private final BlockingQueue<String> messages = new LinkedBlockingQueue<>();

    WatchPhone(boolean withApp) throws IOException {
        socket = new Socket(InetAddress.getLoopbackAddress(), WearLink.port());
        out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        out.println("HELLO " + ID + " " + base64("Pixel") + " " + (withApp ? "samsung_tv_remote_phone_app" : ""));
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] f = line.split(" ");
                    if (f[0].equals("MSG")) {
                        messages.add(f[2] + " " + new String(Base64.getDecoder().decode(f[3]), StandardCharsets.UTF_8));
                    }
                }
            } catch (IOException closed) {
                // test over
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /** The next message from the watch, as "path text". */
    String next() throws InterruptedException {
        String message = messages.poll(5, TimeUnit.SECONDS);
        return message == null ? "nothing" : message;
    }

    /** Sends a text message to the watch. */
    void send(String path, String text) {
        out.println("MSG " + WearLink.nodeId() + " " + path + " " + base64(text));
    }

    /** Runs the watch's main thread until the condition holds (5 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
