package com.ElvoVia;

import android.view.KeyEvent;

import com.ElvoVia.GUI.ActivityNewMain2017;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import tv.StandInTv;

/**
 * J4 and J7: keys of the main remote's pad and the phone's volume keys reach a 2016 TV over the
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
        MsfTestSupport.awaitLine(tv, "key Click KEY_VOLUP");

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        MsfTestSupport.awaitLine(tv, "key Press KEY_VOLDOWN");
        MsfTestSupport.awaitLine(tv, "key Release KEY_VOLDOWN");
    }
}
