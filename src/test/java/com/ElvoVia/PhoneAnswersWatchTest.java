package com.ElvoVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import tv.StandInTv;
import unnamed.CompanionPreferences;
import unnamed.DeviceManager;
import unnamed.RemoteDevice2;
import wearhost.WearLink;

/**
 * J26: over the Wear OS link (its stand-in), the phone's listener service answers the watch's
 * GetDeviceName with the current or last TV, and sends each key the watch names to that TV,
 * connecting to it first when no TV is connected.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneAnswersWatchTest {

    private StandInTv tv;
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

    @Test
    public void answersTheTvNameAndSendsTheWatchsKeysToTheTv() throws Exception {
        assertEquals("/samsung_remote_send_info ERROR", ask("GetDeviceName"));

        // the user connects the TV on the phone
        TvLinkSupport.discoverAndTap();
        TvLinkSupport.waitUntil("the TV connected", () -> tv.msf.received.stream().anyMatch(l -> l.startsWith("connect ")));
        assertEquals("/samsung_remote_send_info " + tv.modelName, ask("GetDeviceName"));
        send("/samsung_remote_send_key", "KEY_VOL_PLUS");
        TvLinkSupport.waitUntil("VOL+ on the TV", () -> tv.msf.received.contains("key Click KEY_VOLUP"));

        // no TV connected any more: the phone finds the last one again, connects and sends the key
        forgetDevices();
        assertEquals("/samsung_remote_send_info " + tv.modelName, ask("GetDeviceName"));
        send("/samsung_remote_send_key", "KEY_CH_PLUS");
        TvLinkSupport.waitUntil("CH+ on the TV", () -> tv.msf.received.contains("key Click KEY_CHUP"));
        assertTrue(DeviceManager.getInstance().hasActiveTv());
    }

    private String ask(String text) throws Exception {
        send("/samsung_remote_get_info", text);
        TvLinkSupport.waitUntil("the phone's answer", () -> !fromPhone.isEmpty());
        return fromPhone.take();
    }

    private void send(String path, String text) {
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
