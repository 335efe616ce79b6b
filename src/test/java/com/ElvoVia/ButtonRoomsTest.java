/*
 * Runs with a paused looper, so main-thread work happens only when the test idles the main Looper;
 * for that reason each click that opens a fragment or dialog is followed by idle. The test buys
 * premium through the shadowed billing client, starts a TV, connects to it, opens the
 * favourite-remote tab, edits the first grid button, chooses a key, and then checks the stored
 * button and the key the TV receives.
 */
package com.ElvoVia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.GridLayout;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.ElvoVia.GUI.util.RCCustomButtonHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import tv.StandInTv;
import unnamed.CompanionPreferences;
import unnamed.RemoteButtonFragment;

/** A paid user sets a custom button in a room; it is kept and its key reaches the TV. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowPaidBillingClient.class, instrumentedPackages = "com.android.billingclient")
public class ButtonRoomsTest {

    private StandInTv tv;

    /**
     * Runs even when the test fails, so the TV started for one test is always stopped.
     */
    @After
    public void stopTv() {
        TvLinkSupport.stopTv(tv);
    }

    @Test
    public void customButtonIsKeptAndSendsItsKey() throws Exception {
        ShadowPaidBillingClient.buyPremium();
        tv = TvLinkSupport.startTv(2016);
        ActivityNewMain2017 main = MsfTestSupport.connect(tv);
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.tabFavRemote);
        shadowOf(Looper.getMainLooper()).idle();
        RemoteButtonFragment rooms = (RemoteButtonFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_content);

        // The same first child is used both to edit the button and, later, to press it.
        GridLayout grid = rooms.getView().findViewById(R.id.remote_button_grid_view);
        grid.getChildAt(0).findViewById(R.id.button_edit_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MsfTestSupport.chooseKey(main.getSupportFragmentManager(), "KEY_MUTE");

        List<RCCustomButtonHolder> kept = CompanionPreferences.getInstance(main).getButtons();
        assertEquals(1, kept.size());
        assertEquals("KEY_MUTE", kept.get(0).getRemoteRCKey());
        // A button added this way is stored under the string resource fav_definit as its group.
        assertEquals(main.getString(R.string.fav_definit), kept.get(0).getGroupName());

        grid.getChildAt(0).findViewById(R.id.button_label).performClick();
        // The check reads what the TV recorded, not app state, and polls until that entry appears.
        LaunchCheck.waitUntil("key Click KEY_MUTE", () -> tv.msf.received.contains("key Click KEY_MUTE"));
    }
}
