package com.ElvoVia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import tv.StandInTv;

/**
 * The discovery screen lists the TV the native discovery reports (a 2016 stand-in TV on
 * loopback) by its name, and a tap connects to it and opens the main remote.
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
        ListView list = discovery.findViewById(R.id.device_list2);
        // the row shows the TV's name without its "[TV] " prefix
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.item_primary_text);
        assertEquals("Stand-in", name.getText().toString());

        Intent next = TvLinkSupport.nextStarted(discovery);
        assertEquals(ActivityNewMain2017.class.getName(), next.getComponent().getClassName());
        MsfTestSupport.awaitChannel(tv);
    }
}
