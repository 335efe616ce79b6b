/*
 * Drives the reset confirmation screen twice against one shared preferences file that already
 * names a saved TV. Cancel runs first so that the later check can still find the name; if the
 * order were swapped, confirm would have erased it and the cancel check would prove nothing.
 * Confirm must then erase the name and relaunch the entry screen as a fresh task.
 */
package com.ElvoVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** W4: reset forgets the saved TV and starts over at the entry screen; cancel keeps it. */
@RunWith(RobolectricTestRunner.class)
public class WatchResetTest {

    @Test
    public void resetForgetsTheTv() {
        Context app = RuntimeEnvironment.getApplication();
        // The test writes the name straight into the package-named private preferences. commit()
        // is synchronous, so the name is stored before any screen is built.
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putString(GlobalConstans.SETTINGS_KEY_LAST_CONNECTED_DEVICE, "Living Room TV").commit();

        // Each choice gets its own activity instance, because the first one is finishing after its
        // click.
        ActvityConfirmReset cancelled = Robolectric.buildActivity(ActvityConfirmReset.class).setup().get();
        cancelled.findViewById(R.id.btn_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals("Living Room TV", prefs.getString(GlobalConstans.SETTINGS_KEY_LAST_CONNECTED_DEVICE, ""));

        ActvityConfirmReset confirmed = Robolectric.buildActivity(ActvityConfirmReset.class).setup().get();
        confirmed.findViewById(R.id.btn_ok).performClick();
        assertEquals("", prefs.getString(GlobalConstans.SETTINGS_KEY_LAST_CONNECTED_DEVICE, ""));
        // A successful reset is judged only by the intent the activity started, since Robolectric
        // records started activities instead of launching them.
        Intent restart = shadowOf(confirmed).getNextStartedActivity();
        assertEquals(MainWearActivity.class.getName(), restart.getComponent().getClassName());
        // Masking keeps only these two bits, so any other flags on the intent do not fail the
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
