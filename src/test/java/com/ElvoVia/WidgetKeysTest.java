package com.ElvoVia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.ElvoVia.Services.WidgetProvider;
import com.ElvoVia.Services.WidgetService;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import tv.SmartViewTv;
import tv.StandInTv;

/**
 * Once a TV was connected, the home-screen widget's keys reach it through the sender of its
 * model year: the channel on 8001 (2016), socket.io on 8000 (2015), the older link on 55000 (2013).
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WidgetKeysTest {

    private StandInTv tv;

    @After
    public void stopTv() {
        TvLinkSupport.stopTv(tv);
    }

    /** Puts the widget on the home screen and taps one of its keys, which starts WidgetService (run by the host). */
    private static void tapWidgetKey(int key) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout_mac);
        widgets.getViewFor(id).findViewById(key).performClick();
    }

    @Test
    public void keysReachA2016Tv() throws Exception {
        tv = TvLinkSupport.startTv(2016);
        MsfTestSupport.connect(tv);
        tapWidgetKey(R.id.key_ok2);
        LaunchCheck.waitUntil("key Click KEY_ENTER", () -> tv.msf.received.contains("key Click KEY_ENTER"));
    }

    @Test
    public void keysReachA2015Tv() throws Exception {
        tv = TvLinkSupport.startTv(2015);
        DeviceDiscoveryActivity discovery = TvLinkSupport.discoverAndTap();
        TvLinkSupport.enterShownPin(discovery);
        TvLinkSupport.awaitStarted(discovery, ActivityNewMain2017.class);
        TvLinkSupport.awaitCompanionSocket();
        tapWidgetKey(R.id.key_menu2);
        LaunchCheck.waitUntil("the key", () -> SmartViewTv.companion.received().stream().anyMatch(l -> l.startsWith("8000 key KEY_MENU")));

        // the next key's sender takes the place of the last one's binding to the service
        long bound = boundSenders();
        tapWidgetKey(R.id.key_menu2);
        LaunchCheck.waitUntil("the second key", () -> SmartViewTv.companion.received().stream().filter(l -> l.startsWith("8000 key KEY_MENU")).count() == 2);
        assertEquals(bound, boundSenders());
    }

    private static long boundSenders() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().stream()
                .filter(c -> c.getClass().getSimpleName().equals("SmartViewConnection")).count();
    }

    @Test
    public void keysReachA2013Tv() throws Exception {
        tv = TvLinkSupport.startTv(2013);
        TvLinkSupport.awaitStarted(TvLinkSupport.discoverAndTap(), ActivityNewMain2017.class);
        tapWidgetKey(R.id.key_back2);
        LaunchCheck.waitUntil("the key", () -> SmartViewTv.legacy.received().stream().anyMatch(l -> l.startsWith("55000 key KEY_RETURN")));
    }
}
