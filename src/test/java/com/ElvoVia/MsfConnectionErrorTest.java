/*
 * Drives two failure paths against the TV started by TvLinkSupport, polling for each effect with
 * LaunchCheck.waitUntil because the looper is paused. Each test stores its TV in the tv field so
 * the @After method stops it even when a wait fails. Both tests check what the user sees by
 * searching the window's whole view tree for a TextView whose text equals an expected string.
 */
package com.ElvoVia;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import tv.StandInTv;
import unnamed.DeviceManager;
import unnamed.SessionNotifier;
import unnamed.SmartViewShareManager;

/**
 * The channel's error paths: a TV that refuses the channel shows the discovery screen's
 * connect error; a TV that goes away disconnects the remote, which tells the user and connects
 * again on the next key.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MsfConnectionErrorTest {

    private StandInTv tv;

    /**
     * Runs after every test, pass or fail, so the next test starts without this one's TV running.
     */
    @After
    public void stopTv() throws Exception {
        TvLinkSupport.stopTv(tv);
    }

    @Test
    public void refusingTvShowsTheConnectError() throws Exception {
        tv = TvLinkSupport.startTv(2016);
        // Refusal is switched on before discovery, so the first connect attempt is the one
        // refused.
        tv.msf.setRefuse(true);
        DeviceDiscoveryActivity discovery = TvLinkSupport.discoverAndTap();
        // Awaited before the screen check so the test proves the TV actually refused, not merely
        // that some error text appeared.
        LaunchCheck.waitUntil("the refusal", () -> tv.msf.received.contains("refused [Phone]DefaultBluetoothDeviceName"));
        // Read from the app's own resources, so a wording change does not break the test.
        String error = discovery.getString(R.string.action_general_error_message);
        LaunchCheck.waitUntil("the connect error", () -> shows(discovery, error));
    }

    @Test
    public void tvGoingAwayDisconnectsAndTheNextKeyReconnects() throws Exception {
        tv = TvLinkSupport.startTv(2016);
        ActivityNewMain2017 main = MsfTestSupport.connect(tv);

        // Kept for an identity comparison later: getRemoteControl returning a different object is
        // the sign that a reconnect happened.
        SessionNotifier connection = SmartViewShareManager.getInstance().getRemoteControl();
        tv.msf.stop();
        LaunchCheck.waitUntil("the disconnect", () -> !DeviceManager.getInstance().hasActiveTv());
        // Built the way the screen must build it, with the TV's model name filling the string's
        // placeholder.
        String notConnected = String.format(main.getString(R.string.txt_no_tv_is_connected), "ST55STANDIN");
        LaunchCheck.waitUntil("the not-connected notice", () -> shows(main, notConnected));

        // Cleared so the final key check can only pass on a line the restarted channel received.
        tv.msf.received.clear();
        tv.msf.start();
        // This press only has to trigger the reconnect and is not expected to reach the TV, so a
        // second press follows once the new connection exists.
        main.findViewById(R.id.ButtonVolumeUp).performClick();
        LaunchCheck.waitUntil("the reconnect", () -> SmartViewShareManager.getInstance().getRemoteControl() != connection);
        main.findViewById(R.id.ButtonVolumeUp).performClick();
        LaunchCheck.waitUntil("key Click KEY_VOLUP", () -> tv.msf.received.contains("key Click KEY_VOLUP"));
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search that stops at the first TextView with exactly equal text; partial matches
     * do not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
