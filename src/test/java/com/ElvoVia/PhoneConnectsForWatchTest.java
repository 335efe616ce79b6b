package com.ElvoVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ElvoVia.GUI.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import unnamed.CompanionPreferences;
import unnamed.DeviceManager;
import unnamed.DiscoveryManager;
import unnamed.RemoteControlManager2;

/**
 * With only a last TV saved and none connected, the phone's listener service answers the
 * watch with the last TV's name, and a key from the watch makes it find and connect that TV first.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneConnectsForWatchTest extends PhoneWatchLink {

    @Test
    public void connectsToTheLastTvFirstWhenNoneIsConnected() throws Exception {
        // the phone knows its last TV from an earlier connection, but none is connected now
        CompanionPreferences.getInstance(RuntimeEnvironment.getApplication()).setLastConnectedModel(tv.modelName);

        assertEquals("/samsung_remote_send_info " + tv.modelName, ask("GetDeviceName"));
        send("/samsung_remote_send_key", "KEY_CH_PLUS");
        LaunchCheck.waitUntil("key Click KEY_CHUP", () -> tv.msf.received.contains("key Click KEY_CHUP"));
        assertTrue(DeviceManager.getInstance().hasActiveTv());

        // the TV answering a later discovery round is not connected again
        Object found = DeviceManager.getInstance().getActiveDevice().findServiceByClass(RemoteControlManager2.class).getDevice().getRaw();
        DiscoveryManager.getInstance(DeviceManager.getInstance(), MyApp.getInstance().getDevices())
                .onDeviceFound(RemoteControlManager2.createInstance(RuntimeEnvironment.getApplication()), found);
        long handled = System.currentTimeMillis() + 3000;
        LaunchCheck.waitUntil("the second round handled", () -> System.currentTimeMillis() > handled);
        assertEquals(1, ShadowLog.getLogsForTag("iqt").stream().filter(l -> l.msg.equals("connect enter")).count());
    }
}
