package com.ElvoVia;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import tv.StandInTv;
import unnamed.CompanionPreferences;
import unnamed.DeviceManager;
import unnamed.RemoteDevice2;
import wearhost.RelayNode;

/**
 * The watch's end of the Wear OS link (its stand-in) and a stand-in TV, for the watch tests; each
 * test class runs in a JVM of its own, so the program's singletons start fresh.
 */
public abstract class PhoneWatchLink {

    StandInTv tv;
    private RelayNode watch;

    @Before
    public void start() throws Exception {
        forgetDevices();
        CompanionPreferences.getInstance(RuntimeEnvironment.getApplication()).setLastConnectedModel(null);
        tv = TvLinkSupport.startTv(2016);
        // the watch's end of the link: a node on the phone program's relay
        watch = new RelayNode("watch1", "Watch", "");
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
        LaunchCheck.waitUntil("the phone's answer", () -> !watch.messages.isEmpty());
        return watch.messages.take();
    }

    void send(String path, String text) {
        watch.send(path, text);
    }

    private static void forgetDevices() {
        DeviceManager devices = DeviceManager.getInstance();
        for (RemoteDevice2 device : new ArrayList<>(devices.getDevices())) {
            devices.removeDevice(device);
        }
        devices.setActiveDevice(null);
    }
}
