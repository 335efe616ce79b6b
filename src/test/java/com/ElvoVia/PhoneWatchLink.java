package com.ElvoVia;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import tv.StandInTv;
import unnamed.CompanionPreferences;
import unnamed.DeviceManager;
import unnamed.RemoteDevice2;
import wearhost.WearLink;

/**
 * The watch's end of the Wear OS link (its stand-in) and a stand-in TV, for the J26 tests; each
 * test class runs in a JVM of its own, so the program's singletons start fresh.
 */
public abstract class PhoneWatchLink {

    StandInTv tv;
    private Socket watch;
    private PrintWriter toPhone;
    private final BlockingQueue<String> fromPhone = new LinkedBlockingQueue<>();

    @Before
    public void start() throws Exception {
        forgetDevices();
        CompanionPreferences.getInstance(RuntimeEnvironment.getApplication()).setLastConnectedModel(null);
        tv = TvLinkSupport.startTv(2016);
        // the watch's end of the link: a node on the phone program's relay
        watch = new Socket(InetAddress.getLoopbackAddress(), WearLink.port());
        toPhone = new PrintWriter(watch.getOutputStream(), true, StandardCharsets.UTF_8);
        BufferedReader in = new BufferedReader(new InputStreamReader(watch.getInputStream(), StandardCharsets.UTF_8));
        toPhone.println("HELLO watch1 " + base64("Watch") + " ");
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] f = line.split(" ");
                    if (f[0].equals("MSG")) {
                        fromPhone.add(f[2] + " " + new String(Base64.getDecoder().decode(f[3]), StandardCharsets.UTF_8));
                    }
                }
            } catch (Exception closed) {
                // test over
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    @After
    public void stop() throws Exception {
        if (watch != null) {
            watch.close();
        }
        TvLinkSupport.stopTv(tv);
        forgetDevices();
    }

    String ask(String text) throws Exception {
        send("/samsung_remote_get_info", text);
        TvLinkSupport.waitUntil("the phone's answer", () -> !fromPhone.isEmpty());
        return fromPhone.take();
    }

    void send(String path, String text) {
        toPhone.println("MSG " + WearLink.nodeId() + " " + path + " " + base64(text));
    }

    private static void forgetDevices() {
        DeviceManager devices = DeviceManager.getInstance();
        for (RemoteDevice2 device : new ArrayList<>(devices.getDevices())) {
            devices.removeDevice(device);
        }
        devices.setActiveDevice(null);
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
