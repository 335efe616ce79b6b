package com.ElvoVia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.samsung.multiscreen.msf20.activities.TextInputActivity;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;

import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tv.SmartViewTv;
import tv.StandInTv;
import unnamed.CompanionPreferences;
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
        // a PIN pairing saved by an earlier test would make the program auto-connect with its PIN
        CompanionPreferences.getInstance(RuntimeEnvironment.getApplication()).savePairingInfo(null);
        System.setProperty("tv.year", Integer.toString(year));
        System.setProperty("remoteapi.tvs", "127.0.0.1");
        return new StandInTv().start();
    }

    static void stopTv(StandInTv tv) {
        if (tv != null) {
            tv.stop();
        }
    }

    /** Opens the discovery screen, waits for the stand-in TV in its list and taps it. */
    static DeviceDiscoveryActivity discoverAndTap() throws Exception {
        DeviceDiscoveryActivity discovery = Robolectric.buildActivity(DeviceDiscoveryActivity.class).setup().get();
        ListView list = discovery.findViewById(R.id.device_list2);
        // the IR entry is always last
        LaunchCheck.waitUntil("the TV in the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        shadowOf(list).performItemClick(0);
        return discovery;
    }

    /** The PIN dialog the discovery screen shows. */
    static PinPairingDialog pinDialog(Activity activity) throws Exception {
        LaunchCheck.waitUntil("the PIN dialog", () -> activity.getFragmentManager().findFragmentByTag("PinDialog") != null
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

    /** Waits for the PIN the stand-in TV shows and types it into the discovery screen's dialog. */
    static void enterShownPin(Activity discovery) throws Exception {
        LaunchCheck.waitUntil("the PIN", () -> SmartViewTv.pairing.getPin() != null);
        enterPin(pinDialog(discovery), SmartViewTv.pairing.getPin());
    }

    /** Waits for the next screen the activity starts; intents without a component are passed over. */
    static Intent nextStarted(Activity activity) throws Exception {
        return awaitStarted(activity, "the next screen", null);
    }

    /** Waits until the activity starts the given screen; the other intents it starts are passed over. */
    static Intent awaitStarted(Activity activity, Class<? extends Activity> screen) throws Exception {
        return awaitStarted(activity, screen.getSimpleName(), screen.getName());
    }

    /** Waits for a started screen of that class, or of any class when className is null. */
    private static Intent awaitStarted(Activity activity, String what, String className) throws Exception {
        Intent[] started = new Intent[1];
        LaunchCheck.waitUntil(what, () -> {
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null
                        && (className == null || next.getComponent().getClassName().equals(className))) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    /** Waits for the text input screen the activity opens, types the text there and sends it. */
    static TextInputActivity typeAndSend(Activity main, String text) throws Exception {
        Intent next = awaitStarted(main, TextInputActivity.class);
        TextInputActivity input = Robolectric.buildActivity(TextInputActivity.class, next).setup().get();
        ((EditText) input.findViewById(R.id.inputEditText)).setText(text);
        input.findViewById(R.id.sendButton).performClick();
        return input;
    }

    /**
     * Waits until the paired 2014-15 TV's socket is up for the remote now in use: the program may
     * pair again when the main remote opens, and each pairing restarts the service's socket, so the
     * device id must have been asked after the last service start, and stay so for a while.
     */
    static void awaitCompanionSocket() throws Exception {
        Callable<Boolean> ready = () -> {
            List<String> lines = SmartViewTv.companion.received();
            int start = -1;
            for (int i = 0; i < lines.size(); i++) {
                if (lines.get(i).startsWith("8000 startService")) {
                    start = i;
                }
            }
            return start >= 0 && lines.lastIndexOf("8000 callCommon NNavi GetDUID") > start;
        };
        for (int settled = 0; settled < 20; settled = ready.call() ? settled + 1 : 0) {
            LaunchCheck.waitUntil("the TV's socket", ready);
        }
    }

    /** Clicks the key, again every two seconds of real time, until the TV shows it received it. */
    static void pressUntil(View key, Callable<Boolean> received) throws Exception {
        long[] next = {0};
        LaunchCheck.waitUntil("the key on the TV", () -> {
            if (System.currentTimeMillis() >= next[0]) {
                key.performClick();
                next[0] = System.currentTimeMillis() + 2000;
            }
            return received.call();
        });
    }
}
