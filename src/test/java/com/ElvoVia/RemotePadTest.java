package com.ElvoVia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.ElvoVia.GUI.FullPad2017;
import com.google.gson.Gson;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;

import tv.StandInTv;
import unnamed.CompanionPreferences;

/**
 * On the screens' side: a pad key held, the power key, a touch pad swipe
 * and the full pad reach a 2016 TV; the device spinner connects to another saved TV.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RemotePadTest {

    private StandInTv tv;

    @After
    public void stopTv() {
        TvLinkSupport.stopTv(tv);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 20, 0));
    }

    private long count(String prefix) {
        return tv.msf.received.stream().filter(line -> line.startsWith(prefix)).count();
    }

    @Test
    public void padKeysTouchPadFullPadAndDeviceSpinner() throws Exception {
        tv = TvLinkSupport.startTv(2016);
        ActivityNewMain2017 main = MsfTestSupport.connect(tv);

        // a held key is sent when the hold starts and again when it ends
        View volumeDown = main.findViewById(R.id.ButtonVolumeDown);
        touch(volumeDown, MotionEvent.ACTION_DOWN, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(volumeDown, MotionEvent.ACTION_UP, 5);
        LaunchCheck.waitUntil("the held key twice", () -> count("key Click KEY_VOLDOWN") == 2);

        main.findViewById(R.id.powerButtonOnOff).performClick();
        LaunchCheck.waitUntil("key Click KEY_POWER", () -> tv.msf.received.contains("key Click KEY_POWER"));

        ViewGroup touchPadBase = main.findViewById(R.id.layTouchpadBase);
        View touchPad = touchPadBase.getChildAt(touchPadBase.getChildCount() - 1);
        touch(touchPad, MotionEvent.ACTION_DOWN, 10);
        touch(touchPad, MotionEvent.ACTION_MOVE, 100);
        touch(touchPad, MotionEvent.ACTION_MOVE, 300);
        touch(touchPad, MotionEvent.ACTION_UP, 300);
        // this TV takes the touch pad as a pointer
        LaunchCheck.waitUntil("a pointer move right", () -> count("mouse Move") > 0);

        FullPad2017 fullPad = Robolectric.buildActivity(FullPad2017.class).setup().get();
        fullPad.findViewById(R.id.Button7).performClick();
        LaunchCheck.waitUntil("key Click KEY_7", () -> tv.msf.received.contains("key Click KEY_7"));

        // another saved TV in the spinner: choosing it connects to it
        CompanionPreferences prefs = CompanionPreferences.getInstance(main);
        ArrayList<TVINFO> saved = prefs.getWifiRemotes();
        TVINFO other = new Gson().fromJson(new Gson().toJson(saved.get(0)), TVINFO.class);
        other.m_szMAC = "02:00:00:00:00:99";
        other.setCustomName("Bedroom TV");
        saved.add(other);
        prefs.saveWifiRemotes(saved);
        Spinner devices = Robolectric.buildActivity(ActivityNewMain2017.class).setup().get().findViewById(R.id.deviceSpinner);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(600); // the connector drops a connect within 500 ms of the one before
        devices.setSelection(1 - devices.getSelectedItemPosition());
        LaunchCheck.waitUntil("the chosen TV connected", () -> other.m_szMAC.equals(prefs.getLastConnectedUdn()));
    }
}
