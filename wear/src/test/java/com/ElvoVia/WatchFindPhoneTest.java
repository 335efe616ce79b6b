package com.ElvoVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** W1: the entry screen finds the phone app; without it, its store page opens on the phone. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WatchFindPhoneTest {

    @Test
    public void findsThePhoneApp() throws Exception {
        try (WatchPhone phone = new WatchPhone(true)) {
            MainWearActivity activity = Robolectric.buildActivity(MainWearActivity.class).setup().get();
            TextView info = activity.findViewById(R.id.information_text_view);
            WatchPhone.waitFor(() -> info.getText().toString().startsWith("Mobile app installed"));

            assertEquals("Mobile app installed on your Pixel!", info.getText().toString());
            assertEquals(WatchPhone.ID, ((WearApp) activity.getApplication()).mAndroidPhoneNodeWithApp.getId());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.remote_continue).getVisibility());
            activity.findViewById(R.id.remote_continue).performClick();
            assertEquals(CheckPhoneHasRemoteActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void opensTheStorePageOnThePhoneWhenTheAppIsMissing() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try (WatchPhone phone = new WatchPhone(false)) {
            MainWearActivity activity = Robolectric.buildActivity(MainWearActivity.class).setup().get();
            View open = activity.findViewById(R.id.remote_open_button);
            WatchPhone.waitFor(() -> open.getVisibility() == View.VISIBLE);
            System.setOut(new PrintStream(printed, true));
            open.performClick();
            WatchPhone.waitFor(() -> printed.toString().contains("opens"));
        } finally {
            System.setOut(console);
        }
        assertTrue(printed.toString(), printed.toString().contains("WEAR phone opens market://details?id=com.ElvoVia"));
    }
}
