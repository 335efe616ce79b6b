package com.ElvoVia;

import android.content.Intent;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;

import tv.SmartViewTv;
import tv.StandInTv;

/**
 * Text for 2014-15 TVs: the TV's keyboard prompt (a socket.io push) reaches the listener the main
 * remote sets on connect, which opens the text input screen; the text typed there reaches the TV,
 * ended by the input-end call.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OlderTvTextInputTest {

    private StandInTv tv;

    @After
    public void stopTv() throws Exception {
        TvLinkSupport.stopTv(tv);
    }

    /** Connects from the discovery screen and opens the main remote it starts. */
    private ActivityNewMain2017 connect(int year) throws Exception {
        tv = TvLinkSupport.startTv(year);
        DeviceDiscoveryActivity discovery = TvLinkSupport.discoverAndTap();
        if (year >= 2014) {
            TvLinkSupport.enterShownPin(discovery);
        }
        Intent remote = TvLinkSupport.awaitStarted(discovery, ActivityNewMain2017.class);
        return Robolectric.buildActivity(ActivityNewMain2017.class, remote).setup().get();
    }

    @Test
    public void socketIoPromptAndText() throws Exception {
        ActivityNewMain2017 main = connect(2014);
        TvLinkSupport.awaitCompanionSocket();
        SmartViewTv.companion.openKeyboard("");

        TvLinkSupport.typeAndSend(main, "hello tv");
        LaunchCheck.waitUntil("8000 text hello tv", () -> SmartViewTv.companion.received().stream().anyMatch(l -> l.contains("8000 text hello tv")));
        LaunchCheck.waitUntil("8000 text end", () -> SmartViewTv.companion.received().stream().anyMatch(l -> l.contains("8000 text end")));
    }
}
