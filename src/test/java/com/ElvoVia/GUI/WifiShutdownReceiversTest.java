/*
 * Checks that a Wi-Fi state broadcast finishes an open Keyboard screen only once Wi-Fi is really
 * off. The first broadcast is sent with Wi-Fi still on and must leave the screen open.
 */
package com.ElvoVia.GUI;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.ElvoVia.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;

/** Losing Wi-Fi closes the open remote screens (the shutdown receiver only logs). */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WifiShutdownReceiversTest {

    @Test
    public void wifiLossClosesOpenScreens() {
        MyApp app = MyApp.getInstance();
        Keyboard screen = Robolectric.buildActivity(Keyboard.class).setup().get();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

        // The intent carries no state extra, so the two broadcasts differ only in what WifiManager
        // reports.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        // Receivers run on the paused main looper, so idling delivers the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("Wi-Fi still on", screen.isFinishing());

        wifi.setWifiEnabled(false);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
