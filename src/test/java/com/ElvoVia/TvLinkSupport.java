package com.ElvoVia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import tv.StandInTv;
import unnamed.PinPairingDialog;

/**
 * Shared steps of the 2010-15 TV link tests: the stand-in TV of a model year on loopback, the
 * discovery screen that lists it, a tap on it and the PIN dialog.
 */
final class TvLinkSupport {

    private TvLinkSupport() {
    }

    /** Starts the stand-in TV reporting the given year; discovery is pointed at it. */
    static StandInTv startTv(int year) throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; // DEBUG
        System.setProperty("tv.year", Integer.toString(year));
        System.setProperty("remoteapi.tvs", "127.0.0.1");
        return new StandInTv().start();
    }

    static void stopTv(StandInTv tv) {
        if (tv != null) {
            tv.stop();
        }
    }

    /** Runs the main looper, and lets the background threads work, until the condition holds. */
    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Opens the discovery screen, waits for the stand-in TV in its list and taps it. */
    static DeviceDiscoveryActivity discoverAndTap() throws Exception {
        DeviceDiscoveryActivity discovery = Robolectric.buildActivity(DeviceDiscoveryActivity.class).setup().get();
        ListView list = discovery.findViewById(R.id.device_list2);
        waitUntil("the TV in the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        return discovery;
    }

    /** The PIN dialog the discovery screen shows. */
    static PinPairingDialog pinDialog(Activity activity) throws Exception {
        waitUntil("the PIN dialog", () -> activity.getFragmentManager().findFragmentByTag("PinDialog") != null
                && activity.getFragmentManager().findFragmentByTag("PinDialog").getView() != null);
        return (PinPairingDialog) activity.getFragmentManager().findFragmentByTag("PinDialog");
    }

    /** Types the four digits into the dialog and sends them with the keyboard's done key. */
    static void enterPin(PinPairingDialog dialog, String pin) {
        View view = dialog.getView();
        int[] ids = {R.id.editText_pin1, R.id.editText_pin2, R.id.editText_pin3, R.id.editText_pin4};
        for (int i = 0; i < 4; i++) {
            ((EditText) view.findViewById(ids[i])).setText(pin.substring(i, i + 1));
        }
        ((EditText) view.findViewById(R.id.editText_pin4)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Waits for the screen the activity starts next. */
    static Intent nextStarted(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        waitUntil("the next screen", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        return started[0];
    }
}
