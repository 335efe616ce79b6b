/*
 * Takes the same path as the button test: a paid user, a started TV and a connected main screen.
 * It adds a channel through AddChannelDialog, checks that the channel is in the stored JSON,
 * reopens the channels tab, and taps the new row. The tap must return quickly and must lead the TV
 * to receive the keys for 4 and 2.
 */
package com.ElvoVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.ElvoVia.GUI.ActivityNewMain2017;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import tv.StandInTv;
import unnamed.AddChannelDialog;
import unnamed.CompanionPreferences;
import unnamed.FavoriteChannelFragment;

/** A paid user adds a favourite channel, it is kept, and a tap sends its digits to the TV. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowPaidBillingClient.class, instrumentedPackages = "com.android.billingclient")
public class FavouriteChannelsTest {

    private StandInTv tv;

    /**
     * Runs even after a failure, so the TV is always stopped.
     */
    @After
    public void stopTv() {
        TvLinkSupport.stopTv(tv);
    }

    /**
     * Selects the tab, idles so the fragment transaction runs, then returns the fragment placed in
     * frame_content.
     */
    private static FavoriteChannelFragment openChannels(ActivityNewMain2017 main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.tabChannels);
        shadowOf(Looper.getMainLooper()).idle();
        return (FavoriteChannelFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    @Test
    public void addedChannelIsKeptAndSendsItsDigits() throws Exception {
        ShadowPaidBillingClient.buyPremium();
        tv = TvLinkSupport.startTv(2016);
        ActivityNewMain2017 main = MsfTestSupport.connect(tv);

        FavoriteChannelFragment channels = openChannels(main);
        channels.getView().findViewById(R.id.imgAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is reached through its fragment, which was shown with the tag
        // "AddFavChannel".
        AlertDialog dialog = (AlertDialog) ((AddChannelDialog) main.getSupportFragmentManager()
                .findFragmentByTag("AddFavChannel")).getDialog();
        ((EditText) dialog.findViewById(R.id.channelName)).setText("Stand-in News");
        ((EditText) dialog.findViewById(R.id.channelNumber)).setText("42");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checks the stored data rather than the list on screen.
        assertTrue(CompanionPreferences.getInstance(main).getFavChannelsJson().contains("Stand-in News"));

        // a new channels tab reads the kept list; the added channel comes after the 7 defaults
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.tabHomeRemote);
        ListView list = openChannels(main).getView().findViewById(R.id.listView);
        assertEquals(8, list.getAdapter().getCount());
        // Times the click alone. If sending the digits blocked the main thread for 1000 ms or
        // more, the assertion below fails.
        long tapped = System.currentTimeMillis();
        shadowOf(list).performItemClick(7);
        assertTrue("the tap held up the main thread", System.currentTimeMillis() - tapped < 1000);
        // Channel "42" is sent as KEY_4 and then KEY_2. Both waits search the whole received log,
        // so these lines do not check the order.
        LaunchCheck.waitUntil("key Click KEY_4", () -> tv.msf.received.contains("key Click KEY_4"));
        LaunchCheck.waitUntil("key Click KEY_2", () -> tv.msf.received.contains("key Click KEY_2"));
    }
}
