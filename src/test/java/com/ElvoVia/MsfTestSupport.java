package com.ElvoVia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;

import org.robolectric.Robolectric;

import tv.StandInTv;

/**
 * Shared steps of the 2016+ TV tests: discovery of the stand-in TV (2016, port 8001), a tap on it
 * and the main remote it opens.
 */
final class MsfTestSupport {

    private MsfTestSupport() {
    }

    /** Opens the discovery screen and waits until the stand-in TV is listed (the IR entry is always last). */
    static DeviceDiscoveryActivity discover() throws Exception {
        DeviceDiscoveryActivity discovery = Robolectric.buildActivity(DeviceDiscoveryActivity.class).setup().get();
        ListView list = discovery.findViewById(R.id.device_list2);
        TvLinkSupport.waitUntil("the TV in the list", () -> list.getAdapter().getCount() > 1);
        return discovery;
    }

    /** Waits for the next screen of this app the activity starts (permission requests are skipped). */
    static Intent nextScreen(Activity activity) throws Exception {
        Intent[] found = new Intent[1];
        TvLinkSupport.waitUntil("the next screen", () -> {
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Discovers the TV, taps it and starts the main remote it opens, once the channel is up. */
    static ActivityNewMain2017 connect(StandInTv tv) throws Exception {
        DeviceDiscoveryActivity discovery = discover();
        shadowOf((ListView) discovery.findViewById(R.id.device_list2)).performItemClick(0);
        Intent next = nextScreen(discovery);
        assertEquals(ActivityNewMain2017.class.getName(), next.getComponent().getClassName());
        TvLinkSupport.waitUntil("the channel connect", () -> tv.msf.received.stream().anyMatch(l -> l.startsWith("connect ")));
        return Robolectric.buildActivity(ActivityNewMain2017.class, next).setup().get();
    }

    /** Waits until the stand-in TV has printed the line. */
    static void awaitLine(StandInTv tv, String line) throws Exception {
        TvLinkSupport.waitUntil("'" + line + "' on the TV", () -> tv.msf.received.contains(line));
    }
}
