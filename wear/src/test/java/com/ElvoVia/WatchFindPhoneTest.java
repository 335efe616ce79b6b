package com.ElvoVia;

import static org.junit.Assert.assertTrue;

import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** W1: without the phone app, the entry screen opens its store page on the phone (the app found: WatchTvNameTest). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WatchFindPhoneTest {

    @Test
    public void opensTheStorePageOnThePhoneWhenTheAppIsMissing() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try (WatchPhone phone = new WatchPhone(false)) {
            MainWearActivity activity = Robolectric.buildActivity(MainWearActivity.class).setup().get();
            View open = activity.findViewById(R.id.remote_open_button);
            LaunchCheck.waitUntil("the store button", () -> open.getVisibility() == View.VISIBLE);
            System.setOut(new PrintStream(printed, true));
            open.performClick();
            LaunchCheck.waitUntil("the store page on the phone", () -> printed.toString().contains("opens"));
        } finally {
            System.setOut(console);
        }
        assertTrue(printed.toString(), printed.toString().contains("WEAR phone opens market://details?id=com.ElvoVia"));
    }
}
