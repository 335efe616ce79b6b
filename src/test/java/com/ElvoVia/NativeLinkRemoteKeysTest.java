/*
 * Connects to a TV started with model year 2013, where the app takes the older link instead of the
 * channel on port 8001. The test reads that link's log through SmartViewTv.legacy, taken before
 * tapping the TV.
 */
package com.ElvoVia;

import android.content.Intent;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;

import tv.LegacyRemoteService;
import tv.SmartViewTv;
import tv.StandInTv;

/**
 * A 2013 TV found by discovery connects through the native remote library's older link
 * (port 55000) and takes the main remote's keys.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NativeLinkRemoteKeysTest {

    private StandInTv tv;

    @After
    public void stopTv() throws Exception {
        TvLinkSupport.stopTv(tv);
    }

    @Test
    public void padKeysReachTheTvOnTheOlderLink() throws Exception {
        tv = TvLinkSupport.startTv(2013);
        LegacyRemoteService link = SmartViewTv.legacy;
        DeviceDiscoveryActivity discovery = TvLinkSupport.discoverAndTap();
        Intent remote = TvLinkSupport.awaitStarted(discovery, ActivityNewMain2017.class);
        // The remote is built only after authentication shows in the link's log, so the key press
        // has a connected link to go to.
        LaunchCheck.waitUntil("55000 auth", () -> link.received().stream().anyMatch(l -> l.contains("55000 auth")));

        ActivityNewMain2017 main = Robolectric.buildActivity(ActivityNewMain2017.class, remote).setup().get();
        main.findViewById(R.id.ButtonVolumeUp).performClick();
        // startsWith allows more text after the key name, unlike the exact line matches used for
        // port 8001.
        LaunchCheck.waitUntil("the key", () -> link.received().stream().anyMatch(l -> l.startsWith("55000 key KEY_VOLUP")));
    }
}
