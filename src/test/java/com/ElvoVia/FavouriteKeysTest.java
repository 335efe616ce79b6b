/*
 * Drives the favourites screen from start to finish. The test grants the premium purchase through
 * the shadowed billing client and starts and connects a TV service. It then opens the favourites
 * entry from the start menu grid and assigns KEY_VOLDOWN to the first cell. It checks that the key
 * is saved in the companion preferences, sent to the TV when the cell's label is clicked, and
 * still shown by a freshly built favourites screen.
 */
package com.ElvoVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.ElvoVia.GUI.ActivityFav;
import com.ElvoVia.GUI.InitScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import tv.StandInTv;
import unnamed.CompanionPreferences;

/** The paid favourite-key grid: a key set in a cell is kept and reaches the TV. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowPaidBillingClient.class, instrumentedPackages = "com.android.billingclient")
public class FavouriteKeysTest {

    private StandInTv tv;

    @After
    public void stopTv() {
        TvLinkSupport.stopTv(tv);
    }

    @Test
    public void keySetInACellIsKeptAndReachesTheTv() throws Exception {
        // Granted before any screen is built, so every screen created afterwards sees the paid
        // state.
        ShadowPaidBillingClient.buyPremium();
        tv = TvLinkSupport.startTv(2016);
        MsfTestSupport.connect(tv);
        InitScreen menu = Robolectric.buildActivity(InitScreen.class).setup().get();
        // Position 3 of the start menu grid is the favourites entry. The click only records the
        // intent, so the next lines build ActivityFav from it by hand.
        shadowOf((GridView) menu.findViewById(R.id.gridview)).performItemClick(3);
        Intent favourites = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityFav.class.getName(), favourites.getComponent().getClassName());
        ActivityFav fav = Robolectric.buildActivity(ActivityFav.class, favourites).setup().get();

        GridLayout grid = fav.findViewById(R.id.gridView);
        grid.getChildAt(0).findViewById(R.id.imageIcon).performClick();
        // The looper is paused, so the key chooser opened by the icon click exists only after the
        // queued work runs.
        shadowOf(Looper.getMainLooper()).idle();
        MsfTestSupport.chooseKey(fav.getSupportFragmentManager(), "KEY_VOLDOWN");
        assertTrue(CompanionPreferences.getInstance(fav).getButtonsJson().contains("KEY_VOLDOWN"));

        // Clicking the label, not the icon, sends the cell's key. The TV records it on its own
        // thread, so the wait polls rather than asserting at once.
        grid.getChildAt(0).findViewById(R.id.lbllableIcon).performClick();
        LaunchCheck.waitUntil("key Click KEY_VOLDOWN", () -> tv.msf.received.contains("key Click KEY_VOLDOWN"));

        // Built without the favourites intent, so the label can only come from the saved buttons;
        // VLD is the label expected for KEY_VOLDOWN.
        ActivityFav again = Robolectric.buildActivity(ActivityFav.class).setup().get();
        TextView kept = ((GridLayout) again.findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.lbllableIcon);
        assertEquals("VLD", kept.getText().toString());
    }
}
