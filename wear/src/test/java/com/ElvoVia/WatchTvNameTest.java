/*
 * Walks the first-run flow end to end against a scripted phone. The main screen discovers the
 * phone node, and its continue button yields the intent that builds the check screen. The check
 * screen asks the phone for its TV name: an ERROR reply shows a retry button, and a real name is
 * shown and saved. A second launch of the main screen then finds the saved name and jumps to the
 * remote. The looper is paused, so every asynchronous result is awaited with LaunchCheck.waitUntil
 * instead of being read at once.
 */
package com.ElvoVia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * W1, W2: the watch finds the phone app, asks the phone which TV it has, shows and keeps the name,
 * and next time goes straight to the remote.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WatchTvNameTest {

    @Test
    public void asksThePhoneForItsTvAndRemembersIt() throws Exception {
        // try-with-resources closes the scripted phone even when an assertion fails midway.
        try (WatchPhone phone = new WatchPhone(true)) {
            MainWearActivity main = Robolectric.buildActivity(MainWearActivity.class).setup().get();
            TextView info = main.findViewById(R.id.information_text_view);
            LaunchCheck.waitUntil("the phone app found", () -> info.getText().toString().startsWith("Mobile app installed"));
            assertEquals("Mobile app installed on your Pixel!", info.getText().toString());
            // The application object keeps the discovered node, and its id must match the scripted
            // phone's.
            assertEquals(WatchPhone.ID, ((WearApp) main.getApplication()).mAndroidPhoneNodeWithApp.getId());
            View next = main.findViewById(R.id.remote_continue);
            assertEquals(View.VISIBLE, next.getVisibility());
            next.performClick();
            // The click only records the intent, so the test builds the check activity from it by
            // hand.
            Intent check = shadowOf(main).getNextStartedActivity();
            CheckPhoneHasRemoteActivity activity = Robolectric.buildActivity(CheckPhoneHasRemoteActivity.class, check)
                    .setup().get();
            TextView status = activity.findViewById(R.id.txt_checking_status);

            // no TV on the phone yet: the user may retry
            assertEquals("/samsung_remote_get_info GetDeviceName", phone.next());
            phone.send("/samsung_remote_send_info", "ERROR");
            LaunchCheck.waitUntil("no TV on the phone", () -> status.getText().toString().startsWith("Your phone is not connected"));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_retry).getVisibility());
            // After an ERROR reply, nothing may be stored, which proves the name is saved only on
            // success.
            assertEquals("", prefs(activity).getString(GlobalConstans.SETTINGS_KEY_LAST_CONNECTED_DEVICE, ""));

            // Retrying must send the identical request again, consumed here as the second message.
            activity.findViewById(R.id.btn_retry).performClick();
            assertEquals("/samsung_remote_get_info GetDeviceName", phone.next());
            phone.send("/samsung_remote_send_info", "Living Room TV");
            LaunchCheck.waitUntil("the TV's name", () -> status.getText().toString().startsWith("You are now"));
            assertEquals("You are now connected to Living Room TV.", status.getText().toString());
            assertEquals("Living Room TV", prefs(activity).getString(GlobalConstans.SETTINGS_KEY_LAST_CONNECTED_DEVICE, ""));
            activity.findViewById(R.id.btn_complete).performClick();
            assertEquals(ActivityWearRemote.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // the next start goes straight to the remote
            MainWearActivity again = Robolectric.buildActivity(MainWearActivity.class).setup().get();
            // The second launch has the saved name, so it finishes itself without user input; the
            // test waits for that before reading the started intent.
            LaunchCheck.waitUntil("the screen to close", again::isFinishing);
            assertEquals(ActivityWearRemote.class.getName(),
                    shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Opens the same package-named private preferences file that the reset test seeds directly.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
