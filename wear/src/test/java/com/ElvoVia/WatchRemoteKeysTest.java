package com.ElvoVia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.wear.widget.drawer.WearableNavigationDrawerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** W3: every key of every drawer page goes to the phone by its name. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WatchRemoteKeysTest {

    @Test
    public void sendsEachKeyToThePhone() throws Exception {
        try (WatchPhone phone = new WatchPhone(true)) {
            Context app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                    .putString(GlobalConstans.SETTINGS_KEY_LAST_CONNECTED_DEVICE, "Living Room TV").commit();
            MainWearActivity main = Robolectric.buildActivity(MainWearActivity.class).setup().get();
            LaunchCheck.waitUntil("the screen to close", main::isFinishing);
            ActivityWearRemote remote = Robolectric.buildActivity(ActivityWearRemote.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            WearableNavigationDrawerView drawer = remote.findViewById(R.id.top_navigation_drawer);

            int[][] pages = {
                    {R.id.btn_vol_plus, R.id.btn_vol_minus, R.id.btn_ch_plus, R.id.btn_ch_minus},
                    {R.id.btn_souce, R.id.btn_mute, R.id.btn_pre_ch, R.id.btn_ch_list},
                    {R.id.btn_up, R.id.btn_left, R.id.txt_ok, R.id.btn_right, R.id.btn_down, R.id.txt_enter},
                    {R.id.btn_power}};
            List<String> sent = new ArrayList<>();
            for (int page = 0; page < pages.length; page++) {
                drawer.getChildAt(page).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                for (int key : pages[page]) {
                    remote.findViewById(key).performClick();
                    sent.add(phone.next());
                }
            }
            assertEquals(Arrays.asList("KEY_VOL_PLUS", "KEY_VOL_MINUS", "KEY_CH_PLUS", "KEY_CH_MINUS",
                    "KEY_SOURCE", "KEY_MUTE", "KEY_PRE_CH", "KEY_CH_LIST",
                    "KEY_UP", "KEY_LEFT", "KEY_ENTER", "KEY_RIGHT", "KEY_DOWN", "KEY_BACK", "KEY_POWER"),
                    sent.stream().map(m -> m.replace("/samsung_remote_send_key ", "")).collect(Collectors.toList()));
        }
    }
}
