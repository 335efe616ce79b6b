package com.ElvoVia;

import static org.junit.Assert.assertEquals;

import com.ElvoVia.GUI.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import unnamed.ConnectionEvent;
import unnamed.RemoteEventSink;

/**
 * Over the Wear OS link (its stand-in), the phone's listener service answers the watch's
 * GetDeviceName with the current TV (ERROR without one) and sends each key the watch names to it.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneAnswersWatchTest extends PhoneWatchLink {

    @Test
    public void answersTheTvNameAndSendsTheWatchsKeysToTheTv() throws Exception {
        assertEquals("/samsung_remote_send_info ERROR", ask("GetDeviceName"));

        // the user connects the TV on the phone
        TvLinkSupport.discoverAndTap();
        boolean[] connected = {false};
        ((RemoteEventSink) MyApp.getInstance().getDevices().get(0)).addListener(
                (device, event) -> connected[0] |= event == ConnectionEvent.ON_DEVICE_CONNECTED);
        LaunchCheck.waitUntil("the TV connected", () -> connected[0]);
        assertEquals("/samsung_remote_send_info " + tv.modelName, ask("GetDeviceName"));
        send("/samsung_remote_send_key", "KEY_VOL_PLUS");
        LaunchCheck.waitUntil("key Click KEY_VOLUP", () -> tv.msf.received.contains("key Click KEY_VOLUP"));
    }
}
