/*
 * Checks that the main screen's channels, favourite-remote and two DLNA tabs keep the remote
 * fragment for a user without premium, and that a purchase from the snackbar's action unlocks the
 * channels tab. The second test installs ShadowPaidBillingClient, so launchBillingFlow completes
 * the purchase at once. Without that shadow, the first test expects the same click to end in the
 * purchase-not-done toast. The main looper is paused, so each step idles it before checking views
 * or preferences.
 */
package com.ElvoVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.ElvoVia.GUI.DLNAPlayer;
import com.ElvoVia.GUI.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.CompanionPreferences;
import unnamed.FavoriteChannelFragment;
import unnamed.RemoteFragment;

/** The main screen's premium tabs refuse unpaid users with the purchase offer; a purchase opens them. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PremiumGatesTest {

    /** Taps the tab and lets the snackbar that answers replace the one shown before. */
    private static void selectTab(ActivityNewMain2017 main, int tab) {
        // With the looper paused, the one second before the tap and the 500 ms after it move
        // Robolectric's clock, not real time. So tabs tapped in a row cost no wall time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The action button of the shown snackbar that says the message. */
    private static View snackbarAction(ActivityNewMain2017 main, int message) {
        ViewGroup coordinator = main.findViewById(R.id.coordinator_layout);
        // More than one snackbar may be attached at once, so every child is checked and the first
        // whose text matches is taken. If none matches, the test fails with the message's text.
        for (int i = 0; i < coordinator.getChildCount(); i++) {
            TextView text = coordinator.getChildAt(i).findViewById(android.support.design.R.id.snackbar_text);
            if (text != null && text.getText().toString().equals(main.getString(message))) {
                return coordinator.getChildAt(i).findViewById(android.support.design.R.id.snackbar_action);
            }
        }
        throw new AssertionError("no snackbar says " + main.getString(message));
    }

    @Test
    public void unpaidTabsRefuseWithThePurchaseOffer() {
        ActivityNewMain2017 main = Robolectric.buildActivity(ActivityNewMain2017.class).setup().get();
        for (int tab : new int[] {R.id.tabChannels, R.id.tabFavRemote, R.id.tabDLNAClient, R.id.tabDLNAVie}) {
            selectTab(main, tab);
            // A refused tab leaves the remote fragment in the content frame. Its id must not
            // become the last saved view, or the next start would restore a locked tab.
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_content) instanceof RemoteFragment);
            assertNotEquals("a refused tab is restored next time", tab, CompanionPreferences.getInstance(main).getLastSavedView());
        }
        // Drains every started activity; none may be the DLNA player.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(DLNAPlayer.class.getName(), started.getComponent().getClassName());
        }
        // No billing shadow is installed here, so the purchase ends in the purchase-not-done toast
        // and premium stays off.
        snackbarAction(main, R.string.txt_remove_ads_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.purchase_not_done), ShadowToast.getTextOfLatestToast());
        assertFalse(MyApp.getInstance().isPremium());
    }

    @Test
    @Config(shadows = ShadowPaidBillingClient.class, instrumentedPackages = "com.android.billingclient")
    public void aCompletedPurchaseOpensThem() {
        ActivityController<ActivityNewMain2017> screen = Robolectric.buildActivity(ActivityNewMain2017.class).setup();
        selectTab(screen.get(), R.id.tabChannels);
        snackbarAction(screen.get(), R.string.txt_remove_ads_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow feeds an OK purchase straight into the app's own listener, so premium is on
        // once the looper is idle.
        assertTrue(MyApp.getInstance().isPremium());

        ActivityNewMain2017 main = screen.get();
        // The same activity, tapped again, now shows the favourite channels and saves the tab as
        // the last view.
        selectTab(main, R.id.tabChannels);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_content) instanceof FavoriteChannelFragment);
        assertEquals(R.id.tabChannels, CompanionPreferences.getInstance(main).getLastSavedView());
    }
}
