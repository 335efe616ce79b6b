package com.ElvoVia;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;

import tv.CompanionService;
import tv.SmartViewTv;
import tv.StandInTv;

/**
 * After PIN pairing with a 2015 TV (secure mode), the main remote's keys reach the TV over
 * socket.io on port 8000, encrypted with the paired session's key.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SocketIoRemoteKeysTest {

    private StandInTv tv;

    @After
    public void stopTv() throws Exception {
        TvLinkSupport.stopTv(tv);
    }

    @Test
    public void padKeysReachThePairedTv() throws Exception {
        tv = TvLinkSupport.startTv(2015);
        CompanionService companion = SmartViewTv.companion;
        DeviceDiscoveryActivity discovery = TvLinkSupport.discoverAndTap();
        TvLinkSupport.enterShownPin(discovery);
        Intent remote = TvLinkSupport.awaitStarted(discovery, ActivityNewMain2017.class);

        ActivityNewMain2017 main = Robolectric.buildActivity(ActivityNewMain2017.class, remote).setup().get();
        TvLinkSupport.awaitCompanionSocket();
        assertTrue(companion.received().contains("8000 registerPush RemoteControl (secure)"));
        // a press that finds the remote rebinding to a newer service start is dropped by the program; the next one goes
        TvLinkSupport.pressUntil(main.findViewById(R.id.ButtonVolumeUp), () -> companion.received().stream().anyMatch(l -> l.startsWith("8000 key KEY_VOLUP")));
    }
}
