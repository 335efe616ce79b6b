package com.ElvoVia.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.ElvoVia.AppTestRunner;
import com.ElvoVia.R;
import com.ElvoVia.Utils.SettingUtils;
import com.ElvoVia.Utils.SmartTVSmallObject;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWifiInfo;

import tv.LegacyRemoteService;
import tv.NameService;

/** DeviceFinder scans the Wi-Fi subnet (loopback here) for port 55000, names the TV from port 52235 and saves the pick. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OlderTvFinderTest {

    @Test
    public void scanFindsTheStandInTvAndSavesIt() throws Exception {
        LegacyRemoteService tv = new LegacyRemoteService(LegacyRemoteService.PORT).start();
        NameService names = new NameService("UE32C6500");
        names.start();
        try {
            WifiInfo wifi = ShadowWifiInfo.newInstance();
            shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
            shadowOf((WifiManager) MyApp.getInstance().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
            // Runnable::run makes each AsyncTask run on the thread that hands it over instead of a
            // pool, so the list is filled before it is read.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

            DeviceFinder finder = Robolectric.buildActivity(DeviceFinder.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = finder.findViewById(R.id.listTVDevices);
            // Stays -1 unless the loopback row is found; the loop also checks every other row.
            int found = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                SmartTVSmallObject device = (SmartTVSmallObject) list.getAdapter().getItem(i);
                if (device.getIpAddress().equals("127.0.0.1")) {
                    found = i;
                    assertEquals("Samsung UE32C6500", device.getModel());
                    assertTrue(device.isSupported());
                } else {
                    assertFalse(device.getIpAddress() + " has no TV", device.isSupported());
                }
            }
            assertTrue("stand-in TV not found", found >= 0);

            // The row view is passed as null; only the position and id reach the finder. The pick
            // then asks for confirmation in a support AlertDialog.
            list.performItemClick(null, found, found);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(finder.isFinishing());
            assertEquals("127.0.0.1", SettingUtils.getSavedDevice(finder).getIpAddress());
            assertTrue(SettingUtils.getRecentTVList(finder).contains("127.0.0.1"));
            assertEquals("Samsung UE32C6500", MyApp.getInstance().smartTV.getTVName());
        } finally {
            // Stopped in finally even when an assertion fails, so later tests can start the
            // services on the same ports.
            tv.stop();
            names.stop();
        }
    }
}
