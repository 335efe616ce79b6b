/*
 * Checks two routes from the connected main remote to the TV: an on-screen button, which the TV
 * logs as one Click line, and a hardware volume key, whose down and up events arrive as separate
 * Press and Release lines.
 */
package com.ElvoVia;

import android.view.KeyEvent;

import com.ElvoVia.GUI.ActivityNewMain2017;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import tv.StandInTv;

/**
 * Keys of the main remote's pad and the phone's volume keys reach a 2016 TV over the
 * channel on port 8001.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MsfRemoteKeysTest {

    private StandInTv tv;

    @After
    public void stopTv() throws Exception {
        TvLinkSupport.stopTv(tv);
    }

    @Test
    public void padAndVolumeKeysReachTheTv() throws Exception {
        tv = TvLinkSupport.startTv(2016);
        ActivityNewMain2017 main = MsfTestSupport.connect(tv);

        main.findViewById(R.id.ButtonVolumeUp).performClick();
        LaunchCheck.waitUntil("key Click KEY_VOLUP", () -> tv.msf.received.contains("key Click KEY_VOLUP"));

        // Down and up are dispatched separately, as a real key produces them; each is expected to
        // send its own line rather than one click.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        LaunchCheck.waitUntil("key Press KEY_VOLDOWN", () -> tv.msf.received.contains("key Press KEY_VOLDOWN"));
        LaunchCheck.waitUntil("key Release KEY_VOLDOWN", () -> tv.msf.received.contains("key Release KEY_VOLDOWN"));
    }
}
