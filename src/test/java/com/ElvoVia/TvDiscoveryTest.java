package com.ElvoVia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import tv.StandInTv;
import unnamed.RemoteControlManager2;
import unnamed.RemoteDevice2;

/**
 * J2: the discovery screen lists the TV the native discovery reports (a 2016 stand-in TV on
 * loopback, with its name and model year), and a tap connects to it and opens the main remote.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TvDiscoveryTest {

    private StandInTv tv;

    @After
    public void stopTv() throws Exception {
        TvLinkSupport.stopTv(tv);
    }

    @Test
    public void listsTheStandInTvAndConnectsOnTap() throws Exception {
        tv = TvLinkSupport.startTv(2016);
        DeviceDiscoveryActivity discovery = TvLinkSupport.discoverAndTap();
        RemoteDevice2 device = (RemoteDevice2) ((ListView) discovery.findViewById(R.id.device_list2)).getAdapter().getItem(0);
        TVINFO info = (TVINFO) device.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw();
        assertEquals("[TV] Stand-in", device.getName());
        assertEquals(8, info.m_nModelYear);
        assertEquals("127.0.0.1", info.m_szIP);

        Intent next = TvLinkSupport.nextStarted(discovery);
        assertEquals(ActivityNewMain2017.class.getName(), next.getComponent().getClassName());
        MsfTestSupport.awaitChannel(tv);
    }
}
